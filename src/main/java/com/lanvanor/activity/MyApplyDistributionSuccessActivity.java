/*
 * Shows the details of a completed distribution application. The amount, application type and
 * payment type come from the launching Intent, while a reference number and the application time
 * are fetched in the background. onCreate reads the three extras, shows ll_load and starts
 * ApplyDistributionSuccessInfo, which stores the reply in info and then messages handler. The
 * handler fills the five text views only when success is Y, and it hides ll_load in every outcome.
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

public class MyApplyDistributionSuccessActivity extends CommonActivity {
    private static final int GET_INFO_SUCCESS = 1;
    private static final int GET_INFO_FALL = 2;

    private TitleView titleview;
    private TextView money_tv;
    private TextView pfs_tv;
    private TextView zftype_tv;
    private TextView number_tv;
    private TextView time_tv;

    /**
     * Intent extras read in onCreate under the keys total_amount, applyType and type;
     * getStringExtra gives null if a key is absent.
     */
    private String total_amount = "";
    private String applyType = "";
    private String type = "";

    private MyData myData;
    private String info;

    //titleview右侧menu的点击事件
    View.OnClickListener rightOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Menu(v);
        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case GET_INFO_SUCCESS:
                        // A parse failure is caught below, which also hides ll_load.
                        JSONObject jsonObject = new JSONObject(info);
                        // The extras are shown only together with the fetched fields, so a non-Y
                        // reply leaves all five views as the layout set them.
                        if (jsonObject.getString("success").equals("Y")) {
                            money_tv.setText(total_amount);
                            pfs_tv.setText(applyType);
                            zftype_tv.setText(type);
                            number_tv.setText(jsonObject.getString("liushui"));
                            time_tv.setText(jsonObject.getString("dapply_time"));
                        }
                        ll_load.setVisibility(View.GONE);
                        break;
                    case GET_INFO_FALL:
                        ll_load.setVisibility(View.GONE);
                        break;
                }
            } catch (Exception e) {
                e.toString();
                ll_load.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Runs on a worker thread and stores the reply string in info before sending GET_INFO_SUCCESS;
     * a null reply or any exception gives GET_INFO_FALL.
     */
    Runnable ApplyDistributionSuccessInfo = new Runnable() {
        @Override
        public void run() {


            try {
                if (!NetWorkHelper.isNetworkAvailable(MyApplyDistributionSuccessActivity.this)) {
                    // Reported as a failure so the handler hides the loading view.
                    handler.sendEmptyMessage(GET_INFO_FALL);
                    return;
                }

                info = myData.ApplyDistributionSuccess();

                if (info != null) {
                    handler.sendEmptyMessage(GET_INFO_SUCCESS);
                } else {
                    handler.sendEmptyMessage(GET_INFO_FALL);
                }

            } catch (Exception ex) {
                ex.toString();
                handler.sendEmptyMessage(GET_INFO_FALL);
            }

        }
    };

    private void initView() {
        titleview = (TitleView) findViewById(R.id.my_apply_distribution_success_titleview);
        titleview.showImageView(true);
        titleview.setImageView(R.drawable.common_three_p);
        titleview.setRightIvListener(rightOnclick);


        money_tv = (TextView) findViewById(R.id.my_apply_distribution_success_money_tv);
        pfs_tv = (TextView) findViewById(R.id.my_apply_distribution_success_pfs_tv);
        zftype_tv = (TextView) findViewById(R.id.my_apply_distribution_success_zftype_tv);
        number_tv = (TextView) findViewById(R.id.my_apply_distribution_success_number_tv);
        time_tv = (TextView) findViewById(R.id.my_apply_distribution_success_time_tv);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_apply_distribution_success);
        total_amount = getIntent().getStringExtra("total_amount");
        applyType = getIntent().getStringExtra("applyType");
        type = getIntent().getStringExtra("type");
        myData = new MyData();
        initView();
        initTips();
        // Shown before the thread starts; every message handler can receive ends by hiding it.
        ll_load.setVisibility(View.VISIBLE);
        new Thread(ApplyDistributionSuccessInfo).start();
    }
}
