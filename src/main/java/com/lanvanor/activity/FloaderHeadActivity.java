/*
 * Shows a screen with a horizontal row of category tags, an optional rotating picture banner and a
 * paged list, all filled from two background requests whose results reach the UI thread through
 * one Handler. onCreate starts only the header request, and the handler's header-success branch
 * builds the tags and banner and then starts the first list page, so the list always follows the
 * header. Tag clicks, pull-to-refresh and scroll loads are gated by isRefresh, which is set before
 * a list fetch starts and cleared when its result is handled. pageIndex, islast, ncata_id and list
 * carry paging and category state between the worker thread and the handler.
 */
package com.lanvanor.activity;

import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvanor.adapter.FloaderHeadLvAdapter;
import com.lanvanor.adapter.HeadTopTagLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.R;
import com.lanvanor.mode.HeadTiaoListInfo;
import com.lanvanor.mode.HeadTiaoPicInfo;
import com.lanvanor.mode.HeadTiaoTagInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.ImageCycleView;
import com.lanvanor.view.MyListView;
import com.lanvanor.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FloaderHeadActivity extends CommonActivity {
    /**
     * Codes posted by the two runnables; the handler also accepts 100, posted when no network is
     * available and handled like GET_LIST_FALL, and 104, which sets islast.
     */
    private static final int GET_HEADTOP_SUCCESS = 1;
    private static final int GET_HEADTOP_FALL = 2;
    private static final int GET_LIST_SUCCESS = 3;
    private static final int GET_LIST_FALL = 4;

    private TitleView titleview;
    private RecyclerView rv;
    private SwipeRefreshLayout sw;
    private ImageCycleView iv;
    private LinearLayout ll;
    private HeadTopTagLvAdapter topAdapter;
    private List<HeadTiaoTagInfo> headlist=null;
    private List<HeadTiaoPicInfo> headpiclist=null;
    private ArrayList<String> plists;
    private MyListView listView;
    private List<HeadTiaoListInfo> list;
    private View listviewFooter;
    private FloaderHeadLvAdapter lvAdapter;
    /**
     * True while a list fetch is outstanding; the tag click, swipe and scroll paths each check it
     * and set it before starting one, and the list success and failure branches clear it.
     */
    private boolean isRefresh;
    /**
     * Set once a page comes back shorter than pageSize; it stops scroll-driven loads until refresh
     * clears it.
     */
    private boolean islast;
    private MyData myData;
    /**
     * Raw JSON text of the header response, written on the worker thread and parsed by the handler
     * after GET_HEADTOP_SUCCESS.
     */
    private String headTop = "" ;
    /**
     * Category id sent with both requests; a tag click replaces it and reloads the list.
     */
    private String ncata_id="";
    /**
     * Starts at 1, advances only after a full page, and is reset to 1 by refresh.
     */
    private int pageIndex = 1;
    private int pageSize = 8;
    private int visibleLastIndex = 0;
    /**
     * Created along with the activity on the main thread, so handleMessage runs there and may
     * touch views; the runnables only post codes and leave their data in headTop and list.
     */
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            try{
                switch (msg.what) {
                    case GET_HEADTOP_SUCCESS:{
                        // Any JSON error in this branch jumps to the catch below, which hides the
                        // loader but skips starting the list fetch.
                        JSONObject reader = new JSONObject(headTop);

                        String success = reader.getString("success");
                        // Only a success value of exactly Y fills the tags and banner; otherwise
                        // they are skipped but the list fetch below still starts.
                        if (success.equals("Y")){
                            JSONObject content = reader.getJSONObject("content");

                            if (content != null){
                                JSONArray catalist = content.getJSONArray("catalist");
                                headlist = new ArrayList<HeadTiaoTagInfo>();
                                for (int i=0;i<catalist.length();i++){
                                    JSONObject cata = catalist.getJSONObject(i);
                                    HeadTiaoTagInfo tagInfo = new HeadTiaoTagInfo();
                                    tagInfo.jsonToObj(cata);
                                    headlist.add(tagInfo);
                                }
                                rv.setLayoutManager(new LinearLayoutManager(FloaderHeadActivity.this,LinearLayoutManager.HORIZONTAL,false));
                                topAdapter=new HeadTopTagLvAdapter(headlist);
                                rv.setAdapter(topAdapter);
                                topAdapter.setSelect(0);
                                topAdapter.notifyDataSetChanged();
                                topAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onClick(int i) {
                                        // Clicks are ignored while a fetch runs, so rapid taps
                                        // cannot start overlapping reloads.
                                        if (isRefresh) {
                                            return;
                                        }
                                        isRefresh = true;
                                        // The id is taken from the adapter's list at the clicked
                                        // position before refresh, so the new request uses the new
                                        // category.
                                        ncata_id=topAdapter.getmList().get(i).getNcata_id();
                                        topAdapter.setSelect(i);
                                        topAdapter.notifyDataSetChanged();
                                        refresh();
                                    }
                                });
                                JSONArray piclist = content.getJSONArray("piclist");

                                // An empty piclist leaves the banner container with the visibility
                                // the layout gave it.
                                if (piclist.length() > 0){
                                    headpiclist = new ArrayList<HeadTiaoPicInfo>();
                                    plists = new ArrayList<String>();
                                    for (int i = 0; i < piclist.length(); i++) {
                                        JSONObject object = piclist.getJSONObject(i);
                                        HeadTiaoPicInfo hti=new HeadTiaoPicInfo();
                                        hti.jsonToObj(object);
                                        headpiclist.add(hti);
                                    }
                                    // The banner takes only the picture URLs, in the order the
                                    // server sent them.
                                    for (int j=0;j<headpiclist.size();j++){
                                        plists.add(headpiclist.get(j).getSpic());
                                    }
                                    if (plists.size()==0){
                                        ll.setVisibility(View.GONE);
                                    }else {
                                        ll.setVisibility(View.VISIBLE);
                                        //加载轮播图
                                        iv.setImageResources(plists, mAdCycleViewListener);
                                        iv.startImageCycle();
                                        //设置圆角
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            // On API 21 and up the banner gets a rounded-rectangle
                                            // outline of radius 30 pixels over its current size
                                            // and is clipped to it; older versions keep square
                                            // corners.
                                            iv.setOutlineProvider(new ViewOutlineProvider() {
                                                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                                                @Override
                                                public void getOutline(View view, Outline outline) {
                                                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
                                                }
                                            });
                                        }
                                        //开始剪切
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                                            iv.setClipToOutline(true);
                                        }
                                    }
                                }
                            }
                        }
                        // Set before the thread starts so scroll, swipe and tag clicks wait for
                        // this first page.
                        isRefresh = true;
                        new Thread(getListRunnable).start();
                        ll_load.setVisibility(View.GONE);
                        break;
                    }
                    // Header failure only clears the indicators; no list fetch starts here, so the
                    // list stays empty until the user pulls to refresh or scrolls.
                    case GET_HEADTOP_FALL:{
                        ll_load.setVisibility(View.GONE);
                        sw.setRefreshing(false);
                        break;
                    }
                    case GET_LIST_SUCCESS:{
                        ll_no_hint.setVisibility(View.GONE);
                        // Pages are appended, which is why refresh must clear the adapter before
                        // asking for page 1 again.
                        lvAdapter.addSubList(list);
                        lvAdapter.notifyDataSetChanged();
                        // Pairs with the addFooterView in the scroll listener.
                        listView.removeFooterView(listviewFooter);
                        sw.setRefreshing(false);
                        isRefresh = false;
                        ll_load.setVisibility(View.GONE);
                        break;
                    }
                    case 100:
                    case GET_LIST_FALL:{
                        // The no-results hint appears only when the adapter holds no rows, so a
                        // failed later page keeps the rows already shown.
                        listView.removeFooterView(listviewFooter);
                        if(lvAdapter == null || lvAdapter.getCount()==0){
                            ll_no_hint.setVisibility(View.VISIBLE);
                            tips_tv.setText("没有找到相关的头条哦~");
                        }else{
                            ll_no_hint.setVisibility(View.GONE);
                        }
                        ll_load.setVisibility(View.GONE);
                        sw.setRefreshing(false);
                        isRefresh = false;
                        break;
                    }
                    case 104:{
                        // Falls through to default, which does nothing more.
                        islast = true;
                    }
                    default:
                        break;
                }
            }catch(Exception e){
                // Any exception clears the indicators but leaves isRefresh as it was.
                e.toString();
                ll_load.setVisibility(View.GONE);
                sw.setRefreshing(false);
            }

        }

    };
    /**
     * Clicks on banner images do nothing; each URL is loaded through LoadImageUtils into the view
     * the banner supplies.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        public void onImageClick(String s, int i, View view) {

        }


        public void displayImage(String imageURL, ImageView imageView) {
            LoadImageUtils.loadImage(FloaderHeadActivity.this,imageURL,imageView);
        }
    };

    /**
     * 初始化布局
     */
    private void initView() {
        titleview = (TitleView)findViewById(R.id.floader_head_titleview);
        titleview.setTitleText("花店头条");
        rv=(RecyclerView)findViewById(R.id.floader_head_rv);
        sw = (SwipeRefreshLayout)findViewById(R.id.floader_head_sw);
        //设置下拉进度的颜色
        sw.setColorSchemeResources(R.color.common_black);
        iv = (ImageCycleView)findViewById(R.id.floader_head_iv);
        ll = (LinearLayout)findViewById(R.id.floader_head_ll);
        listView = (MyListView)findViewById(R.id.floader_head_lvs);
        // Inflated once, then added and removed around each scroll-driven load.
        listviewFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false); // 加载列表底部栏

        lvAdapter = new FloaderHeadLvAdapter(this);
        listView.setAdapter(lvAdapter);


        listView.setOnScrollListener(new AbsListView.OnScrollListener() {


            // For example, first visible item 3 with 5 items visible gives visibleLastIndex 7.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                //记录当前可见的最后一个Item的位置
                visibleLastIndex=firstVisibleItem + visibleItemCount - 1;

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //获取列表的item总数
                int totalItem=lvAdapter.getCount();

                // Whenever scrolling settles to idle with more pages possible and no fetch
                // running, the next page is requested and the footer shows until the handler
                // removes it.
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !islast && !isRefresh) {

                    listView.addFooterView(listviewFooter);
                    isRefresh = true;
                    //调用该方法，加载数据
                    loadMore();
                }

            }

        });
        //下拉刷新
        sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Locks on this listener; the isRefresh check makes a pull during a running fetch
                // a no-op, and that fetch's result stops the spinner.
                synchronized(this){
                    if(!isRefresh){
                        isRefresh = true;
                        refresh();
                    }

                }
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // The worker reads pageIndex and ncata_id when it runs, so callers must update them first.
        new Thread(getListRunnable).start();
    }

    /**
     * 刷新
     */
    private void refresh(){
        // islast false re-enables scroll loads, pageIndex 1 restarts paging, and clearing the
        // adapter lets the appended results replace the old rows; only the list is reloaded, not
        // the tags or banner.
        ll_load.setVisibility(View.VISIBLE);
        islast = false;
        pageIndex = 1;
        lvAdapter.clear();
        lvAdapter.notifyDataSetInvalidated();
        loadMore();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floader_head);
        myData=new MyData();
        initView();
        initTips();
        ll_load.setVisibility(View.VISIBLE);

        // Only the header request starts here; its success message starts the first list page.
        new Thread(getHeadTopRunnable).start();
    }

    /**
     * 获取头部数据
     */
    Runnable getHeadTopRunnable = new Runnable() {
        @Override
        public void run() {

            try {
                // With no network, 100 is posted and handled as a failed list load, so the
                // no-results hint shows on an empty list.
                if (!NetWorkHelper.isNetworkAvailable(FloaderHeadActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {

                    headTop = myData.getHuadiandingbu(ncata_id);

                    // A null response counts as failure; any other text is parsed later on the UI
                    // thread.
                    if (headTop != null)
                        handler.sendEmptyMessage(GET_HEADTOP_SUCCESS);
                    else{
                        handler.sendEmptyMessage(GET_HEADTOP_FALL);
                    }




                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_HEADTOP_FALL);
            }

        }
    };

    /**
     * 获取列表数据
     */
    Runnable getListRunnable = new Runnable() {
        @Override
        public void run() {
            try{
                if (!NetWorkHelper.isNetworkAvailable(FloaderHeadActivity.this)) {
                    handler.sendEmptyMessage(100);
                }else{
                    // For example, pageIndex 1 and pageSize 8 ask for up to 8 rows of the current
                    // category.
                    list=myData.getHeadTiaoListInfo( pageIndex, pageSize,ncata_id);
                    if(list!=null && !list.isEmpty()){
                        if(list.size()<pageSize){
                            // A short page posts 104 to stop load-more, then SUCCESS, then FALL.
                            // The items are already in the adapter when FALL is handled, so the
                            // empty hint stays hidden and only the loading state is cleared.
                            handler.sendEmptyMessage(104);
                            handler.sendEmptyMessage(GET_LIST_SUCCESS);
                            handler.sendEmptyMessage(GET_LIST_FALL);
                        }else{
                            // A full page of 8 moves pageIndex from 1 to 2 for the next load,
                            // while a short page of, say, 5 leaves it unchanged.
                            pageIndex++;
                            handler.sendEmptyMessage(GET_LIST_SUCCESS);
                        }
                    }else{
                        // A null or empty result is a failure; pageIndex stays, so the next scroll
                        // retries the same page.
                        handler.sendEmptyMessage(GET_LIST_FALL);
                    }
                }

            }catch(Exception e){
                // Request or parsing errors are reported as a list failure so the handler clears
                // isRefresh.
                e.toString();
                handler.sendEmptyMessage(GET_LIST_FALL);
            }
        }
    };


}
