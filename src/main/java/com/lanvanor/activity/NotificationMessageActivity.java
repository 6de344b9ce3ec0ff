/*
 * Shows a paged list of notification messages with pull-to-refresh and loading on scroll to the
 * bottom. refresh() resets paging and clears the adapter, then loadMore() starts a worker thread
 * running getNitifacationMessageListRunnable. That runnable fetches one page into the shared list
 * field and posts a result code to handler, which appends the page, ends the loading state and
 * removes the footer. isRefresh stops the scroll and pull listeners from starting a second fetch,
 * and islast stops scroll loading after a short page.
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

import com.lanvanor.adapter.NotifacationLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.NotifationnListInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.TitleView;

import java.util.List;

public class NotificationMessageActivity extends CommonActivity {
    private TitleView titleview;
    private SwipeRefreshLayout sw;
    private ListView lv;
    private View listviewFooter;
    private NotifacationLvAdapter lvAdapter;
    /**
     * Latest fetched page: the worker thread assigns it, and handler case 101 appends it after the
     * message for that page arrives.
     */
    private List<NotifationnListInfo> list;

    /**
     * 1-based page to request next; it advances only after a full page, and refresh() resets it to
     * 1.
     */
    private int pageIndex = 1;
    private int pageSize = 8;
    private int visibleLastIndex = 0; // 最后的可视项索引
    /**
     * True while a fetch is in flight: set before each fetch starts and cleared by handler codes
     * 101, 102 and 100.
     */
    private boolean isRefresh;
    /**
     * Set by code 104 when a page is shorter than pageSize; refresh() clears it.
     */
    private boolean islast;
    private MyData myData;

    private void initView() {
        titleview = (TitleView) findViewById(R.id.notification_titleview);
        titleview.setTitleText("通知消息");
        titleview.showImageView(true);
        titleview.setImageView(R.drawable.info_setting);
        sw = (SwipeRefreshLayout) findViewById(R.id.notifacation_message_sl);
        sw.setColorSchemeResources(R.color.common_black);
        lv = (ListView) findViewById(R.id.notifacation_message_lv);
        listviewFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        lvAdapter = new NotifacationLvAdapter(NotificationMessageActivity.this);
        lv.setAdapter(lvAdapter);

        titleview.setRightIvListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent it = new Intent(NotificationMessageActivity.this, NotificationMessageSettingActivity.class);
                startActivity(it);
            }
        });

        /**
         * 滚动控制
         */
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Fires only when scrolling has stopped, no fetch is running, more pages remain
                // and the last visible row is the final row, e.g. positions 3 to 7 visible out of
                // 8 rows gives 7 == 8 - 1.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !islast && isRefresh == false
                        && visibleLastIndex == lv.getCount() - 1) {
                    // The footer goes in before the fetch so a loading row shows, and isRefresh is
                    // set here because loadMore() does not set it.
                    lv.addFooterView(listviewFooter);
                    isRefresh = true;
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // E.g. firstVisibleItem 3 with 5 rows on screen gives 7.
                visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });
        sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                synchronized (this) {
                    // A pull is ignored while a scroll load or an earlier refresh is still
                    // running.
                    if (isRefresh == false) {
                        isRefresh = true;
                        refresh();
                    }
                }
            }
        });
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                case 111:
                    ll_load.setVisibility(View.VISIBLE);
                    refresh();
                    break;
                // Page arrived: append it and clear every loading indicator so scrolling can
                // trigger the next page.
                case 101:
                    ll_no_hint.setVisibility(View.GONE);
                    lvAdapter.addSubList(list);
                    lvAdapter.notifyDataSetChanged();
                    sw.setRefreshing(false);
                    isRefresh = false;
                    lv.removeFooterView(listviewFooter);
                    ll_load.setVisibility(View.GONE);
                    break;
                case 102:
                    // The empty hint shows only when the adapter holds no rows, so an empty later
                    // page keeps earlier rows on screen.
                    if (lvAdapter == null || lvAdapter.getCount() == 0) {
                        ll_no_hint.setVisibility(View.VISIBLE);
                        tips_tv.setText("您还没有通知消息哦~");
                    } else {
                        ll_no_hint.setVisibility(View.GONE);
                    }
                    ll_load.setVisibility(View.GONE);
                    sw.setRefreshing(false);
                    isRefresh = false;
                    lv.removeFooterView(listviewFooter);
                    break;
                case 100:
                    ll_load.setVisibility(View.GONE);
                    sw.setRefreshing(false);
                    isRefresh = false;
                    lv.removeFooterView(listviewFooter);
                    break;
                case 104:
                    // The worker sends this before 101, so islast is already true when the last
                    // page is appended; the 101 that follows clears isRefresh.
                    islast = true;
                    break;
                }
            } catch (Exception e) {
                e.toString();
            }
        }
    };

    Runnable getNitifacationMessageListRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(NotificationMessageActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    list = myData.getNotifacationMessage("通知消息", pageIndex, pageSize);
                    if (list != null && !list.isEmpty()) {
                        // With pageSize 8, a 5-item page sends 104 then 101 and pageIndex stays
                        // put; an 8-item page moves pageIndex to 2 and sends only 101.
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
                // Exceptions are reported as 102 so the UI still leaves its loading state.
                handler.sendEmptyMessage(102);
            }
        }
    };

    private void loadMore() {
        new Thread(getNitifacationMessageListRunnable).start();
    }

    private void refresh() {
        ll_load.setVisibility(View.VISIBLE);
        islast = false;
        isRefresh = true;
        pageIndex = 1;
        // Old rows are dropped before page 1 is requested, so the list stays empty until the
        // handler appends the new page.
        lvAdapter.clear();
        lvAdapter.notifyDataSetInvalidated();
        loadMore();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_message);
        // myData and lvAdapter must exist before refresh(), which uses both.
        myData = new MyData();
        initView();
        initTips();
        refresh();
    }
}
