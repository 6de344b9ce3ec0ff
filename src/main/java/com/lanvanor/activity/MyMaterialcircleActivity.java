/*
 * Shows the list of material circle posts for the user whose id and name arrive in the launching
 * Intent. A worker thread runs getList, which calls MyData off the main thread, stores the raw
 * JSON text in ListResult, and then posts 101 or 102 to handler. On the main thread, handler
 * parses ListResult into MaterialcirclelistInfo items, swaps them into lvAdapter and hides the
 * loading and refresh indicators. A fetch starts on create, on pull-to-refresh, on a
 * GlobalParams.FQUAN broadcast and on message 111. The receiver registered in onCreate is removed
 * in onDestroy.
 */
package com.lanvanor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvanor.adapter.MaterlaicrcleLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MaterialcirclelistInfo;
import com.lanvanor.util.NetWorkHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMaterialcircleActivity extends CommonActivity {

    /**
     * Registered for GlobalParams.FQUAN in onCreate and unregistered in onDestroy; each broadcast
     * it receives starts a new fetch.
     */
    private RefreshBroad broadcastReceiver;
    private ImageView photo_iv, my_materialcircle_left_lv;
    private TextView my_materialcircle_title_tv;
    private SwipeRefreshLayout materialcircle_sw;
    private ListView materialcircle_lv;
    private List<MaterialcirclelistInfo> lists;
    private MyData myData;
    /**
     * The worker thread in getList writes ListResult, and handler case 101 reads it, so it holds
     * the text of the latest response.
     */
    private String nuser_id = "", name = "", ListResult = "";
    /**
     * Sent as the first argument of every list request; nothing in this class changes it.
     */
    private String stype = "1";
    /**
     * Only the swipe listener sets this flag, and it is cleared once 101 or 102 is handled, so
     * repeated swipes while a fetch is pending start no extra threads.
     */
    private boolean isRefresh;
    private MaterlaicrcleLvAdapter lvAdapter;
    private LinearLayout ll_no_hint, load_ll, nohint_ll;
    private TextView nohine_tips_tv;
    private TextView nohint_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_materialcircle);

        // Both extras are used as they arrive; initView calls name.length(), so the name extra
        // must be present.
        nuser_id = getIntent().getStringExtra("nuser_id");
        name = getIntent().getStringExtra("name");

        myData = new MyData();
        initView();
        // The loading layout stays visible until handler processes 101 or 102.
        load_ll.setVisibility(View.VISIBLE);
        new Thread(getList).start();

        broadcastReceiver = new RefreshBroad();
        IntentFilter f = new IntentFilter();
        f.addAction(GlobalParams.FQUAN);
        registerReceiver(broadcastReceiver, f);

    }

    private void initView() {

        photo_iv = (ImageView) findViewById(R.id.materialcircle_photo_iv);
        my_materialcircle_left_lv = (ImageView) findViewById(R.id.my_materialcircle_left_lv);
        my_materialcircle_title_tv = (TextView) findViewById(R.id.my_materialcircle_title_tv);
        materialcircle_sw = (SwipeRefreshLayout) findViewById(R.id.materialcircle_sw);
        materialcircle_sw.setColorSchemeResources(R.color.common_three);
        materialcircle_lv = (ListView) findViewById(R.id.materialcircle_lv);
        ll_no_hint = (LinearLayout) findViewById(R.id.ll_no_hint);
        nohine_tips_tv = (TextView) findViewById(R.id.common_nohine_tips_tv);
        load_ll = (LinearLayout) findViewById(R.id.load_ll);
        nohint_ll = (LinearLayout) findViewById(R.id.nohint_ll);
        nohint_tv = (TextView) findViewById(R.id.nohint_tv);


        // Names of 10 or more characters are cut to their first 10 plus "..."; a 12-character name
        // shows 10 characters and the ellipsis, and so does a name of exactly 10.
        if (name.length() >= 10) {
            my_materialcircle_title_tv.setText(name.substring(0, 10) + "...");
        } else {
            my_materialcircle_title_tv.setText(name);
        }

        //返回
        my_materialcircle_left_lv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //发布
        photo_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyMaterialcircleActivity.this, SendMaterlcircleActivity.class);
                // SendMaterlcircleActivity is opened with empty ninfo_id and type extras.
                intent.putExtra("ninfo_id", "");
                intent.putExtra("type", "");
                startActivity(intent);
            }
        });

        // The adapter is given handler, the same handler that receives 111, 101 and 102.
        lvAdapter = new MaterlaicrcleLvAdapter(this, handler, "Y");
        materialcircle_lv.setAdapter(lvAdapter);

        materialcircle_sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Locks on the listener object so that checking and setting isRefresh happen as
                // one step for swipe callbacks.
                synchronized (this) {
                    if (!isRefresh) {
                        isRefresh = true;
                        new Thread(getList).start();
                    }
                }
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // Only starts another fetch; the list itself changes when that fetch posts 101
                    // or 102.
                    case 111:
                        new Thread(getList).start();
                        break;
                    case 101:

                        try {
                            // Content is read only when success is "Y"; any other value leaves the
                            // rows and the empty hint as they were, but the indicators below are
                            // still cleared.
                            JSONObject obj = new JSONObject(ListResult);
                            if (obj.getString("success").equals("Y")) {
                                JSONArray array = obj.getJSONArray("content");
                                // An empty content array shows ll_no_hint and keeps the rows the
                                // adapter already holds.
                                if (array.length() != 0) {
                                    ll_no_hint.setVisibility(View.GONE);
                                    lists = new ArrayList<>();
                                    lists.clear();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject obj1 = array.getJSONObject(i);
                                        MaterialcirclelistInfo materialcirclelistInfo = new MaterialcirclelistInfo();
                                        materialcirclelistInfo.jsonToObj(obj1);
                                        lists.add(materialcirclelistInfo);
                                    }
                                    // The adapter is cleared before the new items are added, so
                                    // each response replaces the list instead of appending to it.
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

                        // These steps also run after a JSONException, so a malformed response
                        // still stops the spinner and frees the swipe guard.
                        materialcircle_sw.setRefreshing(false);
                        isRefresh = false;
                        load_ll.setVisibility(View.GONE);

                        break;
                    case 102:

                        // Posted for no network, a null response or an exception; rows already
                        // shown stay, and the hint with its text appears only when the adapter is
                        // empty.
                        if (lvAdapter == null || lvAdapter.getCount() == 0) {
                            ll_no_hint.setVisibility(View.VISIBLE);
                            nohine_tips_tv.setText("当前没有数据哦~");
                        } else {
                            ll_no_hint.setVisibility(View.GONE);
                        }

                        load_ll.setVisibility(View.GONE);
                        materialcircle_sw.setRefreshing(false);
                        isRefresh = false;
                        break;
                }
            } catch (Exception e) {
                e.toString();
            }
        }
    };


    Runnable getList = new Runnable() {
        @Override
        public void run() {
            try {
                // With no network, no request is made and 102 is posted at once.
                if (!NetWorkHelper.isNetworkAvailable(MyMaterialcircleActivity.this)) {
                    handler.sendEmptyMessage(102);
                } else {

                    // Blocking call made on the worker thread; the response is stored before 101
                    // is posted, so handler parses the new text.
                    ListResult = myData.getsm_info_faquan_listS(stype, nuser_id, 1, 100);

                    if (ListResult != null) {
                        handler.sendEmptyMessage(101);
                    } else {
                        handler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception e) {
                e.toString();
                // Any exception from the request ends in 102, so the indicators are cleared on
                // that path too.
                handler.sendEmptyMessage(102);
            }

        }
    };

    private class RefreshBroad extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            new Thread(getList).start();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with registerReceiver in onCreate; without it the receiver would stay registered
        // after the activity is destroyed.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }
}
