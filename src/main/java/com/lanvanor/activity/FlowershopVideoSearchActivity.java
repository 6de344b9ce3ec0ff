/*
 * Searches videos by a typed keyword and shows the results in a two-column staggered grid that
 * loads the next page when scrolled to the bottom. A search-key press stores the text in spro_name
 * and calls refresh, which bumps the search counter, resets paging and clears the adapter;
 * loadMore then runs getListRunnable on a new thread. The runnable fetches one page through MyData
 * and posts messages tagged in arg1 with the search number it started under. On the main thread,
 * handler drops any tagged message whose number no longer matches search, so pages from an older
 * query never reach the grid. isRefresh and islast decide whether reaching the bottom may start
 * another fetch.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lanvanor.adapter.FlowershopVideoGvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.R;
import com.lanvanor.mode.FlowershopVideoInfo;
import com.lanvanor.util.Keybords;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.OnRecyclerViewScrollListener;
import com.lanvanor.util.StaggeredDividerItemDecorations;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;

import java.util.List;

public class FlowershopVideoSearchActivity extends CommonActivity {
    private ClearEditText et;// 搜索栏
    private TextView cancel_tv;// 取消搜索的按钮
    private FlowershopVideoGvAdapter adapter;
    private RecyclerView rv;
    private SwipeRefreshLayout sw;

    private boolean isRefresh;
    private MyData mData;
    private boolean islast;
    private int pageIndex = 1;
    private int pageSize = 8;
    private int visibleLastIndex = 0;
    /**
     * Written on the UI thread and read on worker threads, so it is volatile to make each new
     * value visible to the runnable.
     */
    private volatile int search = 0;// 第几次搜索, 旧搜索的结果不再显示

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 100:// 没有网络
                        // The no-network message carries no search tag, so it always hides the
                        // loader and unblocks loading. The grid and the empty hint are left as
                        // they were.
                        ll_load.setVisibility(View.GONE);
                        isRefresh = false;
                        break;
                    case 101:// 数据加载成功
                        // For example, if a search for one word sets search to 1 and a second
                        // search raises it to 2 before page 1 arrives, that page's message has
                        // arg1 1 and is ignored.
                        if (msg.arg1 != search) break;
                        ll_no_hint.setVisibility(View.GONE);
                        // msg.obj holds the page of the current search, so it is appended after
                        // the items already shown.
                        adapter.addData(adapter.getItemCount(), (List<FlowershopVideoInfo>) msg.obj);
                        isRefresh = false;
                        ll_load.setVisibility(View.GONE);
                        break;
                    case 102:// 数据加载失败
                        if (msg.arg1 != search) break;
                        // The "nothing found" hint appears only when the grid is empty. A failed
                        // or empty later page keeps the items already shown.
                        if (adapter == null || adapter.getItemCount() == 0) {
                            ll_no_hint.setVisibility(View.VISIBLE);
                            tips_tv.setText("\u6ca1\u6709\u627e\u5230\u76f8\u5173\u7684\u89c6\u9891\u54e6~");
                        } else {
                            ll_no_hint.setVisibility(View.GONE);
                        }
                        ll_load.setVisibility(View.GONE);
                        isRefresh = false;
                        break;
                    case 104://数据加载完毕
                        if (msg.arg1 != search) break;
                        islast = true;
                        break;
                }
            } catch (Exception e) {
                // Exceptions here are swallowed, so a failure in one message does not stop later
                // messages.
                e.toString();
            }
        }
    };

    Runnable getListRunnable = new Runnable() {
        public void run() {
            // The number is captured before the network call, so the reply is tagged with the
            // search that asked for it even if a new search starts meanwhile.
            int searchNo = search;
            try {
                if (!NetWorkHelper.isNetworkAvailable(FlowershopVideoSearchActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // spro_name, pageIndex and pageSize are read from the fields when the thread
                    // runs, not when it was started.
                    List<FlowershopVideoInfo> list = mData.getFlowershopVideoInfo(spro_name, pageIndex, pageSize);
                    if (list == null || list.isEmpty()) {
                        handler.obtainMessage(102, searchNo, 0).sendToTarget();
                    } else {
                        handler.obtainMessage(101, searchNo, 0, list).sendToTarget();
                        // A page shorter than pageSize (8) is taken as the last one, so 104 sets
                        // islast and onBottom stops fetching. For example, 5 results post 101 and
                        // then 104. A full page of 8 moves pageIndex on to 2 for the next fetch.
                        if (list.size() < pageSize) {
                            handler.obtainMessage(104, searchNo, 0).sendToTarget();
                        } else if (searchNo == search) {
                            pageIndex++;
                        }
                    }
                }
            } catch (Exception e) {
                e.toString();
                // Any exception is reported as an empty result for the same search number.
                handler.obtainMessage(102, searchNo, 0).sendToTarget();
            }
        }
    };
    private String spro_name;

    private void initView() {
        et = (ClearEditText) findViewById(R.id.flowershop_video_search_et);
        cancel_tv = (TextView) findViewById(R.id.flowershop_video_cancel_tv);
// 为搜索栏添加键盘添加的回车监听，点击键盘上的回车搜索键时，自动搜索视频
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the search action is consumed (true). Other editor actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    spro_name = et.getText().toString();
                    // The text is not trimmed, so only a fully empty field is rejected.
                    if (spro_name.equals("")) {
                        ToastUtil.showToast(FlowershopVideoSearchActivity.this, "\u8bf7\u8f93\u5165\u60a8\u60f3\u8981\u641c\u7d22\u7684\u89c6\u9891");
                    } else {
                        Keybords.closeKeybord(et, FlowershopVideoSearchActivity.this);
                        refresh();
                    }
                    flag = true;
                }
                return flag;
            }
        });

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FlowershopVideoSearchActivity.this.finish();
            }
        });

        rv = (RecyclerView) findViewById(R.id.rv_waterfall);
        rv.setHasFixedSize(true);
        rv.setItemAnimator(null);
        // The grid has two vertical spans, which is why the position arrays below hold two
        // entries.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rv.setLayoutManager(layoutManager);
        rv.addItemDecoration(new StaggeredDividerItemDecorations(this, 10, 2));

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int[] firstVisibleItems = new int[2];
                layoutManager.findFirstCompletelyVisibleItemPositions(firstVisibleItems);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With no gap handling, items can keep stale span slots. When scrolling stops
                    // with position 1 fully visible first in either column, span assignments are
                    // cleared and the grid is laid out again.
                    if (firstVisibleItems[0] == 1 || firstVisibleItems[1] == 1) {
                        layoutManager.invalidateSpanAssignments();
                    }
                }
            }
        });
        rv.addOnScrollListener(new OnRecyclerViewScrollListener() {
            @Override
            public void onBottom() {
                // isRefresh blocks a second request while one is running. Case 100, 101 or 102
                // clears it.
                if (!islast && !isRefresh) {
                    isRefresh = true;
                    loadMore();
                }
            }
        });

        adapter = new FlowershopVideoGvAdapter(FlowershopVideoSearchActivity.this);
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {

            }
        });

    }

    /**
     * Each call starts a fresh thread. Callers set isRefresh first so only one fetch runs at a
     * time.
     */
    private void loadMore() {
        new Thread(getListRunnable).start();
    }

    /**
     * The order matters: search is bumped before the thread starts so the runnable captures the
     * new number, and the adapter is cleared so old items vanish at once. Resetting islast lets
     * scroll loading work again for the new query.
     */
    private void refresh() {
        isRefresh = true;
        ll_load.setVisibility(View.VISIBLE);
        search++;
        islast = false;
        pageIndex = 1;
        adapter.clear();
        adapter.notifyDataSetChanged();
        loadMore();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mData is created before initView, because a search can start getListRunnable, which
        // reads mData.
        setContentView(R.layout.activity_flowershop_video_search);
        mData = new MyData();
        initView();
        initTips();
    }

}
