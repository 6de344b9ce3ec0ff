/*
 * Shows a two-column staggered grid of flower videos, fetched 8 per page and optionally filtered
 * by the spro_name extra. refresh resets to page 1 and clears the adapter, and scrolling to the
 * bottom calls loadMore. Both start getListRunnable on a new thread, which stores a page in the
 * shared list field and posts a code to the handler. The handler appends that page, and isRefresh
 * keeps a second load from starting until the code arrives. Tapping an item opens
 * FlowershopDetailsActivity with the item's video, name, read count and product id.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.lanvanor.adapter.FlowershopVideoGvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.R;
import com.lanvanor.mode.FlowershopVideoInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.OnRecyclerViewScrollListener;
import com.lanvanor.util.StaggeredDividerItemDecorations;
import com.lanvanor.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class FlowershopVideoActivity extends CommonActivity {

    private MyData mData;
    /**
     * Holds the most recently fetched page only. The worker replaces it and handler case 101
     * appends it to the adapter, which keeps the accumulated list.
     */
    private List<FlowershopVideoInfo> list = new ArrayList<FlowershopVideoInfo>();
    private FlowershopVideoGvAdapter adapter;

    /**
     * The next page to request; it starts at 1 and advances only after a full page.
     */
    private int pageIndex = 1;
    private int pageSize = 8;

    /**
     * isRefresh is true while a fetch is in flight and is cleared by codes 100, 101 and 102.
     * islast is set by code 104 and cleared by refresh.
     */
    private boolean isRefresh;
    private boolean islast;

    private TitleView titleView;
    private SwipeRefreshLayout sw;
    private RecyclerView rv;
    private int visibleLastIndex = 0;

    private String spro_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_flowershop_video);

        // spro_name stays "" when the extra is missing, so the fetch is sent with an empty name.
        String spro_name1 = getIntent().getStringExtra("spro_name");
        if (spro_name1 != null){
            spro_name = spro_name1;
        }

        mData = new MyData();

        initView();
        initTips();
        // The loading view stays up until the first 100, 101 or 102 arrives.
        ll_load.setVisibility(View.VISIBLE);
        // Setting isRefresh before the first load makes swipe and bottom-scroll events wait until
        // the first page's code arrives.
        isRefresh = true;
        refresh();
    }

    private void initView(){
        titleView = (TitleView) findViewById(R.id.flowershop_video_titleview);
        titleView.setTitleText("花艺视频");
        titleView.showImageView(true);
        titleView.setImageView(R.drawable.vedio_search);
        titleView.setRightIvListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FlowershopVideoActivity.this,FlowershopVideoSearchActivity.class);
                startActivity(intent);
            }
        });


        sw = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        sw.setColorSchemeResources(R.color.black);
        rv = (RecyclerView) findViewById(R.id.rv_waterfall);

        rv.setHasFixedSize(true);
        rv.setItemAnimator(null);
        // Two vertical spans; GAP_HANDLING_NONE stops the manager from moving items between
        // columns on its own.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rv.setLayoutManager(layoutManager);
        rv.addItemDecoration(new StaggeredDividerItemDecorations(this,10,2));

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int[] firstPositions = new int[2];
                layoutManager.findFirstCompletelyVisibleItemPositions(firstPositions);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops with position 1 first fully visible in either column,
                    // span assignments are reset so the top rows are laid out again.
                    if (firstPositions[0] == 1 || firstPositions[1] == 1) {
                        layoutManager.invalidateSpanAssignments();
                    }
                }
            }
        });

        sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(){
                // The check and set of isRefresh together keep a pull during a running load from
                // starting a second one.
                synchronized (this) {
                    if (!isRefresh) {
                        isRefresh = true;
                        refresh();
                    }
                }
            }
        });

        rv.addOnScrollListener(new OnRecyclerViewScrollListener(){
            @Override
            public void onBottom(){

                // Paging stops once a short page has set islast, and it waits while any load is
                // running.
                if (!islast && !isRefresh){
                    isRefresh = true;
                    loadMore();
                }
            }
         });
        adapter = new FlowershopVideoGvAdapter(FlowershopVideoActivity.this);
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onClick(int position){
                Intent intent = new Intent(FlowershopVideoActivity.this, FlowershopDetailsActivity.class);
                // Each extra is read from the adapter's list at the tapped position; the read
                // count travels under the key "number".
                intent.putExtra("spro_video", adapter.getDataList().get(position).getSpro_video());
                intent.putExtra("name", adapter.getDataList().get(position).getSpro_name());
                intent.putExtra("number", adapter.getDataList().get(position).getRead_count());
                intent.putExtra("npro_id", adapter.getDataList().get(position).getNpro_id());
                startActivity(intent);
            }
        });

    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what){
                    case 101:
                        ll_no_hint.setVisibility(View.GONE);
                        // Appends at the current end. Example: with 8 items shown, the next page
                        // is inserted starting at position 8.
                        adapter.addData(adapter.getItemCount(),list);
                        sw.setRefreshing(false);
                        isRefresh = false;
                        ll_load.setVisibility(View.GONE);
                        break;
                    case 100:
                        ll_load.setVisibility(View.GONE);
                        sw.setRefreshing(false);
                        isRefresh = false;
                        break;
                    case 102:
                        // Code 102 means an empty page or an error. The "no video" hint shows only
                        // when the grid is empty, so an empty later page keeps the existing items.
                        if (adapter == null || adapter.getItemCount() == 0){
                            ll_no_hint.setVisibility(View.VISIBLE);
                            tips_tv.setText("没有找到相关的视频哦~");
                        }else{
                            ll_no_hint.setVisibility(View.GONE);
                        }
                        ll_load.setVisibility(View.GONE);
                        sw.setRefreshing(false);
                        isRefresh = false;
                        break;
                    case 104:
                        // Code 104 is posted just before 101 to the same handler, so islast is set
                        // before 101 clears isRefresh and no further load can slip in.
                        islast = true;
                        break;
                }
            }catch(Exception e){
                new StringBuilder("handleMessage: ").append(e.toString());
            }
        }
    };

    //加载
    Runnable getListRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(FlowershopVideoActivity.this)){
                    handler.sendEmptyMessage(100);
                }else{
                    list = mData.getFlowershopVideoInfo(spro_name,pageIndex,pageSize);
                    if (list != null && !list.isEmpty()){
                        // Example: with pageSize 8, a 5-item page posts 104 and leaves pageIndex
                        // unchanged, while an 8-item page advances pageIndex from 1 to 2.
                        if (list.size() < pageSize){
                            handler.sendEmptyMessage(104);
                        }else{
                            pageIndex++;
                        }
                        handler.sendEmptyMessage(101);
                    }else{
                        handler.sendEmptyMessage(102);
                    }
                }
            }catch (Exception ex){
                ex.toString();
                // Any fetch error is reported like an empty page (102), which also clears
                // isRefresh.
                handler.sendEmptyMessage(102);
            }
        }
    };

    //加载更多
    private void loadMore(){
        // Each call starts a fresh thread; the isRefresh checks in the callers keep only one fetch
        // running.
        new Thread(getListRunnable).start();
    }

    private void refresh(){
        // Resets paging, then clears the adapter and redraws it before fetching, so page 1 starts
        // from an empty grid.
        islast = false;
        pageIndex = 1;
        adapter.clear();
        adapter.notifyDataSetChanged();
        loadMore();
    }
}
