/*
 * Shows the logistics tracking for one order. onCreate reads the order id from the launching
 * intent, sets up the title bar and the list, shows the loading view and starts a background
 * thread. That thread checks connectivity, fetches the tracking entries into the shared list field
 * and posts a result code to the main-thread handler. The handler fills the adapter and the
 * package count, or shows a toast, and hides the loading view for each code. The worker writes
 * list before it posts 101, and the handler reads it only after that message arrives.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanvanor.adapter.MyOrderLookLogisticsLvAapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyOrderLookLogisticsInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.MyListView;
import com.lanvanor.view.TitleView;

import java.util.List;

public class MyOrderLookLogisticsActivity extends CommonActivity{

    //标题
    private TitleView TitleView;

    private MyData myData;

    //列表数据
    private MyListView listView;
    private MyOrderLookLogisticsLvAapter lvAdapter;
    private List<MyOrderLookLogisticsInfo> list;

    //订单编号
    private String norder_id = "";
    //包裹已发出
    private TextView    logistics_lv;




    /**
     * The title bar's right icon passes its click to the inherited Menu.
     */
    View.OnClickListener rightOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Menu(v);
        }
    };


    /**
     * Created on the main thread, so handleMessage runs there. The worker posts 101 for a
     * non-empty result, 102 for an empty or failed one, and 100 when offline.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // With three entries the header reads 3个包裹已发出. The adapter gets the whole
                    // list, and the view redraws after notifyDataSetChanged.
                    case 101:
                        //数据请求成功
                        logistics_lv.setText(list.size()+"个包裹已发出");
                        //添加数据
                        lvAdapter.addSubList(list);
                        lvAdapter.notifyDataSetChanged();
                        ll_load.setVisibility(View.GONE);
                        break;
                    case 100:
                        //无网络
                        ToastUtil.showToast(MyOrderLookLogisticsActivity.this, "网络不可用");
                        ll_load.setVisibility(View.GONE);
                        break;
                    case 102:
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
    Runnable getList = new Runnable() {
        @Override
        public void run() {
            try {
                // When offline the fetch is skipped, so code 100 never touches list.
                if (!NetWorkHelper.isNetworkAvailable(MyOrderLookLogisticsActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {

                    // Runs off the main thread so the network call does not block the UI. Any
                    // exception from it is caught below and reported as 102, the same as an empty
                    // result.
                    list = myData.getMyOrderLookLogisticsInfo(norder_id);
                    if (list != null && !list.isEmpty()) {
                        handler.sendEmptyMessage(101);
                    } else {
                        handler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(102);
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
        lvAdapter = new MyOrderLookLogisticsLvAapter(MyOrderLookLogisticsActivity.this);
        listView.setAdapter(lvAdapter);
        listView.setFocusable(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_order_look_logistics);
        myData = new MyData();

        // getStringExtra returns null when the extra is missing, and that null replaces the empty
        // default. The id is passed to the fetch unchanged.
        norder_id = getIntent().getStringExtra("norder_id");

        initView();
        // initTips from the base class runs before ll_load is made visible.
        initTips();

        ll_load.setVisibility(View.VISIBLE);

        // Starts a plain thread each time the screen opens. Results come back only through
        // handler.
        new Thread(getList).start();
    }
}
