/*
 * Shows the result of a top-up. The amount and type come from the launching intent and appear at
 * once, while a worker thread fetches payment details as a JSON string. The Handler parses that
 * string on the UI thread and fills the serial number and time only when its success field is Y.
 * Each message outcome hides the loading view.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.TitleView;

import org.json.JSONObject;

public class MyTopupSuccessActivity extends CommonActivity {
    private static final int GET_INFO_SUCCESS = 1;
    private static final int GET_INFO_FALL = 2;
    private TitleView TitleView;
    private TextView money_tv, type_tv, number_tv, ptime_tv;
    private MyData myData;
    private String info;
    private String total_amount = "";
    private String type = "";

    View.OnClickListener rightOnclick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Menu(v);
        }
    };
    /**
     * A malformed JSON string or a missing key throws inside the success case. The catch below
     * still hides the loading view, so loading also ends on that path.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what){
                    case GET_INFO_SUCCESS:
                        JSONObject object = new JSONObject(info);
                        if (object.getString("success").equals("Y")) {
                            number_tv.setText(object.getString("liushui"));
                            ptime_tv.setText(object.getString("dapply_time"));
                        }
                        ll_load.setVisibility(View.GONE);
                        break;
                    case GET_INFO_FALL:
                        ll_load.setVisibility(View.GONE);
                        break;
                }
            }catch (Exception ex){
                ex.toString();
                ll_load.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Stores info before GET_INFO_SUCCESS is posted, so the Handler reads the fresh value. A null
     * reply or an exception posts GET_INFO_FALL.
     */
    Runnable getTopSuccessInfo=new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(MyTopupSuccessActivity.this)){
                    // Offline is handled like a failed request, so the loading view is hidden.
                    handler.sendEmptyMessage(GET_INFO_FALL);
                }else {
                    info=myData.getPaySuccessInfo();
                    if (info!=null){
                        handler.sendEmptyMessage(GET_INFO_SUCCESS);
                    }else {
                        handler.sendEmptyMessage(GET_INFO_FALL);
                    }
                }
            }catch (Exception ex){
                ex.toString();
                handler.sendEmptyMessage(GET_INFO_FALL);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_topup_success);
        myData = new MyData();
        // getStringExtra returns null when an extra is absent, and the value is shown as text as
        // it stands.
        total_amount = getIntent().getStringExtra("total_amount");
        type = getIntent().getStringExtra("type");
        initView();
        initTips();
        new Thread(getTopSuccessInfo).start();
    }

    /**
     * Binds the title bar with a right-hand icon whose listener calls Menu, and writes the
     * intent's amount and type into their views. The serial number and time stay empty until the
     * Handler fills them.
     */
    private void initView() {
        TitleView = (TitleView) findViewById(R.id.my_topup_success_titleview);
        TitleView.setTitleText("充值成功");
        TitleView.showImageView(true);
        TitleView.setImageView(R.drawable.common_three_p);
        TitleView.setRightIvListener(rightOnclick);
        money_tv= (TextView) findViewById(R.id.my_topup_success_money_tv);
        type_tv= (TextView) findViewById(R.id.my_topup_success_type_tv);
        number_tv= (TextView) findViewById(R.id.my_topup_success_number_tv);
        ptime_tv = (TextView) findViewById(R.id.my_topup_success_ptime_tv);
        money_tv.setText(total_amount);
        type_tv.setText(type);
    }

}
