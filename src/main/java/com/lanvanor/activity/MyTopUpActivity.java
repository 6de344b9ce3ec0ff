/*
 * Lets the user pick or type a top-up amount, choose between two payment routes, and then hands
 * off to the matching payment activity. onCreate builds the payment-type popup and the views, then
 * starts a worker thread that loads the preset amounts. The shared Handler fills the grid and,
 * when a notice text is set in GlobalParams, shows the notice popup. Pressing the top-up button
 * reads the amount from the edit text and opens the payment popup. Confirming starts a second
 * worker that requests an order number, and the Handler opens the payment activity chosen by
 * payType and finishes this one; the workers only write fields and post message codes, and all
 * view work runs in the Handler.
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.adapter.MyTopUpLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mall.pay.MyCommonZfbPayActivity;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.MyTopUpInfo;
import com.lanvanor.simcpux.MyCommonWxPayActivity;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;
import com.lanvanor.view.TitleView;

import java.util.List;

public class MyTopUpActivity extends CommonActivity implements View.OnClickListener {

    /**
     * Message codes posted by the two runnables. The Handler also handles the literal codes 100
     * (offline) and 101 (back key).
     */
    private static final int GET_LIST_SUCCESS = 1;
    private static final int GET_LIST_FALL = 2;
    private static final int GET_ORDER_SUCCESS = 3;
    private static final int GET_ORDER_FALL = 4;
    private TitleView TitleView;
    private GridView gv;
    private MyData myData;
    private List<MyTopUpInfo> list;
    private MyTopUpLvAdapter lvAdapter;
    private TextView tv;
    private ClearEditText et;
    private PopupWindow pw_chongzhi;
    private View v_chongzhi, v_pay;
    private ImageView pw_chongzhi_iv;
    private TextView pw_chongzhi_tv, pw_chongzhi_tongyi_tv, pw_paytype_confirm_tv;
    private LinearLayout pw_chongzhi_ll;
    private PopupWindow pw_pay;
    private LinearLayout pay_ll, pw_paytype_wx_ll, pw_paytype_zfb_ll;
    private ImageView pw_paytype_iv, pw_paytype_zfb_iv, pw_paytype_wx_iv;
    /**
     * 1 selects the pw_paytype_zfb route and 2 the pw_paytype_wx route. Because the default is 1,
     * confirming without tapping either row starts MyCommonZfbPayActivity.
     */
    private int payType = 1;
    /**
     * Amount sent to the order request and to the payment activity. A grid tap sets it, and
     * pressing the top-up button overwrites it with the trimmed edit text.
     */
    private String money = "";
    /**
     * Initial edit-text content, taken from the launching intent's money extra.
     */
    private String moneys = "";
    private String isTongyi = "";
    /**
     * Written by the payOrderNumber worker and read by the Handler only after GET_ORDER_SUCCESS is
     * posted, so it is set before it is read.
     */
    private CommonJsonResult orderNumber;

    /**
     * Clicks inside the notice popup: the close icon dismisses it and also finishes the activity,
     * and the agree text only dismisses it. The backdrop layout is registered but matches no case,
     * so tapping it leaves the popup open.
     */
    View.OnClickListener chongzhiOnclick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_chongzhi_iv:
                    pw_chongzhi.dismiss();
                    finish();
                    break;
                case R.id.pw_chongzhi_tongyi_tv:
                    isTongyi = "Y";
                    pw_chongzhi.dismiss();
                    break;
            }
        }
    };
    /**
     * Clicks inside the payment-type popup: the backdrop and the close icon dismiss it. Each
     * payment row sets payType and swaps the select and noselect icons so one row shows as chosen,
     * and the confirm text starts the order request.
     */
    View.OnClickListener moneyOnclick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_paytype_ll:
                    pw_pay.dismiss();
                    break;
                case R.id.pw_paytype_iv:
                    pw_pay.dismiss();
                    break;
                case R.id.pw_paytype_zfb_ll:
                    payType = 1;
                    pw_paytype_zfb_iv.setImageResource(R.drawable.common_select);
                    pw_paytype_wx_iv.setImageResource(R.drawable.common_noselect);
                    break;
                case R.id.pw_paytype_wx_ll:
                    payType = 2;
                    pw_paytype_zfb_iv.setImageResource(R.drawable.common_noselect);
                    pw_paytype_wx_iv.setImageResource(R.drawable.common_select);
                    break;
                case R.id.pw_paytype_confirm_tv:
                    if (payType == 1) {
                    } else if (payType == 2) {
                    }
                    // The order request runs off the UI thread with the money value captured when
                    // the top-up button was pressed. The popup is dismissed at once, before the
                    // result arrives.
                    new Thread(payOrderNumber).start();
                    pw_pay.dismiss();
                    break;
            }
        }
    };

    /**
     * Field-initialised on the main thread, so messages are handled on the UI thread. All view
     * updates from the runnables go through here. Message 100 from the offline check hides the
     * loading view and shows a toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // The notice popup is created only here, after a non-empty list arrives. On
                    // failure or offline, pw_chongzhi stays null.
                    case GET_LIST_SUCCESS:
                        lvAdapter.addSubList(list);
                        lvAdapter.notifyDataSetChanged();
                        ll_load.setVisibility(View.GONE);
                        initPwChongzhi();
                        break;
                    case GET_LIST_FALL:
                        ll_load.setVisibility(View.GONE);
                        break;
                    case 100:
                        ll_load.setVisibility(View.GONE);
                        ToastUtil.showToast(MyTopUpActivity.this, "网络不可用，请检查网络");
                        break;
                    case GET_ORDER_SUCCESS:
                        // The reply's success flag decides between starting payment and showing
                        // msg as an error. On success, msg carries the order number.
                        if (orderNumber.getSuccess().equals("Y")) {
                            // Both branches pass the order number and money, under the keys
                            // total_amount or sumprice depending on the target, and then finish
                            // this activity.
                            if (payType == 1) {
                                Intent intent = new Intent(MyTopUpActivity.this, MyCommonZfbPayActivity.class);
                                intent.putExtra("orderNumber", orderNumber.getMsg());
                                intent.putExtra("total_amount", money);
                                intent.putExtra("passback_params", "充值");
                                intent.putExtra("norder_id", "");
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(MyTopUpActivity.this, MyCommonWxPayActivity.class);
                                intent.putExtra("orderNumber", orderNumber.getMsg());
                                intent.putExtra("sproduct_name", "账户充值");
                                intent.putExtra("sumprice", money);
                                intent.putExtra("Name", "保证金充值");
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            ToastUtil.showToast(MyTopUpActivity.this, orderNumber.getMsg());
                        }
                        break;
                    case GET_ORDER_FALL:
                        ToastUtil.showToast(MyTopUpActivity.this, "获取订单失败，请重试");
                        break;
                    // Posted by onKeyDown 200 ms after the back key.
                    case 101:
                        finish();
                        break;
                }
            } catch (Exception ex) {
                new StringBuilder("handleMessage: ").append(ex.toString());
            }
        }
    };
    /**
     * Runs on a worker thread. Offline, it posts 100 and stops. Otherwise it stores the list in
     * the field before posting, and posts GET_LIST_SUCCESS only for a non-empty list; a null or
     * empty list, or a thrown exception, posts GET_LIST_FALL.
     */
    Runnable getTopInfo = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(MyTopUpActivity.this)) {
                    handler.sendEmptyMessage(100);
                    return;
                } else {
                    list = myData.getMyTopUpInfo();
                    if (list != null && !list.isEmpty()) {
                        handler.sendEmptyMessage(GET_LIST_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(GET_LIST_FALL);
                    }
                }
            } catch (Exception ex) {
                ex.toString();
                handler.sendEmptyMessage(GET_LIST_FALL);
            }
        }
    };

    /**
     * Requests an order for the current money with a fixed label, with no network check first. A
     * null reply or an exception posts GET_ORDER_FALL, and anything else posts GET_ORDER_SUCCESS,
     * leaving the success-flag check to the Handler.
     */
    Runnable payOrderNumber = new Runnable() {
        @Override
        public void run() {
            try {
                orderNumber = myData.payOrderNumber(money, "账户余额");
                if (orderNumber != null) {

                    handler.sendEmptyMessage(GET_ORDER_SUCCESS);
                } else {
                    handler.sendEmptyMessage(GET_ORDER_FALL);
                }
            } catch (Exception ex) {
                ex.toString();
                handler.sendEmptyMessage(GET_ORDER_FALL);
            }
        }
    };

        /**
         * The payment popup and the views are built before the list load starts. The loading view
         * is shown first so that each list outcome (success, failure or offline) can hide it in
         * the Handler.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_my_top_up);
            moneys = getIntent().getStringExtra("money");
            myData = new MyData();
            initPwMoney();
            intView();
            initTips();
            ll_load.setVisibility(View.VISIBLE);
            new Thread(getTopInfo).start();
        }

        /**
         * Builds a full-screen notice popup that is not focusable and ignores outside touches. It
         * is shown centred only when GlobalParams.GetParam is non-empty, with that text as its
         * body.
         */
        private void initPwChongzhi() {
            v_chongzhi = getLayoutInflater().inflate(R.layout.pw_chongzhi,null,false);
            pw_chongzhi=new PopupWindow(v_chongzhi,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            pw_chongzhi.setFocusable(false);
            pw_chongzhi.setOutsideTouchable(false);
            pw_chongzhi.setBackgroundDrawable(new BitmapDrawable());
            pw_chongzhi_ll= (LinearLayout) v_chongzhi.findViewById(R.id.pw_chongzhi_ll);
            pw_chongzhi_iv= (ImageView) v_chongzhi.findViewById(R.id.pw_chongzhi_iv);
            pw_chongzhi_tv= (TextView) v_chongzhi.findViewById(R.id.pw_chongzhi_tv);
            pw_chongzhi_tongyi_tv= (TextView) v_chongzhi.findViewById(R.id.pw_chongzhi_tongyi_tv);
            pw_chongzhi_ll.setOnClickListener(chongzhiOnclick);
            pw_chongzhi_iv.setOnClickListener(chongzhiOnclick);
            pw_chongzhi_tongyi_tv.setOnClickListener(chongzhiOnclick);
            if(!GlobalParams.GetParam.equals("")){
                pw_chongzhi_tv.setText(GlobalParams.GetParam);
                pw_chongzhi.showAtLocation(v_chongzhi, Gravity.CENTER, 0, 0);
            }
        }

        /**
         * Builds the full-screen payment-type popup once; unlike the notice popup, it is
         * focusable. It is shown only later, from onClick.
         */
        private void initPwMoney() {
            v_pay=getLayoutInflater().inflate(R.layout.pw_paytype,null,false);
            pw_pay=new PopupWindow(v_pay,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            pw_pay.setFocusable(true);
            pw_pay.setOutsideTouchable(false);
            pw_pay.setBackgroundDrawable(new BitmapDrawable());
            pay_ll= (LinearLayout) v_pay.findViewById(R.id.pw_paytype_ll);
            pw_paytype_iv= (ImageView) v_pay.findViewById(R.id.pw_paytype_iv);
            pw_paytype_zfb_ll= (LinearLayout) v_pay.findViewById(R.id.pw_paytype_zfb_ll);
            pw_paytype_zfb_iv= (ImageView) v_pay.findViewById(R.id.pw_paytype_zfb_iv);
            pw_paytype_wx_ll= (LinearLayout) v_pay.findViewById(R.id.pw_paytype_wx_ll);
            pw_paytype_wx_iv= (ImageView) v_pay.findViewById(R.id.pw_paytype_wx_iv);
            pw_paytype_confirm_tv= (TextView) v_pay.findViewById(R.id.pw_paytype_confirm_tv);
            pay_ll.setOnClickListener(moneyOnclick);
            pw_paytype_iv.setOnClickListener(moneyOnclick);
            pw_paytype_zfb_ll.setOnClickListener(moneyOnclick);
            pw_paytype_wx_ll.setOnClickListener(moneyOnclick);
            pw_paytype_confirm_tv.setOnClickListener(moneyOnclick);
        }

        /**
         * Binds the title, the amount edit text, the preset grid and the top-up button. The grid
         * adapter starts empty and is filled by the Handler.
         */
        private void intView() {
        TitleView = (TitleView) findViewById(R.id.my_topup_titleview);
        TitleView.setTitleText("充值");
        et= (ClearEditText) findViewById(R.id.my_topup_et);
        gv= (GridView) findViewById(R.id.my_topup_gv);
        tv= (TextView) findViewById(R.id.my_topup_tv);
            tv.setOnClickListener(this);
            lvAdapter=new MyTopUpLvAdapter(this);
            gv.setAdapter(lvAdapter);
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A grid tap copies the item's amount into both money and the edit text. Because
                // onClick re-reads the edit text, later typing wins: tap 100, change the text to
                // 150, press top-up, and 150 is ordered.
                money = lvAdapter.getList().get(position).getNrecharge_amount();
                et.setText(money);
            }
        });
            // Prefills the amount from the intent; MyVipCenterActivity passes an empty string, so
            // the field starts empty there.
            et.setText(moneys);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.my_topup_tv:
                // Only emptiness is checked, so any non-empty trimmed text, numeric or not, opens
                // the payment popup.
                money = et.getText().toString().trim();
                if(money.equals("")){
                    ToastUtil.showToast(MyTopUpActivity.this, "请输入充值金额");
                }else {
                    pw_pay.showAtLocation(v_pay, Gravity.CENTER, 0, 0);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is handled by finishing through message 101 after a 200 ms delay, instead of
            // calling super.onKeyDown. Other keys get the default handling.
            case KeyEvent.KEYCODE_BACK:
                handler.sendEmptyMessageDelayed(101, 200);
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
