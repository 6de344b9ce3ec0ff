/*
 * Shows a paged, searchable list of package offers filtered by a horizontal tab bar of categories.
 * In the "可选择" mode it also lets the user tick entries and hand them back through GlobalParams.
 * onCreate starts two worker threads: getTablist loads the tab categories once, and refresh()
 * starts getTaocanList for the first page. Workers never touch views; they post messages to
 * handler, which updates the adapters on the main thread. Search, pull-to-refresh and tab taps all
 * go through refresh(), while scrolling to the end calls loadMore() for the next page.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvanor.adapter.DapeiTaocanLvAdapter;
import com.lanvanor.adapter.DapeiTaocanRvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.DapeiTaocanSelectInfo;
import com.lanvanor.mode.DapeiTaocanTabInfo;
import com.lanvanor.mode.YouhuiTaocan1Info;
import com.lanvanor.util.CenterLayoutManager;
import com.lanvanor.util.Keybords;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.StatusBarUtil;
import com.lanvanor.view.ClearEditText;
import com.lanvanor.view.TitleViewss;
import com.luck.picture.lib.decoration.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DapeiTaocanActivity extends CommonActivitys implements View.OnClickListener {
    /**
     * GET_TAG_* report a page of offers and GET_TAB_* the tab list; page messages carry the
     * loadGeneration they were requested under in arg1.
     */
    private static final int GET_TAG_SUCCESS = 1;
    private static final int GET_TAG_FALL = 2;
    private static final int GET_MONEY_SUCCESS = 3;
    private static final int GET_MONEY_FALL = 4;
    private static final int GET_TAB_SUCCESS = 5;
    private static final int GET_TAB_FALL = 6;
    private SwipeRefreshLayout sw;
    private ListView lv;
    private View listviewFooter;
    private ClearEditText title_input_et;

    private DapeiTaocanLvAdapter lvAdapter;
    /**
     * isRefresh is true while a page request is in flight and blocks both load-more and
     * pull-to-refresh; islast is set by message 104 once a page shorter than pageSize has arrived.
     */
    private boolean isRefresh, islast;
    private MyData myData;

    private String isNmae = "";
    /**
     * pageIndex starts at 1 and only advances when a full page arrives: 8 items move it to 2,
     * while 5 items leave it and mark the end through 104.
     */
    private int pageIndex = 1;
    private int pageSize = 8;
    /**
     * Kept up to date by onScroll so onScrollStateChanged can tell whether the last row is on
     * screen.
     */
    private int visibleLastIndex = 0;
    private ImageView depei_taocan_left_iv;
    private List<YouhuiTaocan1Info> list;
    /**
     * Incremented on the main thread in refresh() and read by the worker thread, so each request
     * can be tagged with the generation it belongs to.
     */
    private volatile int loadGeneration;
    private String selected = "";
    private String selectedName = "";
    private int selectedCount = 0;
    private String npro_od = "";
    private String smeal_title = "";
    private LinearLayout search_result_add_ll;
    private String nmealcata_id = "";
    /**
     * type comes from the intent; "可选择" shows the add bar, and both values are passed to the list
     * adapter.
     */
    private String type = "";//可选择
    /**
     * Type comes from the intent; "修改" picks which setters onClick fills on each selected entry.
     */
    private String Type = "";//修改
    private String npromeal_idss = "";

    private CenterLayoutManager centerLayoutManager;
    private RecyclerView depei_taocan_rv;
    private List<DapeiTaocanTabInfo> tab_list;
    private DapeiTaocanRvAdapter lvAapter;
    private TitleViewss TitleViewss;
    /**
     * Set to "Y" by pull-to-refresh and passed to the adapter with every page added.
     */
    private String isshauxin = "";
    /**
     * Collects the ticked entries built in onClick before they are published to GlobalParams.
     */
    private List<DapeiTaocanSelectInfo> selectlist = new ArrayList<>();

    /**
     * Makes the status bar translucent with dark icons; it runs before setContentView.
     */
    private void initCengqin() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCengqin();
        setContentView(R.layout.activity_dapei_taocan);
        // The extras are read before initView because the adapter constructor takes type and
        // npromeal_idss, and initView branches on type.
        type = getIntent().getStringExtra("type");
        Type = getIntent().getStringExtra("Type");
        npromeal_idss = getIntent().getStringExtra("npromeal_idss");
        myData = new MyData();
        initView();
        initTips();
        // The first page and the tab list load concurrently on separate threads.
        refresh();
        Thread thread = new Thread(getTablist);
        thread.start();
    }

    private void initView() {
        depei_taocan_left_iv = (ImageView) findViewById(R.id.depei_taocan_left_iv);
        title_input_et = (ClearEditText) findViewById(R.id.title_input_et);
        depei_taocan_left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DapeiTaocanActivity.this.finish();
            }
        });
        sw = (SwipeRefreshLayout) findViewById(R.id.depei_taocan_sw);
        lv = (ListView) findViewById(R.id.depei_taocan_lv);
        depei_taocan_rv = (RecyclerView) findViewById(R.id.depei_taocan_rv);
        // Inflated once and reused: it is added while a next page loads and removed by every page
        // result.
        listviewFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        // The adapter gets the handler so it can post messages back to this activity, such as the
        // 1801 selection update.
        lvAdapter = new DapeiTaocanLvAdapter(this, handler, type, npromeal_idss);
        lv.setAdapter(lvAdapter);
        search_result_add_ll = (LinearLayout) findViewById(R.id.search_result_add_ll);
        search_result_add_ll.setOnClickListener(this);
        if (type.equals("可选择")) {
            search_result_add_ll.setVisibility(View.VISIBLE);
        }
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent	intent = new Intent(DapeiTaocanActivity.this, TaocanDetailsActivity.class);
                // The position indexes straight into the adapter's list; the footer, when present,
                // sits after all items.
                intent.putExtra("nmeal_id", lvAdapter.getList().get(position).getNmeal_id());
                intent.putExtra("quanjian", lvAdapter.getList().get(position).getQujian());
                startActivity(intent);
            }
        });
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int itemsLastIndex = lvAdapter.getCount();
                // Loads the next page only when scrolling stops with the last visible row at or
                // past the last item, more pages may exist and no request is running. For example,
                // with 8 items and visibleLastIndex 7, 7 >= 7 fires page 2. Setting isRefresh
                // first stops a second idle event from starting a duplicate request.
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex >= itemsLastIndex - 1 && !islast && !isRefresh) {
                    lv.addFooterView(listviewFooter);
                    isRefresh = true;
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
                visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });
        title_input_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean isgo = false;
                // Only the IME search action runs a new query; returning true consumes it, and
                // other actions are passed on.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    smeal_title = title_input_et.getText().toString();
                    refresh();
                    Keybords.closeKeybord(title_input_et, DapeiTaocanActivity.this);
                    isgo = true;
                }
                return isgo;
            }
        });
        sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                synchronized (this) {
                    // A pull while a page request is still running is ignored.
                    if (!isRefresh) {
                        isRefresh = true;
                        isshauxin = "Y";
                        refresh();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The adapter's receiver is released before the activity is torn down.
        lvAdapter.unregisterReceiver();
        super.onDestroy();
    }

    private void loadMore() {
        Thread loadMore = new Thread(getTaocanList);
        loadMore.start();
    }

    /**
     * Starts a new query from page 1. It does not wait for a running request; the generation bump
     * makes handler drop that request's late results, so a search or tab tap always wins over the
     * older query.
     */
    private void refresh() {
        isRefresh = true;
        loadGeneration++;
        islast = false;
        pageIndex = 1;
        lvAdapter.clear();
        lvAdapter.notifyDataSetInvalidated();
        loadMore();
    }

    /**
     * Runs on the main thread, so every view and adapter update from the worker threads goes
     * through here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case GET_TAG_SUCCESS:
                        // A page of an earlier refresh is dropped.
                        if (msg.arg1 != loadGeneration)
                            break;
                        list = (List<YouhuiTaocan1Info>) msg.obj;
                        // The page is stored, and pageIndex only moves on when the page was full,
                        // so a short last page is never requested past.
                        if (list.size() >= pageSize)
                            pageIndex++;
                        // Appends to the rows already shown; refresh() cleared them beforehand for
                        // a new query.
                        lvAdapter.addSubList(list, isshauxin);
                        lvAdapter.notifyDataSetChanged();
                        isRefresh = false;
                        sw.setRefreshing(false);
                        isRefresh = false;
                        lv.removeFooterView(listviewFooter);
                        break;
                    // Also covers an empty page. The spinner and footer go away, but islast stays
                    // false, so a later idle scroll at the end asks for the same page again.
                    case GET_TAG_FALL:
                        if (msg.arg1 != loadGeneration)
                            break;
                        isRefresh = false;
                        sw.setRefreshing(false);
                        lv.removeFooterView(listviewFooter);
                        break;
                    // Sent right after GET_TAG_SUCCESS for a short page; the queue keeps that
                    // order, so the rows are added before islast stops further loads.
                    case 104:
                        if (msg.arg1 != loadGeneration)
                            break;
                        islast = true;
                        break;
                    case 1801://筛选
                        // The map holds "selected", "selectedName" and "selectedCount"; the int
                        // cast expects an Integer under "selectedCount".
                        Map<String, Object> map = (Map<String, Object>) msg.obj;
                        selected = (String) map.get("selected");
                        selectedName = (String) map.get("selectedName");
                        selectedCount = (int) map.get("selectedCount");
                        break;
                    case GET_TAB_SUCCESS:
                        // Builds the horizontal category bar with the first tab highlighted. A tap
                        // stores that tab's nmealcata_id as the filter and restarts the list
                        // through refresh().
                        centerLayoutManager = new CenterLayoutManager(DapeiTaocanActivity.this, LinearLayoutManager.HORIZONTAL, false);//表示创建一个可以左右滑动的列表
                        lvAapter = new DapeiTaocanRvAdapter(tab_list, DapeiTaocanActivity.this);
                        depei_taocan_rv.addItemDecoration(new RecycleViewDivider(DapeiTaocanActivity.this, LinearLayoutManager.VERTICAL, 2, R.drawable.xian));
                        depei_taocan_rv.setLayoutManager(centerLayoutManager);
                        depei_taocan_rv.setAdapter(lvAapter);
                        lvAapter.setSelect(0);
                        lvAapter.notifyDataSetChanged();
                        lvAapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                nmealcata_id = lvAapter.getmList().get(position).getNmealcata_id();
                                lvAapter.setSelect(position);
                                lvAapter.notifyDataSetChanged();
                                refresh();
                            }
                        });
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.toString();
            }

        }
    };

    Runnable getTaocanList = new Runnable() {
        public void run() {
            // The generation is captured before the network call, so a refresh that happens during
            // the call makes this result stale.
            int generation = loadGeneration;
            try {
                if (!NetWorkHelper.isNetworkAvailable(DapeiTaocanActivity.this)) {
                    handler.obtainMessage(GET_TAG_FALL, generation, 0).sendToTarget();
                    return;
                }
                // A blocking network call, kept off the main thread; it uses pageIndex and the
                // filters as they are at this moment.
                List<YouhuiTaocan1Info> page = myData.getYouhuiTaocanS(npro_od, smeal_title, nmealcata_id, pageIndex, pageSize);
                if (page == null || page.isEmpty()) {
                    handler.obtainMessage(GET_TAG_FALL, generation, 0).sendToTarget();
                } else {
                    handler.obtainMessage(GET_TAG_SUCCESS, generation, 0, page).sendToTarget();
                    if (page.size() < pageSize) {
                        handler.obtainMessage(104, generation, 0).sendToTarget();
                    }
                }

            } catch (Exception e) {
                e.toString();
                handler.obtainMessage(GET_TAG_FALL, generation, 0).sendToTarget();
            }
        }
    };

    /**
     * Walks the adapter's static selection flags by index, which line up with positions in the
     * adapter's list. It builds a comma-joined id string, for example ids 12 and 15 give "12,15,"
     * before the trailing comma is cut to "12,15". The two branches fill different setters of
     * DapeiTaocanSelectInfo depending on Type.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_result_add_ll:
                String ids = "";
                for (int j = 0; j < DapeiTaocanLvAdapter.getIsSelected().size(); j++) {
                    if (DapeiTaocanLvAdapter.getIsSelected().get(j)) {
                        if (Type.equals("修改")) {
                            ids = ids + lvAdapter.getList().get(j).getNmeal_id() + ",";
                            DapeiTaocanSelectInfo dapeiTaocanSelectInfo = new DapeiTaocanSelectInfo();
                            dapeiTaocanSelectInfo.setSpic(lvAdapter.getList().get(j).getSpic());
                            dapeiTaocanSelectInfo.setSmeal_title(lvAdapter.getList().get(j).getSmeal_title());
                            dapeiTaocanSelectInfo.setId(lvAdapter.getList().get(j).getNmeal_id());
                            selectlist.add(dapeiTaocanSelectInfo);
                        } else {
                            ids = ids + lvAdapter.getList().get(j).getNmeal_id() + ",";
                            DapeiTaocanSelectInfo dapeiTaocanSelectInfo = new DapeiTaocanSelectInfo();
                            dapeiTaocanSelectInfo.setImage(lvAdapter.getList().get(j).getSpic());
                            dapeiTaocanSelectInfo.setTitle(lvAdapter.getList().get(j).getSmeal_title());
                            dapeiTaocanSelectInfo.setId(lvAdapter.getList().get(j).getNmeal_id());
                            selectlist.add(dapeiTaocanSelectInfo);
                        }
                    }
                }
                // With nothing ticked, both globals are cleared, so the caller sees no selection;
                // finish() then returns to it.
                if (selectlist != null && selectlist.size() > 0) {
                    GlobalParams.taocanlist = selectlist;
                    GlobalParams.npromeal_ids = ids.substring(0, ids.length() - 1);
                } else {
                    GlobalParams.taocanlist = null;
                    GlobalParams.npromeal_ids = "";
                }
                finish();
                break;
        }
    }


    /**
     * Writes tab_list from the worker thread and then signals; handler reads the field only after
     * GET_TAB_SUCCESS. Neither 100 nor GET_TAB_FALL has its own case in handler, so on failure the
     * tab bar stays empty.
     */
    Runnable getTablist = new Runnable() {
        public void run() {
            try {
                if (!NetWorkHelper.isNetworkAvailable(DapeiTaocanActivity.this)) {
                    handler.sendEmptyMessage(100);
                    return;
                }
                tab_list = myData.getDapeiTaocanTabInfo();
                if (tab_list == null || tab_list.isEmpty()) {
                    handler.sendEmptyMessage(GET_TAB_FALL);
                } else {
                    handler.sendEmptyMessage(GET_TAB_SUCCESS);
                }

            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(GET_TAB_FALL);
            }
        }
    };
}
