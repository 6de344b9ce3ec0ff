/*
 * Searches the user's collected items by keyword and shows them page by page, with pull-to-refresh
 * and loading more when the list is scrolled to its end. refresh resets the paging state and
 * clears the adapter, then loadMore runs getCollectRunnable on a new thread, which fetches one
 * page through MyData and posts a result code to handler. handler then updates the adapter,
 * footer, spinners and empty hint on the main thread. pageIndex, islast, isRefresh, list and
 * strkey are shared between these threads and callbacks; isRefresh marks a load in progress and
 * islast stops further paging.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvanor.adapter.MyCollectionSearchLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.MyFootprintInfos;
import com.lanvanor.util.Keybords;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;

import java.util.List;

/**
 * 收藏搜索
 */
public class MyCollectSearchActivity extends CommonActivity {
    private final static int CANCAL_COLLECT_SUCCESS = 1;
    private final static int CANCAL_COLLECT_FALL = 2;
    private View listviewFooter;
    private MyData myData;
    private ClearEditText ClearEditText;
    private TextView cancel_tv;
    private SwipeRefreshLayout SwipeRefreshLayout;
    private ListView ListView;
    private MyCollectionSearchLvAdapter lvAdapter;
    private List<MyFootprintInfos> list;
    /**
     * pageIndex is the next page to request, starting at 1; pageSize is both the request size and
     * the threshold for detecting the last page.
     */
    private int pageIndex = 1;
    private int pageSize = 8;
    private int visibleLastIndex = 0;
    private boolean isRefresh, islast;
    private CommonJsonResult cancel_msg;
    private String idlist;
    private String strkey = "";

    /**
     * Turns result codes from getCollectRunnable into UI changes: 100 failure, 101 page loaded,
     * 102 nothing returned, 104 last page reached. Codes 100, 101 and 102 each end a load by
     * stopping the refresh spinner, removing the footer and clearing isRefresh.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 100://网络不可用或加载失败
                        ToastUtil.showToast(MyCollectSearchActivity.this, "加载失败，请检查网络连接");
                        ll_load.setVisibility(View.GONE);
                        SwipeRefreshLayout.setRefreshing(false);
                        ListView.removeFooterView(listviewFooter);
                        isRefresh = false;
                        break;
                    case 101: //加载到数据
                        lvAdapter.addSubList(list);
                        lvAdapter.notifyDataSetChanged();
                        SwipeRefreshLayout.setRefreshing(false);
                        ListView.removeFooterView(listviewFooter);
                        isRefresh = false;
                        ll_load.setVisibility(View.GONE);
                        break;
                    case 102://列表为空
                        // An empty page after earlier pages leaves the list as it is and only
                        // hides the hint; the hint appears only when the adapter holds no rows.
                        if (lvAdapter == null || lvAdapter.getCount() == 0) {
                            ll_no_hint.setVisibility(View.VISIBLE);
                            tips_tv.setText("您还没有收藏感兴趣的商品哦~");
                            tips_tvs.setVisibility(View.VISIBLE);
                            tips_tvs.setText("去逛逛");
                            tips_tvs.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    // Opens the general search results with an empty keyword so
                                    // the user can browse items to collect.
                                    Intent it = new Intent(MyCollectSearchActivity.this, SearchResultActivity.class);
                                    it.putExtra("skeyword","");
                                    it.putExtra("type","不可选择");
                                    it.putExtra("Type", "");
                                    it.putExtra("npro_idss", "");
                                    startActivity(it);
                                }
                            });
                        }else{
                            ll_no_hint.setVisibility(View.GONE);
                        }
                        ll_load.setVisibility(View.GONE);
                        SwipeRefreshLayout.setRefreshing(false);
                        ListView.removeFooterView(listviewFooter);
                        isRefresh = false;
                        break;
                    case 104://没有下一页
                        // Only sets the flag; the runnable sends 104 before 101, so islast is
                        // already true when the final page is appended.
                        islast = true;
                        break;
                }
            }catch (Exception e){
            }
        }
    };


    /**
     * Fetches page pageIndex with pageSize rows for strkey. A short page is the last one: with
     * pageSize 8, a result of 5 rows sends 104 then 101 and keeps pageIndex, while 8 rows advance
     * pageIndex from 1 to 2 for the next load. If the last page is exactly full, the following
     * request returns nothing and sends 102. Any exception is reported as 100.
     */
    Runnable getCollectRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if(!NetWorkHelper.isNetworkAvailable(MyCollectSearchActivity.this)){
                    handler.sendEmptyMessage(100);
                }
                else {
                    list = myData.getMyCollectionInfo(pageIndex,pageSize,strkey);
                    if(list != null && !list.isEmpty()){
                        if(list.size() < pageSize){ //没下一页了啊
                            handler.sendEmptyMessage(104);
                        }else{
                            pageIndex++;
                        }
                        handler.sendEmptyMessage(101);
                    }else{
                        handler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(100);
            }
        }
    };

    private void initView() {
        ClearEditText = (ClearEditText) findViewById(R.id.title_input_et);
        cancel_tv = (TextView) findViewById(R.id.title_input_cancel_tv);
        SwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.my_collect_sw);
        SwipeRefreshLayout.setColorSchemeResources(R.color.common_three);
        ListView =  (ListView) findViewById(R.id.my_collect_lv);
        listviewFooter = getLayoutInflater().inflate(R.layout.common_bottom_load,null,false);
        lvAdapter = new MyCollectionSearchLvAdapter(this);
        ListView.setAdapter(lvAdapter);
        cancel_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Keybords.closeKeybord(ClearEditText,MyCollectSearchActivity.this);
                MyCollectSearchActivity.this.finish();
            }

        });
        ClearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; an empty keyword
                // shows a toast and starts no request, while any other keyword restarts the list
                // from page one.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    strkey = ClearEditText.getText().toString();
                    if(strkey.equals("")){
                        ToastUtil.showToast(MyCollectSearchActivity.this, "请输入您想要搜索的关键字");
                    }else{
                        refresh();
                        Keybords.closeKeybord(ClearEditText,MyCollectSearchActivity.this);
                    }
                    return true;
                }
                return false;
            }
        });

        ListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // 滑动状态改变时调用
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // itemsLastIndex is the adapter row count, so with 9 rows the test below needs
                // visibleLastIndex of at least 8.
                int itemsLastIndex = lvAdapter.getCount();
                // Loads only when scrolling stops at the last row, more pages exist and no load is running.
                if (scrollState == SCROLL_STATE_IDLE && visibleLastIndex >= itemsLastIndex - 1 && !islast && !isRefresh) {
                    ListView.addFooterView(listviewFooter);
                    isRefresh = true;
                    loadMore();
                }
            }

            // 滚动时一直回调，直到停止滚动时才停止回调。单击时回调一次。
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Tracks the position of the last visible row; for example, first row 3 with 6
                // visible rows gives 8.
                visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });
        SwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Locks on the listener itself; together with the isRefresh check it keeps a pull
                // from starting a second load while one is running.
                synchronized (this) {
                    if(!isRefresh){
                        isRefresh = true;
                        refresh();
                    }
                }
            }
        });
    }

    /**
     * Each call starts a new thread; both callers set isRefresh to true before calling so that a
     * further load is not started on top of this one.
     */
    private void loadMore(){
        Thread thread = new Thread(getCollectRunnable);
        thread.start();
    }
    /**
     * Restarts the search from page one: clears islast so paging can continue, clears the adapter
     * so the new results replace the old ones rather than being appended, and shows the loading
     * view until the handler hides it.
     */
    private void refresh() {
        ll_load.setVisibility(View.VISIBLE);
        isRefresh = true;
        islast = false;
        pageIndex = 1;
        lvAdapter.clear();
        lvAdapter.notifyDataSetInvalidated();
        loadMore();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect_search);
        myData = new MyData();
        initView();
        initTips();
        // The first load runs with strkey still empty, before any keyword has been typed.
        refresh();
    }

}
