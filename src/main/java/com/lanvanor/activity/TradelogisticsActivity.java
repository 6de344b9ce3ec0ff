/*
 * Shows paged trade-logistics notifications with pull-to-refresh and load-on-scroll. refresh()
 * resets paging and starts getTradelogisticsListRunnable on a new thread. The runnable fetches one
 * page into the shared list field, advances pageIndex for a full page and posts a code to handler.
 * handler appends list on 101, marks the end on 104 and clears the loading state on failure.
 * isRefresh keeps loads to one at a time, and the gear icon in the title bar opens the settings
 * screen.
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

import com.lanvanor.adapter.TradelogisticsLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.NotifationnListInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.TitleView;

import java.util.List;

/**
 * @Description: 交易物流
 */

public class TradelogisticsActivity extends CommonActivity {
    private MyData myData;
    private TitleView titleview;
    private SwipeRefreshLayout sw;
    private ListView lv;
    private boolean isRefresh;
    private View listviewFooter;
    private TradelogisticsLvAdapter lvAdapter;
    private boolean islast;
    /**
     * Written by the worker thread and read by handler on message 101; it holds only the latest
     * page, not the whole list.
     */
    private List<NotifationnListInfo> list;
    /**
     * 1-based page number; the worker raises it after each full page of pageSize items.
     */
    private int pageIndex = 1;
    private int pageSize = 8;
    private int visibleLastIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tradelogistics);
        myData = new MyData();
        initView();
        initTips();
        // Starts the first page load with the loading view shown; no other fetch is needed first.
        refresh();
    }


    private void initView() {
        titleview = (TitleView) findViewById(R.id.trade_logistics_titleview);
        titleview.setTitleText("交易物流");
        titleview.showImageView(true);
        titleview.setImageView(R.drawable.info_setting);

        sw = (SwipeRefreshLayout) findViewById(R.id.trade_logistics_sl);
        sw.setColorSchemeResources(R.color.common_black);
        lv = (ListView) findViewById(R.id.trade_logistics_lv);
        listviewFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);

        lvAdapter = new TradelogisticsLvAdapter(TradelogisticsActivity.this);
        lv.setAdapter(lvAdapter);

        titleview.setRightIvListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(TradelogisticsActivity.this,TradelogisticsSettingActivity.class);
                startActivity(intent);
            }
        });

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Last visible row index; e.g. first visible 0 with 8 rows visible gives 7.
                visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Counts adapter rows only, so the footer added below does not shift the end
                // check.
                int itemsLastIndex = lvAdapter.getCount() - 1;
                // Loads the next page when scrolling stops at the list end and no request is
                // running. islast ends paging after a short page.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex >= itemsLastIndex && !islast && !isRefresh) {
                    lv.addFooterView(listviewFooter);
                    isRefresh = true;
                    loadMore();
                }
            }
        });

        sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshes only when no load is running; refresh() sets isRefresh itself as well.
                synchronized (this) {
                    if (!isRefresh) {
                        isRefresh = true;
                        refresh();
                    }
                }
            }
        });


    }


    private void loadMore() {
        new Thread(getTradelogisticsListRunnable).start();
    }

    private void refresh() {
        ll_load.setVisibility(View.VISIBLE);
        isRefresh = true;
        islast = false;
        pageIndex = 1;
        // Clears loaded rows so page 1 replaces the list instead of being appended to it.
        lvAdapter.clear();
        lvAdapter.notifyDataSetInvalidated();
        loadMore();
    }



    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // 104 and pageIndex come before 101, so no new load starts before they are set.
                    case 104:
                        islast = true;
                        break;
                    case 111:
                        ll_load.setVisibility(View.VISIBLE);
                        refresh();
                        break;
                    // A failed or empty fetch, or no network. The "no messages" hint shows only if
                    // the list is still empty. Either way the loading state is cleared.
                    case 100:
                    case 102:
                        if (lvAdapter == null || lvAdapter.getCount() == 0) {
                            ll_no_hint.setVisibility(View.VISIBLE);
                            tips_tv.setText("您还没有交易物流消息哦~");
                        } else {
                            ll_no_hint.setVisibility(View.GONE);
                        }
                        ll_load.setVisibility(View.GONE);
                        sw.setRefreshing(false);
                        lv.removeFooterView(listviewFooter);
                        isRefresh = false;
                        break;
                    case 101:
                        ll_no_hint.setVisibility(View.GONE);
                        // Appends the page the worker just stored in list; the message itself
                        // carries no data.
                        lvAdapter.addSubList(list);
                        lvAdapter.notifyDataSetChanged();
                        sw.setRefreshing(false);
                        isRefresh = false;
                        lv.removeFooterView(listviewFooter);
                        ll_load.setVisibility(View.GONE);
                        break;
                }
            } catch (Exception e) {
                e.toString();
            }
        }
    };

    Runnable getTradelogisticsListRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(TradelogisticsActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // Requests the trade-logistics notifications for the current page and size.
                    list = myData.getNotifacationMessage("交易物流", pageIndex, pageSize);

                    if (list != null && !list.isEmpty()) {
                        // With pageSize 8, a page of 5 sends 104 and leaves pageIndex unchanged; a
                        // page of 8 moves pageIndex from 1 to 2.
                        if (list.size() < pageSize) {
                            handler.sendEmptyMessage(104);
                        } else {
                            pageIndex = pageIndex + 1;
                        }
                        handler.sendEmptyMessage(101);
                    } else {
                        // A null or empty page takes the failure path (102), which shows the empty
                        // hint only if nothing is listed.
                        handler.sendEmptyMessage(102);
                    }

                }
            } catch (Exception e) {
                e.toString();
                // Exceptions take the same failure path, so the spinner and footer are cleared.
                handler.sendEmptyMessage(102);
            }
        }

    };
}
