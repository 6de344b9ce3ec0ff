/*
 * Shows a two-column staggered product grid inside a ScrollView and loads further pages when the
 * user drags to the bottom. onCreate builds the MyData client, sets up the views and calls
 * refresh, which resets paging and starts getListRunnable on a new thread. The runnable fetches
 * one page into the shared list field, advances pageIndex and posts codes to handler. On the main
 * thread, handler appends the page to the adapter and clears isRefresh, the flag that keeps a
 * second fetch from starting while one is running. islast, set when a page comes back short, stops
 * further loads.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.lanvanor.adapter.SearchResultAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.ListInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.StaggeredDividerItemDecoration;
import com.lanvanor.view.FullyStaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class Gundongceshi extends AppCompatActivity {

    private ScrollView sc;
    private RecyclerView rv_waterfall;
    private SearchResultAdapter adapter;
    private MyData mData;

    //存放搜索结果的list数组
    private List<ListInfo> list=new ArrayList<>();
    //默认值为1
    private int pageIndex=1;
    //默认值为10
    private int pageSize=10;
    //获取当前ListView最后一个可视的item的下标
    private int visibleLastIndex = 0;
    //判断数据是否为最后一页
    private boolean islast;
    //判断是否正在刷新数据
    private boolean isRefresh;


    //初始化
    private void initview() {
        sc= (ScrollView) findViewById(R.id.gundongceshi_sc);
        rv_waterfall = (RecyclerView) findViewById(R.id.rv_waterfall);
        rv_waterfall.setHasFixedSize(true);
        // Nested scrolling is turned off so the outer ScrollView does the scrolling instead of the
        // RecyclerView.
        rv_waterfall.setNestedScrollingEnabled(false);
        final FullyStaggeredGridLayoutManager layoutManager = new FullyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_waterfall.setLayoutManager(layoutManager);
        rv_waterfall.addItemDecoration(new StaggeredDividerItemDecoration(this,10,2));
        adapter = new SearchResultAdapter(this, "", null, "");
        rv_waterfall.setAdapter(adapter);

        rv_waterfall.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Receives the first fully visible position of each of the two spans.
                int[] first = new int[2];
                layoutManager.findFirstCompletelyVisibleItemPositions(first);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops with position 1 at the top of either column, span
                    // assignments are recomputed so the columns are rebalanced.
                    if (first[0] == 1 || first[1] == 1)
                        layoutManager.invalidateSpanAssignments();//防止2列表出现很长一列数据的情况
                }
            }
        });


        //滑动到底部时加载更多
        sc.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_MOVE:
                        // The bottom is reached when the scroll offset plus the visible height
                        // equals the content height, e.g. 1400 + 600 = 2000. isRefresh is set
                        // before loadMore so later move events do not start another thread.
                        if(view.getScrollY()+view.getHeight()==sc.getChildAt(0).getMeasuredHeight()&&!islast&&!isRefresh){
                            isRefresh=true;
                            loadMore();
                            break;
                        }
                        break;
                }
                // Returning false leaves the event to the ScrollView, so scrolling still works.
                return false;
            }
        });

    }

    Handler handler=new Handler(){
        public void handleMessage(Message msg){
            try{
                switch (msg.what){
                    case 101:
                        // Appends after the current last item; list holds only the latest page,
                        // because each fetch replaces it.
                        adapter.addData(adapter.getItemCount(), list);
                        isRefresh=false;
                        break;
                    case 100:
                    // No network (100) or an empty or failed page (102) only clears the flag, so
                    // the next drag to the bottom retries the same pageIndex.
                    case 102:
                        isRefresh=false;
                        break;
                    case 104:
                        // 104 leaves isRefresh alone; the runnable always follows it with 101,
                        // which clears the flag after appending.
                        islast=true;
                        break;
                }
            }catch (Exception e){
                e.toString();
                isRefresh=false;
            }
        }
    };

    //线程
    Runnable getListRunnable=new Runnable() {
        @Override
        public void run() {

            try{
                if(!NetWorkHelper.isNetworkAvailable(Gundongceshi.this)){
                    handler.sendEmptyMessage(100);
                }else{
                    // Page number and size come from the fields, and the other arguments are fixed
                    // filter values.
                    list=mData.getListInfo("","综合","","","","","",pageIndex,pageSize);
                    if(list!=null&&!list.isEmpty()){
                        // A page shorter than pageSize is the last one. For example, 7 items with
                        // a size of 10 posts 104 and keeps pageIndex, while 10 items move on to
                        // the next page.
                        if(list.size()<pageSize){
                            handler.sendEmptyMessage(104);
                        }else {
                            pageIndex++;
                        }

                        handler.sendEmptyMessage(101);
                    }else{
                        handler.sendEmptyMessage(102);
                    }
                }
            }catch (Exception e){
                e.toString();
                handler.sendEmptyMessage(102);
            }
        }
    };


    //加载更多商品瀑布流
    private void loadMore(){
        //开启线程，加载更多商品列表数据，将其添加到RecyclerView中
        new Thread(getListRunnable).start();

    }

    //刷新
    private void refresh(){
        islast=false;  //最后是否是已加载完毕标志位
        // Going back to page 1 and clearing islast lets the following fetch start from the
        // beginning.
        pageIndex=1;
        loadMore();  //加载更多，即刷新
    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gundongceshi);
        mData = new MyData();
        initview();
        refresh();
    }
}
