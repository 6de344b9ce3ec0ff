/*
 * Shows order logistics through getMyOrderLookLogisticsInfoduotiao and the
 * MyOrderLookLogisticsLvAapterss adapter. onCreate reads the order id, builds the title bar and an
 * adapter that is given that id, shows the loading view and starts a worker thread. The worker
 * fetches the entries into the lists field and posts a code to the handler. On success the handler
 * fills the adapter and the package count; otherwise it only hides the loading view. No message is
 * shown when the device is offline.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanvanor.adapter.MyOrderLookLogisticsLvAapterss;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyOrderLookLogisticsInfoduotiaos;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.MyListView;
import com.lanvanor.view.TitleView;

import java.util.List;

public class MyOrderLookLogisticsActivitys extends CommonActivity{
    //标题
    private TitleView TitleView;

    private MyData myData;
    //列表数据
    private MyListView listView;
    private MyOrderLookLogisticsLvAapterss lvAdapters;
    private List<MyOrderLookLogisticsInfoduotiaos> lists;
    //订单编号
    private String norder_id = "";
    //包裹已发出
    private TextView    logistics_lv;
    /**
     * Forwards the title bar's right icon click to the inherited Menu.
     */
    View.OnClickListener rightOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Menu(v);
        }
    };
    /**
     * Same flow as the single-package screen, but with codes 1 (non-empty result) and 2 (empty or
     * failed). 100 is sent when offline and is handled like 2.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // lists holds the value the worker stored just before posting 1. With two
                    // entries the header reads 2包裹已发出.
                    case 1:
                        //数据请求成功
                        logistics_lv.setText(lists.size()+"包裹已发出");
                        //添加数据
                        lvAdapters.addSubList(lists);
                        lvAdapters.notifyDataSetChanged();
                        ll_load.setVisibility(View.GONE);
                        break;
                    case 100:
                    case 2:
                        //数据请求失败
                        ll_load.setVisibility(View.GONE);
                        break;
                }
            } catch (Exception e) {
                e.toString();
            }
        }
    };
    //获取数据
    Runnable getListS = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(MyOrderLookLogisticsActivitys.this)) {
                    handler.sendEmptyMessage(100);
                } else {

                    // A null or empty result and any exception all end as code 2, so the screen
                    // just stops loading and the list stays empty.
                    lists= myData.getMyOrderLookLogisticsInfoduotiao(norder_id);
                    if (lists != null && !lists.isEmpty()) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(2);
            }
        }
    };
    private void initView(){
        TitleView = (TitleView) findViewById(R.id.order_look_logistics_titleview);
        TitleView.setTitleText("查看物流");
        TitleView.showImageView(true);
        TitleView.setImageView(R.drawable.common_three_p);
        TitleView.setRightIvListener(rightOnclick);
        logistics_lv = (TextView) findViewById(R.id.look_logistics_tv);
        listView = (MyListView)this.findViewById(R.id.look_logistics_lv);
        // The adapter receives norder_id, so onCreate must read the intent before calling
        // initView. In the other order the adapter would get the empty default.
        lvAdapters = new MyOrderLookLogisticsLvAapterss(MyOrderLookLogisticsActivitys.this,norder_id);
        listView.setAdapter(lvAdapters);
        listView.setFocusable(false);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_look_logistics);
        myData = new MyData();
        // This is null if the launching intent has no norder_id extra.
        norder_id = getIntent().getStringExtra("norder_id");
        initView();
        initTips();
        // Shown until the handler gets 1, 2 or 100.
        ll_load.setVisibility(View.VISIBLE);
        // The fetch runs on its own thread, and only handler touches the views.
        new Thread(getListS).start();
    }
}
