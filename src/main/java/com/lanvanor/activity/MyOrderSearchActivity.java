/*
 * Searches the user's orders by a typed keyword and shows them in a paged list with
 * pull-to-refresh. Submitting a search or pulling down calls refresh, which clears the adapter,
 * resets paging and starts a worker thread. Scrolling to the last row starts the same worker for
 * the next page. The worker fetches one page with the current filters into the shared list field
 * and posts codes to the main-thread handler, which appends the rows or shows an empty hint.
 * isRefresh is set before each load and cleared by the handler on 101 or 102, so a second load
 * cannot start while one is running. islast stops further page loads once a short page arrives.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvanor.adapter.MyOrderLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyOrderInfo;
import com.lanvanor.util.Keybords;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;

import java.util.List;

/**
 * 我的 - 我的订单 - 搜索
 */

public class MyOrderSearchActivity extends CommonActivity{

    private MyData          myData;
    private ListView        order_search_lv;
    private SwipeRefreshLayout  sw;
    private ClearEditText  et;
    private TextView    tv;

    /**
     * True from the moment a load starts until the handler gets 101, 102 or 100. Every trigger
     * checks it first.
     */
    private boolean isRefresh;

    //当前页码
    private int pageIndex = 1;

    /**
     * Rows per page. A page with fewer rows than this is treated as the last one.
     */
    private int pageSize = 8;
    /**
     * Index of the last row on screen. It is updated on every scroll callback and compared when
     * scrolling stops.
     */
    private int visibleLastIndex = 0;
    private boolean islast;

    //订单状态
    private String      nstatus = "";
    //是否已评价
    private String      is_eval = "";
    //商品名称
    private String      spro_name = "";
    //订单编号
    private String      sorder_num = "";
    private View        listviewFooter;

    private MyOrderLvAdapter adapter;
    private List<MyOrderInfo> list;


    private String type = "";
    private String strkey = "";

    /**
     * Codes: 101 appends a page, 102 means no rows or failure, 104 marks the last page, 111 reloads
     * the list. The adapter is given this handler and may also post to it.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // Appends the fetched page, stops the swipe spinner and removes the loading
                    // footer. Clearing isRefresh here lets the next scroll or refresh start.
                    case 101:
                        //数据请求成功
                        ll_no_hint.setVisibility(View.GONE);
                        //添加数据
                        adapter.addSubList(list);
                        adapter.notifyDataSetChanged();
                        sw.setRefreshing(false);
                        order_search_lv.removeFooterView(listviewFooter);
                        isRefresh = false;
                        ll_load.setVisibility(View.GONE);
                        break;
                    case 100:
                    case 102:
                        //数据请求失败
                        if(adapter == null || adapter.getCount() == 0){
                            ll_no_hint.setVisibility(View.VISIBLE);
                            tips_tv.setText("您还没有订单哦~");

                            tips_tvs.setVisibility(View.VISIBLE);
                            tips_tvs.setText("去逛逛");
                            tips_tvs.setOnClickListener(new View.OnClickListener() {

                                public void onClick(View view) {
                                    Intent it = new Intent(MyOrderSearchActivity.this,SearchResultActivity.class);
                                    it.putExtra("skeyword","");
                                    it.putExtra("type","");
                                    it.putExtra("Type","");
                                    it.putExtra("npro_idss","");
                                    startActivity(it);
                                }
                            });

                        }else{
                            ll_no_hint.setVisibility(View.GONE);
                        }
                        sw.setRefreshing(false);
                        order_search_lv.removeFooterView(listviewFooter);
                        isRefresh = false;
                        ll_load.setVisibility(View.GONE);
                        break;
                    case 104:
                        //数据已加载完成
                        islast = true;
                        break;
                    case 111:
                        // A reload requested by the adapter, which holds this handler. It is
                        // ignored while a load is running.
                        if (!isRefresh) {
                            isRefresh = true;
                            refresh();
                        }
                        break;
                }
            } catch (Exception e) {
                e.toString();
            }
        }
    };

    Runnable getOrderListRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                    if (!NetWorkHelper.isNetworkAvailable(MyOrderSearchActivity.this)) {
                        handler.sendEmptyMessage(100);
                    } else {

                        // Reads pageIndex and the filters on the worker thread, as they are when
                        // it runs.
                        list = myData.getMyOrderInfo(nstatus,is_eval,spro_name,sorder_num,pageIndex,pageSize);
                        if (list != null && !list.isEmpty()) {
                            handler.sendEmptyMessage(101);
                            //判断是否已经加载完
                            if (list.size() < pageSize) {
                                handler.sendEmptyMessage(104);
                            } else {
                                // A full page advances the page number. For example, 8 rows on
                                // page 1 makes the next load ask for page 2, while a short page
                                // leaves the number unchanged.
                                pageIndex = pageIndex + 1;
                            }
                        } else {
                            handler.sendEmptyMessage(102);
                        }

                    }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(102);
            }
        }
    };

    private void initView(){
        et = (ClearEditText) findViewById(R.id.flowershop_video_search_et);
        tv = (TextView) findViewById(R.id.flowershop_video_cancel_tv);

        order_search_lv = (ListView)findViewById(R.id.order_search_lv);
        sw = (SwipeRefreshLayout) findViewById(R.id.order_search_sw);

        // Inflated once and reused. It is added to the list only while a next-page load runs.
        listviewFooter = LayoutInflater.from(this).inflate(R.layout.common_bottom_load, null, false);
        adapter = new MyOrderLvAdapter(this,handler);
        order_search_lv.setAdapter(adapter);
        order_search_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent it = new Intent(MyOrderSearchActivity.this,MyOrderDetailsActivity.class);
                it.putExtra("norder_id",adapter.getList().get(position).getNorder_id());
                startActivity(it);
            }
        });

        order_search_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, rows 3 to 8 visible gives first 3 and count 6, so this is 8.
                visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // With 9 rows this is 8, so stopping with row 8 at the bottom triggers loadMore.
                int itemsLastIndex = adapter.getCount() - 1;
                // A scroll that comes to rest on the last row starts a load, unless the end is reached or a load
                // is running. The footer is added here and removed by 101 or 102.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == itemsLastIndex && !islast && !isRefresh) {
                    order_search_lv.addFooterView(listviewFooter);
                    isRefresh = true;
                    loadMore();
                }
            }
        });

        sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                synchronized (this) {
                    // A pull-down is ignored while a load runs. The spinner is stopped by the
                    // handler on 101 or 102.
                    if (!isRefresh) {
                        isRefresh = true;
                        refresh();
                    }
                }
            }
        });

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Keybords.closeKeybord(et,MyOrderSearchActivity.this);
                finish();

            }
        });

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A search while a page is loading is ignored, so that load keeps its filters.
                    if (isRefresh) {
                        return true;
                    }
                    // The same typed text is sent as both the product name filter and the order
                    // number filter.
                    spro_name = et.getText().toString();
                    sorder_num = et.getText().toString();
                    // Blank input shows a prompt and starts no load.
                    if (spro_name.equals("")){

                        ToastUtil.showToast(MyOrderSearchActivity.this,"请输入商品名称/订单编号");

                    }
                    else {
                        // isRefresh is set here because refresh itself neither checks nor sets it.
                        isRefresh = true;
                        Keybords.closeKeybord(et, MyOrderSearchActivity.this);
                        refresh();
                    }

                    return true;
                }
                return false;
            }
        });

    }

    private void loadMore() {

        // Each load runs on a new thread. The handler, not this method, clears isRefresh.
        new Thread(getOrderListRunnable).start();
    }

    private void refresh() {

        // Resets paging and clears the rows so the first page replaces the old rows instead of
        // being appended. notifyDataSetInvalidated makes the list drop the old rows at once.
        ll_load.setVisibility(View.VISIBLE);
        islast = false;
        pageIndex = 1;
        adapter.clear();
        adapter.notifyDataSetInvalidated();
        loadMore();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_order_search);

        type = getIntent().getStringExtra("type");

        myData = new MyData();

        initView();
        // No load starts when the screen opens. The list stays empty until a search, a pull-down
        // or a 111 from the adapter.
        initTips();
    }
}
