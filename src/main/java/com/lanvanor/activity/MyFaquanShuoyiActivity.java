/*
 * Lists earnings records in a pull-to-refresh ListView. The extras "ninfo_id" and "isziji" choose
 * which list to request. The getList runnable runs off the main thread, stores the raw JSON in
 * ListResult and posts a code to handler. handler rebuilds the adapter rows and resets the refresh
 * state. isRefresh is set by a swipe and cleared by every success or failure message, so only one
 * swipe-started load runs at a time.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.lanvanor.adapter.MyFaquanShouyiLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyFaquanShouyiInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**素材收益
 *
 */
public class MyFaquanShuoyiActivity extends CommonActivity {
    private static final int GET_INFO_SUCCESS = 101;
    private static final int GET_INFO_FALL = 102;
    private ListView lv;//列表
    private MyFaquanShouyiLvAdapter lvAdapter;
    private List<MyFaquanShouyiInfo> lists;
    /**
     * Written by getList and read by handler only after the message posted for it.
     */
    private String ListResult = "";//列表结果
    private SwipeRefreshLayout sw;
    private TitleView titleview;//收益标题
    /**
     * True from a swipe until handler handles the result. Swipes in between start no new thread.
     */
    private boolean isRefresh;
    private String ninfo_id="";
    private String isziji="";
    private MyData myData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_faquan_shuoyi);
        ninfo_id=getIntent().getStringExtra("ninfo_id");
        // If this extra is missing, isziji is null. getList then throws on equals, and that
        // becomes GET_INFO_FALL.
        isziji=getIntent().getStringExtra("isziji");
        initView();
        // myData must exist before the thread at the next steps starts, because getList calls it
        // straight away.
        myData=new MyData();
        initTips();
        new Thread(getList).start();
    }

    private void initView() {
        titleview = (TitleView) findViewById(R.id.my_faquan_shouyi_titleview);
        titleview.setTitleText("素材收益");
        sw = (SwipeRefreshLayout) findViewById(R.id.my_faquan_shouyi_sw);
        lv = (ListView) findViewById(R.id.my_faquan_shouyi_lv);
        lvAdapter = new MyFaquanShouyiLvAdapter(this);
        lv.setAdapter(lvAdapter);
        sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public synchronized void onRefresh() {
                if (!isRefresh) {
                    isRefresh = true;
                    new Thread(getList).start();
                }
            }
        });
    }

    /**
     * 加载数据
     */
    Runnable getList = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(MyFaquanShuoyiActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    //购买素材与发布素材
                    if (isziji.equals("Y")){
                        ListResult = myData.getsm_info_faquan_listSSSS(1, 500);
                    }else {
                        ListResult = myData.getsm_info_faquan_listSSS(ninfo_id,1, 500);
                    }
                    if (ListResult != null) {
                        handler.sendEmptyMessage(GET_INFO_SUCCESS);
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
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                int i = 0;
                switch (msg.what) {
                    case GET_INFO_SUCCESS:
                        try {
                            JSONObject obj = new JSONObject(ListResult);
                            if (obj.getString("success").equals("Y")) {
                                JSONArray array = obj.getJSONArray("content");
                                // An empty array only shows the no-data hint. The adapter is not
                                // cleared, so rows from an earlier load stay visible.
                                if (array.length() != 0) {
                                    ll_no_hint.setVisibility(View.GONE);
                                    lists = new ArrayList<>();
                                    lists.clear();
                                    for (i = 0; i < array.length(); i++) {
                                        JSONObject arr = array.getJSONObject(i);
                                        MyFaquanShouyiInfo info = new MyFaquanShouyiInfo();
                                        info.jsonToObj(arr);
                                        lists.add(info);
                                    }
                                    // Clearing before adding replaces the rows, so each refresh
                                    // does not append duplicates.
                                    lvAdapter.clear();
                                    lvAdapter.addSubList(lists);
                                    lvAdapter.notifyDataSetChanged();
                                } else {
                                    ll_no_hint.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sw.setRefreshing(false);
                        isRefresh = false;
                        ll_load.setVisibility(View.GONE);
                        break;
                    case 100:
                    case GET_INFO_FALL:
                        // The hint and its text appear only when no rows are shown. If an earlier
                        // load filled the list, a failed refresh keeps those rows.
                        if (lvAdapter == null || lvAdapter.getCount() == 0) {
                            ll_no_hint.setVisibility(View.VISIBLE);
                            ll_load_tv.setText("当前没有数据哦~");
                        } else {
                            ll_no_hint.setVisibility(View.GONE);
                        }
                        ll_load.setVisibility(View.GONE);
                        sw.setRefreshing(false);
                        // Clearing the flag allows the next swipe to start a new load.
                        isRefresh = false;
                        break;
                }
            } catch (Exception e) {
            }
        }
    };
}
