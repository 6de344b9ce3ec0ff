/*
 * Drives the payment screen for one pending order, whose id arrives as the "norder_id" intent
 * extra. onCreate starts a worker thread that fetches the order's payment info. The handler parses
 * that JSON into price, balances and flags, shows the optional payment rows and starts a
 * countdown. The user picks a method through showBottom, which sets selectType, and the confirm
 * button either shows a prompt, opens the password popup or hands off to an external payment
 * activity. Every worker thread and timer task only writes shared fields (info, msgcode,
 * yanzhengcode, ctime) and posts a message, so all view changes happen in the handler on the main
 * thread.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mall.pay.MyCommonZfbPayActivity;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.simcpux.MyCommonWxPayActivity;
import com.lanvanor.util.DateUtil;
import com.lanvanor.util.DesUtil;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.TitleViews;
import com.tuo.customview.VerificationCodeView;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 支付订单详情
 */
public class PayOrderActivity extends CommonActivity implements View.OnClickListener {
    /**
     * 自定义控件
     */
    private TitleViews TitleViews;
    /**
     * Code input inside the verification popup; once 4 or more characters are entered,
     * accountConfirmPay is started.
     */
    private VerificationCodeView pw_pay_et;
    /**
     * Masked payment-password input; once 6 or more characters are entered, accountConfirmPayS is
     * started.
     */
    private VerificationCodeView pw_paypasssword_et;

    /**
     * 对话弹框
     */
    private View common_view;
    /**
     * One shared prompt popup is reused for the leave, recharge and set-password prompts, and
     * commonType decides what its confirm button does.
     */
    private PopupWindow common_pop;
    private TextView common_title_tv;
    private TextView common_cancel_tv;
    private TextView common_confrim_tv;
    private LinearLayout common_ll;
    /**
     * Confirm opens MyTopUpActivity for "充值" and PayPasswordActivity for "设置支付密码"; any other
     * value, including the initial empty string and "离开", finishes this activity.
     */
    private String commonType = "";

    /**
     * 验证码弹框
     */
    private View yanzhengma_view;
    /**
     * Shown only when the handler gets a successful send-code result whose success flag is "Y".
     */
    private PopupWindow yanzhengma_pop;
    /**
     * pw_pay_tv1 shows the target phone; pw_pay_tv2 is the resend button, which also shows the
     * resend countdown.
     */
    private TextView pw_pay_tv1;
    private TextView pw_pay_tv2;
    private ImageView pw_pay_iv;

    /**
     * 验证支付弹框
     */
    private View paypassword_view;
    /**
     * Shown from the confirm button only after the balance check passes and is_paypwd is "Y".
     */
    private PopupWindow paypassword_pw;
    private TextView pw_paypasssword_wangji_tv;
    private ImageView paypasssword_close_iv;

    /**
     * 连接接口所需数据
     */
    private String norder_id = "";
    /**
     * Result of sendPayCode, written on the worker thread and read when
     * UPDATEPASS_FINDPASS_SENDCODE_SUCCESS arrives.
     */
    private CommonJsonResult msgcode;
    /**
     * Shared by both verification runnables, so the handler's YANZHENG_CODE_SUCCESS branch handles
     * the code path and the password path the same way.
     */
    private CommonJsonResult yanzhengcode;
    private MyData myData;
    /**
     * Must match one of the four labels compared in onClick; showBottom is the only method that
     * changes it, and it starts on the balance option.
     */
    private String selectType = "账户余额";
    /**
     * 数据
     */
    private TextView money_tv;
    /**
     * Raw JSON text from getPayInfoS; the worker thread writes it before posting GET_INFO_SUCCES,
     * and the handler parses it then.
     */
    private String info = "";
    /**
     * Filled by the same getPayInfoS call as info but stored separately, and parsed on
     * GET_CCKINFO_SUCCES.
     */
    private String CCKinfo = "";
    /**
     * Stays null until order info parses; onClick refuses to pay while price or namount is null.
     */
    private Double price;
    /**
     * Account balance parsed from "namount"; it is compared against price before the password
     * popup is offered.
     */
    private Double namount;
    private TextView time_tv;
    /**
     * Ctime and Etime come from the "time" and "check_time" keys and feed DateUtil.getTime on
     * every countdown tick; an empty Etime means no countdown is started.
     */
    private String Ctime = "";
    private String Etime = "";
    /**
     * The order countdown (Reminder) and the resend countdown (setTime) share this field, and each
     * cancels whatever timer is there before creating its own, so starting one stops the other.
     */
    private Timer timer;
    /**
     * Latest countdown text produced by fkTask; the value "0" ends the countdown in the handler.
     */
    private String ctime;
    private boolean isCountdown = true;

    /**
     * Phone from the order info; it is shown in the code popup and passed on to
     * WangjiPayPasswordActivity.
     */
    private String sphone = "";
    /**
     * code holds the verification code and codes holds the payment password, each read from its
     * popup when input completes.
     */
    private String code = "";
    private String codes = "";
    /**
     * Resend seconds left; the handler decrements it on the main thread, and the timer thread
     * reads it to decide when to post TIME_OUT.
     */
    private int overtime;

    /**
     * Method rows and their check icons; showBottom maps 1 to ll1/iv1, 2 to ll2/iv2, 3 to ll3/iv3
     * and 4 to the card row.
     */
    private LinearLayout ll1;
    private ImageView iv1;

    private LinearLayout ll2;
    private ImageView iv2;

    private LinearLayout ll3;
    private ImageView iv3;
    /**
     * Made visible only when the order info's is_wxpay is "Y".
     */
    private LinearLayout iskaifang_ll;

    /**
     * Shows the account-balance label with the remaining amount.
     */
    private TextView tv1;
    private TextView confrim_tv;
    /**
     * Order number passed as "orderNumber" to both external payment activities.
     */
    private String sorder_num ="";
    /**
     * The text "Y" is the only value that lets the balance or card path open the password popup.
     */
    private String is_paypwd ="";
    private String is_wxpay ="";


    /**
     * Result codes posted by the worker runnables; the literal 100 is also used, for "network
     * unavailable".
     */
    private static final int GET_INFO_SUCCES = 1;
    private static final int GET_INFO_FALL = 2;
    private static final int UPDATEPASS_FINDPASS_SENDCODE_SUCCESS = 3;
    private static final int UPDATEPASS_FINDPASS_SENDCODE_FALL = 4;
    private static final int YANZHENG_CODE_SUCCESS = 5;
    private static final int YANZHENG_CODE_FALL = 6;
    private static final int GET_CCKINFO_SUCCES = 7;
    private static final int GET_CCKINFO_FALL = 8;



    /**
     * Codes posted from timer tasks: the order countdown tick, the end of the resend wait and each
     * resend second.
     */
    private static final int FX_TIME_UPDATE = 101;
    private static final int TIME_OUT = 102;
    private static final int SET_TIME = 103;

    /**
     * Stored-value card row, made visible only when is_chuzhika is "Y".
     */
    private LinearLayout pay_order_cck_ll;
    private TextView pay_order_cck_tv;
    private ImageView pay_order_cck_iv;

    private String is_chuzhika = "";
    /**
     * Card balance kept as text: onClick compares it with "0" and only otherwise parses it as a
     * Double.
     */
    private String chuzhika_price = "";

    /**
     * Inflates the shared prompt as a full-screen focusable popup and wires its buttons; each call
     * creates a new view and popup and rebinds the fields.
     */
    private void initPw() {
        common_view = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        common_pop = new PopupWindow(common_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        common_pop.setFocusable(true);
        common_pop.setOutsideTouchable(false);
        common_pop.setBackgroundDrawable(new BitmapDrawable());

        common_title_tv = common_view.findViewById(R.id.pw_common_dialog_box);
        common_cancel_tv = common_view.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        common_confrim_tv = common_view.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        common_ll = common_view.findViewById(R.id.pw_common_ll);

        // The full-screen root is clickable, so a tap on the area around the dialog dismisses it
        // through the pw_common_ll case.
        common_ll.setOnClickListener(Onclick);
        common_cancel_tv.setOnClickListener(Onclick);
        common_confrim_tv.setOnClickListener(Onclick);
    }

    /**
     * Builds the payment-password popup; completing the input sends the password to the server on
     * a worker thread.
     */
    private void initPwPayPassword() {
        paypassword_view = getLayoutInflater().inflate(R.layout.pw_paypassword, null, false);
        paypassword_pw = new PopupWindow(paypassword_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        paypassword_pw.setFocusable(true);
        paypassword_pw.setOutsideTouchable(false);
        paypassword_pw.setBackgroundDrawable(new BitmapDrawable());

        paypasssword_close_iv = paypassword_view.findViewById(R.id.pw_paypasssword_close_iv);

        pw_paypasssword_et = paypassword_view.findViewById(R.id.pw_paypasssword_et);
        pw_paypasssword_et.setPwdMode(true);
        pw_paypasssword_wangji_tv = paypassword_view.findViewById(R.id.pw_paypasssword_wangji_tv);

        paypasssword_close_iv.setOnClickListener(paypasswordOnclick);
        pw_paypasssword_wangji_tv.setOnClickListener(paypasswordOnclick);
        pw_paypasssword_et.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                codes = pw_paypasssword_et.getInputContent();
                // Only a complete 6-character entry is sent; the network call runs on a new thread
                // so the main thread is not blocked.
                if (codes.length() >= 6) {
                    new Thread(accountConfirmPayS).start();
                }
            }

            @Override
            public void deleteContent() {

            }
        });

    }

    /**
     * Looks up the page views and routes every method row and the confirm button to this
     * activity's onClick.
     */
    private void initView() {

        TitleViews = findViewById(R.id.pay_order_titleview);
        TitleViews.setTitleText("支付订单");
        // The title's back arrow asks for confirmation through the shared prompt rather than
        // leaving directly.
        TitleViews.setLeftIvListener(leftOnclick);

        money_tv = findViewById(R.id.pay_order_money_tv);
        time_tv = findViewById(R.id.pay_order_time_tv);

        ll1 = findViewById(R.id.pay_order_ll1);
        iv1 = findViewById(R.id.pay_order_iv1);

        ll2 = findViewById(R.id.pay_order_ll2);
        iv2 = findViewById(R.id.pay_order_iv2);

        ll3 = findViewById(R.id.pay_order_ll3);
        iv3 = findViewById(R.id.pay_order_iv3);

        tv1 = findViewById(R.id.pay_order_tv1);
        confrim_tv = findViewById(R.id.pay_order_confirm_tv);
        iskaifang_ll = findViewById(R.id.pay_order_iskaifang_ll);

        pay_order_cck_ll = findViewById(R.id.pay_order_cck_ll);
        pay_order_cck_tv = findViewById(R.id.pay_order_cck_tv);
        pay_order_cck_iv = findViewById(R.id.pay_order_cck_iv);

        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        confrim_tv.setOnClickListener(this);
        pay_order_cck_ll.setOnClickListener(this);

    }

    /**
     * Sets commonType to "离开", which falls into the finish branch of Onclick when the user
     * confirms leaving.
     */
    View.OnClickListener leftOnclick = new View.OnClickListener() {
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
     * Handles the shared prompt; every button dismisses it after acting on commonType.
     */
    View.OnClickListener Onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_common_dialog_box_confirm_tv:

                    // After recharge or password setup this activity is not finished, so the user
                    // comes back to the same order.
                    if (commonType.equals("充值")) {
                        Intent intent = new Intent(PayOrderActivity.this, MyTopUpActivity.class);
                        intent.putExtra("money", "");
                        startActivity(intent);
                    } else if (commonType.equals("设置支付密码")) {
                        Intent intent = new Intent(PayOrderActivity.this, PayPasswordActivity.class);
                        startActivity(intent);
                    } else {
                        finish();
                    }
                    common_pop.dismiss();
                    break;
                case R.id.pw_common_ll:
                    common_pop.dismiss();
                    break;
                case R.id.pw_common_dialog_box_cancel_tv:
                    common_pop.dismiss();
                    break;
            }
        }
    };

    /**
     * Close just dismisses; "forgot password" opens WangjiPayPasswordActivity with the order's
     * phone, then dismisses.
     */
    View.OnClickListener paypasswordOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_paypasssword_close_iv:
                    paypassword_pw.dismiss();
                    break;
                case R.id.pw_paypasssword_wangji_tv:
                    Intent intent = new Intent(PayOrderActivity.this, WangjiPayPasswordActivity.class);
                    intent.putExtra("sphone", sphone);
                    startActivity(intent);
                    paypassword_pw.dismiss();
                    break;
            }
        }
    };


    /**
     * Fetches payment info into CCKinfo and reports through the GET_CCKINFO codes; a null result
     * or any exception counts as failure.
     */
    Runnable getCCkInfo = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(PayOrderActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    CCKinfo = myData.getPayInfoS(norder_id);
                    if (CCKinfo != null) {
                        handler.sendEmptyMessage(GET_CCKINFO_SUCCES);
                    } else {
                        handler.sendEmptyMessage(GET_CCKINFO_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_CCKINFO_FALL);
            }
        }
    };

    /**
     * Started from onCreate; a null response or any exception posts GET_INFO_FALL, which only
     * hides the loading view.
     */
    Runnable getInfo = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(PayOrderActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    info = myData.getPayInfoS(norder_id);
                    if (info != null) {
                        handler.sendEmptyMessage(GET_INFO_SUCCES);
                    } else {
                        handler.sendEmptyMessage(GET_INFO_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_INFO_FALL);
            }
        }
    };

    /**
     * Requests a verification code for this order; on success the handler starts the 60-second
     * resend wait and shows the code popup.
     */
    Runnable sendCode = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(PayOrderActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    msgcode = myData.sendPayCode(norder_id);
                    if (msgcode != null) {
                        handler.sendEmptyMessage(UPDATEPASS_FINDPASS_SENDCODE_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(UPDATEPASS_FINDPASS_SENDCODE_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(UPDATEPASS_FINDPASS_SENDCODE_FALL);
            }
        }
    };

    /**
     * Sends the typed code as-is to yanzhengPayCode for this order and reports through the shared
     * YANZHENG codes.
     */
    Runnable accountConfirmPay = new Runnable() {

        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(PayOrderActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    yanzhengcode = myData.yanzhengPayCode(norder_id, code);
                    if (yanzhengcode != null) {
                        handler.sendEmptyMessage(YANZHENG_CODE_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(YANZHENG_CODE_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(YANZHENG_CODE_FALL);
            }
        }
    };

    /**
     * Password path: the typed digits go through DesUtil.encrypt before yanzhengPayCodeS is
     * called.
     */
    Runnable accountConfirmPayS = new Runnable() {

        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(PayOrderActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    yanzhengcode = myData.yanzhengPayCodeS(norder_id, DesUtil.encrypt(codes));
                    if (yanzhengcode != null) {
                        handler.sendEmptyMessage(YANZHENG_CODE_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(YANZHENG_CODE_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(YANZHENG_CODE_FALL);
            }
        }
    };


    /**
     * Runs on the thread that created the activity, so all view updates happen here; any exception
     * in a branch, such as a missing JSON key or an unparsable number, falls to the catch at the
     * end.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case GET_INFO_SUCCES:
                        // getString throws when a key is missing, so each key read below is
                        // required; a missing one aborts the remaining assignments and lands in
                        // the catch.
                        JSONObject json = new JSONObject(info);
                        if (json.getString("success").equals("Y")) {
                            // Price is kept numerically for comparisons, e.g. "12.50" becomes
                            // 12.5, while money_tv shows the original text.
                            price = Double.valueOf(json.getString("price"));
                            namount = Double.valueOf(json.getString("namount"));
                            sorder_num = json.getString("sorder_num");
                            is_paypwd = json.getString("is_paypwd");
                            is_wxpay = json.getString("is_wxpay");

                            is_chuzhika = json.getString("is_chuzhika");
                            chuzhika_price = json.getString("chuzhika_price");

                            // These two rows become visible only on an exact "Y".
                            if (is_wxpay.equals("Y")){
                                iskaifang_ll.setVisibility(View.VISIBLE);
                            }
                            if (is_chuzhika.equals("Y")){
                                pay_order_cck_ll.setVisibility(View.VISIBLE);
                            }
                            money_tv.setText(json.getString("price"));

                            // Both branches preselect the balance option; zero is shown as "0.00",
                            // and other values go through String.valueOf, so a balance of 5 shows
                            // as "5.0".
                            if (namount == 0) {
                                tv1.setText("账户余额(剩余:¥0.00)");
                                showBottom(1);
                            } else {
                                tv1.setText("账户余额(剩余:¥" + String.valueOf(namount) + ")");
                                showBottom(1);
                            }

                            // Only the exact text "0" gets the fixed "0.00" wording; any other
                            // card balance text is shown as received.
                            if (chuzhika_price.equals("0")) {
                                pay_order_cck_tv.setText("储存卡支付(剩余:¥0.00)");
                            } else {
                                pay_order_cck_tv.setText("储存卡支付(剩余:¥" + chuzhika_price + ")");
                            }

                            Ctime = json.getString("time");
                            Etime = json.getString("check_time");
                            sphone = json.getString("sphone");

                            // A non-empty check_time starts the one-second countdown; an empty one
                            // shows a timed-out toast, and no countdown runs.
                            if (Etime.length() > 0) {
                                Reminder(1);
                            } else {
                                ToastUtil.showToast(PayOrderActivity.this, "当前订单已超时");
                            }
                        }
                        // The loading view is hidden even when success is not "Y", leaving price
                        // null so that confirm is refused.
                        ll_load.setVisibility(View.GONE);
                        break;
                    case GET_INFO_FALL:
                        ll_load.setVisibility(View.GONE);
                        break;
                    case 100:
                        ll_load.setVisibility(View.GONE);
                        ToastUtil.showToast(PayOrderActivity.this, "网络连接不可用");
                        break;
                    case UPDATEPASS_FINDPASS_SENDCODE_SUCCESS:
                        // setTime(60) starts the resend wait, and the resend button stays
                        // unclickable until TIME_OUT.
                        if (msgcode.getSuccess().equals("Y")) {
                            setTime(60);
                            pw_pay_tv2.setClickable(false);
                            pw_pay_tv1.setText("已发送验证码到手机: " + sphone);
                            yanzhengma_pop.showAtLocation(yanzhengma_view, Gravity.CENTER, 0, 0);
                        } else {
                            ToastUtil.showToast(PayOrderActivity.this, msgcode.getMsg());
                        }
                        break;
                    case UPDATEPASS_FINDPASS_SENDCODE_FALL:
                        break;
                    case YANZHENG_CODE_SUCCESS:
                        // On success: open the success screen for this order, broadcast the
                        // GlobalParams.MY_ORDER action, then close this page.
                        if (yanzhengcode.getSuccess().equals("Y")) {
                            Intent intent1 = new Intent(PayOrderActivity.this, MyOrderConfirmSuccessActivity.class);
                            intent1.putExtra("norder_id", norder_id);
                            intent1.putExtra("type", "支付订单");
                            startActivity(intent1);

                            Intent intent2 = new Intent(GlobalParams.MY_ORDER);
                            sendBroadcast(intent2);

                            finish();
                        } else {
                            ToastUtil.showToast(PayOrderActivity.this, yanzhengcode.getMsg());
                        }
                        break;
                    case YANZHENG_CODE_FALL:
                        // Covers a null result or an exception from either verification request.
                        ToastUtil.showToast(PayOrderActivity.this, "支付失败，请重试");
                        break;
                    case FX_TIME_UPDATE:
                        // A tick of "0" hides the countdown text and cancels the timer; any other
                        // value is shown as the time remaining.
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
                    case TIME_OUT:
                        // Re-enables resend; each click disables it again and requests a new code,
                        // and this listener is set again on every timeout.
                        pw_pay_tv2.setClickable(true);
                        pw_pay_tv2.setText("获取验证码");
                        pw_pay_tv2.setTextColor(getResources().getColor(R.color.common_advertising_tv));
                        pw_pay_tv2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pw_pay_tv2.setClickable(false);
                                new Thread(sendCode).start();
                            }
                        });
                        break;
                    case SET_TIME:
                        // With setTime(60) the first tick fires at once and shows 59; the tick
                        // that finds overtime 0 posts TIME_OUT, about 60 seconds later.
                        overtime--;
                        pw_pay_tv2.setTextColor(getResources().getColor(R.color.common_nine));
                        pw_pay_tv2.setText("重新发送(" + overtime + ")秒");
                        break;
                    case GET_CCKINFO_SUCCES:
                        // Only the success flag is read from the card info response.
                        JSONObject cckp = new JSONObject(CCKinfo);
                        if (cckp.getString("success").equals("Y")) {
                        }
                        break;
                    case GET_CCKINFO_FALL:
                        break;
                }
            } catch (Exception e) {
                new StringBuilder("handleMessage: ").append(e.toString());
                // Every parse or view failure in any branch ends here: hide the loader and show a
                // generic load-failure toast.
                ll_load.setVisibility(View.GONE);
                ToastUtil.showToast(PayOrderActivity.this, "数据加载失败");
            }
        }
    };

    /**
     * Builds the verification-code popup; completing the input checks the code on a worker thread.
     */
    private void inityanzhengmaPw() {
        yanzhengma_view = getLayoutInflater().inflate(R.layout.pw_pay, null, false);
        yanzhengma_pop = new PopupWindow(yanzhengma_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        yanzhengma_pop.setFocusable(true);
        yanzhengma_pop.setOutsideTouchable(false);
        yanzhengma_pop.setBackgroundDrawable(new BitmapDrawable());

        pw_pay_iv = yanzhengma_view.findViewById(R.id.pw_pay_iv);
        pw_pay_tv1 = yanzhengma_view.findViewById(R.id.pw_pay_tv1);
        pw_pay_et = yanzhengma_view.findViewById(R.id.pw_pay_et);
        pw_pay_tv2 = yanzhengma_view.findViewById(R.id.pw_pay_tv2);

        pw_pay_iv.setOnClickListener(HhjOnclick);
        pw_pay_et.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                code = pw_pay_et.getInputContent();
                // An entry of at least 4 characters triggers verification.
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
     * The popup's close icon only dismisses it.
     */
    View.OnClickListener HhjOnclick = new View.OnClickListener() {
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
     * Because timer is shared, starting this resend countdown also cancels the order countdown
     * started by Reminder.
     */
    private void setTime(int overtime) {
        if (timer != null) {
            timer.cancel();
        }
        this.overtime = overtime;
        timer = new Timer();
        // Zero delay and a 1000 ms period; the task runs on the Timer thread, so it only posts
        // messages and never touches views.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (PayOrderActivity.this.overtime == 0) {
                    timer.cancel();
                    handler.sendEmptyMessage(TIME_OUT);
                } else {
                    handler.sendEmptyMessage(SET_TIME);
                }
            }
        }, 0, 1000);
    }

    /**
     * Clears all four check icons, then marks one and sets selectType; a type outside 1 to 4
     * leaves nothing marked and selectType unchanged.
     */
    private void showBottom(int type) {
        iv1.setImageResource(R.drawable.common_noselect);
        iv2.setImageResource(R.drawable.common_noselect);
        iv3.setImageResource(R.drawable.common_noselect);
        pay_order_cck_iv.setImageResource(R.drawable.common_noselect);

        switch (type) {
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
        }
    }

    /**
     * Replaces any running timer; only n == 1 schedules fkTask each second, and any other n leaves
     * a new Timer with no task. Exceptions are ignored.
     */
    public void Reminder(int n) {
        try {
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            switch (n) {
                case 1:
                    timer.schedule(new fkTask(), 0, 1000);
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Each instance starts elapsedTicks at 0 and adds one per second, so a restarted countdown
     * counts from the original Ctime/Etime again; the handler treats a result of "0" as expired.
     */
    class fkTask extends TimerTask {

        long elapsedTicks = 0;

        @Override
        public void run() {
            ctime = DateUtil.getTime(Etime, Ctime, 0, elapsedTicks);
            elapsedTicks++;
            handler.sendEmptyMessage(FX_TIME_UPDATE);
        }
    }


    /**
     * The confirm button checks funds and password state for the selected method; the row clicks
     * only change the selection.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_order_confirm_tv:
                // Guards against confirming before the order info has parsed.
                if (price == null || namount == null) {
                    ToastUtil.showToast(PayOrderActivity.this, "订单信息加载失败");
                    break;
                }
                if (selectType.equals("账户余额")) {
                    // Zero balance, or a price above it, leads to the recharge prompt: price 30.0
                    // with balance 20.0 asks to recharge, and price 20.0 with balance 20.0
                    // continues.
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
                        // With sufficient funds, payment still needs a password set; otherwise the
                        // set-password prompt is shown.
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
                    // External payment hands over the order number, the amount as price.toString()
                    // (12.5 becomes "12.5") and the order id, then this page closes.
                    Intent intent2 = new Intent(PayOrderActivity.this, MyCommonZfbPayActivity.class);
                    intent2.putExtra("orderNumber", sorder_num);
                    intent2.putExtra("total_amount", price.toString());
                    intent2.putExtra("passback_params", "支付");
                    intent2.putExtra("norder_id", norder_id);
                    startActivity(intent2);
                    finish();
                } else if (selectType.equals("微信支付")) {
                    // This handoff sends the amount as "sumprice" and does not pass norder_id;
                    // this page closes afterwards.
                    Intent intent = new Intent(PayOrderActivity.this, MyCommonWxPayActivity.class);
                    intent.putExtra("orderNumber", sorder_num);
                    intent.putExtra("sproduct_name", "订单支付");
                    intent.putExtra("sumprice", price.toString());
                    intent.putExtra("Name", "支付订单");
                    startActivity(intent);
                    finish();
                } else if (selectType.equals("储存卡支付")) {
                    // Same checks as the balance path, using the card balance text: "0" or a price
                    // above the parsed value leads to the recharge prompt.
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
        }
    }

    /**
     * Views and all three popups are built before the info thread starts, since the handler writes
     * into them as soon as results arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        // If the extra is absent, norder_id becomes null and is passed as-is to every request.
        norder_id = getIntent().getStringExtra("norder_id");

        myData = new MyData();
        initView();
        initTips();
        initPw();
        initPwPayPassword();
        inityanzhengmaPw();

        // Each outcome of getInfo (success, failure, no network, parse error) hides this loading
        // view again.
        ll_load.setVisibility(View.VISIBLE);
        new Thread(getInfo).start();
    }

    /**
     * Stops timer ticks and drops queued handler messages so that nothing updates views after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The back key rebuilds the shared prompt popup and then lets the default key handling run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            initPw();
        }
        return super.onKeyDown(keyCode, event);
    }

}
