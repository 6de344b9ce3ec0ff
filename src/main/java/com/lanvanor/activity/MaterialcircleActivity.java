/*
 * Shows two pull-to-refresh lists, each filled by its own background Runnable: a post list loaded
 * by getList and a headline-style list loaded by getListRunnable. Each Runnable fetches off the
 * main thread, stores the raw result in a field (ListResult or headlist), then posts a message
 * code to handler. The handler parses or binds that data on the main thread and resets the
 * spinners and busy flags. isRefresh and isRefreshs stop a pull gesture from starting a second
 * fetch of the same list while one is running. Reloads are also triggered by the
 * GlobalParams.FQUAN broadcast, registered in onCreate and unregistered in onDestroy, and by
 * message 111 posted from the adapters.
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
import com.lanvanor.adapter.MaterlaicrcleLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.HeadTiaoListInfo;
import com.lanvanor.mode.MaterialcircleTagInfo;
import com.lanvanor.mode.MaterialcirclelistInfo;
import com.lanvanor.util.CenterLayoutManager;
import com.lanvanor.util.NetWorkHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaterialcircleActivity extends CommonActivity {
    private TextView materialcircle_title_tv;
    private ImageView photo_iv, left_iv;
    private RecyclerView menu_rv;
    private ListView materialcircle_lv, materialcircle_faquanlv;
    private SwipeRefreshLayout materialcircle_sw, materialcircle_faquansw;
    private LinearLayout ll_no_hint;
    private TextView nohine_tips_tv;
    private LinearLayout load_ll;
    private LinearLayout nohint_ll;
    private TextView nohint_tv;
    private String tagListResult = "";
    private List<MaterialcirclelistInfo> lists;
    private List<MaterialcircleTagInfo> tagList;

    /**
     * Message codes for the headline list only; the post list uses the literal codes 101 and 102
     * instead.
     */
    private static final int GET_LIST_SUCCESS = 0x000003;
    private static final int GET_LIST_FALL = 0x000004;
    private List<HeadTiaoListInfo> headlist;
    /**
     * Raw JSON text written by the getList worker thread and read by handler case 101, so it must
     * be assigned before message 101 is sent.
     */
    private String ListResult = "";
    private String name = "", npro_id = "";
    private String txt = "";
    /**
     * Passed unchanged as the type argument to both post-list queries.
     */
    private String stype = "2";
    private String ncata_id = "";
    /**
     * Selects the query in getList: when empty, posts are fetched by npro_id, otherwise by
     * nmeal_id.
     */
    private String nmeal_id = "";

    private String tagType = "发圈";
    private MyData myData;
    private RefreshBroad broadcastReceiver;
    /**
     * Busy flags, isRefresh for the post list and isRefreshs for the headline list; each is set by
     * its pull listener and cleared by the handler cases that end that fetch.
     */
    private boolean isRefresh, isRefreshs;
    private MaterlaicrcleLvAdapter lvAdapter;
    private FaquanFloaderHeadLvAdapter faquanAdapter;
    private MaterialirecleMenuRvAdapter menuAapter;
    private CenterLayoutManager centerLayoutManager;

    private void initView() {

        materialcircle_title_tv = (TextView) findViewById(R.id.materialcircle_title_tv);
        photo_iv = (ImageView) findViewById(R.id.materialcircle_photo_iv);
        left_iv = (ImageView) findViewById(R.id.materialcircle_left_iv);
        menu_rv = (RecyclerView) findViewById(R.id.materialcircle_menu_rv);
        materialcircle_sw = (SwipeRefreshLayout) findViewById(R.id.materialcircle_sw);
        materialcircle_sw.setColorSchemeResources(R.color.common_three);
        materialcircle_faquansw = (SwipeRefreshLayout) findViewById(R.id.materialcircle_faquansw);
        materialcircle_faquansw.setColorSchemeResources(R.color.common_three);
        materialcircle_lv = (ListView) findViewById(R.id.materialcircle_lv);
        materialcircle_faquanlv = (ListView) findViewById(R.id.materialcircle_faquanlv);
        ll_no_hint = (LinearLayout) findViewById(R.id.ll_no_hint);
        nohine_tips_tv = (TextView) findViewById(R.id.common_nohine_tips_tv);
        load_ll = (LinearLayout) findViewById(R.id.load_ll);
        nohint_ll = (LinearLayout) findViewById(R.id.nohint_ll);
        nohint_tv = (TextView) findViewById(R.id.nohint_tv);
        // Caps the title at eight characters, so a ten-character name shows as its first 8
        // characters followed by "...".
        if (name.length() > 8) {
            materialcircle_title_tv.setText(name.substring(0, 8) + "...");
        } else {
            materialcircle_title_tv.setText(name);
        }
        photo_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        MaterialcircleActivity.this,
                        SendMaterlcircleActivity.class);
                    // Empty ninfo_id and type extras open the compose screen with no existing
                    // item.
                    intent.putExtra("ninfo_id","");
                    intent.putExtra("type","");
                startActivity(intent);
            }
        });
        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Both adapters receive handler so their rows can post messages back, such as 111 to
        // reload.
        lvAdapter = new MaterlaicrcleLvAdapter(this, handler, "N");
        materialcircle_lv.setAdapter(lvAdapter);
        faquanAdapter = new FaquanFloaderHeadLvAdapter(this, handler);
        materialcircle_faquanlv.setAdapter(faquanAdapter);
        materialcircle_sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                synchronized (this) {
                    // Starts a fetch only when none is pending; the flag is cleared in handler
                    // case 101 or 102 after the result is applied.
                    if (!isRefresh) {
                        isRefresh = true;
                        new Thread(getList).start();
                    }
                }
            }
        });
        materialcircle_faquansw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                synchronized (this) {
                    // Same guard for the headline list; isRefreshs is cleared by GET_LIST_SUCCESS
                    // or GET_LIST_FALL.
                    if (!isRefreshs) {
                        isRefreshs = true;
                        new Thread(getListRunnable).start();
                    }
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materialcircle);
        npro_id = getIntent().getStringExtra("npro_id");
        name = getIntent().getStringExtra("name");
        nmeal_id = getIntent().getStringExtra("nmeal_id");
        myData = new MyData();
        initView();
        // The loading panel stays visible until handler case 101 or 102 hides it.
        load_ll.setVisibility(View.VISIBLE);
        new Thread(getList).start();
        broadcastReceiver = new RefreshBroad();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(GlobalParams.FQUAN);
        // Registration here is paired with unregisterReceiver in onDestroy.
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * 类名：RefreshBroad
     * 功能：收到广播后刷新本界面数据
     */
    private class RefreshBroad extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the post list on a new thread; the result comes back through handler message
            // 101 or 102.
            new Thread(getList).start();
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case GET_LIST_SUCCESS:
                        // Replaces the adapter's content with headlist; getListRunnable sends this
                        // code only when headlist is non-null and non-empty.
                        faquanAdapter.clear();
                        nohint_ll.setVisibility(View.GONE);
                        faquanAdapter.addSubList(headlist);
                        faquanAdapter.notifyDataSetChanged();
                        materialcircle_faquansw.setRefreshing(false);
                        isRefreshs = false;
                        break;
                    case GET_LIST_FALL:
                        // On failure the previous headline items stay in the adapter and the
                        // no-data panel is shown over them.
                        nohint_ll.setVisibility(View.VISIBLE);
                        materialcircle_faquansw.setRefreshing(false);
                        isRefreshs = false;
                        break;
                    case 101:
                        try {
                            JSONObject response = new JSONObject(ListResult);
                            // Rows are rebuilt only when the response reports "Y"; otherwise the
                            // current rows stay and only the spinner state below is reset.
                            if (response.getString("success").equals("Y")) {
                                JSONArray jsonArray = response
                                        .getJSONArray("content");
                                // An empty content array shows the no-data panel but does not
                                // clear rows already in the adapter.
                                if (jsonArray.length() != 0) {
                                    ll_no_hint.setVisibility(View.GONE);
                                    // A fresh list is built on every load, so the adapter never
                                    // shares a list with an earlier load.
                                    lists = new ArrayList<MaterialcirclelistInfo>();
                                    lists.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray
                                                .getJSONObject(i);
                                        MaterialcirclelistInfo info = new MaterialcirclelistInfo();
                                        info.jsonToObj(jsonObject);
                                        lists.add(info);
                                    }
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
                        // Runs after both a successful parse and a JSONException, so the spinner,
                        // busy flag and loading panel are reset in either case.
                        materialcircle_sw.setRefreshing(false);
                        isRefresh = false;
                        load_ll.setVisibility(View.GONE);
                        break;
                    case 102:
                        // Offline or failed loads show the no-data tip only when nothing is
                        // displayed yet; existing rows stay visible.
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
                    case 111:
                        // tagType keeps its initial value in this class, so message 111 reloads
                        // the post list.
                        if (tagType.equals("发圈")) {
                            new Thread(getList).start();
                        } else {
                            new Thread(getListRunnable).start();
                        }
                        break;
                    default:
                        break;
                }

            } catch (Exception e) {
            }
        }

    };


    /**
     * 加载列表数据
     */
    Runnable getList = new Runnable() {

        @Override
        public void run() {
            try {
                // With no network, reports failure through 102 without calling the server.
                if (!NetWorkHelper.isNetworkAvailable(MaterialcircleActivity.this)) {
                    handler.sendEmptyMessage(102);
                } else {
                    // Requests page 1 with a page size of 1000 in a single call, so the list is
                    // not paged.
                    if (nmeal_id.equals("")) {
                        ListResult = myData.getsm_info_faquan_listS(txt, stype,
                                1, 1000, npro_id);
                    } else {
                        ListResult = myData.getsm_info_faquan_listSSS(txt,
                                stype, 1, 1000, nmeal_id);

                    }
                    // A null result is treated like a network failure and routed to 102.
                    if (ListResult != null) {
                        handler.sendEmptyMessage(101);
                    } else {
                        handler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception e) {
                e.toString();
                // Any exception thrown during the fetch also ends in 102, so the spinner and busy
                // flag are still reset.
                handler.sendEmptyMessage(102);
            }
        }
    };

    /**
     * 获取头条列表数据
     */
    Runnable getListRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(MaterialcircleActivity.this)) {
                    handler.sendEmptyMessage(GET_LIST_FALL);
                } else {
                    // Requests page 1 with a page size of 100; txt and ncata_id keep their empty
                    // initial values in this class.
                    headlist = myData.getHeadTiaoListInfoS(1, 100, txt,
                            ncata_id);
                    // An empty result counts as failure, which keeps GET_LIST_SUCCESS from binding
                    // an empty list.
                    if (headlist == null || headlist.isEmpty()) {
                        handler.sendEmptyMessage(GET_LIST_FALL);
                    } else {
                        handler.sendEmptyMessage(GET_LIST_SUCCESS);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_LIST_FALL);
            }
        }
    };

}
