/*
 * Runs a member card top-up screen. onCreate builds the views and two popups, then MyCCKInfoS
 * fetches the card JSON on a worker thread and posts to handler, which fills the summary labels
 * and the amount list. The amount to pay lives in money: list selections (message 101) or the
 * custom-amount TextWatcher set it, and isziyouInput records which of the two is active. Submit
 * chooses between an address prompt popup, a server check through isZiyou, or the pay-type popup.
 * Confirming a pay type runs payOrderNumber; on success the handler starts MyCCKZfbPayActivity or
 * MyCCKWxPayActivity with the order number and money, then finishes this screen.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.adapter.MyCCKLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mall.pay.MyCCKZfbPayActivity;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.MyCCKInfo;
import com.lanvanor.simcpux.MyCCKWxPayActivity;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;
import com.lanvanor.view.MyListView;
import com.lanvanor.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCCKActivity extends CommonActivity {

    private TitleView TitleView;
    private TextView cck_left_tv, cck_money_tv, cck_bjmoney_tv, cck_zsjmoney_tv;
    private MyListView cck_lv;
    private ClearEditText cck_et;
    private LinearLayout cck_et_ll;
    private TextView submit_tv;
    private MyData myData;
    /**
     * Written by the payOrderNumber and isZiyou worker threads and read by the handler only after
     * the matching message is posted.
     */
    private CommonJsonResult orderNumber, isziyou;
    private MyCCKLvAdapter lvAdapter;
    private List<MyCCKInfo> list = new ArrayList<MyCCKInfo>();
    /**
     * info holds the raw JSON text from getCCK. money is the amount to pay. oneMoney keeps the
     * first list entry's value for when the custom box is cleared. is_address, is_ziyou and
     * is_custom come from the server content; is_tishi comes from the list selection message.
     */
    private String info = "", inputText = "", money = "", oneMoney = "", is_address = "",
            is_tishi = "", is_ziyou = "", is_custom = "";
    private PopupWindow common_pop, pw_pay;
    private View common_view, v_pay;
    private ImageView pw_paytype_wx_iv, pw_paytype_zfb_iv, pw_paytype_iv;
    /**
     * Only the value 1 leads to MyCCKZfbPayActivity when the order returns; any other value leads
     * to MyCCKWxPayActivity. Confirming without tapping either option uses 1.
     */
    private int payType = 1; // 1是支付宝
    private TextView common_cancel_tv, common_confrim_tv, common_title_tv,
            pw_paytype_confirm_tv;
    private LinearLayout common_ll, pay_ll, pw_paytype_zfb_ll, pw_paytype_wx_ll;
    /**
     * isziyouInput is "是" while the custom box holds text and "否" after a list selection or after
     * the box is cleared. Its initial empty value also sends submit down the list-amount branch.
     */
    private String commonType = "", isziyouInput = "";
    /**
     * Handler message codes; 100 (no network) and 101 (list selection) are used as literals next
     * to these.
     */
    private static final int GET_INFO_SUCCESS = 1;
    private static final int GET_INFO_FALL = 2;
    private static final int GET_ORDER_SUCCESS = 3;
    private static final int GET_ORDER_FALL = 4;
    private static final int GET_ISZIYOU_SUCCESS = 5;
    private static final int GET_ISZIYOU_FALL = 6;

    /**
     * Handles the address prompt popup: confirm, cancel and the full-screen backdrop.
     */
    View.OnClickListener Onclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Starts the address screen, then falls through with no break into the dismiss
                // cases, so the popup also closes.
                case R.id.pw_common_dialog_box_confirm_tv: // 绑定地址
                    Intent intent = new Intent(MyCCKActivity.this,
                            MyShippingaddressActivity.class);
                    startActivity(intent);
                case R.id.pw_common_dialog_box_cancel_tv:
                case R.id.pw_common_ll:
                    common_pop.dismiss();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Handles the pay-type popup. The two option rows set payType and swap the check images, so
     * exactly one option shows as selected.
     */
    View.OnClickListener moneyOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_paytype_ll:
                case R.id.pw_paytype_iv:
                    pw_pay.dismiss();
                    break;
                case R.id.pw_paytype_zfb_ll:
                    payType = 1;
                    pw_paytype_zfb_iv.setImageResource(R.drawable.common_select);
                    pw_paytype_wx_iv
                            .setImageResource(R.drawable.common_noselect);
                    break;
                case R.id.pw_paytype_wx_ll:
                    payType = 2;
                    pw_paytype_zfb_iv
                            .setImageResource(R.drawable.common_noselect);
                    pw_paytype_wx_iv.setImageResource(R.drawable.common_select);
                    break;
                case R.id.pw_paytype_confirm_tv:
                    if (payType == 1) {
                    } else if (payType == 2) {
                    }
                    // The order request runs on a new thread, and the popup closes at once, before
                    // any result arrives.
                    new Thread(payOrderNumber).start();
                    pw_pay.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs on the main thread. The outer try hides the loader if any case throws, for example when
     * JSONObject.getString meets a missing key.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            try {
                Bundle data = msg.getData();
                JSONObject mJsonObject;
                JSONArray mJsonArray;
                switch (msg.what) {
                    case GET_INFO_SUCCESS:
                        // info is non-null here because MyCCKInfoS posts GET_INFO_SUCCESS only
                        // after a null check.
                        mJsonObject = new JSONObject(info);
                        // Only an exact "Y" counts as success; any other value leaves the labels
                        // empty but still hides the loader.
                        boolean success = mJsonObject.getString("success")
                                .equals("Y");
                        if (success) {
                            JSONObject content = mJsonObject
                                    .getJSONObject("content");
                            cck_left_tv.setText(content
                                    .getString("scard_name"));
                            cck_money_tv.setText(content
                                    .getString("zong_price"));
                            cck_bjmoney_tv
                                    .setText(content.getString("benjin"));
                            cck_zsjmoney_tv.setText(content
                                    .getString("zengsong"));
                            is_address = content.getString("is_address");
                            is_ziyou = content.getString("is_ziyou");
                            is_custom = content.getString("is_custom");
                            mJsonArray = content.getJSONArray("list");
                            MyCCKInfo mInfo;
                            JSONObject mObject;
                            if (mJsonArray.length() > 0) {
                                for (int i = 0; i < mJsonArray.length(); i++) {
                                    mObject = mJsonArray.getJSONObject(i);
                                    mInfo = new MyCCKInfo();
                                    mInfo.jsonToObj(mObject);
                                    list.add(mInfo);
                                }
                                // oneMoney is only overwritten when the first value is non-null;
                                // for example, if the first entry's value is 100, both oneMoney
                                // and money become 100.
                                if (list.get(0).getVal() != null) {
                                    oneMoney = list.get(0).getVal();
                                }
                                lvAdapter.addSubList(list);
                                lvAdapter.notifyDataSetChanged();
                                // Preselects the first amount, so submitting without touching
                                // anything pays that entry.
                                money = list.get(0).getVal();
                            }
                            // The custom amount box is made visible only when is_custom is "Y".
                            if (is_custom.equals("Y")) { // 支持自定义金额
                                cck_et_ll.setVisibility(View.VISIBLE);
                            }
                        }
                        ll_load.setVisibility(View.GONE);
                        break;
                    case GET_INFO_FALL:
                        ll_load.setVisibility(View.GONE);
                        break;
                    case 100: // 无网络
                        ll_load.setVisibility(View.GONE);
                        ToastUtil.showToast(MyCCKActivity.this, "网络连接不可用");
                        break;
                    case GET_ORDER_SUCCESS: // 获取订单号返回
                        // On "Y", getMsg is passed on as the order number; otherwise it is shown
                        // as a toast.
                        if (orderNumber.getSuccess().equals("Y")) {
                            if (payType == 1) { // 支付宝
                                Intent intent = new Intent(MyCCKActivity.this,
                                        MyCCKZfbPayActivity.class);
                                intent.putExtra("orderNumber",
                                        orderNumber.getMsg());
                                intent.putExtra("total_amount", money);
                                intent.putExtra("passback_params", "充值");
                                intent.putExtra("norder_id", "");
                                startActivity(intent);
                                // Closes this screen once the pay screen has been started.
                                finish();
                            } else { // 微信支付
                                Intent intent = new Intent(MyCCKActivity.this,
                                        MyCCKWxPayActivity.class);
                                intent.putExtra("orderNumber",
                                        orderNumber.getMsg());
                                intent.putExtra("sproduct_name", "账户充值");
                                intent.putExtra("sumprice", money);
                                intent.putExtra("Name", "保证金充值");
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            ToastUtil.showToast(MyCCKActivity.this,
                                    orderNumber.getMsg());
                        }
                        break;
                    case GET_ORDER_FALL:
                        break;
                    // Takes the tapped amount and its is_tishi flag from the message bundle. It
                    // marks the custom box inactive by setting isziyouInput to "否" and restoring
                    // the white background.
                    case 101: // 列表选中金额
                        money = data.getString("money");
                        is_tishi = data.getString("is_tishi");
                        isziyouInput = "否";
                        cck_et_ll
                                .setBackgroundResource(R.drawable.common_white_eight_round);
                        break;
                    // "Y" opens the address prompt, "F" goes straight to the pay-type popup, and
                    // "N" shows the server message; any other value does nothing.
                    case GET_ISZIYOU_SUCCESS: // 自由金额返回
                        if (isziyou.getSuccess().equals("Y")) {
                            common_title_tv.setText("该充值金额有礼包赠品\n请维护默认地址以便领取");
                            common_cancel_tv.setText("取消");
                            common_confrim_tv.setText("确认");
                            common_pop.showAtLocation(common_view,
                                    Gravity.CENTER, 0, 0);
                        } else if (isziyou.getSuccess().equals("F")) {
                            pw_pay.showAtLocation(v_pay, Gravity.CENTER, 0, 0);
                        } else if (isziyou.getSuccess().equals("N")) {
                            ToastUtil.showToast(MyCCKActivity.this, isziyou.getMsg());
                        }
                        break;
                    case GET_ISZIYOU_FALL:
                        break;
                }
            } catch (Exception e) {
                ll_load.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Offline posts 100, a null result posts GET_INFO_FALL, and so does any exception; each path
     * hides the loader in the handler.
     */
    Runnable MyCCKInfoS = new Runnable() {
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(MyCCKActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    info = myData.getCCK();
                    if (info != null) {
                        handler.sendEmptyMessage(GET_INFO_SUCCESS);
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
     * Reads money when the thread runs, so it uses whatever amount was current at confirm time.
     */
    Runnable payOrderNumber = new Runnable() {
        @Override
        public void run() {
            try {
                orderNumber = myData.payOrderNumberS(money, "账户余额");
                if (orderNumber != null) {
                    handler.sendEmptyMessage(GET_ORDER_SUCCESS);
                } else {
                    handler.sendEmptyMessage(GET_ORDER_FALL);
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(GET_ORDER_FALL);
            }
        }
    };

    /**
     * Asks the server about the current custom amount; the reply decides between the address
     * prompt and the pay popup.
     */
    Runnable isZiyou = new Runnable() {
        @Override
        public void run() {
            try {
                isziyou = myData.isZiyou(money);
                if (isziyou != null) {
                    handler.sendEmptyMessage(GET_ISZIYOU_SUCCESS);
                } else {
                    handler.sendEmptyMessage(GET_ISZIYOU_FALL);
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(GET_ORDER_FALL);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cck);
        myData = new MyData();
        initView();
        initTips();
        initPw();
        initPwMoney();
        // The loader stays up until the handler processes GET_INFO_SUCCESS, GET_INFO_FALL or 100,
        // or a case throws.
        ll_load.setVisibility(View.VISIBLE);
        new Thread(MyCCKInfoS).start();
    }

    private void initView() {
        TitleView = (TitleView) findViewById(R.id.my_cck_titleview);
        TitleView.setTitleText("会员增值卡");
        TitleView.showText(true);
        TitleView.setRightText("说明");
        TitleView.setRightTextListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(MyCCKActivity.this,
                        MyCKKSMActiuvity.class);
                intent.putExtra("npro_id", "");
                startActivity(intent);
            }
        });
        cck_left_tv = (TextView) findViewById(R.id.cck_left_tv);
        cck_money_tv = (TextView) findViewById(R.id.cck_money_tv);
        cck_bjmoney_tv = (TextView) findViewById(R.id.cck_bjmoney_tv);
        cck_zsjmoney_tv = (TextView) findViewById(R.id.cck_zsjmoney_tv);
        cck_lv = (MyListView) findViewById(R.id.cck_lv);
        cck_et_ll = (LinearLayout) findViewById(R.id.cck_et_ll);
        cck_et = (ClearEditText) findViewById(R.id.cck_et);
        submit_tv = (TextView) findViewById(R.id.my_cck_submit_tv);
        // The adapter receives the handler, so it can post messages into the same switch.
        lvAdapter = new MyCCKLvAdapter(this, handler);
        cck_lv.setAdapter(lvAdapter);
        cck_lv.setFocusable(false);
        // The watcher detaches itself while its body runs and reattaches at the end, so any text
        // change made meanwhile would not re-enter it.
        cck_et.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                cck_et.removeTextChangedListener(this);
                inputText = s.toString();
                // An emptied box falls back to the first list entry: money becomes oneMoney, row 0
                // is selected again, and the box returns to white.
                if (inputText.equals("")) { // 输入空值,锁定第一个选择
                    money = oneMoney;
                    isziyouInput = "否";
                    lvAdapter.setSelectItem(0);
                    lvAdapter.notifyDataSetChanged();
                    cck_et_ll
                            .setBackgroundResource(R.drawable.common_white_eight_round);
                } else {
                    // Any text makes the box the amount source. money is the trimmed text (for
                    // example " 250 " becomes "250"), the list selection is cleared with -1, and a
                    // red background marks the box as active.
                    isziyouInput = "是";
                    money = cck_et.getText().toString().trim();
                    lvAdapter.setSelectItem(-1);
                    lvAdapter.notifyDataSetChanged();
                    cck_et_ll
                            .setBackgroundResource(R.drawable.common_red_eight_round);
                }
                cck_et.addTextChangedListener(this);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
        // Decides what submit does. An empty money shows a toast. A custom amount with is_ziyou
        // "Y" asks the server first; otherwise it opens the pay popup. A list amount shows the
        // address prompt only when is_address is "N" and is_tishi is "Y"; every other combination
        // opens the pay popup.
        submit_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (money.equals("")) {
                    ToastUtil.showToast(MyCCKActivity.this, "请选择或输入充值金额");
                } else {
                    if (isziyouInput.equals("是")) { // 自由金额
                        if (is_ziyou.equals("Y")) { // 需要是否弹出选择自由金额框
                            new Thread(isZiyou).start();
                        } else { // 选择支付
                            pw_pay.showAtLocation(v_pay, Gravity.CENTER, 0, 0);
                        }
                    } else {
                        if (is_address.equals("N")) { // 未维护默认地址
                            if (is_tishi.equals("Y")) { // 支持弹框提示维护地址
                                common_title_tv.setText("该充值金额有礼包赠品\n请维护默认地址以便领取");
                                common_cancel_tv.setText("取消");
                                common_confrim_tv.setText("确认");
                                common_pop.showAtLocation(common_view,
                                        Gravity.CENTER, 0, 0);
                            } else { // 不支持弹框提示维护地址
                                pw_pay.showAtLocation(v_pay, Gravity.CENTER, 0, 0);
                            }
                        } else { // 已维护地址
                            pw_pay.showAtLocation(v_pay, Gravity.CENTER, 0, 0);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the full-screen address prompt popup. Its backdrop, cancel and confirm views all
     * share Onclick, and its title and button texts are set just before each showing.
     */
    private void initPw() {
        common_view = getLayoutInflater().inflate(R.layout.pw_common, null,
                false);
        common_pop = new PopupWindow(common_view,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        // 设置此参数获得焦点，否则无法点击
        common_pop.setFocusable(true);
        // Outside touches are off; taps on the backdrop are handled through common_ll's listener
        // instead.
        common_pop.setOutsideTouchable(false);
        common_pop.setBackgroundDrawable(new BitmapDrawable());

        common_title_tv = (TextView) common_view
                .findViewById(R.id.pw_common_dialog_box);
        common_cancel_tv = (TextView) common_view.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        common_confrim_tv = (TextView) common_view
                .findViewById(R.id.pw_common_dialog_box_confirm_tv);
        common_ll = (LinearLayout) common_view.findViewById(R.id.pw_common_ll);
        common_ll.setOnClickListener(Onclick);
        common_cancel_tv.setOnClickListener(Onclick);
        common_confrim_tv.setOnClickListener(Onclick);
    }

    /**
     * Builds the full-screen pay-type popup. The backdrop row and the close icon dismiss it, the
     * two option rows switch payType, and confirm starts the order request; all of them route
     * through moneyOnclick.
     */
    private void initPwMoney() {
        v_pay = getLayoutInflater().inflate(R.layout.pw_paytype, null, false);
        pw_pay = new PopupWindow(v_pay,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        // 设置此参数获得焦点，否则无法点击
        pw_pay.setFocusable(true);
        pw_pay.setOutsideTouchable(false);
        pw_pay.setBackgroundDrawable(new BitmapDrawable());
        pay_ll = (LinearLayout) v_pay.findViewById(R.id.pw_paytype_ll);
        pw_paytype_iv = (ImageView) v_pay.findViewById(R.id.pw_paytype_iv);
        pw_paytype_zfb_ll = (LinearLayout) v_pay
                .findViewById(R.id.pw_paytype_zfb_ll);
        pw_paytype_zfb_iv = (ImageView) v_pay
                .findViewById(R.id.pw_paytype_zfb_iv);
        pw_paytype_wx_ll = (LinearLayout) v_pay
                .findViewById(R.id.pw_paytype_wx_ll);
        pw_paytype_wx_iv = (ImageView) v_pay.findViewById(R.id.pw_paytype_wx_iv);
        pw_paytype_confirm_tv = (TextView) v_pay
                .findViewById(R.id.pw_paytype_confirm_tv);

        pay_ll.setOnClickListener(moneyOnclick);
        pw_paytype_iv.setOnClickListener(moneyOnclick);
        pw_paytype_zfb_ll.setOnClickListener(moneyOnclick);
        pw_paytype_wx_ll.setOnClickListener(moneyOnclick);
        pw_paytype_confirm_tv.setOnClickListener(moneyOnclick);
    }

}
