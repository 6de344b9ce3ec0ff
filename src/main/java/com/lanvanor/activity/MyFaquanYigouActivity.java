/*
 * Shows a pull-to-refresh list of bought materials, loaded over the network when the screen opens
 * and on each swipe. getList runs on a background thread, stores the reply text in ListResult and
 * signals the main-thread handler by code: 100 offline, 101 reply stored, 102 null result or
 * exception. The handler parses ListResult, refills the adapter and resets the spinner, the
 * isRefresh flag and the loading view. ll_no_hint, ll_load and ll_load_tv are not declared here
 * and are inherited from CommonActivity.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.lanvanor.adapter.MaterlaicrcleYigouLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MaterialcirclelistInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFaquanYigouActivity extends CommonActivity {

    private TitleView titleview;
    private MyData myData;
    private SwipeRefreshLayout sw;
    private ListView my_faquan_yigou_lv;
    private MaterlaicrcleYigouLvAdapter lvAdapter;
    private List<MaterialcirclelistInfo> lists;
    private boolean isRefresh;
    /**
     * Written by the worker thread and read by the handler. Message 101 carries no data, so the
     * handler parses whatever text the field holds when it handles the message.
     */
    private String ListResult = "";

    private void initView() {
        titleview = (TitleView) findViewById(R.id.my_faquan_yigou_titleview);
        titleview.setTitleText("已购素材");
        sw = (SwipeRefreshLayout) findViewById(R.id.my_faquan_yigou_sw);
        sw.setColorSchemeResources(R.color.common_three);
        my_faquan_yigou_lv = (ListView) findViewById(R.id.my_faquan_yigou_lv);
        lvAdapter = new MaterlaicrcleYigouLvAdapter(MyFaquanYigouActivity.this);
        my_faquan_yigou_lv.setAdapter(lvAdapter);
        sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Locks on the listener object; isRefresh blocks further swipe fetches until the
                // handler clears it on code 100, 101 or 102.
                synchronized (this) {
                    if (!isRefresh) {
                        isRefresh = true;
                        new Thread(getList).start();
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_faquan_yigou);
        myData = new MyData();
        initView();
        initTips();
        // This first fetch does not set or check isRefresh, so a swipe made while it runs starts a
        // second fetch.
        new Thread(getList).start();
    }

    /**
     * Built as a field initializer while the activity is constructed on the main thread, so its
     * messages are handled on the main looper.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 101:
                        try {
                            // Reads the shared field instead of the message, so it sees the latest
                            // reply that any fetch stored.
                            JSONObject partJsonOb = new JSONObject(ListResult);
                            String resu = partJsonOb.getString("success");
                            //获取素材列表
                            if (resu.equals("Y")) {
                                JSONArray partJsonArray = partJsonOb.getJSONArray("content");
                                // An empty content array shows the hint but leaves rows from an
                                // earlier fetch in the adapter.
                                if (partJsonArray.length() == 0) {
                                    ll_no_hint.setVisibility(View.VISIBLE);
                                } else {
                                    ll_no_hint.setVisibility(View.GONE);
                                    lists = new ArrayList<MaterialcirclelistInfo>();
                                    lists.clear();

                                    for (int i = 0; i < partJsonArray.length(); i++) {
                                        JSONObject jsonObject = partJsonArray
                                                .getJSONObject(i);
                                        MaterialcirclelistInfo Papsinfo = new MaterialcirclelistInfo();
                                        Papsinfo.jsonToObj(jsonObject);
                                        lists.add(Papsinfo);
                                    }
                                    // Clear before addSubList, so each successful reply replaces
                                    // the list instead of appending to it.
                                    lvAdapter.clear();
                                    lvAdapter.addSubList(lists);
                                    lvAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Outside the JSON try block, so a malformed reply still stops the spinner
                        // and allows another swipe.
                        sw.setRefreshing(false);
                        isRefresh = false;
                        ll_load.setVisibility(View.GONE);
                        break;

                    case 100:
                    case 102:
                        // An offline or failed fetch keeps any rows already shown; the hint text
                        // is set only when the adapter is empty.
                        if (lvAdapter != null && lvAdapter.getCount() != 0) {
                            ll_no_hint.setVisibility(View.GONE);
                        } else {
                            ll_no_hint.setVisibility(View.VISIBLE);
                            ll_load_tv.setText("当前没有数据哦~");
                        }

                        ll_load.setVisibility(View.GONE);
                        sw.setRefreshing(false);
                        isRefresh = false;
                        break;

                }
            } catch (Exception e) {
                // errors while updating the views are ignored
            }
        }
    };


    // --------------------获取素材数据--------------------------
    Runnable getList = new Runnable() {

        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(MyFaquanYigouActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // Requests type "2", starting at 1, with a size of 500; a null reply is
                    // reported as 102.
                    ListResult = myData.getsm_info_faquan_listSS("2", 1, 500);
                    if (ListResult != null) {
                        handler.sendEmptyMessage(101);
                    } else {
                        handler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception e) {
                // Any exception, including one from the network check, ends as code 102.
                e.toString();
                handler.sendEmptyMessage(102);
            }

        }
    };
}
