/*
 * Shows a paged list of evaluations for the item whose npkid and stype arrive in the intent, with
 * a button that opens BrandEvaluationActivity to post a new one. refresh() resets the paging state
 * and clears the adapter. loadMore() runs the fetch runnable on a new thread, and the runnable
 * reports back through handler message codes. The handler runs on the main thread and appends
 * rows, toggles the loading views and clears isRefresh. Both pull-to-refresh and scrolling to the
 * bottom start a load only while isRefresh is false, so one page request runs at a time. islast
 * stops further paging after a short page.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lanvanor.adapter.ListBrandEbaluationLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.ListBrandEvaluationInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.TitleView;

import java.util.List;

public class ListBrandEvaluationActivity extends CommonActivity {

    private TitleView TitleView;
    private ListView lv;
    private ListBrandEbaluationLvAdapter lvAdapter;
    private View listviewFooter;
    /**
     * True from the moment a load starts until the handler gets message 101, 100 or 102.
     */
    private boolean isRefresh;
    /**
     * Set by message 104 when a page comes back with fewer than pageSize rows, and cleared only by
     * refresh().
     */
    private boolean islast;
    private SwipeRefreshLayout sw;
    private List<ListBrandEvaluationInfo> list;
    private MyData myData;
    /**
     * 1-based page number sent to the server, and it advances only after a full page.
     */
    private int pageIndex = 1;
    private int pageSize = 8;
    private int visibleLastIndex = 0;
    private String npkid = "";
    private String stype = "";

    private void initView() {
        TitleView = (TitleView) findViewById(R.id.list_brand_evaluation_titleview);
        // stype must be non-null here, because the intent extra is used directly and equals() is
        // called on it.
        if(stype.equals("品牌"))
            TitleView.setTitleText("品牌评价");
        else
            TitleView.setTitleText("共享云仓评价");
        TitleView.showText(true);
        TitleView.setRightText("发表");
        TitleView.setRightTextListener(rightOnclick);

        sw = (SwipeRefreshLayout) findViewById(R.id.list_brand_evaluation_sw);
        sw.setColorSchemeResources(R.color.black);
        lv = (ListView) findViewById(R.id.list_brand_evaluation_lv);
        listviewFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        lvAdapter = new ListBrandEbaluationLvAdapter(this);
        lv.setAdapter(lvAdapter);
        //设置滑动事件
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int itemsLastIndex = lvAdapter.getCount();
                // For example, with 8 rows loaded and visibleLastIndex 7, the test 7 >= 8 - 1
                // holds, so the footer is shown and the next page is fetched.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && visibleLastIndex >= itemsLastIndex - 1
                        && !islast
                        && !isRefresh) {
                    lv.addFooterView(listviewFooter);
                    isRefresh = true;
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Index of the last row on screen; for example, first 3 with 6 visible gives 8.
                visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });


        sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                synchronized (this) {
                    // refresh() sets isRefresh again itself, and the check keeps a pull from
                    // starting a second fetch while a scroll load is running.
                    if (!isRefresh) {
                        isRefresh = true;
                        refresh();
                    }
                }
            }
        });

    }

    View.OnClickListener rightOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ListBrandEvaluationActivity.this, BrandEvaluationActivity.class);
            intent.putExtra("npkid", npkid);
            intent.putExtra("stype", stype);
            startActivity(intent);
        }
    };

    private void loadMore() {
        // Each call starts a new thread, and that thread reads pageIndex when it runs.
        new Thread(getActpreferentialListRunnable).start();
    }

    private void refresh() {
        ll_load.setVisibility(View.VISIBLE);
        isRefresh = true;
        islast = false;
        pageIndex = 1;
        lvAdapter.clear();
        // The old rows are dropped before the fetch, so page 1 replaces the list instead of being
        // appended.
        lvAdapter.notifyDataSetInvalidated();
        loadMore();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 101:// 有数据
                        ll_no_hint.setVisibility(View.GONE);
                        // list was written by the worker thread before it sent this message.
                        lvAdapter.addSubList(list);
                        lvAdapter.notifyDataSetChanged();
                        sw.setRefreshing(false);
                        isRefresh = false;
                        lv.removeFooterView(listviewFooter);
                        ll_load.setVisibility(View.GONE);
                        break;
                    case 100:// 无网络
                        ll_load.setVisibility(View.GONE);
                        sw.setRefreshing(false);
                        lv.removeFooterView(listviewFooter);
                        isRefresh = false;
                        break;
                    case 102:// 读取数据失败
                        // The "no evaluations" hint appears only when nothing is loaded, so an
                        // empty or failed later page leaves the rows already shown.
                        if(lvAdapter == null || lvAdapter.getCount() == 0) {
                            ll_no_hint.setVisibility(View.VISIBLE);
                            tips_tv.setText("当前还没有评价哦~");
                        } else {
                            ll_no_hint.setVisibility(View.GONE);
                        }
                        ll_load.setVisibility(View.GONE);
                        sw.setRefreshing(false);
                        lv.removeFooterView(listviewFooter);

                        isRefresh = false;
                        break;
                    case 104:
                        // The worker sends 104 just before 101, so islast is set by the time the
                        // rows land; the footer is removed by the 101 that follows.
                        islast = true;
                        break;
                    case 111:
                        ll_load.setVisibility(View.VISIBLE);
                        refresh();
                        break;
                }
            } catch (Exception e) {
                // 更新列表出错时忽略
            }
        }
    };
    Runnable getActpreferentialListRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(ListBrandEvaluationActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // The type argument is "品牌" when stype equals it and "共享云仓" for any other
                    // stype.
                    list = myData.getListBrandEvaluationInfo(npkid,stype.equals("品牌")?"品牌":"共享云仓", pageIndex, pageSize);
                    if (list != null && !list.isEmpty()) {
                        // With pageSize 8, a 5-row reply sends 104 and keeps pageIndex, while an
                        // 8-row reply moves pageIndex to the next page.
                        if (list.size() < pageSize) {
                            handler.sendEmptyMessage(104);
                        } else {
                            pageIndex++;
                        }
                        handler.sendEmptyMessage(101);
                    } else {
                        handler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception e) {
                e.toString();
                // Any failure in the fetch is reported the same way as an empty result.
                handler.sendEmptyMessage(102);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_brand_evaluation);
        npkid = getIntent().getStringExtra("npkid");
        stype = getIntent().getStringExtra("stype");
        myData = new MyData();
        initView();
        initTips();
        // This runs last because refresh() uses the adapter created in initView() and the myData
        // that the fetch thread calls.
        refresh();
    }

}
