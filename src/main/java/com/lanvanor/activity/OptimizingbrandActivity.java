/*
 * Shows a brand hall screen with three parts: a horizontal bar of trade tags, an image-carousel
 * header and a paged ListView of brands. Worker threads fetch JSON or lists through MyData and
 * post result codes to the main-thread handler, which parses them and updates the views. Each
 * brand request sends ngroup_id, ntrade_id, sbrand_name, pageIndex and pageSize. Tapping a tag or
 * submitting a search changes those filters and calls refresh, which clears the list and reloads
 * from page 1. Scrolling to the last row calls loadMore for the next page, and isRefresh, islast,
 * loadSeq and doneSeq decide which loads start and which responses are applied. Choosing a trade
 * swaps the default banner for that trade's piclist, or falls back to defPIC when the trade has
 * none.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.graphics.Outline;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvanor.adapter.OptimizingbrandListLvAdapter;
import com.lanvanor.adapter.OptimizingbrandLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.R;
import com.lanvanor.mode.OptimizingbrandHeadInfo;
import com.lanvanor.mode.OptimizingbrandTagInfo;
import com.lanvanor.mode.OptimizingbrandTagInfos;
import com.lanvanor.mode.OptimizingbrandlistInfo;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 品牌展示厅
 */

public class OptimizingbrandActivity extends CommonActivity {

    private TitleView titleView;

    /**
     * Horizontal tag bar; it gets its layout manager and adapter only once the tag list arrives in
     * GET_TAGS_SUCCESS.
     */
    private RecyclerView rv;

    /**
     * Filled by getTagList on a worker thread; GET_TAGS_SUCCESS then inserts the "全部" entry at
     * index 0, so server tags start at position 1.
     */
    private List<OptimizingbrandTagInfos> tagList;

    private OptimizingbrandLvAdapter tagAdapter;

    private ListView lv;

    private OptimizingbrandListLvAdapter listAdapter;

    /**
     * Image URLs of the default banner, rebuilt from headlist on each defPIC call that gets past
     * its empty check.
     */
    private ArrayList<String> defspic;

    private SwipeRefreshLayout sw;

    /**
     * Banner header holding optimizingbrand_icv; it is removed and re-added around each height
     * change, so the list holds at most one copy.
     */
    private View optimizingbrand_head;

    private ImageCycleView optimizingbrand_icv;

    private ClearEditText optimizingbrand_et;
    /**
     * Raw JSON of the last brand-page response from getTagRunnable or getTagRunnableS.
     * getTagRunnable passes it in the message and it is stored here on the main thread;
     * getTagRunnableS writes it on a worker thread before the message is posted. It is parsed on
     * the main thread.
     */
    private String tag = "";
    /**
     * Raw JSON stored by getTagRunnables and parsed in GET_LIST_SUCCESSS.
     */
    private String tags = "";


    private LinearLayout optimizingbrand_ll;

    /**
     * Footer shown instead of rows when a page comes back with no brands; always removed before
     * being added, so it appears at most once.
     */
    private View nothint;

    private TextView common_nohine_tips_tv;


    /********* 分页 **********/
    private int pageIndex = 1;
    /**
     * pageIndex is the 1-based page the next request asks for. pageSize is both the page size sent
     * to the server and the threshold for the last page: a page with fewer than 8 brands marks the
     * end of the list.
     */
    private int pageSize = 8 ;

    //最后可见item的位置
    private int visibleLastIndex = 0;
    /**
     * Set by message 104 once a short page arrives; it blocks further scroll loads until refresh
     * or refreshS clear it.
     */
    private boolean islast;

    /**
     * True while a page request started by refresh or by the scroll listener is running. It keeps
     * the scroll listener from starting a second load and lets the pull gesture show the spinner
     * only during a load.
     */
    private boolean isRefresh;

    /**
     * Incremented by loadMore for each page request. GET_TAG_SUCCESS handles only the first
     * response carrying the latest value.
     */
    private volatile int loadSeq = 0;

    /**
     * Sequence number of the last page response applied, so a repeated message with the same
     * number is ignored.
     */
    private int doneSeq = 0;

    /**
     * "Loading" footer added by the scroll listener before loadMore and removed by every result
     * path of the page handlers.
     */
    private View listviewFooter;

    /**
     * Created in onCreate before any worker thread starts, since every runnable calls it.
     */
    private MyData myData;
    /*************** 接口字段*************************************/

    private String ngroup_id = "";

    /**
     * Trade filter for brand requests; an empty string is the "全部" tag and also means the
     * response's piclist is not read.
     */
    private String ntrade_id = "";

    private String sbrand_name = "";


    private LayoutInflater inflater;


    /**
     * Codes posted by the runnables to the handler; 100 (no network) and 104 (last page reached)
     * are used as literals.
     */
    private static final int GET_TAG_SUCCESS = 1;
    private static final int GET_TAG_FALL = 2;

    private static final int GET_LIST_SUCCESS = 3;
    private static final int GET_LIST_FALL = 4;

    private static final int GET_LIST_SUCCESSS = 5;
    private static final int GET_LIST_FALLS = 6;

    private static final int GET_BANNER_SUCCESS = 7;
    private static final int GET_BANNER_FALL = 8;

    private static final int GET_TAGS_SUCCESS = 9;
    private static final int GET_TAGS_FALL = 10;


    private static final int GET_TAGSS_SUCCESS = 11;
    private static final int GET_TAGSS_FALL = 12;

    //广告轮播
    private List<OptimizingbrandHeadInfo> headlist;
    /**
     * Banner entries for the selected trade, rebuilt from each GET_TAG_SUCCESS response that has a
     * non-empty piclist.
     */
    private List<OptimizingbrandHeadInfo> piclist;


    /**
     * Image URLs handed to the carousel for the trade banner; index i matches nlink_ids index i.
     */
    private ArrayList<String> spicS;

    /**
     * slink_type and nlink_id are only ever appended to, so entry 0 remains the first link added
     * since the activity was created. nlink_ids holds the links of the current trade banner.
     */
    private ArrayList<String> slink_type = new ArrayList<>();

    private ArrayList<String> nlink_id = new ArrayList<>();

    private ArrayList<String> nlink_ids = new ArrayList<>();

    private String nbrand_id = "";


    /**
     * Created while the activity is constructed on the main thread, so every case here may touch
     * views. Worker runnables only store results in fields or pass them in the message, and post
     * a code.
     */
    Handler handler = new Handler(){
        // Each case stops the spinner and hides ll_load on its own path. Any exception thrown
        // while parsing, such as a missing JSON key, falls to the catch block, which resets the
        // same loading state.
        @Override
        public void handleMessage(Message msg) {
            String data = "";
            try {

                switch (msg.what){

                    case GET_TAG_SUCCESS:
                        // Example: two loads in a row raise loadSeq to 2. A late response tagged 1
                        // is dropped, the first one tagged 2 is applied and sets doneSeq to 2, and
                        // any later message tagged 2 is dropped.
                        if (msg.arg1 != loadSeq || msg.arg1 == doneSeq) {
                            break;
                        }
                        doneSeq = msg.arg1;
                        tag = (String) msg.obj;
                        //成功 更新Adapter
                        JSONObject jo = new JSONObject(tag);
                        // The response counts as successful only when "success" is exactly "Y";
                        // otherwise no rows change, but the loading state below is still reset.
                        if (jo.getString("success").equals("Y")) {
                            JSONObject jos = jo.getJSONObject("content");
                            if (jos != null){
                                int index = pageIndex;
                                // The trade banner is rebuilt only while a specific trade is
                                // chosen. A trade with an empty piclist falls back to the default
                                // banner.
                                if (!ntrade_id.equals("")){
                                    JSONArray ja = jos.getJSONArray("piclist");
                                    if (ja.length() == 0){
                                        defPIC();
                                    }else {
                                        piclist = new ArrayList<>();
                                        for (int i = 0; i < ja.length(); i++) {
                                            //获取单个对象
                                            JSONObject job = ja.getJSONObject(i);
                                            //将商品Info信息取出并存放到数组中
                                            OptimizingbrandHeadInfo info = new OptimizingbrandHeadInfo();
                                            info.jsonToObj(job);
                                            piclist.add(info);
                                        }
                                        // Removing the header before resizing and re-adding it
                                        // keeps a single header in the list.
                                        lv.removeHeaderView(optimizingbrand_head);
                                        //根据图片其宽定制 轮播高度
                                        shiji = 0 ;
                                        int kuan = ScreenUtils.getScreenWidthPX(OptimizingbrandActivity.this) - ScreenUtils.dp2px(OptimizingbrandActivity.this, 20);
                                        // Height keeps a 750:400 ratio to the usable width.
                                        // Example: a 1080 px screen at density 3 gives 1080 - 60 =
                                        // 1020 px, and 1020 * 400 / 750 = 544 px.
                                        shiji = kuan * 400 / 750  ;
                                        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) optimizingbrand_icv.getLayoutParams();
                                        params.height = shiji;
                                        optimizingbrand_icv.setLayoutParams(params);
                                        lv.addHeaderView(optimizingbrand_head);
                                        spicS = new ArrayList<String>();
                                        // Cleared first so that nlink_ids position i always
                                        // matches the image at position i in spicS, which
                                        // mAdCycleViewListeners relies on.
                                        nlink_ids.clear();
                                        for (int i = 0 ;i<piclist.size();i++){
                                            spicS.add(piclist.get(i).getSpic());
                                            slink_type.add(piclist.get(i).getSlink_type());
                                            nlink_ids.add(piclist.get(i).getNlink_id());
                                        }
                                        optimizingbrand_icv.setImageResources(spicS,mAdCycleViewListeners);
                                        optimizingbrand_icv.startImageCycle();
                                        // From API 21 the carousel is clipped to a rectangle with
                                        // 30 px rounded corners.
                                        if(android.os.Build.VERSION.SDK_INT >= 21) {
                                            optimizingbrand_icv.setOutlineProvider(new ViewOutlineProvider() {
                                                @RequiresApi(api = 21)
                                                @Override
                                                public void getOutline(View view, Outline outline) {
                                                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
                                                }
                                            });
                                        }
                                        if(android.os.Build.VERSION.SDK_INT >= 21) {
                                            optimizingbrand_icv.setClipToOutline(true);
                                        }
                                    }
                                }
                                // Rows are appended to what the adapter already holds; refresh
                                // empties it beforehand when starting again from page 1.
                                JSONArray joa = jos.getJSONArray("brandlist");
                                list = new ArrayList<OptimizingbrandlistInfo>();
                                for (int j = 0; j < joa.length(); j++) {
                                    //获取单个对象
                                    JSONObject job = joa.getJSONObject(j);
                                    //将商品Info信息取出并存放到数组中
                                    OptimizingbrandlistInfo info = new OptimizingbrandlistInfo();
                                    info.jsonToObj(job);
                                    list.add(info);
                                }
                                if (list.size() != 0) {
                                    listAdapter.addSubList(list);
                                    listAdapter.notifyDataSetChanged();
                                    // Example with pageSize 8: a page of 5 brands posts 104 and
                                    // marks the end, while a full page of 8 moves pageIndex from 1
                                    // to 2 for the next scroll load.
                                    if (list.size() < pageSize) {
                                        handler.sendEmptyMessage(104);
                                    } else {
                                        pageIndex++;
                                    }
                                    lv.removeFooterView(nothint);
                                } else {
                                    lv.removeFooterView(nothint);
                                    lv.addFooterView(nothint);
                                }
                            }
                        }
                        //刷新成功
                        sw.setRefreshing(false);
                        isRefresh = false;
                        lv.removeFooterView(listviewFooter);
                        ll_load.setVisibility(View.GONE);

                        break;

                    // No network (100) is handled like a failed page load.
                    case 100:
                    case GET_TAG_FALL:
                        sw.setRefreshing(false);
                        lv.removeFooterView(listviewFooter);
                        isRefresh = false;
                        ll_load.setVisibility(View.GONE);
                        break;

                    // Unlike GET_TAG_SUCCESS, this case has no sequence check, reads the response
                    // from the tag field written by getTagRunnableS, appends the page even when
                    // empty, and only stores piclist without rebuilding the banner.
                    case GET_TAGSS_SUCCESS:
                        //成功 更新Adapter
                        JSONObject jos = new JSONObject(tag);
                        if (jos.getString("success").equals("Y")) {
                            JSONObject joss = jos.getJSONObject("content");
                            if (joss != null){
                                int index = pageIndex;
                                JSONArray joa = joss.getJSONArray("brandlist");
                                list = new ArrayList<OptimizingbrandlistInfo>();
                                for (int j = 0; j < joa.length(); j++) {
                                    //获取单个对象
                                    JSONObject job = joa.getJSONObject(j);
                                    //将商品Info信息取出并存放到数组中
                                    OptimizingbrandlistInfo info = new OptimizingbrandlistInfo();
                                    info.jsonToObj(job);
                                    list.add(info);
                                }
                                listAdapter.addSubList(list);
                                listAdapter.notifyDataSetChanged();
                                if (list.size() < pageSize) {
                                    handler.sendEmptyMessage(104);
                                } else {
                                    pageIndex++;
                                }
                                JSONArray ja = joss.getJSONArray("piclist");
                                piclist = new ArrayList<>();
                                for (int i = 0; i < ja.length(); i++) {
                                    //获取单个对象
                                    JSONObject job = ja.getJSONObject(i);
                                    //将商品Info信息取出并存放到数组中
                                    OptimizingbrandHeadInfo info = new OptimizingbrandHeadInfo();
                                    info.jsonToObj(job);
                                    piclist.add(info);
                                }
                        }}
                        //刷新成功
                        sw.setRefreshing(false);
                        isRefresh = false;
                        lv.removeFooterView(listviewFooter);
                        ll_load.setVisibility(View.GONE);

                        break;

                    case GET_TAGSS_FALL:
                        sw.setRefreshing(false);
                        lv.removeFooterView(listviewFooter);
                        isRefresh = false;
                        ll_load.setVisibility(View.GONE);
                        break;

                    // The default banner list is ready, so defPIC builds the header from headlist.
                    case GET_BANNER_SUCCESS:

                        defPIC();
                        ll_load.setVisibility(View.GONE);
                        break;

                    case GET_BANNER_FALL:

                        ll_load.setVisibility(View.GONE);
                        break;

                    case GET_TAGS_SUCCESS:
                        //标签列表最前面加上"全部"
                        OptimizingbrandTagInfos infos = new OptimizingbrandTagInfos();
                        infos.setNtrade_id("");
                        infos.setStrade_name("全部");
                        tagList.add(0, infos);
                        // Tags scroll horizontally; the adapter is created here because tagList
                        // only exists after the fetch.
                        rv.setLayoutManager(new LinearLayoutManager(OptimizingbrandActivity.this, LinearLayoutManager.HORIZONTAL, false));
                        tagAdapter = new OptimizingbrandLvAdapter(tagList);
                        rv.setAdapter(tagAdapter);
                        // Highlights "全部", which matches the empty ntrade_id that the first
                        // refresh uses.
                        tagAdapter.setSelect(0);
                        tagAdapter.notifyDataSetChanged();
                        tagAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                tagAdapter.setSelect(position);
                                tagAdapter.notifyDataSetChanged();
                                // Position 0 clears the trade filter and puts the default banner
                                // back at once. Other positions take that tag's ntrade_id, and the
                                // trade banner is built when the reloaded page arrives.
                                if (position == 0){
                                    ntrade_id = "";
                                    defPIC();
                                }else {
                                    ntrade_id = tagAdapter.getmList().get(position).getNtrade_id();
                                }
                                ll_load.setVisibility(View.VISIBLE);
                                // Reloads from page 1 with the new ntrade_id, keeping any current
                                // sbrand_name.
                                refresh();
                            }
                        });
                        break;

                    // Replaces the adapter contents with the parsed brands instead of appending;
                    // pageIndex and islast are left as they were.
                    case GET_LIST_SUCCESSS:

                        JSONObject job = new JSONObject(tags);
                        if (job.getString("success").equals("Y")) {
                            JSONObject jobs = job.getJSONObject("content");
                            if (jobs != null){
                                JSONArray joa = jobs.getJSONArray("brandlist");
                                list = new ArrayList<OptimizingbrandlistInfo>();
                                for (int j = 0; j < joa.length(); j++) {
                                    //获取单个对象
                                    JSONObject jobss = joa.getJSONObject(j);
                                    //将商品Info信息取出并存放到数组中
                                    OptimizingbrandlistInfo info = new OptimizingbrandlistInfo();
                                    info.jsonToObj(jobss);
                                    list.add(info);
                                }
                                listAdapter.clear();
                                listAdapter.addSubList(list);
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                        isRefresh = false;
                        //刷新成功
                        sw.setRefreshing(false);
                        ll_load.setVisibility(View.GONE);
                        break;

                    case GET_LIST_FALLS:
                        ll_load.setVisibility(View.GONE);
                        sw.setRefreshing(false);
                        break;

                    // Marks the end of the list; only refresh and refreshS clear it.
                    case 104:
                        islast = true;
                        break;
                }
            }catch (Exception e){
                data += e.toString() ;
                sw.setRefreshing(false);
                isRefresh = false;
                lv.removeFooterView(listviewFooter);
                ll_load.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Tap handler for the default banner built by defPIC. It opens RuzhuAppayActivity with type
     * "品牌", passing the first nlink_id entry as nsettle_id.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener(){

        @Override
        public void onImageClick(String info, int position, View imageView) {

            Intent intent = new Intent(OptimizingbrandActivity.this,RuzhuAppayActivity.class);
            intent.putExtra("nsettle_id", nlink_id.get(0).toString());
            intent.putExtra("type", "品牌");
            startActivity(intent);

        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            LoadImageUtils.loadImage(OptimizingbrandActivity.this, imageURL, imageView);
        }

    };

    /**
     * Like mAdCycleViewListener, but for the banner built from a trade's piclist, and it opens the
     * nlink_ids entry at the tapped position.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListeners = new ImageCycleView.ImageCycleViewListener(){

        @Override
        public void onImageClick(String info, int position, View imageView) {

            Intent intent = new Intent(OptimizingbrandActivity.this, RuzhuAppayActivity.class);
            intent.putExtra("nsettle_id", nlink_ids.get(position).toString());
            intent.putExtra("type", "品牌");
            startActivity(intent);

        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            LoadImageUtils.loadImage(OptimizingbrandActivity.this, imageURL, imageView);
        }

    };

    /**
     * Must run after setContentView, since it looks up views by id. It wires the search box, the
     * list adapter, the pull gesture and the scroll-to-load listener.
     */
    private void initView(){

        titleView = (TitleView) findViewById(R.id.optimizingbrand_titleview);
        titleView.setTitleText("品牌展示厅");

        rv = (RecyclerView) findViewById(R.id.optimizingbrand_rv);
        sw = (SwipeRefreshLayout) findViewById(R.id.optimizingbrand_sw);
        lv = (ListView) findViewById(R.id.optimizingbrand_lv);
        sw.setColorSchemeResources(R.color.black);
        optimizingbrand_et = (ClearEditText) findViewById(R.id.optimizingbrand_et);

        inflater = LayoutInflater.from(this);

        ViewGroup root = (ViewGroup) getWindow().getDecorView();
        // Passing the list as root with attachToRoot false lets the XML layout_ attributes take
        // effect as list params without attaching the header. ListView attaches it later as a header.
        optimizingbrand_head = inflater.inflate(R.layout.optimizingbrand_head,lv,false);
        optimizingbrand_icv = (ImageCycleView) optimizingbrand_head.findViewById(R.id.optimizingbrand_icv);

        nothint = inflater.inflate(R.layout.common_no_hint,lv,false);
        common_nohine_tips_tv = (TextView) nothint.findViewById(R.id.common_nohine_tips_tv);



        // Auto-scroll is turned on once; each banner rebuild then calls startImageCycle.
        optimizingbrand_icv.setAuto(true);


        optimizingbrand_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //只在键盘的搜索键按下时响应

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    sbrand_name = optimizingbrand_et.getText().toString();
                    if (sbrand_name.equals("")){
                        ToastUtil.showToast(OptimizingbrandActivity.this, "请输入搜索关键字");

                    }else {
                        Keybords.closeKeybord(optimizingbrand_et,OptimizingbrandActivity.this);
                        refresh();
                    }
                    // Returning true consumes the search action so the keyboard does not handle it
                    // again.
                    return true;
                }
                return false;
            }
        });

        listAdapter = new OptimizingbrandListLvAdapter(this,"不可选择","","");
        lv.setAdapter(listAdapter);


        // Inflated with a null root, so the layout's own layout_ attributes are not applied as
        // list params.
        listviewFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);

        sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The lock is on the listener object itself. The pull gesture never starts a load:
                // when no load is running, the spinner is switched off straight away.
                synchronized (this) {
                    if (!isRefresh) {
                        sw.setRefreshing(false);
                    }
                }
            }
        });

        //listView滑动事件的监听
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // ListView positions count header views first. Example: with 8 rows and one
                // header, itemsLastIndex is 7 and the last row sits at position 8, so
                // visibleLastIndex must reach 8.
                int itemsLastIndex = listAdapter.getCount() - 1;  //数据集最后一项的索引

                // A new page is requested whenever scrolling settles at the last row and three conditions hold:
                // the last page had items, the end has not been reached, and no load is running.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && visibleLastIndex >= itemsLastIndex + lv.getHeaderViewsCount()
                        && list != null && list.size() != 0 && !islast && !isRefresh) {
                    // The footer is added and isRefresh set before the thread starts, so further
                    // idle events cannot start a second load.
                    lv.addFooterView(listviewFooter);
                    isRefresh = true;
                    loadMore();
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Example: a first visible position of 3 with 6 visible rows gives a last visible
                // position of 8.
                visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });

    }

    //定制 默认图片
    private void defPIC(){
        // Builds the default banner from headlist. When headlist is null or empty (the banner
        // fetch has not finished or returned nothing), it only removes the header and returns.
        if (headlist == null || headlist.isEmpty()) {
            lv.removeHeaderView(optimizingbrand_head);
            return;
        }

        //根据图片其宽定制 轮播高度
        int kuan = ScreenUtils.getScreenWidthPX(this) - ScreenUtils.dp2px(OptimizingbrandActivity.this, 20);
        int gao = kuan * 400 / 750  ;
        // Same resize pattern as the trade banner: the header is removed, the carousel height is
        // set to width * 400 / 750, and the header is added again.
        lv.removeHeaderView(optimizingbrand_head);
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) optimizingbrand_icv.getLayoutParams();
        params.height = gao;
        optimizingbrand_icv.setLayoutParams(params);
        lv.addHeaderView(optimizingbrand_head);
        defspic = new ArrayList<String>();
        for (int i = 0 ;i<headlist.size();i++){
            defspic.add(headlist.get(i).getSpic());
            // slink_type and nlink_id grow with every call and are never cleared here.
            slink_type.add(headlist.get(i).getSlink_type());
            nlink_id.add(headlist.get(i).getNlink_id());
        }
        optimizingbrand_icv.setImageResources(defspic,mAdCycleViewListener);
        optimizingbrand_icv.startImageCycle();
        if(android.os.Build.VERSION.SDK_INT >= 21) {
            optimizingbrand_icv.setOutlineProvider(new ViewOutlineProvider() {
                @RequiresApi(api = 21)
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
                }
            });
        }
        if(android.os.Build.VERSION.SDK_INT >= 21) {
            optimizingbrand_icv.setClipToOutline(true);
        }
    }

    /**
     * loadSeq is raised before the thread starts, so the runnable captures the new value and its
     * response is the one GET_TAG_SUCCESS accepts.
     */
    private void loadMore(){
        loadSeq++;
        new Thread(getTagRunnable).start();


    }


    /**
     * Unlike loadMore, this does not change loadSeq; results come back as GET_TAGSS_* codes
     * through the tag field.
     */
    private void loadMoreS(){
        new Thread(getTagRunnableS).start();
    }

    /**
     * Resets paging to page 1, clears islast and empties the adapter before loading. isRefresh is
     * set first so the scroll listener cannot start an overlapping load.
     */
    private void refresh(){
        isRefresh = true;
        //刷新
        ll_load.setVisibility(View.VISIBLE);
        islast = false;
        pageIndex = 1;
        listAdapter.clear();
        listAdapter.notifyDataSetInvalidated();
        loadMore();

    }

    /**
     * Same reset as refresh but loads through loadMoreS and leaves isRefresh unchanged.
     */
    private void refreshS(){
        //刷新
        ll_load.setVisibility(View.VISIBLE);
        islast = false;
        pageIndex = 1;
        listAdapter.clear();
        listAdapter.notifyDataSetInvalidated();
        loadMoreS();

    }

    /**
     * Brands of the most recently parsed page; the scroll listener loads more only when it is
     * non-null and non-empty.
     */
    private List<OptimizingbrandlistInfo> list;


    /**
     * Runs on a worker thread. The JSON string travels in the message with the sequence number
     * captured before the request; the main thread stores and parses it.
     */
    Runnable getTagRunnable = new Runnable() {
        @Override
        public void run() {
            try {

                if (!NetWorkHelper.isNetworkAvailable(OptimizingbrandActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    // Captured before the blocking call, so the message carries the number of the
                    // request it answers even if loadSeq changes while waiting.
                    int seq = loadSeq;
                    String result = myData.getOptimizingbrandTag(ngroup_id,ntrade_id,sbrand_name,pageIndex,pageSize);
                    if (result != null) {
                        handler.obtainMessage(GET_TAG_SUCCESS, seq, 0, result).sendToTarget();
                    } else {
                        handler.sendEmptyMessage(GET_TAG_FALL);
                    }
                }
            } catch (Exception e) {
                String he=e.toString();

                handler.sendEmptyMessage(GET_TAG_FALL);
            }

        }
    } ;


    /**
     * Writes the response straight into the tag field on the worker thread and posts only a code;
     * GET_TAGSS_SUCCESS reads the field.
     */
    Runnable getTagRunnableS = new Runnable() {
        @Override
        public void run() {
            try {

                if (!NetWorkHelper.isNetworkAvailable(OptimizingbrandActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    tag = myData.getOptimizingbrandTag(ngroup_id,ntrade_id,sbrand_name,pageIndex,pageSize);
                    if (tag != null) {
                        handler.sendEmptyMessage(GET_TAGSS_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(GET_TAGSS_FALL);
                    }
                }
            } catch (Exception e) {
                String he=e.toString();
                handler.sendEmptyMessage(GET_TAGSS_FALL);
            }

        }
    } ;

    /**
     * Same request as the other page runnables, but the result goes to the tags field and the
     * handler replaces the list instead of appending.
     */
    Runnable getTagRunnables=new Runnable() {

        @Override
        public void run() {
            try {
                if(!NetWorkHelper.isNetworkAvailable(OptimizingbrandActivity.this)){
                    handler.sendEmptyMessage(100);
                }else {
                    tags = myData.getOptimizingbrandTag(ngroup_id,ntrade_id,sbrand_name,pageIndex,pageSize);

                    if(tags!=null){
                        handler.sendEmptyMessage(GET_LIST_SUCCESSS);
                    }else{
                        handler.sendEmptyMessage(GET_LIST_FALLS);
                    }
                }}catch (Exception e) {
                handler.sendEmptyMessage(GET_LIST_FALLS);
            }
        }
    };



    private List<OptimizingbrandTagInfo> taglist;
    /**
     * A null or empty tag list posts GET_TAGS_FALL, so the tag bar is only built when at least one
     * server tag exists.
     */
    Runnable getTagList=new Runnable() {
        @Override
        public void run() {
            try {
                if(!NetWorkHelper.isNetworkAvailable(OptimizingbrandActivity.this)){
                    handler.sendEmptyMessage(100);
                }else {
                    tagList = myData.getOptimizingbrandTagInfos();
                    if(tagList!=null && !tagList.isEmpty()){
                        handler.sendEmptyMessage(GET_TAGS_SUCCESS);
                    }else{
                        handler.sendEmptyMessage(GET_TAGS_FALL);
                    }
                }}catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_TAGS_FALL);
            }
        }
    };

    /**
     * Loads the default banner entries into headlist; only a non-empty result makes the handler
     * call defPIC.
     */
    Runnable getHeadBanner=new Runnable() {
        @Override
        public void run() {
            try {
                if(!NetWorkHelper.isNetworkAvailable(OptimizingbrandActivity.this)){
                    handler.sendEmptyMessage(100);
                }else {
                    headlist = myData.getOptimizingbrandActivity();
                    if(headlist!=null && !headlist.isEmpty()){
                        handler.sendEmptyMessage(GET_BANNER_SUCCESS);
                    }else{
                        handler.sendEmptyMessage(GET_BANNER_FALL);
                    }
                }}catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_BANNER_FALL);
            }
        }
    };


    /**
     * Height in px last computed for the trade banner, using the same 750:400 ratio as defPIC.
     */
    int shiji = 0 ;


    /**
     * Order matters: the layout is set before initView looks up views, and myData is created
     * before any runnable uses it. The tag list, the first brand page and the default banner are
     * then fetched on three parallel threads, so their results may arrive in any order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_optimizingbrand);
        myData=new MyData();


        initView();
        initTips();

        new Thread(getTagList).start();

        refresh();

        new Thread(getHeadBanner).start();


    }
}
