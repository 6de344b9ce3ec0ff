/*
 * Shows the user's collected items in one of two lists: a plain list and an edit list whose rows
 * can be selected and un-collected together. Worker threads fetch pages through MyData and post
 * the results to the handler as message codes (101 page, 102 empty or failed, 104 last page, 100
 * no network, 1 and 2 for the cancel result). The handler then updates the adapter for the current
 * mode on the main thread. The fields pageIndex and loadGeneration are shared with the workers
 * under loadLock. Every refresh bumps the generation, so page results tagged with an older
 * generation are dropped. onCreate runs initView, initTips and initPw, then the first refresh.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.adapter.MyCollectionLvAdapter;
import com.lanvanor.adapter.MyCollectionLvAdapters;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.MyFootprintInfos;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;

import java.util.List;

/**
 * 我的收藏界面
 */
public class MyCollectionActivity extends CommonActivity implements OnClickListener {

    /**
     * Codes posted by the cancelCollect worker; the handler matches them by their literal values 1
     * and 2.
     */
    private final static int CANCAL_COLLECT_SUCCESS = 1;
    private final static int CANCAL_COLLECT_FALL = 2;

    private ImageView left_iv, search_iv;
    private TextView message_tv;

    private LinearLayout manager_ll;
    private ImageView all_iv;
    private TextView all_cancel_tv;


    /**
     * Toggled by the select-all button; SelectedAll copies this value into every row's selection
     * flag.
     */
    private boolean isSelectAll = false;
    /**
     * Also decides which adapter and list receive loaded pages, and which adapter refresh()
     * clears.
     */
    private boolean isEdit = false;//true-编辑状态，改变adapter的动作为选择

    private MyData myData;
    /**
     * One-based page the next load requests; refresh() resets it to 1, and the worker advances it
     * only after a full page of its own generation.
     */
    private int pageIndex = 1;
    private int pageSize = 8;
    /**
     * Written by onScroll and read when scrolling stops, to tell whether the last row is showing.
     */
    private int visibleLastIndex = 0;
    private final Object loadLock = new Object();
    /**
     * Bumped by each refresh; workers tag messages with it in arg1. For example, if a refresh
     * moves it from 3 to 4 while page 2 is loading, that page arrives tagged 3 and is ignored.
     */
    private int loadGeneration = 0;

    private List<MyFootprintInfos> list;
    /**
     * Set by message 104 after a page shorter than pageSize; it stops scroll loading until
     * refresh() clears it.
     */
    private boolean islast;
    /**
     * Set when a pull or scroll load starts and cleared when the handler gets a result, so loads
     * don't overlap.
     */
    private boolean isRefresh;

    /**
     * Loading row added under lv when a scroll load starts and removed when its result arrives.
     */
    private View listviewFooter;


    private MyCollectionLvAdapter lvAdapter;
    private MyCollectionLvAdapters lvAdapters;

    private SwipeRefreshLayout sw;
    private ListView lv;

    private SwipeRefreshLayout sws;
    private ListView lvs;

    private PopupWindow cancel_pop;
    private View cancel_view;
    private TextView cancel_message_tv, cancel_cancel_tv, cancel_confrim_tv;

    /**
     * Comma-joined nfav ids of the selected rows, built in onClick and read by the cancelCollect
     * worker.
     */
    private String idlist;
    private CommonJsonResult cancel_msg;

    /**
     * Handles the confirmation popup; confirm shows the loading view, starts the cancel thread and
     * closes the popup.
     */
    OnClickListener Onclick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_common_ll://其他区域关闭popupwindow
                    cancel_pop.dismiss();
                    break;
                case R.id.pw_common_dialog_box_cancel_tv:
                    cancel_pop.dismiss();
                    break;
                case R.id.pw_common_dialog_box_confirm_tv:
                    ll_load.setVisibility(View.VISIBLE);
                    new Thread(cancelCollect).start();
                    cancel_pop.dismiss();
                    break;
            }
        }
    };

    /**
     * Runs on the main thread, so every view change requested by a worker passes through here; any
     * exception thrown while handling is swallowed.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1://取消收藏成功
                        // The request succeeded only when the success field is "Y"; then the list
                        // reloads from page 1 so the removed items disappear. The server message
                        // is shown in both cases.
                        if (cancel_msg.getSuccess().equals("Y")) {
                            ToastUtil.showToast(MyCollectionActivity.this, cancel_msg.getMsg());
                            refresh();
                        } else {
                            ToastUtil.showToast(MyCollectionActivity.this, cancel_msg.getMsg());
                        }
                        ll_load.setVisibility(View.GONE);
                        break;
                    case 2://取消收藏失败
                        ll_load.setVisibility(View.GONE);
                        break;
                    case 101://列表
                        // Drops a page whose load started before the latest refresh.
                        if (msg.arg1 != loadGeneration) break;
                        list = (List<MyFootprintInfos>) msg.obj;
                        ll_no_hint.setVisibility(View.GONE);
                        // addSubList appends, so pages pile up in the adapter until refresh()
                        // clears it.
                        if (!isEdit) {
                            lvAdapter.addSubList(list);
                            lvAdapter.notifyDataSetChanged();
                            sw.setRefreshing(false);
                            lv.removeFooterView(listviewFooter);

                        } else {
                            lvAdapters.addSubList(list, false);
                            lvAdapters.notifyDataSetChanged();
                            sws.setRefreshing(false);
                            lvs.removeFooterView(listviewFooter);
                        }
                        isRefresh = false;
                        ll_load.setVisibility(View.GONE);
                        break;
                    // Also sent when a request fails. The empty hint appears only if the adapter
                    // holds nothing; otherwise an empty later page just ends the loading state.
                    case 102://空信息
                        if (msg.arg1 != loadGeneration) break;
                        if (!isEdit) {
                            if (lvAdapter == null || lvAdapter.getCount() == 0) {
                                ll_no_hint.setVisibility(View.VISIBLE);
                                tips_tv.setText("您还没有收藏感兴趣的商品哦~");
                                tips_tvs.setVisibility(View.VISIBLE);
                                tips_tvs.setText("去逛逛");
                                tips_tvs.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Opens the search results with an empty keyword and empty
                                        // filters.
                                        Intent intent = new Intent(MyCollectionActivity.this, SearchResultActivity.class);
                                        intent.putExtra("skeyword", "");
                                        intent.putExtra("type", "不可选择");
                                        intent.putExtra("Type", "");
                                        intent.putExtra("npro_idss", "");
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                ll_no_hint.setVisibility(View.GONE);
                            }
                            isRefresh = false;
                            ll_load.setVisibility(View.GONE);
                            sw.setRefreshing(false);
                            lv.removeFooterView(listviewFooter);
                        } else {
                            if (lvAdapters == null || lvAdapters.getCount() == 0) {
                                ll_no_hint.setVisibility(View.VISIBLE);
                                tips_tv.setText("您还没有收藏感兴趣的商品哦~");
                                tips_tvs.setVisibility(View.VISIBLE);
                                tips_tvs.setText("去逛逛");
                                tips_tvs.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(MyCollectionActivity.this, SearchResultActivity.class);
                                        intent.putExtra("skeyword", "");
                                        intent.putExtra("type", "不可选择");
                                        intent.putExtra("Type", "");
                                        intent.putExtra("npro_idss", "");
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                ll_no_hint.setVisibility(View.GONE);
                            }
                            ll_load.setVisibility(View.GONE);
                            sws.setRefreshing(false);
                            lvs.removeFooterView(listviewFooter);
                            isRefresh = false;
                        }
                        break;
                    // Sent right after the 101 of the same short page, so it is handled after that
                    // page is added.
                    case 104:
                        if (msg.arg1 != loadGeneration) break;
                        islast = true;
                        break;
                    // No network: clears the spinners and the loading flag, but leaves islast and
                    // pageIndex as they were.
                    case 100:
                        ll_load.setVisibility(View.GONE);
                        sw.setRefreshing(false);
                        sws.setRefreshing(false);
                        lv.removeFooterView(listviewFooter);
                        isRefresh = false;
                        break;
                    // No code here sends 111; the handler is given to lvAdapter in initView.
                    case 111:
                        ll_load.setVisibility(View.VISIBLE);
                        refresh();
                        break;
                }

            } catch (Exception e) {
            }
        }

        ;
    };
    /**
     * 获取收藏信息
     */
    Runnable getCollectRunnable = new Runnable() {
        // Reads the generation and page together under the lock, so the request and its tag match
        // one refresh.
        public void run() {
            int gen;
            int page;
            synchronized (loadLock) {
                gen = loadGeneration;
                page = pageIndex;
            }
            try {
                if (NetWorkHelper.isNetworkAvailable(MyCollectionActivity.this)) {

                    // The page travels with 101 together with its load generation, so the
                    // handler ignores a load that an earlier refresh has outdated.
                    List<MyFootprintInfos> list = myData.getMyCollectionInfo(page, pageSize, "");
                    // A full page means more may follow. For example, with pageSize 8, a page of 8
                    // moves pageIndex from 1 to 2, while a page of 5 sends 101 and then 104.
                    if (list != null && !list.isEmpty()) {
                        handler.obtainMessage(101, gen, 0, list).sendToTarget();
                        if (list.size() < pageSize) {
                            handler.obtainMessage(104, gen, 0).sendToTarget();
                        } else {
                            synchronized (loadLock) {
                                // Skipped if a refresh happened during the request, so the new
                                // load's reset to page 1 is not overwritten.
                                if (gen == loadGeneration) {
                                    pageIndex += 1;
                                }
                            }
                        }
                    } else {
                        // A null or empty result is reported like an empty list; the catch below
                        // does the same for failures.
                        handler.obtainMessage(102, gen, 0).sendToTarget();
                    }
                } else {
                    // Sent without a generation tag, so it is handled even after a refresh.
                    handler.sendEmptyMessage(100);
                }
            } catch (Exception e) {
                e.toString();
                handler.obtainMessage(102, gen, 0).sendToTarget();
            }
        }
    };

    //取消收藏
    Runnable cancelCollect = new Runnable() {
        // Sends the ids in idlist. A non-null reply goes to the handler as success, which still
        // checks its success flag; a null reply or an exception sends the failure code.
        public void run() {
            try {
                if (NetWorkHelper.isNetworkAvailable(MyCollectionActivity.this)) {
                    cancel_msg = myData.cancelCollect(idlist);
                    if (cancel_msg != null) {
                        handler.sendEmptyMessage(CANCAL_COLLECT_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(CANCAL_COLLECT_FALL);
                    }
                } else {
                    handler.sendEmptyMessage(100);
                }
            } catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(CANCAL_COLLECT_FALL);
            }
        }
    };

    /**
     * 初始化控件
     */
    private void initView() {

        left_iv = (ImageView) findViewById(R.id.my_collect_left_iv);
        search_iv = (ImageView) findViewById(R.id.my_collect_search_iv);
        message_tv = (TextView) findViewById(R.id.my_collect_message_tv);
        sw = (SwipeRefreshLayout) findViewById(R.id.my_collect_sw);
        lv = (ListView) findViewById(R.id.my_collect_lv);
        sws = (SwipeRefreshLayout) findViewById(R.id.my_collect_sws);
        lvs = (ListView) findViewById(R.id.my_collect_lvs);
        listviewFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        manager_ll = (LinearLayout) findViewById(R.id.my_collect_manager_ll);
        all_iv = (ImageView) findViewById(R.id.my_collect_manager_all_iv);
        all_cancel_tv = (TextView) findViewById(R.id.my_collect_manager_all_cancel_tv);


        left_iv.setOnClickListener(this);
        search_iv.setOnClickListener(this);
        message_tv.setOnClickListener(this);
        all_iv.setOnClickListener(this);
        all_cancel_tv.setOnClickListener(this);

        // Only this adapter receives the handler; the edit-mode adapter is built without it.
        lvAdapter = new MyCollectionLvAdapter(this, handler);
        lv.setAdapter(lvAdapter);

        lvAdapters = new MyCollectionLvAdapters(this);
        lvs.setAdapter(lvAdapters);


        //监听listview滑动，获取是否是最后一条
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //计算最后可见条目的索引
                visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // itemsLastIndex is the item count, so the check fires when scrolling stops with
                // the last data row visible. For example, with 16 items, first visible 10 and 6
                // visible, the last visible index is 15, which is at least 15, so the next page
                // loads.
                int itemsLastIndex = lvAdapter.getCount();
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex >= itemsLastIndex - 1 && !islast && !isRefresh) {
                    lv.addFooterView(listviewFooter);
                    isRefresh = true;
                    loadMore();
                }
            }
        });

        // Pull-to-refresh for each list; while a load is running, isRefresh makes the pull do
        // nothing.
        sw.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                synchronized (this) {
                    if (!isRefresh) {
                        isRefresh = true;
                        refresh();
                    }
                }
            }
        });

        sws.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                synchronized (this) {
                    if (!isRefresh) {
                        isRefresh = true;
                        refresh();
                    }
                }
            }
        });
    }

    private void loadMore() {
        new Thread(getCollectRunnable).start();
    }

    /**
     * Bumps the generation and resets the page before the thread starts, so the worker reads page
     * 1 with the new tag, and older results in flight are discarded.
     */
    private void refresh() {
        ll_load.setVisibility(View.VISIBLE);
        islast = false;
        synchronized (loadLock) {
            loadGeneration++;
            pageIndex = 1;
        }
        if (!isEdit) {
            lvAdapter.clear();
            lvAdapter.notifyDataSetInvalidated();
        } else {
            lvAdapters.clear();
            lvAdapters.notifyDataSetInvalidated();
        }
        new Thread(getCollectRunnable).start();
    }

    /**
     * Indexes the selection flags by position in lvAdapters.list, writing isSelectAll into each
     * one.
     */
    private void SelectedAll() {
        for (int i = 0; i < lvAdapters.list.size(); i++) {
            lvAdapters.getIsSelected().set(i, isSelectAll);
        }
        lvAdapters.notifyDataSetChanged();
    }

    /**
     * 初始化popupwindow
     */
    private void initPw() {
        cancel_view = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        // The full-screen, focusable popup takes touches away from the activity while it is shown.
        cancel_pop = new PopupWindow(cancel_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        cancel_pop.setFocusable(true);
        cancel_pop.setOutsideTouchable(false);
        cancel_pop.setBackgroundDrawable(new BitmapDrawable());

        cancel_message_tv = (TextView) cancel_view.findViewById(R.id.pw_common_dialog_box);
        cancel_cancel_tv = (TextView) cancel_view.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        cancel_confrim_tv = (TextView) cancel_view.findViewById(R.id.pw_common_dialog_box_confirm_tv);

        cancel_cancel_tv.setOnClickListener(Onclick);
        cancel_confrim_tv.setOnClickListener(Onclick);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_collect_left_iv:
                finish();
                break;
            case R.id.my_collect_search_iv:
                startActivity(new Intent(this, MyCollectSearchActivity.class));
                break;
            case R.id.my_collect_message_tv:
                // Flips the mode first, so refresh() clears and reloads the adapter for the new
                // mode.
                isEdit = !isEdit;
                lvAdapters.setDelete(isEdit);
                lvAdapter.notifyDataSetChanged();
                if (isEdit) {
                    refresh();
                    message_tv.setText("完成");
                    sw.setVisibility(View.GONE);
                    sws.setVisibility(View.VISIBLE);
                    manager_ll.setVisibility(View.VISIBLE);
                } else {
                    refresh();
                    message_tv.setText("管理");
                    sw.setVisibility(View.VISIBLE);
                    sws.setVisibility(View.GONE);
                    manager_ll.setVisibility(View.GONE);
                }
                break;
            case R.id.my_collect_manager_all_iv://全选
                // The select-all state changes only when the edit list has rows.
                if (lvAdapters.list != null && lvAdapters.list.size() > 0) {
                    isSelectAll = !isSelectAll;
                    SelectedAll();
                    if (isSelectAll) {
                        all_iv.setImageResource(R.drawable.common_select);
                    } else {
                        all_iv.setImageResource(R.drawable.common_noselect);
                    }
                }
                break;
            case R.id.my_collect_manager_all_cancel_tv:
                // Builds a list such as "5,9," from the selected rows and then trims the trailing
                // comma to get "5,9".
                idlist = "";
                for (int i = 0; i < lvAdapters.getIsSelected().size(); i++) {
                    if (lvAdapters.getIsSelected().get(i)) {
                        idlist += lvAdapters.getList().get(i).getNfav_id() + ",";
                    }
                }
                if (idlist.equals("") || idlist == null) {
                    ToastUtil.showToast(MyCollectionActivity.this, "请至少选择一条记录");
                } else {
                    if (!idlist.equals("")) {// 去掉字符串末尾的","
                        idlist = idlist.substring(0, idlist.length() - 1);
                    }
                    cancel_message_tv.setText("确定要取消收藏吗？");
                    // Only asks for confirmation; the request itself starts from the popup's
                    // confirm button.
                    cancel_pop.showAtLocation(v, Gravity.CENTER, 0, 0);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before refresh(), because refresh() uses the adapters it creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        myData = new MyData();
        initView();
        initTips();
        initPw();
        refresh();
    }
}
