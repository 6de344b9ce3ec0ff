/*
 * Shows a paged list of shared warehouses with a keyword search, a horizontal tag filter and a
 * banner header. Three runnables (list page, banner, tags) fetch through MyData on their own
 * threads and post message codes to the handler, which updates views on the thread that built the
 * activity. Worker threads write list, headlist, taglist and pageIndex, and the handler then reads
 * them. Paging is coordinated by pageIndex, islast, isRefresh and pendingRefresh: refresh restarts
 * from page 1 unless a fetch is in flight, in which case it is deferred until message 101 or 102
 * arrives.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvanor.adapter.SharedYunCangLvAdapter;
import com.lanvanor.adapter.SharedYunCangTagLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.R;
import com.lanvanor.mode.OptimizingbrandHeadInfo;
import com.lanvanor.mode.SharedYunCangInfo;
import com.lanvanor.mode.SharedYunCangTagInfo;
import com.lanvanor.util.Keybords;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ScreenUtils;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;
import com.lanvanor.view.ImageCycleView;
import com.lanvanor.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 共享云仓
 *
 */
public class SharedYunCangActivity extends CommonActivity{
    private TitleView titleview;
    private SwipeRefreshLayout SwipeRefreshLayout; //下拉刷新控件
    private ListView cang_lv;
    private LayoutInflater inflater;

    private LinearLayout optimizingbrand_ll;
    private ImageCycleView optimizingbrand_icv;
    private View optimizingbrand_head;
    private RecyclerView rv;
    private ClearEditText et;
    private SharedYunCangLvAdapter lvAdapter;
    /**
     * Set by message 104 when a page comes back shorter than pageSize; blocks scroll loading until
     * refresh clears it.
     */
    private boolean islast;
    /**
     * True while a list fetch is in flight: set by loadMore and cleared by messages 101 and 102.
     */
    private boolean isRefresh;
    /**
     * Records a refresh asked for during a fetch; the handler replays it once isRefresh is
     * cleared.
     */
    private boolean pendingRefresh;
    private SharedYunCangTagLvAdapter tagAdapter;

    private View listviewFooter;

    /**
     * Last page fetched by the worker thread; message 101 appends it to the adapter.
     */
    private List<SharedYunCangInfo> list;
    private List<OptimizingbrandHeadInfo> headlist;
    private List<SharedYunCangTagInfo> taglist;
    private MyData myData;
    /**
     * Tag filter sent with each page request; empty when the "全部" tag is selected.
     */
    private String ngroup_id = "";
    /**
     * Search keyword sent with each page request; taken from et when the search action fires.
     */
    private String swh_name = "";
    /**
     * Advances only after a full page. With pageSize 8, a page of 8 rows moves it from 1 to 2,
     * while a page of 5 rows sends 104 and leaves it unchanged.
     */
    private int pageIndex = 1; //页数
    private int pageSize = 8; //每页显示数据
    /**
     * Position in the ListView's own numbering, so header rows are counted.
     */
    private int visibleLastIndex = 0;   //最后的可视项索引

    private RelativeLayout rl;

    private static final int GET_TAH_SUCCESS = 1;
    private static final int GET_TAH_FALL = 2;
    private static final int GET_BANNER_SUCCESS = 7;
    private static final int GET_BANNER_FALL = 8;

    /**
     * spic, slink_type and nlink_id are appended to in parallel from headlist, so the same index
     * refers to the same banner.
     */
    private ArrayList<String> spic = new ArrayList<>();
    private ArrayList<String> slink_type = new ArrayList<>();
    private ArrayList<String> nlink_id = new ArrayList<>();



    /**
     * Finds the views, builds the banner header without attaching it, and wires search, item
     * clicks, scroll-to-load and pull-to-refresh.
     */
    private void initView() {

        //标题
        titleview=(TitleView) findViewById(R.id.shared_yun_cang_titleview);
        titleview.setTitleText("城市服务仓");

        //下拉刷新
        SwipeRefreshLayout=(SwipeRefreshLayout) findViewById(R.id.shared_yun_cang_sw);
        SwipeRefreshLayout.setColorSchemeResources(R.color.black);
        cang_lv = (ListView)findViewById(R.id.shared_yun_cang_lv);
        listviewFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null,false);
        et = (ClearEditText) findViewById(R.id.shared_yun_cang_et);
        rv = (RecyclerView) findViewById(R.id.shared_yun_cang_rv);
        rl = (RelativeLayout) findViewById(R.id.shared_yun_cang_rl);


        inflater = LayoutInflater.from(this);
        ViewGroup root = (ViewGroup) getWindow().getDecorView();
        // Inflated against cang_lv for its layout params but not attached; it joins the list only
        // when the banner loads.
        optimizingbrand_head = inflater.inflate(R.layout.optimizingbrand_head, cang_lv, false);
        optimizingbrand_icv = (ImageCycleView) optimizingbrand_head.findViewById(R.id.optimizingbrand_icv);
        optimizingbrand_icv.setAuto(true);

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; any other action returns false and keeps
                // default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    swh_name = et.getText().toString();
                    // The text is stored before this check, so clearing the box and pressing
                    // search empties swh_name but triggers no reload.
                    if(swh_name.equals("")){
                        ToastUtil.showToast(SharedYunCangActivity.this, "请输入搜索关键字");
                    }else{
                        Keybords.closeKeybord(et, SharedYunCangActivity.this);
                        refresh();
                    }
                    return true;
                }
                return false;
            }
        });


        lvAdapter = new SharedYunCangLvAdapter(this);
        cang_lv.setAdapter(lvAdapter);

        cang_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 列表位置包含头部视图，需换算为数据索引
                int index = i - cang_lv.getHeaderViewsCount();
                // A tap on the banner header gives a negative index, and a tap on the loading
                // footer gives an index equal to the list size; both are ignored.
                if (index < 0 || index >= lvAdapter.getList().size()) {
                    return;
                }
                Intent intent = new Intent(SharedYunCangActivity.this, YunCangintroductionActivity.class);
                intent.putExtra("nwh_id", lvAdapter.getList().get(index).getNwh_id());
                startActivity(intent);
            }
        });

        //加载更多
        cang_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                //最后可视item项
                visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Counts data rows only. With 8 rows and one header, the condition needs
                // visibleLastIndex >= 8, which is the last data row.
                int itemsLastIndex = lvAdapter.getCount();
                // Loading is gated by islast, isRefresh and reaching the last row. The footer added
                // here is removed again when message 101 or 102 arrives.
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                        && visibleLastIndex >= itemsLastIndex + cang_lv.getHeaderViewsCount() - 1
                        && !islast && !isRefresh) {
                    // listview底部的加载进度条动态加入
                    cang_lv.addFooterView(listviewFooter);
                    isRefresh = true;
                    loadMore();
                }

            }
        });

        //下拉刷新
        SwipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // If a fetch is running the pull is ignored, and the spinner stays visible
                        // until message 101 or 102 turns it off.
                        synchronized (this) {
                            if (!isRefresh) {
                                refresh();
                            }
                        }
                    }
                });

    }

    /**
     * Created on the main thread while the activity is constructed, so every case here runs there.
     * Any exception thrown in a case is caught and dropped.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {

                    case 101:

                        ll_no_hint.setVisibility(View.GONE);
                        // Appends the page; because refresh clears the adapter first, page 1
                        // replaces the old rows.
                        lvAdapter.addSubList(list);
                        lvAdapter.notifyDataSetChanged();
                        SwipeRefreshLayout.setRefreshing(false);
                        isRefresh = false;
                        cang_lv.removeFooterView(listviewFooter);
                        ll_load.setVisibility(View.GONE);
                        // Runs only after isRefresh has been cleared, so the replayed refresh
                        // starts a fetch instead of deferring again.
                        if (pendingRefresh) {
                            pendingRefresh = false;
                            refresh();
                        }
                        break;
                    case 102:
                        // The empty hint appears only when no rows exist, so a failed later page
                        // keeps the rows already shown.
                        if(lvAdapter == null || lvAdapter.getCount()== 0){
                            ll_no_hint.setVisibility(View.VISIBLE);
                            tips_tv.setText("当前没有共享云仓哦~");
                        }else{
                            ll_no_hint.setVisibility(View.GONE);
                        }
                        ll_load.setVisibility(View.GONE);
                        SwipeRefreshLayout.setRefreshing(false);
                        cang_lv.removeFooterView(listviewFooter);
                        isRefresh = false;
                        if (pendingRefresh) {
                            pendingRefresh = false;
                            refresh();
                        }
                        break;
                    // For a short page, the worker sends this before 101, so islast is already set
                    // when those rows are appended.
                    case 104:
                        islast = true;
                        break;
                    case GET_BANNER_FALL:
                        ll_load.setVisibility(View.GONE);
                        break;
                    // Shows the loader and restarts the list from page 1.
                    case 111:
                        ll_load.setVisibility(View.VISIBLE);
                        refresh();
                        break;
                    case GET_BANNER_SUCCESS:
                        ll_load.setVisibility(View.GONE);
                        // For example, on a 1080 px screen where 20 dp is 60 px, w = 1020 and h =
                        // 1020 * 400 / 750 = 544 by integer division, keeping a 750:400 shape.
                        int w = ScreenUtils.getScreenWidthPX(SharedYunCangActivity.this) - ScreenUtils.dp2px(SharedYunCangActivity.this, 20);
                        int h = w * 400 / 750;
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) optimizingbrand_icv.getLayoutParams();
                        layoutParams.height = h;
                        optimizingbrand_icv.setLayoutParams(layoutParams);
                        // A header exists only after the banner loads, and getHeaderViewsCount
                        // then shifts the click index and the scroll threshold by one.
                        cang_lv.addHeaderView(optimizingbrand_head);
                        for(int i = 0; i < headlist.size(); i++){
                            spic.add(headlist.get(i).getSpic());
                            slink_type.add(headlist.get(i).getSlink_type());
                            nlink_id.add(headlist.get(i).getNlink_id());
                        }
                        optimizingbrand_icv.setImageResources(spic, mAdCycleViewListener);
                        optimizingbrand_icv.startImageCycle();
                        // Rounds the banner corners with a 30 px radius and clips to that outline
                        // only on API 21 and above.
                        if (Build.VERSION.SDK_INT >= 21) {
                            optimizingbrand_icv.setOutlineProvider(new ViewOutlineProvider() {
                                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                                @Override
                                public void getOutline(View view, Outline outline) {
                                    outline.setRoundRect(0,0,view.getWidth(),view.getHeight(),30);
                                }
                            });
                        }
                        if (Build.VERSION.SDK_INT >= 21) {
                            optimizingbrand_icv.setClipToOutline(true);
                        }
                        break;
                    case GET_TAH_SUCCESS:
                        // A "全部" entry with an empty group id is inserted at position 0, so tag
                        // positions run one ahead of the fetched list.
                        SharedYunCangTagInfo mTagFriendInfo = new SharedYunCangTagInfo();
                        mTagFriendInfo.setNgroup_id("");
                        mTagFriendInfo.setSgroup_name("全部");
                        taglist.add(0,mTagFriendInfo);

                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SharedYunCangActivity.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rv.setLayoutManager(linearLayoutManager);
                        tagAdapter = new SharedYunCangTagLvAdapter(taglist);
                        rv.setAdapter(tagAdapter);
                        tagAdapter.setSelect(0);
                        tagAdapter.notifyDataSetChanged();

                        tagAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                tagAdapter.setSelect(position);
                                tagAdapter.notifyDataSetChanged();
                                // Position 0 clears the filter; any other position takes that
                                // tag's group id.
                                if(position == 0){
                                    ngroup_id = "";
                                }else{
                                    ngroup_id = tagAdapter.getmList().get(position).getNgroup_id();
                                }
                                ll_load.setVisibility(View.VISIBLE);
                                // Restarts from page 1 with the new filter, or defers if a fetch
                                // is running.
                                refresh();
                            }
                        });
                        break;
                    case GET_TAH_FALL:
                        // On failure the whole tag bar is hidden.
                        rl.setVisibility(View.GONE);
                        break;

                }
            } catch (Exception e) {
                e.toString();

            }

        }

    };
    /**
     * Fetches page pageIndex on a new thread; the result returns as message 101, 102 or 104.
     */
    private void loadMore() {
        isRefresh = true;
        new Thread(getYunCangListRunnable).start();
    }

    /**
     * Always shows the loader. It then either defers through pendingRefresh or resets islast,
     * pageIndex and the adapter before fetching.
     */
    private void refresh() {
        ll_load.setVisibility(View.VISIBLE);
        if (isRefresh) {
            pendingRefresh = true;
            return;
        }
        islast = false;
        pageIndex = 1;
        lvAdapter.clear();
        lvAdapter.notifyDataSetInvalidated();
        loadMore();
    }
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void displayImage(String urlStr, ImageView imageView) {
            LoadImageUtils.loadImage(SharedYunCangActivity.this, urlStr, imageView);
        }

        @Override
        public void onImageClick(String info, int position, View imageView) {
            Intent intent = new Intent(SharedYunCangActivity.this, RuzhuAppayActivity.class);
            // Banner positions index nlink_id in the same order that spic was given to the cycle
            // view.
            intent.putExtra("nsettle_id",nlink_id.get(position).toString());
            intent.putExtra("type", "云仓");
            startActivity(intent);
        }
    };


    /**
     * Runs on a worker thread and reads ngroup_id, swh_name and pageIndex as they stand when the
     * thread runs.
     */
    Runnable getYunCangListRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(SharedYunCangActivity.this)) {
                    handler.sendEmptyMessage(102);
                } else {
                    list = myData.getSharedYunCangInfo(ngroup_id, swh_name, pageIndex, pageSize);
                    if (list == null ||list.isEmpty()) {
                        handler.sendEmptyMessage(102);
                    } else {
                        // With pageSize 8, a page of 5 rows sends 104 and then 101, while a page
                        // of 8 rows bumps pageIndex and sends only 101.
                        if (list.size() < pageSize)
                            handler.sendEmptyMessage(104);
                        else
                            pageIndex++;
                        // 101 is sent after the page check, and rows are appended even on the last
                        // page.
                        handler.sendEmptyMessage(101);
                    }
                }
            } catch (Exception e) {
                e.toString();
                // Any exception during the fetch is reported the same way as an empty page.
                handler.sendEmptyMessage(102);
            }
        }
    };
    /**
     * Loads banner entries into headlist; success attaches the header, and any failure only hides
     * the loader.
     */
    Runnable getHeadBanner = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(SharedYunCangActivity.this)) {
                    handler.sendEmptyMessage(GET_BANNER_FALL);
                } else {
                    headlist = myData.getOptimizingbrandActivityS();
                    if (headlist == null ||headlist.isEmpty()) {
                        handler.sendEmptyMessage(GET_BANNER_FALL);
                    } else {
                        handler.sendEmptyMessage(GET_BANNER_SUCCESS);
                    }

                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_BANNER_FALL);
            }
        }
    };
    /**
     * Loads the tag list into taglist; message GET_TAH_SUCCESS builds the tag bar from it, and any
     * failure hides the bar.
     */
    Runnable getTagList = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(SharedYunCangActivity.this)) {
                    handler.sendEmptyMessage(GET_TAH_FALL);
                } else {
                    taglist = myData.getSharedYunCangTagInfo();
                    if (taglist == null ||taglist.isEmpty()) {
                        handler.sendEmptyMessage(GET_TAH_FALL);
                    } else {
                        handler.sendEmptyMessage(GET_TAH_SUCCESS);
                    }

                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_TAH_FALL);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_yun_cang);
        myData = new MyData();
        // Must run before refresh, which uses the lvAdapter created here; the list, tag and banner
        // loads then run concurrently in any order.
        initView();
        initTips();
        refresh();
        new Thread(getTagList).start();
        new Thread(getHeadBanner).start();
    }
}
