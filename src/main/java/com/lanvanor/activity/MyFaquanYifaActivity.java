/*
 * Shows a pull-to-refresh list of materials fetched over the network, with a title-bar icon that
 * opens SendMaterlcircleActivity. Each fetch runs getList on a new background thread, which
 * reports to the main-thread handler by message code. The handler parses the JSON reply, refills
 * the list adapter, and clears the loading view, the refresh spinner and the isRefresh flag.
 * Fetches start in onCreate, on a swipe, on a GlobalParams.FQUAN broadcast and on message 111. The
 * handler is created before initView runs because initView hands it to the adapter.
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvanor.adapter.FaquanFloaderHeadLvAdapter;
import com.lanvanor.adapter.MaterialirecleMenuRvAdapter;
import com.lanvanor.adapter.MaterlaicrcleyifaLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.HeadTiaoListInfo;
import com.lanvanor.mode.MaterialcircleTagInfo;
import com.lanvanor.mode.MaterialcirclelistInfo;
import com.lanvanor.util.CenterLayoutManager;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFaquanYifaActivity extends CommonActivity {

    private ImageView photo_iv;
    private MyData myData;
    private String tagListResult = "";
    private TitleView materialcircle_titleview;
    private SwipeRefreshLayout materialcircle_sw;
    private ListView materialcircle_lv;
    private MaterlaicrcleyifaLvAdapter lvAdapter;
    private List<MaterialcirclelistInfo> lists;
    private List<HeadTiaoListInfo> headlist;
    /**
     * Set when a swipe starts a fetch and cleared by the handler on codes 100, 101 and 102. Only
     * the swipe listener checks it, so fetches started from onCreate, a broadcast or message 111
     * do not wait on it.
     */
    private boolean isRefresh;
    private boolean isRefreshs;
    private TextView nohine_tips_tv;
    private LinearLayout ll_no_hint;
    private LinearLayout load_ll;
    private LinearLayout nohint_ll;
    private TextView nohint_tv;


    private FaquanFloaderHeadLvAdapter faquanAdapter;
    private String txt = "";
    private String stype = "2";
    private String ncata_id = "";
    /**
     * Assigned in onCreate before initView, because initView passes it to the list adapter, which
     * would otherwise receive null.
     */
    Handler handler;
    private static final int GET_TAGS_SUCCESS = 1;
    private static final int GET_TAGS_FALL = 2;
    private static final int GET_LIST_SUCCESS = 3;
    private static final int GET_LIST_FALL = 4;
    private RefreshBroad broadcastReceiver;
    private RecyclerView menu_rv;
    private MaterialirecleMenuRvAdapter menuAapter;
    private CenterLayoutManager centerLayoutManager;
    private List<MaterialcircleTagInfo> tagList;
    private String tagType="发圈";

    private void initView() {
        materialcircle_titleview = (TitleView) findViewById(R.id.materialcircle_titleview);
        materialcircle_titleview.setTitleText("已发素材");
        materialcircle_titleview.showImageView(true);
        materialcircle_titleview.showImageView(true);
        materialcircle_titleview.setImageView(R.drawable.photo2_ico);
        materialcircle_titleview.setImageViewWidthandHeight(40, 40);
        // The right icon opens SendMaterlcircleActivity with empty ninfo_id and type extras.
        materialcircle_titleview.setRightIvListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyFaquanYifaActivity.this, SendMaterlcircleActivity.class);
                intent.putExtra("ninfo_id", "");
                intent.putExtra("type", "");
                startActivity(intent);
            }
        });
        materialcircle_sw = (SwipeRefreshLayout) findViewById(R.id.materialcircle_sw);
        materialcircle_sw.setColorSchemeResources(R.color.common_three);
        materialcircle_lv = (ListView) findViewById(R.id.materialcircle_lv);
        ll_no_hint = (LinearLayout) findViewById(R.id.ll_no_hint);
        nohine_tips_tv = (TextView) findViewById(R.id.common_nohine_tips_tv);
        load_ll = (LinearLayout) findViewById(R.id.load_ll);
        nohint_ll = (LinearLayout) findViewById(R.id.nohint_ll);
        nohint_tv = (TextView) findViewById(R.id.nohint_tv);

        lvAdapter = new MaterlaicrcleyifaLvAdapter(this, handler, "Y");
        materialcircle_lv.setAdapter(lvAdapter);
        materialcircle_sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Locks on the listener object itself; the isRefresh check ignores further swipes
                // until the handler reports the current fetch's outcome.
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
        setContentView(R.layout.activity_my_faquan_yifa);
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case 101:
                            try {
                                // The worker thread attaches the JSON text to the 101 message as
                                // obj, so this reads the text of the fetch that sent the message.
                                JSONObject partJsonOb = new JSONObject((String) msg.obj);
                                String resu = partJsonOb.getString("success");
                                // When success is not "Y", the list is left as it was, but the
                                // spinner and flag below are still reset.
                                if (resu.equals("Y")) {
                                    JSONArray partJsonArray = partJsonOb.getJSONArray("content");
                                    // An empty content array only shows the hint; rows from an
                                    // earlier fetch stay in the adapter.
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
                                        // Clearing before addSubList replaces the rows rather than
                                        // appending, so a reply of 3 items after one of 5 leaves 3
                                        // rows.
                                        lvAdapter.clear();
                                        lvAdapter.addSubList(lists);
                                        lvAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs after the JSON try block, so a malformed reply still stops the
                            // spinner and allows another swipe refresh.
                            materialcircle_sw.setRefreshing(false);
                            isRefresh = false;
                            load_ll.setVisibility(View.GONE);
                            break;

                        case 100:
                        case 102:
                            // An offline or failed fetch keeps any rows already shown; the empty
                            // hint appears only when the adapter holds none.
                            if (lvAdapter != null && lvAdapter.getCount() != 0) {
                                ll_no_hint.setVisibility(View.GONE);
                            } else {
                                ll_no_hint.setVisibility(View.VISIBLE);
                                nohine_tips_tv.setText("当前没有数据哦~");
                            }

                            load_ll.setVisibility(View.GONE);
                            materialcircle_sw.setRefreshing(false);
                            isRefresh = false;
                            break;
                        // getList never sends 111; this code starts a fetch for any other sender
                        // holding the handler, which initView also gives to the adapter.
                        case 111:
                            new Thread(getList).start();
                            break;
                        default:
                            break;

                    }
                } catch (Exception e) {
                    // errors while updating the views are ignored
                }
            }
        };
        // Must exist before the first getList thread starts, since run() calls it.
        myData = new MyData();
        initView();
        // Shown until the handler receives code 100, 101 or 102, each of which hides it.
        load_ll.setVisibility(View.VISIBLE);
        new Thread(getList).start();
        broadcastReceiver = new RefreshBroad();
        IntentFilter filter = new IntentFilter();
        filter.addAction(GlobalParams.FQUAN);
        // Registered here and unregistered in onDestroy; the two calls must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Runs off the main thread, because a network call there throws NetworkOnMainThreadException.
     * The outcome reaches the handler only as a message code: 100 offline, 101 data in msg.obj,
     * 102 null result or exception.
     */
    Runnable getList = new Runnable() {

        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(MyFaquanYifaActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // Passes "1", 1 and 100 to the query; the bought-materials screen calls the
                    // same method with "2", 1 and 500.
                    String result = myData.getsm_info_faquan_listSS("1", 1, 100);
                    if (result != null) {
                        // The reply travels as the message's obj, so each 101 message carries its
                        // own text and overlapping fetches cannot overwrite one another's reply.
                        handler.obtainMessage(101, result).sendToTarget();
                    } else {
                        handler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception e) {
                // Any exception, including one from the network check, is reported as 102, the
                // same as a null result.
                e.toString();
                handler.sendEmptyMessage(102);
            }

        }
    };

    private class RefreshBroad extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Starts a new fetch for every matching broadcast, without checking isRefresh.
            new Thread(getList).start();
        }
    }
}
