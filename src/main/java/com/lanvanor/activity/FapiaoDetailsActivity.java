/*
 * Shows the invoice details of one order. onCreate reads norder_id, shows the loading view and
 * starts getInfo, which fetches a JSON string into fapiaoInfo and signals handler. Handler parses
 * it on the main thread and fills the views, switching between the pending and issued layouts by
 * "is_deal". Tapping the order number copies it, and the look link opens LookFapiaoDetailsActivity
 * for the same norder_id.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.util.ClipboardUtil;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.TitleView;

import org.json.JSONObject;

public class FapiaoDetailsActivity extends CommonActivity {
    private static final int GET_FAPIAOETAILS_SUCCESS = 1;
    private static final int GET_FAPIAOETAILS_FALL = 2;
    private TitleView TitleView;
    private ImageView state_iv;
    private TextView state_tv, number_tv, cnumber_tv, stime_tv, ftype_tv, atime_tv, fname_tv, fcotent_tv, look_tv, ttype_tv, fpttname_tv,
            money_tv, ktime_tv;
    ;

    private MyData myData;
    private LinearLayout ktime_ll;
    /**
     * norder_id comes from the intent; fapiaoInfo is the raw response written by the worker and
     * read by handler; number stays empty until a response parses.
     */
    private String norder_id = "", fapiaoInfo = "", number = "";


    /**
     * The title bar's right icon passes the tapped view to Menu.
     */
    View.OnClickListener rightOnclick = new View.OnClickListener() {

        public void onClick(View v) {
            Menu(v);
        }
    };

    private void initView() {
        TitleView = (TitleView) findViewById(R.id.fapiao_details_titleview);
        TitleView.showImageView(true);
        TitleView.setImageView(R.drawable.common_three_p);
        TitleView.setRightIvListener(rightOnclick);
        state_iv = (ImageView) findViewById(R.id.fapiao_etails_state_iv);
        state_tv = (TextView) findViewById(R.id.fapiao_etails_state_tv);
        number_tv = (TextView) findViewById(R.id.fapiao_etails_number_tv);
        cnumber_tv = (TextView) findViewById(R.id.fapiao_etails_cnumber_tv);
        stime_tv = (TextView) findViewById(R.id.fapiao_etails_stime_tv);
        ftype_tv = (TextView) findViewById(R.id.fapiao_etails_ftype_tv);
        atime_tv = (TextView) findViewById(R.id.fapiao_etails_atime_tv);
        fname_tv = (TextView) findViewById(R.id.fapiao_etails_fname_tv);
        fcotent_tv = (TextView) findViewById(R.id.fapiao_etails_fcotent_tv);
        look_tv = (TextView) findViewById(R.id.fapiao_etails_look_tv);
        ttype_tv = (TextView) findViewById(R.id.fapiao_etails_ttype_tv);
        fpttname_tv = (TextView) findViewById(R.id.fapiao_etails_fpttname_tv);
        money_tv = (TextView) findViewById(R.id.fapiao_etails_money_tv);
        ktime_ll = (LinearLayout) findViewById(R.id.fapiao_etails_ktime_ll);
        ktime_tv = (TextView) findViewById(R.id.fapiao_etails_ktime_tv);
        look_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FapiaoDetailsActivity.this, LookFapiaoDetailsActivity.class);
                intent.putExtra("norder_id", norder_id);
                startActivity(intent);
            }
        });
        cnumber_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copying is only possible once a response has set number; before that a tap does
                // nothing.
                if (!number.equals("")) {
                    ClipboardUtil.copy(number, FapiaoDetailsActivity.this);
                    ToastUtil.showToast(FapiaoDetailsActivity.this, "复制成功");
                    return;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fapiao_details);
        norder_id = getIntent().getStringExtra("norder_id");
        myData = new MyData();
        initView();
        initTips();
        // initTips runs first; every handler path hides this loading view again.
        ll_load.setVisibility(View.VISIBLE);
        new Thread(getInfo).start();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case GET_FAPIAOETAILS_SUCCESS:
                        // Any missing key makes getString throw. The catch then skips the rest of
                        // this case, and hides the loading view.
                        JSONObject json = new JSONObject(fapiaoInfo);
                        // When "success" is not "Y", the detail views stay blank and only the
                        // loading view is hidden.
                        if (json.getString("success").equals("Y")) {
                            // "N" means the invoice is still pending, so the issue time row and
                            // the look link are hidden; any other value shows them with
                            // "ddeal_time".
                            if (json.getString("is_deal").equals("N")) {
                                state_iv.setImageResource(R.drawable.my_makeoutaninvoice);
                                state_tv.setText("待开票");
                                look_tv.setVisibility(View.GONE);
                                ktime_ll.setVisibility(View.GONE);
                            } else {
                                state_iv.setImageResource(R.drawable.my_refund_success);
                                state_tv.setText("已开票");
                                ktime_ll.setVisibility(View.VISIBLE);
                                ktime_tv.setText(json.getString("ddeal_time"));
                                look_tv.setVisibility(View.VISIBLE);
                            }
                            // The order number is kept in number so the copy click can use it.
                            number = json.getString("sorder_num");
                            number_tv.setText(json.getString("sorder_num"));
                            stime_tv.setText(json.getString("dorder_time"));
                            ftype_tv.setText(json.getString("stype"));
                            atime_tv.setText(json.getString("dcreate_time"));
                            fname_tv.setText(json.getString("stype"));
                            fcotent_tv.setText("商品明细");
                            ttype_tv.setText(json.getString("stitle_type"));
                            fpttname_tv.setText(json.getString("stitle"));
                            // The amount string is shown as returned, prefixed with the yuan sign.
                            money_tv.setText("¥" + json.getString("namount"));
                        }
                        ll_load.setVisibility(View.GONE);
                        break;
                    case GET_FAPIAOETAILS_FALL:
                        ll_load.setVisibility(View.GONE);
                        break;
                    default:
                        break;

                }
            } catch (Exception e) {
                e.toString();
                ll_load.setVisibility(View.GONE);
            }

        }
    };
    /**
     * Runs on a worker thread; a null response counts as failure, while any non-null string goes
     * to handler to be parsed.
     */
    Runnable getInfo = new Runnable() {
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(FapiaoDetailsActivity.this)) {
                    handler.sendEmptyMessage(GET_FAPIAOETAILS_FALL);
                    return;
                }
                fapiaoInfo = myData.fapiaoDetails(norder_id);
                if (fapiaoInfo == null) {
                    handler.sendEmptyMessage(GET_FAPIAOETAILS_FALL);
                } else {
                    handler.sendEmptyMessage(GET_FAPIAOETAILS_SUCCESS);
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_FAPIAOETAILS_FALL);
            }
        }
    };
}
