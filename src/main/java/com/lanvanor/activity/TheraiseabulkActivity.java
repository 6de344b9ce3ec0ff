/*
 * Lists crowdfunding group-buy items under a row of category tabs. onCreate starts a background
 * category fetch, and its success message builds the horizontal tab list, selects the first tab's
 * ngroup_id and starts the first page load. Each page load runs getListRunnable on a new thread
 * and posts the result to handler on the UI thread, which appends the items, advances pageIndex
 * and clears the loading state. Pull-to-refresh and tab clicks go through refresh(), which bumps
 * listRequest so replies from older requests are dropped. Scrolling to the end loads the next page
 * until a short page sets islast.
 */
package com.lanvanor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvanor.adapter.TheraiseabulkLvAdapter;
import com.lanvanor.adapter.TheraiseabulklistLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.R;
import com.lanvanor.mode.TheraiseabulkInfo;
import com.lanvanor.mode.TheraiseabulklistInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.TitleView;

import java.util.List;

/**
 * @Description: 众筹团购
 */

public class TheraiseabulkActivity extends CommonActivity implements View.OnClickListener {
    private TitleView TitleView;

    private static final int GET_CLASSIFY_SUCCESS = 1;
    private static final int GET_CLASSIFY_FALL = 2;
    private RecyclerView classify_rv;
    private TheraiseabulkLvAdapter classifylvAdapter;
    private SwipeRefreshLayout sw;
    private ListView lv;
    private List<TheraiseabulkInfo> classifylist;
    private View listviewFooter;
    /**
     * 1-based page number sent with the next list request; handler raises it only after a full
     * page arrives.
     */
    private int pageIndex = 1;
    private int pageSize = 8;
    /**
     * Index of the last visible row, updated on every scroll; e.g. first visible 3 with 6 rows
     * visible gives 8.
     */
    private int visibleLastIndex = 0;


    private static final int GET_LIST_SUCCESS = 3;
    private static final int GET_LIST_FALL = 4;
    private TheraiseabulklistLvAdapter listLvAdapter;

    private MyData myData;
    /**
     * Set once a page comes back shorter than pageSize; stops further scroll-triggered loads until
     * refresh() clears it.
     */
    private boolean islast;
    /**
     * True while a list load is in flight; both pull-to-refresh and scroll loading check it, so
     * only one request runs at a time.
     */
    private boolean isRefresh;
    /**
     * Counts list reloads. Results of a request started before the latest refresh() are dropped.
     */
    private int listRequest;
    /**
     * Category id sent with each list request; empty until the category fetch succeeds, and set
     * again on every tab click.
     */
    private String ngroup_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theraiseabulk);
        myData = new MyData();
        initView();
        initTips();
        ll_load.setVisibility(View.VISIBLE);
        // Categories must load first, because the list request needs ngroup_id from the selected
        // tab.
        new Thread(getClassifyRunnable).start();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(){
        TitleView=(TitleView) findViewById(R.id.theraiseabulk_titleview);
        TitleView.setTitleText("众筹团购");

        classify_rv=(RecyclerView)findViewById(R.id.theraiseabulk_rv);

        sw = (SwipeRefreshLayout) findViewById(R.id.theraiseabulk_sw);
        sw.setColorSchemeResources(R.color.common_black);
        lv = (ListView) findViewById(R.id.theraiseabulk_lv);
        listviewFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);

        listLvAdapter = new TheraiseabulklistLvAdapter(TheraiseabulkActivity.this);
        lv.setAdapter(listLvAdapter);


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Items whose status is "已结束" ignore taps; any other status opens the product
                // detail screen with its npro_id and an empty ninfo_id.
                if(!listLvAdapter.getList().get(i).getSstatus().equals("已结束")){
                    Intent intent = new Intent(TheraiseabulkActivity.this,CommodityDetailsActvity.class);
                    intent.putExtra("npro_id",listLvAdapter.getList().get(i).getNpro_id());
                    intent.putExtra("ninfo_id","");
                    startActivity(intent);
                }
            }
        });

        sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                synchronized (this) {
                    if (!isRefresh) {
                        isRefresh = true;
                        // refresh() also sets isRefresh, so the flag stays true while the reload
                        // runs.
                        refresh();
                    }
                }
            }
        });

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // The footer is not counted by the adapter, so with 16 items this is 15, and
                // reaching row 15 qualifies.
                int itemsLastIndex = listLvAdapter.getCount() - 1;
                // Fires when scrolling stops at the bottom of the list. islast and isRefresh keep it
                // to one request at a time.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex >= itemsLastIndex && !islast && !isRefresh) {
                    // The footer shows a loading row; handler removes it on both success and
                    // failure.
                    lv.addFooterView(listviewFooter);
                    isRefresh = true;
                    loadMore();
                }
            }
        });


    }

    private void loadMore() {
        new Thread(getListRunnable).start();
    }

    private void refresh() {
        ll_load.setVisibility(View.VISIBLE);
        isRefresh = true;
        islast = false;
        pageIndex = 1;
        // Bumping the counter makes any reply still pending from before this point fail the arg1
        // check in handler.
        listRequest++;
        // Clearing before the reload keeps rows from the previous category from staying above the
        // new ones.
        listLvAdapter.clear();
        listLvAdapter.notifyDataSetInvalidated();
        loadMore();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    /**
     * Runs on the thread that created the activity, so all view updates and flag changes happen
     * here; list messages carry the request counter in arg1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case GET_CLASSIFY_SUCCESS:
                        classify_rv.setLayoutManager(new LinearLayoutManager(TheraiseabulkActivity.this,LinearLayoutManager.HORIZONTAL, false));
                         classifylvAdapter = new TheraiseabulkLvAdapter(classifylist);
                        classify_rv.setAdapter(classifylvAdapter);

                        classifylvAdapter.setSelect(0);
                        classifylvAdapter.notifyDataSetChanged();
                        // The first tab starts selected, so its ngroup_id drives the first list
                        // load.
                        ngroup_id = classifylvAdapter.getmList().get(0).getNgroup_id();

                        classifylvAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onClick(int Position) {
                                // Switching tabs stores the new id before refresh(), since the
                                // reload reads ngroup_id.
                                ngroup_id = classifylvAdapter.getmList().get(Position).getNgroup_id();
                                classifylvAdapter.setSelect(Position);
                                classifylvAdapter.notifyDataSetChanged();
                                refresh();
                            }
                        });
                        // Marked busy before the first load so a scroll or pull cannot start a
                        // second request alongside it.
                        isRefresh = true;
                        new Thread(getListRunnable).start();
                        ll_load.setVisibility(View.GONE);
                        break;
                    case GET_LIST_SUCCESS:
                        if (msg.arg1 != listRequest) {
                            break;
                        }
                        ll_no_hint.setVisibility(View.GONE);
                        List<TheraiseabulklistInfo> list = (List<TheraiseabulklistInfo>) msg.obj;
                        listLvAdapter.addSubList(list);
                        // With pageSize 8, a page of 8 moves pageIndex from 1 to 2; a page of 5
                        // leaves it unchanged, and message 104 has already set islast.
                        if (list.size() >= pageSize) {
                            pageIndex++;
                        }
                        listLvAdapter.notifyDataSetChanged();
                        sw.setRefreshing(false);
                        isRefresh = false;
                        lv.removeFooterView(listviewFooter);
                        ll_load.setVisibility(View.GONE);
                        break;
                    case GET_CLASSIFY_FALL:
                        ll_load.setVisibility(View.GONE);
                        sw.setRefreshing(false);
                        break;
                    // Message 100 comes from the category fetch with arg1 0, so it passes the
                    // check below only while listRequest is still 0.
                    case 100:
                    case GET_LIST_FALL:
                        if (msg.arg1 != listRequest) {
                            break;
                        }
                        // The "no group-buys found" hint appears only when nothing is listed; a
                        // failed later page keeps the rows already shown.
                        if (listLvAdapter == null || listLvAdapter.getCount() == 0) {
                            ll_no_hint.setVisibility(View.VISIBLE);
                            tips_tv.setText("没有找到相关的团购哦~");
                        } else {
                            ll_no_hint.setVisibility(View.GONE);
                        }
                        ll_load.setVisibility(View.GONE);
                        sw.setRefreshing(false);
                        lv.removeFooterView(listviewFooter);
                        isRefresh = false;
                        break;
                    case 104:
                        // Only the current request may end paging; a stale short page must not
                        // block the reloaded list.
                        if (msg.arg1 == listRequest) {
                            islast = true;
                        }
                        break;

                }
            } catch (Exception e) {
                e.toString();
            }
        }
    };

    Runnable getClassifyRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(TheraiseabulkActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // Network call made on this worker thread; the result is kept in a field for
                    // the success case to read.
                    classifylist=myData.getTheraiseabulkInfo();

                    if (classifylist != null && !classifylist.isEmpty()) {
                        handler.sendEmptyMessage(GET_CLASSIFY_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(GET_CLASSIFY_FALL);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_CLASSIFY_FALL);
            }
        }

    };

    Runnable getListRunnable = new Runnable() {
        @Override
        public void run() {
            // Captured before the fetch so the reply can be matched against listRequest after
            // refresh() may have moved it.
            final int request = listRequest;
            try {
                if (!NetWorkHelper.isNetworkAvailable(TheraiseabulkActivity.this)) {
                    handler.obtainMessage(GET_LIST_FALL, request, 0).sendToTarget();
                } else {
                    List<TheraiseabulklistInfo> list =myData.getTheraiseabulklistInfo(pageIndex,pageSize,ngroup_id);

                    if (list != null && !list.isEmpty()) {
                        if (list.size() < pageSize) {
                            // Sent before the success message so islast is already set when
                            // handler appends the page and re-enables scrolling.
                            handler.obtainMessage(104, request, 0).sendToTarget();
                        }
                        handler.obtainMessage(GET_LIST_SUCCESS, request, 0, list).sendToTarget();
                    } else {
                        handler.obtainMessage(GET_LIST_FALL, request, 0).sendToTarget();
                    }
                }
            } catch (Exception e) {
                e.toString();
                // Any exception during the fetch is reported as a failure so the loading state is
                // cleared.
                handler.obtainMessage(GET_LIST_FALL, request, 0).sendToTarget();
            }
        }

    };
}
