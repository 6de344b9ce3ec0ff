/*
 * Shows a brand list with pull-to-refresh, scroll paging, name search and, for one entry type, a
 * rounded banner carousel above the list. Loads run on new threads that post their result to the
 * Handler; a sequence number marks each refresh so late replies from older loads are dropped. The
 * type extra picks the mode: "可选择" and "可选择2" load up to 1000 rows in one request, skip paging and
 * let the user pick rows, which the add button copies into GlobalParams before finishing. Another
 * runnable fills a horizontal tag bar whose clicks change ntrade_id and refresh the list. The
 * isRefresh and islast flags keep scroll loads from overlapping or running past the last page.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvanor.adapter.OptimizingbrandListLvAdapter;
import com.lanvanor.adapter.OptimizingbrandLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.OptimizingbrandHeadInfo;
import com.lanvanor.mode.OptimizingbrandSelectInfo;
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

public class OptimizingbrandActivitys extends CommonActivity implements View.OnClickListener {
    /**
     * Handler message codes. Codes 100 (offline) and 104 (last page reached) are used as bare
     * literals in the handler.
     */
    private final static int GET_TAG_SUCCESS = 1;
    private final static int GET_TAG_FALL = 2;
    private final static int GET_LIST_SUCCESS = 3;
    private final static int GET_LIST_FALL = 4;
    private final static int GET_LIST_SUCCESSS = 5;
    private final static int GET_LIST_FALLS = 6;
    private final static int GET_TAGS_SUCCESS = 9;
    private final static int GET_TAGS_FALL = 10;
    /**
     * Created in onCreate before any load starts, because every worker runnable calls it.
     */
    private MyData myData;
    private  RecyclerView rv;
    /**
     * tags holds the raw reply written by getTagRunnables on its worker thread and read by the
     * GET_LIST_SUCCESSS case on the main thread.
     */
    private String tag="",tags="";
    private String ngroup_id = "", ntrade_id = "", name = "", sbrand_name = "", nbrand_id = "";
    /**
     * pageIndex starts at 1 and rises by one only after a full page arrives. visibleLastIndex is
     * written by onScroll and read when scrolling stops.
     */
    private int  pageIndex = 1, pageSize = 8, visibleLastIndex = 0;
    private OptimizingbrandListLvAdapter listAdapter;
    private OptimizingbrandLvAdapter tagAdapter;
    private ListView lv;
    private RelativeLayout rl;
    private SwipeRefreshLayout sw;
    private View listviewFooter;
    private LayoutInflater inflater;
    private List<OptimizingbrandlistInfo> list;
    private List<OptimizingbrandTagInfos> tagList;
    private List<OptimizingbrandTagInfo> taglist;
    private List<OptimizingbrandHeadInfo> piclist;
    /**
     * isRefresh is true while a load is running and blocks new swipe and scroll loads. islast is
     * set by message 104 once a page comes back shorter than pageSize, and refresh clears it.
     */
    private boolean isRefresh, islast;
    /**
     * Raised by refresh and compared with msg.arg1, so replies to a load that was replaced fail
     * the check.
     */
    private int loadSeq;
    private View optimizingbrand_head;
    private ImageCycleView optimizingbrand_icv;
    private ClearEditText optimizingbrand_et;
    private LinearLayout search_result_add_ll,optimizingbrand_ll;
    private TitleView titleView;
    private ArrayList<String> spic;
    /**
     * Filled in the same loop as spic, so index i of each list describes the same banner image.
     */
    private ArrayList<String> slink_type = new ArrayList<>();
    private ArrayList<String> nlink_id = new ArrayList<>();
    /**
     * type sets the screen mode ("不可选择" shows the banner, "可选择" and "可选择2" are selection modes).
     * Type equal to "修改" changes which setters fill the picked rows.
     */
    private String type = "",Type="";
    /**
     * Passed into the list adapter when it is created; both come from intent extras.
     */
    private String sflower_idss="",sbrand_idss="";
    /**
     * Rows picked in each selection mode are added here, then handed over through GlobalParams.
     */
    private List<OptimizingbrandSelectInfo> huayishilist=new ArrayList<>();
    private List<OptimizingbrandSelectInfo> pinpailist=new ArrayList<>();
    /**处理网络请求结果*/
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A JSON exception ends the message early; the catch below then runs the reset steps.
            try {
                // Every case runs on the main thread, so the views and list fields are touched
                // only here and in UI callbacks.
                switch (msg.what) {
                    //优品接收数据请求成功
                    case GET_TAG_SUCCESS:
                        // Reads the response the worker thread attached to this message. A reply
                        // to a load that a later refresh replaced is ignored.
                        if (msg.arg1 != loadSeq) break;
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        String success = jsonObject.getString("success");
                        if (success.equals("Y")) {
                            JSONObject jt = jsonObject.getJSONObject("content");
                            if (jt != null) {
                                // The banner is built only for this type. Its layout height is set
                                // from the measured width so the 750:400 ratio below holds.
                                if (type.equals("不可选择")) {
                                    JSONArray jsonArray1 = jt.getJSONArray("piclist");
                                    piclist = new ArrayList<OptimizingbrandHeadInfo>();
                                    spic=new ArrayList<String>();
                                    for (int i = 0; i < jsonArray1.length(); i++) {
                                        // 获取数组里面的对象
                                        JSONObject jsonObj = jsonArray1.getJSONObject(i);
                                        OptimizingbrandHeadInfo info = new OptimizingbrandHeadInfo();
                                        info.jsonToObj(jsonObj);
                                        piclist.add(info);
                                    }
                                    if (piclist.size()!=0){
                                        // Integer math. Example: if the width call gives 1080 and
                                        // dp2px gives 60, width is 1020 and height is 1020*400/750
                                        // = 544.
                                        int width = ScreenUtils.getScreenWidthPX(OptimizingbrandActivitys.this) - ScreenUtils.dp2px(OptimizingbrandActivitys.this, 20);
                                    //图片的宽高比为750:400
                                        int height = width * 400 / 750;
                                        // The header is removed before being added again, so
                                        // repeated refreshes leave only one banner header on the
                                        // list.
                                        lv.removeHeaderView(optimizingbrand_head);
                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) optimizingbrand_icv.getLayoutParams();
                                        layoutParams.height = height;
                                        optimizingbrand_icv.setLayoutParams(layoutParams);
                                        lv.addHeaderView(optimizingbrand_head);
                                        // Clearing first keeps the link lists the same length as
                                        // the new spic, which the banner click handler indexes by
                                        // position.
                                        slink_type.clear();
                                        nlink_id.clear();
                                        for (int i = 0; i < piclist.size(); i++) {
                                            spic.add(piclist.get(i).getSpic());
                                            slink_type.add(piclist.get(i).getSlink_type());
                                            nlink_id.add(piclist.get(i).getNlink_id());
                                        }
                                        optimizingbrand_icv.setImageResources(spic, mAdCycleViewListener);
                                        optimizingbrand_icv.startImageCycle();
                                        // Outline and clip-to-outline are Lollipop APIs. Together
                                        // they crop the carousel to a rectangle with 30 px
                                        // corners.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            //圆角矩形轮廓
                                            optimizingbrand_icv.setOutlineProvider(new ViewOutlineProvider() {
                                                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                                                @Override
                                                public void getOutline(View view, Outline outline) {
                                                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
                                                }
                                            });
                                        }
                                        // 开启圆角切割功能
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            optimizingbrand_icv.setClipToOutline(true);
                                        }
                                    }
                                }
                                // This branch runs for every type. A missing "brandlist" key
                                // throws and ends in the catch-block reset.
                                JSONArray jsonArray = jt.getJSONArray("brandlist");
                                list = new ArrayList<OptimizingbrandlistInfo>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // 获取数组里面的对象
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                    OptimizingbrandlistInfo info = new OptimizingbrandlistInfo();
                                    info.jsonToObj(jsonObj);
                                    list.add(info);
                                }
                                // The new page is appended. refresh empties the adapter first, so
                                // page 1 starts from an empty list.
                                listAdapter.addSubList(list);
                                listAdapter.notifyDataSetChanged();
                                // Example with pageSize 8: 8 rows means more may follow, so
                                // pageIndex goes to 2. Five rows post 104, and the scroll listener
                                // stops loading.
                                if (list.size() < pageSize) {
                                    handler.sendEmptyMessage(104);
                                } else {
                                    pageIndex++;
                                }
                            }
                        }
                        // Reached on success and also when "success" is not "Y", so the spinner,
                        // the footer and the loading overlay are always reset.
                        sw.setRefreshing(false);
                        isRefresh = false;
                        lv.removeFooterView(listviewFooter);
                        ll_load.setVisibility(View.GONE);
                        break;
                        //品牌接收数据请求成功
                    case GET_LIST_SUCCESSS:
                        // Reads the shared tags field instead of msg.obj. The result replaces the
                        // whole list rather than appending to it.
                        jsonObject = new JSONObject(tags);
                        String success1 = jsonObject.getString("success");
                        if (success1.equals("Y")) {
                            JSONObject jt = jsonObject.getJSONObject("content");
                            if (jt != null) {
                                JSONArray jsonArray = jt.getJSONArray("brandlist");
                                list = new ArrayList<OptimizingbrandlistInfo>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // 获取数组里面的对象
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                    OptimizingbrandlistInfo info = new OptimizingbrandlistInfo();
                                    info.jsonToObj(jsonObj);
                                    list.add(info);
                                }
                                listAdapter.clear();
                                listAdapter.addSubList(list);
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                        isRefresh = false;
                        sw.setRefreshing(false);
                        ll_load.setVisibility(View.GONE);
                        break;
                    // A current failure has no break, so it falls through to case 100 and shares
                    // its reset. A stale one breaks first and leaves the running load's UI alone.
                    case GET_TAG_FALL:
                        if (msg.arg1 != loadSeq) break;
                    case 100:
                        sw.setRefreshing(false);
                        lv.removeFooterView(listviewFooter);
                        isRefresh = false;
                        ll_load.setVisibility(View.GONE);
                        break;
                    // Leaves isRefresh and the footer unchanged, unlike the failure cases above.
                    case GET_LIST_FALLS:
                        ll_load.setVisibility(View.GONE);
                        sw.setRefreshing(false);
                        break;
                        //标签导航
                 case GET_TAGS_SUCCESS:
                        // Puts a "全部" entry with an empty ntrade_id at index 0, so adapter
                        // positions are one past the server's tag indexes.
                        OptimizingbrandTagInfos tagInfos = new OptimizingbrandTagInfos();
                        tagInfos.setNtrade_id("");
                        tagInfos.setStrade_name("全部");
                        tagList.add(0, tagInfos);
                        // The layout manager and adapter are rebuilt each time this message
                        // arrives, and the bar starts with position 0 selected.
                        rv.setLayoutManager(new LinearLayoutManager(OptimizingbrandActivitys.this,LinearLayoutManager.HORIZONTAL,false));
                        tagAdapter = new OptimizingbrandLvAdapter(tagList);
                        rv.setAdapter(tagAdapter);
                        tagAdapter.setSelect(0);
                        tagAdapter.notifyDataSetChanged();
                        tagAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onClick(int position) {

                                tagAdapter.setSelect(position);
                                tagAdapter.notifyDataSetChanged();
                                // Position 0 is the inserted "全部" entry, so clicking it clears
                                // ntrade_id before the list reloads from page 1.
                                if (position == 0) {
                                    ntrade_id = "";
                                } else {
                                    ntrade_id = tagAdapter.getmList().get(position).getNtrade_id();
                                }
                                ll_load.setVisibility(View.VISIBLE);
                                refresh();
                            }
                        });
                        break;
                    case GET_TAGS_FALL:
                        break;
                    // Posted from the GET_TAG_SUCCESS case when a page is shorter than pageSize.
                    case 104:
                        islast = true;
                        break;
                }
            } catch (Exception e) {
             new StringBuilder("handleMessage: ").append(e.toString());
             sw.setRefreshing(false);
             isRefresh = false;
             lv.removeFooterView(listviewFooter);
             ll_load.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Must run after the intent extras are read: the title uses name, the add button depends on
     * type, and the list adapter is built from type and the id strings.
     */
    private void initView() {
        titleView = (TitleView) findViewById(R.id.optimizingbrand_titleview);
        // The title is the name extra when it is non-empty, otherwise a fixed default.
        if (!name.equals("")) {
            titleView.setTitleText(name);
        } else {
            titleView.setTitleText("品牌展示厅");
        }
        rv= (RecyclerView) findViewById(R.id.optimizingbrand_rv);
        rv.setVisibility(View.GONE);
        sw = (SwipeRefreshLayout) findViewById(R.id.optimizingbrand_sw);
        lv = (ListView) findViewById(R.id.optimizingbrand_lv);
        rl= (RelativeLayout) findViewById(R.id.optimizingbrand_rl);
        rl.setVisibility(View.GONE);
        //开始刷新动画的颜色值
        sw.setColorSchemeResources(R.color.black);
        optimizingbrand_et = (ClearEditText) findViewById(R.id.optimizingbrand_et);
        search_result_add_ll = (LinearLayout) findViewById(R.id.search_result_add_ll);
        inflater = LayoutInflater.from(this);
        ViewGroup vp = (ViewGroup) OptimizingbrandActivitys.this.getWindow().getDecorView();
        // Only the two selection modes show the add button that collects the picked rows.
        if (type.equals("可选择")|| type.equals("可选择2")) {
            search_result_add_ll.setVisibility(View.VISIBLE);
        }
        search_result_add_ll.setOnClickListener(this);
        //搜索头部图片布局
        optimizingbrand_head = inflater.inflate(R.layout.optimizingbrand_head, lv, false);
        optimizingbrand_icv = (ImageCycleView) optimizingbrand_head.findViewById(R.id.optimizingbrand_icv);
        optimizingbrand_icv.setAuto(true);
        optimizingbrand_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returns true only for the search action, so other editor actions keep their
                // default handling.
                boolean flag = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        sbrand_name = optimizingbrand_et.getText().toString();
                        // An empty query only shows a toast and starts no load. A non-empty one
                        // hides the keyboard and reloads from page 1 with the new name filter.
                        if (sbrand_name.equals("")) {
                            ToastUtil.showToast(OptimizingbrandActivitys.this, "请输入搜索关键字");
                        } else {
                            Keybords.closeKeybord(optimizingbrand_et, OptimizingbrandActivitys.this);
                            refresh();
                        }
                        flag = true;
                        break;
                    default:
                        break;
                }
                return flag;
            }
        });
        // The adapter gets the mode and the incoming id strings, and onClick reads its selection
        // flags and rows.
        listAdapter = new OptimizingbrandListLvAdapter(OptimizingbrandActivitys.this,type,sflower_idss,sbrand_idss);
        lv.setAdapter(listAdapter);
        // Inflated once and reused. The load paths and the handler add and remove this same
        // instance as the loading footer.
        listviewFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull that arrives while a load is running is ignored. The spinner is cleared
                // later by the handler.
                synchronized (this) {
                    if (!isRefresh) {
                        isRefresh = true;
                        ll_load.setVisibility(View.VISIBLE);
                        refresh();
                    }
                }
            }
        });
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Counts list positions including header rows. Example: first visible 3 with 6 visible
            // rows gives 8.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // 计算最后可见条目的索引
                visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // 获取列表最后一个条目的索引
                int itemsLastIndex = listAdapter.getCount() - 1;
                // Fires only when scrolling stops with the last row in view. Adapter count leaves
                // out the banner header that list positions include, so with a banner the check
                // passes one row earlier.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex >= itemsLastIndex) {
                    // Selection modes load everything in one request, so they never page.
                    if (!type.equals("可选择") && !type.equals("可选择2")) {
                        // Setting isRefresh before the thread starts keeps another idle event from
                        // adding a second footer or starting a second page load.
                        if (!islast && !isRefresh) {
                            lv.addFooterView(listviewFooter);
                            isRefresh = true;
                            loadMore();
                        }
                    }
                }
            }
        });
    }

    //加载更多
    private void loadMore() {
        // Each call starts a new thread. The runnable reads pageIndex and the filters when it
        // runs, so they must be set before this call.
        new Thread(getTagRunnable).start();
    }

    /**
     * Reloads from page 1. It must run on the main thread, because it touches the adapter and
     * views and the handler reads loadSeq there.
     */
    private void refresh() {
        ll_load.setVisibility(View.VISIBLE);
        islast = false;
        isRefresh = true;
        // Replies from threads started before this increment carry the old value and are dropped
        // by the handler.
        loadSeq++;
        pageIndex = 1;
        listAdapter.clear();
        listAdapter.notifyDataSetInvalidated();
        loadMore();
    }

    // 品牌异步请求
    Runnable getTagRunnable = new Runnable() {
        // Runs on a worker thread and reports only through handler messages, never by touching
        // views.
        @Override
        public void run() {
            // Taken once at the start, so the reply is tagged with the refresh that launched this
            // thread even if a newer refresh follows.
            int seq = loadSeq;
            try {
                // Offline posts 100, which ends the load the same way as a failure.
                if (!NetWorkHelper.isNetworkAvailable(OptimizingbrandActivitys.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    String str = ngroup_id + "..";
                    str = ntrade_id;
                    str = sbrand_name + "..";
                    str = pageIndex + "..";
                    str = pageSize + "..";
                    String result;
                    // The selection modes ask for page 1 with size 1000 and a fixed category
                    // label, so their whole list comes back in one reply.
                    if (type.equals("可选择")) {
                        result = myData.getOptimizingbrandTagS("花艺师", sbrand_name, 1, 1000);
                    }else if (type.equals("可选择2")){
                        result = myData.getOptimizingbrandTagS("品牌", sbrand_name, 1, 1000);
                    } else{
                     // The normal mode sends the group, trade and name filters plus the current
                     // page.
                     result = myData.getOptimizingbrandTag(ngroup_id, ntrade_id, sbrand_name, pageIndex, pageSize);
                    }
                    // A null reply and any exception both end as GET_TAG_FALL with the same
                    // sequence tag, which the handler treats as a failed current load.
                    if (result != null) {
                        handler.obtainMessage(GET_TAG_SUCCESS, seq, 0, result).sendToTarget();
                    } else {
                        handler.obtainMessage(GET_TAG_FALL, seq, 0).sendToTarget();
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.obtainMessage(GET_TAG_FALL, seq, 0).sendToTarget();
            }
        }
    };

    // 严选异步请求
    Runnable getTagRunnables = new Runnable() {
        // Unlike getTagRunnable, this posts no sequence tag and passes the reply through the tags
        // field. Its success message replaces the list instead of appending to it.
        @Override
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(OptimizingbrandActivitys.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    tags = myData.getOptimizingbrandTag(ngroup_id, ntrade_id, sbrand_name, pageIndex, pageSize);
                    if (tags != null) {
                        handler.sendEmptyMessage(GET_LIST_SUCCESSS);
                    } else {
                        handler.sendEmptyMessage(GET_LIST_FALLS);
                    }
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_LIST_FALLS);
            }
        }
    };
    /**
     * Feeds the banner carousel: it loads each URL into the given view and opens a detail screen
     * when an image is tapped.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener=new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            LoadImageUtils.loadImage(OptimizingbrandActivitys.this,imageURL,imageView);
        }

        @Override
        public void onImageClick(String imageURL, int position, View imageView) {
            // The position indexes nlink_id, which was filled in step with spic when the banner
            // was built.
            Intent intent = new Intent(OptimizingbrandActivitys.this, RuzhuAppayActivity.class);
            // Opens the link id of the banner at the tapped position.
            intent.putExtra("nsettle_id", nlink_id.get(position).toString());
            intent.putExtra("type", "品牌");
            startActivity(intent);
        }
    };
    @Override
    public void onClick(View view) {
        // Only the add button is handled. It copies the picked rows into GlobalParams and finishes
        // in every mode, including when nothing is picked.
        switch (view.getId()){
          case R.id.search_result_add_ll:
              // The ids are joined with a trailing comma, removed later. Example: picks with ids 5
              // and 9 build "5,9,", stored as "5,9".
              String sflower_ids="";
              if (type.equals("可选择")) {
                  // Selection flags are indexed by row position and read against
                  // listAdapter.getList() at the same index, so both must keep the same order.
                  for (int i = 0; i < OptimizingbrandListLvAdapter.getIsSelected().size(); i++) {
                      if (OptimizingbrandListLvAdapter.getIsSelected().get(i)) {
                          // In "修改" mode the row's picture and name go into the sbrand_pic and
                          // sbrand_name fields. Otherwise they go into image and title.
                          if (Type.equals("修改")){
                              sflower_ids =  sflower_ids+listAdapter.getList().get(i).getNbrand_id()+",";
                              OptimizingbrandSelectInfo info=new OptimizingbrandSelectInfo();
                              info.setSbrand_pic(listAdapter.getList().get(i).getSbrand_pic());
                              info.setSbrand_name(listAdapter.getList().get(i).getSbrand_name());
                              info.setId(listAdapter.getList().get(i).getNbrand_id());
                              huayishilist.add(info);
                          }else {
                              sflower_ids =  sflower_ids+listAdapter.getList().get(i).getNbrand_id()+",";
                              OptimizingbrandSelectInfo info=new OptimizingbrandSelectInfo();
                              info.setImage(listAdapter.getList().get(i).getSbrand_pic());
                              info.setTitle(listAdapter.getList().get(i).getSbrand_name());
                              info.setId(listAdapter.getList().get(i).getNbrand_id());
                              huayishilist.add(info);
                          }
                      }
                  }
                  // With at least one pick, the list and the trimmed id string are published. With
                  // none, both globals are cleared, so an empty pick overwrites an earlier result.
                  if (huayishilist!= null&&huayishilist.size()>0) {
                      GlobalParams.huayishilist = huayishilist;
                      GlobalParams.sflower_ids = sflower_ids.substring(0, sflower_ids.length() - 1);
                  }else {
                      GlobalParams.huayishilist=null;
                      GlobalParams.sflower_ids = "";
                  }
              }else if (type.equals("可选择2")){
                  // Same collection as above for the second selection mode, written to the brand
                  // globals.
                  for (int i = 0; i < OptimizingbrandListLvAdapter.getIsSelected().size(); i++) {
                      if (OptimizingbrandListLvAdapter.getIsSelected().get(i)) {
                          if (Type.equals("修改")){
                              sflower_ids =  sflower_ids+listAdapter.getList().get(i).getNbrand_id()+",";
                              OptimizingbrandSelectInfo info=new OptimizingbrandSelectInfo();
                              info.setSbrand_pic(listAdapter.getList().get(i).getSbrand_pic());
                              info.setSbrand_name(listAdapter.getList().get(i).getSbrand_name());
                              info.setId(listAdapter.getList().get(i).getNbrand_id());
                              pinpailist.add(info);
                          }else {
                              sflower_ids =  sflower_ids+listAdapter.getList().get(i).getNbrand_id()+",";
                              OptimizingbrandSelectInfo info=new OptimizingbrandSelectInfo();
                              info.setImage(listAdapter.getList().get(i).getSbrand_pic());
                              info.setTitle(listAdapter.getList().get(i).getSbrand_name());
                              info.setId(listAdapter.getList().get(i).getNbrand_id());
                              pinpailist.add(info);
                          }
                      }
                  }
                  // Same publish-or-clear rule as the first mode, using pinpailist and sbrand_ids.
                  if (pinpailist!= null&&pinpailist.size()>0) {
                      GlobalParams.pinpailist = pinpailist;
                      GlobalParams.sbrand_ids = sflower_ids.substring(0, sflower_ids.length() - 1);
                  }else {
                      GlobalParams.pinpailist=null;
                      GlobalParams.sbrand_ids = "";
                  }
              }
              // The result goes only through the GlobalParams static fields; no result intent is
              // set.
              finish();
              break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimizingbrand);
        //读取传入的参数
        Intent intent = getIntent();
        // The extras are read before initView, which depends on type, name and the id strings. The
        // ntrade_id extra is also the first filter sent.
        ntrade_id = intent.getStringExtra("ntrade_id");
        type=intent.getStringExtra("type");
        name=intent.getStringExtra("name");
        Type=intent.getStringExtra("Type");
        sflower_idss=intent.getStringExtra("sflower_idss");
        sbrand_idss=intent.getStringExtra("sbrand_idss");
        // Created before initView and refresh, because refresh starts a thread that calls it right
        // away.
        myData = new MyData();
        //初始化界面
        initView();
        initTips();
        //初始化数据
        refresh();
    }
    
    /**
     * Fetches the trade tags on a worker thread and stores them in tagList. The GET_TAGS_SUCCESS
     * case then reads that field on the main thread.
     */
    Runnable getTagList=new Runnable() {
        @Override
        public void run() {
            try {
            if (!NetWorkHelper.isNetworkAvailable(OptimizingbrandActivitys.this)) {
                handler.sendEmptyMessage(100);
            } else {
                tagList = myData.getOptimizingbrandTagInfos();
                // A null or empty result both post GET_TAGS_FALL, which leaves the tag bar
                // unchanged.
                if (tagList != null && !tagList.isEmpty()) {
                    handler.sendEmptyMessage(GET_TAGS_SUCCESS);
                } else {
                    handler.sendEmptyMessage(GET_TAGS_FALL);
                }
            }
        } catch (Exception e) {
            e.toString();
            handler.sendEmptyMessage(GET_TAGS_FALL);
        }
     }
    };
}
