/*
 * Runs the payment screen for one order whose id arrives as the "napply_id" extra: a worker thread
 * fetches the order's fee, balances and flags, and the main-thread handler fills the views and
 * enables the payment rows. The user picks balance, Alipay, WeChat or stored-card payment; the
 * external options hand off to other activities, while balance and card payment check funds and
 * the password flag and then open a six-digit password popup. Every network call runs in a
 * Runnable on its own thread, stores its result in a shared field and posts a message code, and
 * only the handler reads those fields back. Three popups (prompt, pay password, SMS code) are
 * built once in onCreate and shown on demand.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mall.pay.MyFaquanZfbPayActivity;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.simcpux.MyCommonWxPayActivity;
import com.lanvanor.util.DesUtil;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.TitleViews;
import com.tuo.customview.VerificationCodeView;
import com.tuo.customview.VerificationCodeView.InputCompleteListener;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class FaquanPayOrderActivity extends CommonActivity implements OnClickListener {

    private TitleViews TitleViews;
    private TextView money_tv, time_tv, tv1, confrim_tv;
    private LinearLayout ll1, ll2, ll3;
    private ImageView iv1, iv2, iv3;

    /**
     * Decides what the prompt popup's confirm button does; it is set just before each
     * showAtLocation of common_pop and read in Onclick.
     */
    private String commonType = "";
    private String napply_id = "";
    /**
     * Label of the chosen payment row; onClick compares these exact strings, so the values set in
     * showBottom and tested in onClick must stay identical.
     */
    private String selectType = "账户余额";

    /**
     * Message codes for handler; each background Runnable posts one of these, plus the literal 100
     * for no network, which is handled separately.
     */
    private static final int GET_INFO_SUCCES = 1;
    private static final int GET_INFO_FALL = 2;

    private String info = "", CCKinfo = "";
    private MyData myData;
    /**
     * Both stay null until GET_INFO_SUCCES parses the server reply, and the confirm button does
     * nothing while either is null.
     */
    private Double price, namount;
    private static final int FX_TIME_UPDATE = 101;
    private boolean isCountdown = true;
    private Timer timer;
    private static final int TIME_OUT = 102;
    private String ctime;

    /**
     * sphone comes from the info reply; code holds the SMS code and codes holds the pay password
     * typed into the popups, read later by the worker Runnables.
     */
    private String sphone = "", code = "", codes = "";
    private static final int SET_TIME = 103;
    /**
     * Seconds left on the resend countdown; the timer thread only reads it, and the SET_TIME
     * handler branch decrements it on the main thread.
     */
    private int overtime;

    // 普通提示框
    private View common_view;
    private PopupWindow common_pop;
    private TextView common_title_tv, common_cancel_tv, common_confrim_tv;
    private LinearLayout common_ll;
    // 支付密码
    private View paypassword_view;
    private PopupWindow paypassword_pw;
    private ImageView paypasssword_close_iv;
    private VerificationCodeView pw_paypasssword_et;
    private TextView pw_paypasssword_wangji_tv;
    // 验证码提示框
    private View yanzhengma_view;
    private PopupWindow yanzhengma_pop;
    private ImageView pw_pay_iv;
    private TextView pw_pay_tv1, pw_pay_tv2;
    private VerificationCodeView pw_pay_et;
    // 获取发送验证码
    private CommonJsonResult msgcode;
    private static final int UPDATEPASS_FINDPASS_SENDCODE_SUCCESS = 3;
    private static final int UPDATEPASS_FINDPASS_SENDCODE_FALL = 4;
    // 验证支付
    private static final int YANZHENG_CODE_SUCCESS = 5;
    private static final int YANZHENG_CODE_FALL = 6;

    /**
     * Filled from the info reply; the flags are compared against "Y", and chuzhika_price stays a
     * string and is parsed only when card payment is confirmed.
     */
    private String sorder_num = "", is_paypwd = "", is_wxpay = "", is_chuzhika = "", chuzhika_price = "";
    private CommonJsonResult yanzhengcode;
    private LinearLayout ll_iskaifnag;

    private LinearLayout pay_order_cck_ll;
    private TextView pay_order_cck_tv;
    private ImageView pay_order_cck_iv;

    private static final int GET_CCKINFO_SUCCES = 7;
    private static final int GET_CCKINFO_FALL = 8;


    /**
     * Views and popups must exist before the info thread starts, because handler touches them as
     * soon as the reply arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);

        napply_id = getIntent().getStringExtra("napply_id");
        myData = new MyData();

        initView();
        initTips();
        initPw();
        initPwPayPassword();
        inityanzhengmaPw();

        // The loading overlay stays up until handler processes one of the info results or the
        // no-network message.
        ll_load.setVisibility(View.VISIBLE);
        new Thread(getInfo).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            initPw();
        }

        return super.onKeyDown(keyCode, event);
    }

    // 普通提示框初始化
    private void initPw() {
        // Inflates a fresh view each call, so the title and button fields and their listeners
        // always point at the popup currently held in common_pop.
        common_view = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        common_pop = new PopupWindow(common_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        common_pop.setFocusable(true);
        common_pop.setOutsideTouchable(false);
        common_pop.setBackgroundDrawable(new BitmapDrawable());

        common_title_tv = (TextView) common_view.findViewById(R.id.pw_common_dialog_box);
        common_cancel_tv = (TextView) common_view.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        common_confrim_tv = (TextView) common_view.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        common_ll = (LinearLayout) common_view.findViewById(R.id.pw_common_ll);

        common_ll.setOnClickListener(Onclick);
        common_cancel_tv.setOnClickListener(Onclick);
        common_confrim_tv.setOnClickListener(Onclick);
    }

    // 支付密码初始化
    private void initPwPayPassword() {
        paypassword_view = getLayoutInflater().inflate(R.layout.pw_paypassword, null, false);
        paypassword_pw = new PopupWindow(paypassword_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        paypassword_pw.setFocusable(true);
        paypassword_pw.setOutsideTouchable(false);
        paypassword_pw.setBackgroundDrawable(new BitmapDrawable());

        paypasssword_close_iv = (ImageView) paypassword_view.findViewById(R.id.pw_paypasssword_close_iv);
        pw_paypasssword_et = (VerificationCodeView) paypassword_view.findViewById(R.id.pw_paypasssword_et);
        pw_paypasssword_et.setPwdMode(true);
        pw_paypasssword_wangji_tv = (TextView) paypassword_view.findViewById(R.id.pw_paypasssword_wangji_tv);

        paypasssword_close_iv.setOnClickListener(paypasswordOnclick);
        pw_paypasssword_wangji_tv.setOnClickListener(paypasswordOnclick);

        pw_paypasssword_et.setInputCompleteListener(new InputCompleteListener() {

            @Override
            public void inputComplete() {

                // The popup asks for six digits; the payment request starts only once at least six
                // are entered and sends codes as typed.
                codes = pw_paypasssword_et.getInputContent();
                if (codes.length() >= 6) {
                    new Thread(accountConfirmPayS).start();
                }
            }

            @Override
            public void deleteContent() {

            }
        });
    }

    // 验证码提示框初始化
    private void inityanzhengmaPw() {
        yanzhengma_view = getLayoutInflater().inflate(R.layout.pw_pay, null, false);
        yanzhengma_pop = new PopupWindow(yanzhengma_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        yanzhengma_pop.setFocusable(true);
        yanzhengma_pop.setOutsideTouchable(false);
        yanzhengma_pop.setBackgroundDrawable(new BitmapDrawable());

        pw_pay_iv = (ImageView) yanzhengma_view.findViewById(R.id.pw_pay_iv);
        pw_pay_tv1 = (TextView) yanzhengma_view.findViewById(R.id.pw_pay_tv1);
        pw_pay_et = (VerificationCodeView) yanzhengma_view.findViewById(R.id.pw_pay_et);
        pw_pay_tv2 = (TextView) yanzhengma_view.findViewById(R.id.pw_pay_tv2);

        pw_pay_iv.setOnClickListener(HhjOnclick);

        pw_pay_et.setInputCompleteListener(new InputCompleteListener() {

            @Override
            public void inputComplete() {

                // The SMS code popup submits once four or more digits are entered, running
                // accountConfirmPay with the value in code.
                code = pw_pay_et.getInputContent();
                if (code.length() >= 4) {
                    new Thread(accountConfirmPay).start();
                }
            }

            @Override
            public void deleteContent() {

            }
        });
    }

    /**
     * Restarts the resend countdown: any previous timer is cancelled, then a task fires
     * immediately and every second after that. With time 60, each tick posts SET_TIME and the
     * handler lowers overtime (59, 58, ...); once it reads 0 the timer stops itself and posts
     * TIME_OUT.
     */
    private void setTime(int time) {
        if (timer != null) {
            timer.cancel();
        }
        overtime = time;
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // The timer runs off the main thread, so it only posts messages and leaves every
                // view update to handler.
                if (overtime == 0) {
                    timer.cancel();
                    handler.sendEmptyMessage(TIME_OUT);
                } else {
                    handler.sendEmptyMessage(SET_TIME);
                }
            }

        }, 0, 1000);
    }

    /**
     * Binds the layout and routes the four payment rows and the confirm button to this activity's
     * onClick; the title's back icon goes to leftOnclick.
     */
    private void initView() {
        TitleViews = (TitleViews) findViewById(R.id.pay_order_titleview);
        TitleViews.setTitleText("支付订单");
        TitleViews.setLeftIvListener(leftOnclick);

        money_tv = (TextView) findViewById(R.id.pay_order_money_tv);
        time_tv = (TextView) findViewById(R.id.pay_order_time_tv);
        ll1 = (LinearLayout) findViewById(R.id.pay_order_ll1);
        iv1 = (ImageView) findViewById(R.id.pay_order_iv1);
        ll2 = (LinearLayout) findViewById(R.id.pay_order_ll2);
        iv2 = (ImageView) findViewById(R.id.pay_order_iv2);
        ll3 = (LinearLayout) findViewById(R.id.pay_order_ll3);
        iv3 = (ImageView) findViewById(R.id.pay_order_iv3);
        tv1 = (TextView) findViewById(R.id.pay_order_tv1);
        confrim_tv = (TextView) findViewById(R.id.pay_order_confirm_tv);
        ll_iskaifnag = (LinearLayout) findViewById(R.id.pay_order_iskaifang_ll);

        pay_order_cck_ll = (LinearLayout) findViewById(R.id.pay_order_cck_ll);
        pay_order_cck_tv = (TextView) findViewById(R.id.pay_order_cck_tv);
        pay_order_cck_iv = (ImageView) findViewById(R.id.pay_order_cck_iv);

        // The countdown label stays hidden unless the FX_TIME_UPDATE branch shows it.
        time_tv.setVisibility(View.GONE);

        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        confrim_tv.setOnClickListener(this);
        pay_order_cck_ll.setOnClickListener(this);
    }

    /**
     * Clears all four check marks, then marks only the chosen row and records its label; any
     * position outside 1 to 4 leaves every row unmarked and selectType unchanged.
     */
    private void showBottom(int position) {
        iv1.setImageResource(R.drawable.common_noselect);
        iv2.setImageResource(R.drawable.common_noselect);
        iv3.setImageResource(R.drawable.common_noselect);
        pay_order_cck_iv.setImageResource(R.drawable.common_noselect);

        switch (position) {
            case 1:
                selectType = "账户余额";
                iv1.setImageResource(R.drawable.common_select);
                break;
            case 2:
                selectType = "支付宝支付";
                iv2.setImageResource(R.drawable.common_select);
                break;
            case 3:
                selectType = "微信支付";
                iv3.setImageResource(R.drawable.common_select);
                break;
            case 4:
                selectType = "储存卡支付";
                pay_order_cck_iv.setImageResource(R.drawable.common_select);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.pay_order_ll1:
                showBottom(1);
                break;

            case R.id.pay_order_ll2:
                showBottom(2);
                break;

            case R.id.pay_order_ll3:
                showBottom(3);
                break;

            case R.id.pay_order_cck_ll:
                showBottom(4);
                break;

            // Confirm branches on selectType: balance and stored card are checked locally for
            // funds and a set pay password, while Alipay and WeChat hand the order to another
            // activity and close this one.
            case R.id.pay_order_confirm_tv:
                if (price == null || namount == null) {
                    break;
                }

                // A zero balance and a balance below the fee both open the same top-up prompt; for
                // example, fee 30.0 with balance 20.0 gives 30.0 > 20.0 and lands here.
                if (selectType.equals("账户余额")) {
                    if (namount == 0) {
                        commonType = "充值";
                        common_title_tv.setText("账户余额不足，无法完成支付！");
                        common_cancel_tv.setText("取消");
                        common_confrim_tv.setText("立即充值");
                        common_pop.showAtLocation(common_view, Gravity.CENTER, 0, 0);
                    } else if (price > namount) {
                        commonType = "充值";
                        common_title_tv.setText("账户余额不足，无法完成支付！");
                        common_cancel_tv.setText("取消");
                        common_confrim_tv.setText("立即充值");
                        common_pop.showAtLocation(common_view, Gravity.CENTER, 0, 0);
                    } else {
                        // Only the exact value "Y" counts as a set pay password; any other value
                        // sends the user to set one instead of showing the password popup.
                        if (!is_paypwd.equals("Y")) {
                            commonType = "设置支付密码";
                            common_title_tv.setText("未设置支付密码，无法完成支付！");
                            common_cancel_tv.setText("取消");
                            common_confrim_tv.setText("立即设置");
                            common_pop.showAtLocation(common_view, Gravity.CENTER, 0, 0);
                        } else {
                            paypassword_pw.showAtLocation(paypassword_view, Gravity.CENTER, 0, 0);
                        }
                    }
                } else if (selectType.equals("支付宝支付")) {
                    // The fee goes out as Double.toString, so a fee of 12.5 is passed as "12.5"
                    // and 30 as "30.0".
                    Intent intent = new Intent(FaquanPayOrderActivity.this, MyFaquanZfbPayActivity.class);
                    intent.putExtra("orderNumber", sorder_num);
                    intent.putExtra("total_amount", price.toString());
                    intent.putExtra("passback_params", "支付");
                    intent.putExtra("norder_id", napply_id);
                    startActivity(intent);
                    finish();
                } else if (selectType.equals("微信支付")) {
                    Intent intent = new Intent(FaquanPayOrderActivity.this, MyCommonWxPayActivity.class);
                    intent.putExtra("orderNumber", sorder_num);
                    intent.putExtra("sproduct_name", "订单支付");
                    intent.putExtra("sumprice", price.toString());
                    intent.putExtra("Name", "发圈支付订单");
                    startActivity(intent);
                    finish();
                } else if (selectType.equals("储存卡支付")) {

                    // The card balance is compared as text first, so only the exact string "0"
                    // takes this branch; any other value is parsed, and one that does not parse
                    // throws out of onClick.
                    if (chuzhika_price.equals("0")) {
                        commonType = "充值";
                        common_title_tv.setText("储存卡余额不足，无法完成支付！");
                        common_cancel_tv.setText("取消");
                        common_confrim_tv.setText("立即充值");
                        common_pop.showAtLocation(common_view, Gravity.CENTER, 0, 0);
                    } else if (price > Double.valueOf(chuzhika_price)) {
                        commonType = "充值";
                        common_title_tv.setText("储存卡余额不足，无法完成支付！");
                        common_cancel_tv.setText("取消");
                        common_confrim_tv.setText("立即充值");
                        common_pop.showAtLocation(common_view, Gravity.CENTER, 0, 0);
                    } else {
                        if (!is_paypwd.equals("Y")) {
                            commonType = "设置支付密码";
                            common_title_tv.setText("未设置支付密码，无法完成支付！");
                            common_cancel_tv.setText("取消");
                            common_confrim_tv.setText("立即设置");
                            common_pop.showAtLocation(common_view, Gravity.CENTER, 0, 0);
                        } else {
                            paypassword_pw.showAtLocation(paypassword_view, Gravity.CENTER, 0, 0);
                        }
                    }

                }
                break;
        }
    }

    /**
     * The title back icon never leaves right away; it sets commonType so that confirming the
     * prompt reaches the finish() branch in Onclick.
     */
    OnClickListener leftOnclick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            commonType = "离开";
            common_title_tv.setText("订单还未支付\n确定要放弃支付吗?");
            common_cancel_tv.setText("继续支付");
            common_confrim_tv.setText("果断离开");
            common_pop.showAtLocation(common_view, Gravity.CENTER, 0, 0);
        }
    };

    /**
     * Shared handler for the prompt popup: tapping the backdrop or cancel only dismisses it, and
     * confirm acts on commonType.
     */
    OnClickListener Onclick = new OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.pw_common_ll:
                    common_pop.dismiss();
                    break;

                case R.id.pw_common_dialog_box_cancel_tv:
                    common_pop.dismiss();
                    break;

                case R.id.pw_common_dialog_box_confirm_tv:
                    // Any commonType other than the top-up and set-password labels, such as the
                    // leave label, closes the activity.
                    if (commonType.equals("充值")) {
                        Intent intent = new Intent(FaquanPayOrderActivity.this, MyTopUpActivity.class);
                        intent.putExtra("money", "");
                        startActivity(intent);
                    } else if (commonType.equals("设置支付密码")) {
                        Intent intent = new Intent(FaquanPayOrderActivity.this, PayPasswordActivity.class);
                        startActivity(intent);
                    } else {
                        finish();
                    }
                    // Dismissed after starting the next activity or calling finish, so the popup
                    // is not left attached to the window.
                    common_pop.dismiss();
                    break;
            }
        }
    };

    OnClickListener paypasswordOnclick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_paypasssword_close_iv:
                    paypassword_pw.dismiss();
                    break;

                // Forgot-password screen gets the phone number from the info reply; it is still
                // empty if the info request failed.
                case R.id.pw_paypasssword_wangji_tv:
                    Intent intent = new Intent(FaquanPayOrderActivity.this, WangjiPayPasswordActivity.class);
                    intent.putExtra("sphone", sphone);
                    startActivity(intent);
                    paypassword_pw.dismiss();
                    break;
            }
        }
    };

    OnClickListener HhjOnclick = new OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.pw_pay_iv:
                    yanzhengma_pop.dismiss();
                    break;

            }
        }
    };

    /**
     * Created as a field on the main thread, so every branch runs there and may touch views;
     * worker threads only set fields and post codes.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case FX_TIME_UPDATE:
                        String time = ctime;

                        if (ctime.equals("0")) {
                            time_tv.setVisibility(View.GONE);

                            if (isCountdown) {
                                isCountdown = false;
                            }
                            if (timer != null) {
                                timer.cancel();
                            }
                        } else {
                            time_tv.setVisibility(View.VISIBLE);
                            time_tv.setText("支付剩余时间:" + ctime);
                        }
                        ll_load.setVisibility(View.GONE);
                        break;

                    case GET_INFO_SUCCES:
                        // Any missing key or non-numeric fee throws here, and the catch below only
                        // hides the loading overlay, leaving price and namount null.
                        JSONObject json = new JSONObject(info);
                        if (json.getString("success").equals("Y")) {
                            price = Double.valueOf(json.getString("nfee"));
                            namount = Double.valueOf(json.getString("namount"));
                            sorder_num = json.getString("sapply_num");
                            is_paypwd = json.getString("is_paypwd");
                            is_wxpay = json.getString("is_wxpay");
                            is_chuzhika = json.getString("is_chuzhika");
                            chuzhika_price = json.getString("chuzhika_price");

                            // The WeChat and stored-card rows only ever become visible here; a
                            // value other than "Y" leaves them as the layout has them.
                            if (is_wxpay.equals("Y")) {
                                ll_iskaifnag.setVisibility(View.VISIBLE);
                            }

                            if (is_chuzhika.equals("Y")) {
                                pay_order_cck_ll.setVisibility(View.VISIBLE);
                            }

                            money_tv.setText(json.getString("nfee"));
                            // Both branches select the balance row; they differ only in text,
                            // where 0.0 prints as "0.00" but 12.5 prints as "12.5".
                            if (namount == 0.0) {
                                tv1.setText("账户余额(剩余:" + "\u00A5" + "0.00)");
                                showBottom(1);
                            } else {
                                tv1.setText("账户余额(剩余:" + "\u00A5" + String.valueOf(namount) + ")");
                                showBottom(1);
                            }

                            // Only the literal "0" is replaced by "0.00"; any other card balance
                            // string is shown exactly as the server sent it.
                            if (chuzhika_price.equals("0")) {
                                pay_order_cck_tv.setText("储存卡支付(剩余:" + "\u00A5" + "0.00)");
                            } else {
                                pay_order_cck_tv.setText("储存卡支付(剩余:" + "\u00A5" + chuzhika_price + ")");
                            }
                            sphone = json.getString("sphone");
                        }
                        ll_load.setVisibility(View.GONE);
                        break;

                    // Posted by any of the Runnables when NetWorkHelper reports no connection.
                    case 100:
                        ll_load.setVisibility(View.GONE);
                        ToastUtil.showToast(FaquanPayOrderActivity.this, "网络连接失败,请检查网络");
                        break;

                    case GET_INFO_FALL:
                        ll_load.setVisibility(View.GONE);
                        break;

                    // Countdown finished: the resend label becomes tappable again, and a tap
                    // disables it and starts sendCode so it cannot fire twice while the request
                    // runs.
                    case TIME_OUT:
                        pw_pay_tv2.setClickable(true);
                        pw_pay_tv2.setText("获取验证码");
                        pw_pay_tv2.setTextColor(getResources().getColor(R.color.common_advertising_tv));

                        pw_pay_tv2.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                pw_pay_tv2.setClickable(false);
                                new Thread(sendCode).start();
                            }
                        });
                        break;

                    // The decrement happens here, on the main thread, before the label is drawn,
                    // so the first tick after setTime(60) shows 59.
                    case SET_TIME:
                        overtime--;
                        pw_pay_tv2.setTextColor(getResources().getColor(R.color.common_nine));
                        pw_pay_tv2.setText("重新发送(" + overtime + ")秒");
                        break;

                    // A non-null msgcode only means the server answered; the countdown and SMS
                    // popup appear only when its success flag is "Y", otherwise its message is
                    // toasted.
                    case UPDATEPASS_FINDPASS_SENDCODE_SUCCESS:
                        if (msgcode.getSuccess().equals("Y")) {
                            setTime(60);
                            pw_pay_tv2.setClickable(false);
                            pw_pay_tv1.setText("已发送验证码到手机: " + sphone);
                            yanzhengma_pop.showAtLocation(yanzhengma_view, Gravity.CENTER, 0, 0);
                        } else {
                            ToastUtil.showToast(FaquanPayOrderActivity.this, msgcode.getMsg());
                        }
                        break;

                    case UPDATEPASS_FINDPASS_SENDCODE_FALL:
                        break;

                    // Handles both the SMS-code and pay-password submissions, since both Runnables
                    // store their result in yanzhengcode.
                    case YANZHENG_CODE_SUCCESS:
                        if (yanzhengcode.getSuccess().equals("Y")) {
                            ToastUtil.showToast(FaquanPayOrderActivity.this, "支付成功");

                            // Broadcasts GlobalParams.FQUAN before closing so listening screens
                            // can react to the completed payment.
                            Intent intent = (new Intent(GlobalParams.FQUAN));
                            FaquanPayOrderActivity.this.sendBroadcast(intent);
                            finish();
                        } else {
                            ToastUtil.showToast(FaquanPayOrderActivity.this, yanzhengcode.getMsg());
                        }
                        break;

                    case YANZHENG_CODE_FALL:
                        break;

                    case GET_CCKINFO_SUCCES:
                        JSONObject json2 = new JSONObject(CCKinfo);
                        if (json2.getString("success").equals("Y")) {
                        }
                        break;

                    case GET_CCKINFO_FALL:
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // malformed responses only hide the loading overlay
                ll_load.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Loads the order's payment details; a null reply and any exception both post GET_INFO_FALL,
     * which just hides the loading overlay.
     */
    Runnable getInfo = new Runnable() {

        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(FaquanPayOrderActivity.this)) {
                    // no network
                    handler.sendEmptyMessage(100);
                } else {
                    info = myData.getPayInfoSS(napply_id);
                    if (info != null) {
                        handler.sendEmptyMessage(GET_INFO_SUCCES);
                    } else {
                        handler.sendEmptyMessage(GET_INFO_FALL);
                    }
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(GET_INFO_FALL);
            }
        }
    };

    /**
     * Requests the order details through getPayInfoS into CCKinfo and posts GET_CCKINFO_SUCCES or
     * GET_CCKINFO_FALL the same way getInfo does.
     */
    Runnable getCCkInfo = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(FaquanPayOrderActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    CCKinfo = myData.getPayInfoS(napply_id);
                    if (CCKinfo != null) {
                        handler.sendEmptyMessage(GET_CCKINFO_SUCCES);
                    } else {
                        handler.sendEmptyMessage(GET_CCKINFO_FALL);
                    }
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(GET_CCKINFO_FALL);
            }
        }
    };

    /**
     * Asks the server to send a pay SMS code for this order and stores the reply in msgcode for
     * the handler.
     */
    Runnable sendCode = new Runnable() {

        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(FaquanPayOrderActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    msgcode = myData.sendPayCode(napply_id);
                    if (msgcode != null) {
                        handler.sendEmptyMessage(UPDATEPASS_FINDPASS_SENDCODE_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(UPDATEPASS_FINDPASS_SENDCODE_FALL);
                    }
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(UPDATEPASS_FINDPASS_SENDCODE_FALL);
            }
        }
    };

    /**
     * Submits the SMS code from the code field; the result lands in yanzhengcode and is handled by
     * YANZHENG_CODE_SUCCESS.
     */
    Runnable accountConfirmPay = new Runnable() {

        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(FaquanPayOrderActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    yanzhengcode = myData.yanzhengPayCode(napply_id, code);
                    if (yanzhengcode != null) {
                        handler.sendEmptyMessage(YANZHENG_CODE_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(YANZHENG_CODE_FALL);
                    }
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(YANZHENG_CODE_FALL);
            }
        }
    };

    Runnable accountConfirmPayS = new Runnable() {

        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(FaquanPayOrderActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // The typed password in codes goes through DesUtil.encrypt before the call,
                    // and the reply shares yanzhengcode and the message codes with the SMS path.
                    yanzhengcode = myData.yanzhengPayCodeSS(napply_id, DesUtil.encrypt(codes));
                    if (yanzhengcode != null) {
                        handler.sendEmptyMessage(YANZHENG_CODE_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(YANZHENG_CODE_FALL);
                    }
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(YANZHENG_CODE_FALL);
            }
        }
    };
}
