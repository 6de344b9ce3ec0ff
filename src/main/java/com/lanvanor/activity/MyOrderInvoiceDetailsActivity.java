/*
 * Builds the order invoice details screen: onCreate inflates its layout, then initView finds the
 * title bar, the status icon and the detail text views by id and keeps them in fields. The title
 * bar is set to show an image using the common_three_p drawable.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.view.TitleView;

/**
 * 订单发票详情
 */

public class MyOrderInvoiceDetailsActivity extends CommonActivity {

    private ImageView state_iv;

    //标题
    private TitleView titleview;

    //发票申请详情
    private TextView ordernumber_tv, cpordernumber_tv, time_tv, type_tv, atime_tv, content_tv, lookcontent_tv, tttype_tv, taitou_tv, money_tv, ktime_tv;
    private TextView state_tv;



    /**
     * Caches views from the layout set in onCreate. findViewById searches the current content
     * view, so this must run after setContentView or each lookup returns null.
     */
    private void initView() {

        // The cast assumes the view with this id in the layout is a TitleView.
        titleview = (TitleView) findViewById(R.id.my_order_invoice_details_titleview);
        titleview.showImageView(true);
        titleview.setImageView(R.drawable.common_three_p);

        state_iv = (ImageView) findViewById(R.id.my_order_invoice_details_state_iv);

        ordernumber_tv = (TextView) findViewById(R.id.my_order_invoice_details_ordernumber_tv);
        cpordernumber_tv = (TextView) findViewById(R.id.my_order_invoice_details_cpordernumber_tv);
        time_tv = (TextView) findViewById(R.id.my_order_invoice_details_time_tv);
        type_tv = (TextView) findViewById(R.id.my_order_invoice_details_type_tv);
        atime_tv = (TextView) findViewById(R.id.my_order_invoice_details_atime_tv);
        content_tv = (TextView) findViewById(R.id.my_order_invoice_details_content_tv);
        lookcontent_tv = (TextView) findViewById(R.id.my_order_invoice_details_lookcontent_tv);
        tttype_tv = (TextView) findViewById(R.id.my_order_invoice_details_tttype_tv);
        taitou_tv = (TextView) findViewById(R.id.my_order_invoice_details_taitou_tv);
        money_tv = (TextView) findViewById(R.id.my_order_invoice_details_money_tv);
        ktime_tv = (TextView) findViewById(R.id.my_order_invoice_details_ktime_tv);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated before initView so the id lookups can find their views.
        setContentView(R.layout.activity_my_order_invoice_details);

        initView();

    }
}
