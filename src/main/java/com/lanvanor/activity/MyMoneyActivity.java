/*
 * Shows the user's account balance and links to six other account screens. refresh makes ll_load
 * visible and starts getuseramountRunnale on a worker thread, which stores the result of
 * MyData.getuser_amount in money and posts GET_MONEY_SUCCESS or GET_MONEY_FALL. On the main
 * thread, handler then either writes the balance into money_tv or shows the server message, and
 * hides ll_load. A refresh runs on create and again on every resume, so the balance is reloaded
 * when the user comes back from a linked screen.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.TitleView;

public class MyMoneyActivity extends CommonActivity implements View.OnClickListener {

    /**
     * GET_MONEY_SUCCESS only means a response arrived, not that the server accepted it; handler
     * still checks getSuccess().
     */
    private final static int GET_MONEY_SUCCESS = 1;
    private final static int GET_MONEY_FALL = 2;
    private TitleView TitleView;
    private MyData myData;
    private TextView money_tv;
    /**
     * The worker thread writes this field, and handler reads it after GET_MONEY_SUCCESS is posted.
     */
    private CommonJsonResult money;
    private LinearLayout topup_ll, withdrawal_ll, margin_ll, bill_ll, my_money_fanli_ll, my_money_cck_ll;

    private void initView() {
        TitleView = (TitleView) findViewById(R.id.my_money_titleview);
        TitleView.setTitleText("资金管理");
        money_tv = (TextView) findViewById(R.id.my_money_tv);
        topup_ll = (LinearLayout) findViewById(R.id.my_money_topup_ll);
        withdrawal_ll = (LinearLayout) findViewById(R.id.my_money_withdrawal_ll);
        margin_ll = (LinearLayout) findViewById(R.id.my_money_margin_ll);
        bill_ll = (LinearLayout) findViewById(R.id.my_money_bill_ll);
        my_money_fanli_ll = (LinearLayout) findViewById(R.id.my_money_fanli_ll);
        my_money_cck_ll = (LinearLayout) findViewById(R.id.my_money_cck_ll);

        topup_ll.setOnClickListener(this);
        withdrawal_ll.setOnClickListener(this);
        margin_ll.setOnClickListener(this);
        bill_ll.setOnClickListener(this);
        my_money_fanli_ll.setOnClickListener(this);
        my_money_cck_ll.setOnClickListener(this);
    }


    private void refresh() {
        ll_load.setVisibility(View.VISIBLE);
        new Thread(getuseramountRunnale).start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_money_topup_ll://充值
                Intent intent = new Intent(this, MyTopUpActivity.class);
                // MyTopUpActivity is opened with an empty money extra.
                intent.putExtra("money", "");
                startActivity(intent);
                break;
            case R.id.my_money_withdrawal_ll://提现
                startActivity(new Intent(this, MyWithdrawalActivity.class));
                break;
            case R.id.my_money_margin_ll://保证金
                startActivity(new Intent(this, MyMarginActivity.class));
                break;
            case R.id.my_money_bill_ll://账单
                startActivity(new Intent(this, MyBillActivity.class));
                break;
            case R.id.my_money_fanli_ll://分销管理
                startActivity(new Intent(this, MyDistributionManegerActivity.class));
                break;
            case R.id.my_money_cck_ll://仓库款
                startActivity(new Intent(this, MyCCKActivity.class));
                break;
        }
    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case GET_MONEY_SUCCESS:
                        // On "Y", the balance text comes from getMsg(); otherwise getMsg() holds
                        // the server's message and is shown as a toast.
                        if (money.getSuccess().equals("Y")) {
                            money_tv.setText(money.getMsg());
                        } else {
                            ToastUtil.showToast(MyMoneyActivity.this, money.getMsg());
                        }
                        ll_load.setVisibility(View.GONE);
                        break;
                    case GET_MONEY_FALL:
                        // No network, a null response or an exception only hide the loader; the
                        // previous balance text stays.
                        ll_load.setVisibility(View.GONE);
                        break;
                }
            } catch (Exception e) {
                e.toString();
            }
        }
    };

    Runnable getuseramountRunnale = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(MyMoneyActivity.this)) {
                    handler.sendEmptyMessage(GET_MONEY_FALL);
                } else {
                    // Blocking call on the worker thread; a null result is reported as
                    // GET_MONEY_FALL.
                    money = myData.getuser_amount();

                    if (money != null) {
                        handler.sendEmptyMessage(GET_MONEY_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(GET_MONEY_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_MONEY_FALL);
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_money);
        myData = new MyData();
        initView();
        initTips();

        // On first start onResume follows onCreate, so two fetches begin, and each one hides
        // ll_load when it finishes.
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
        //刷新余额
    }
}
