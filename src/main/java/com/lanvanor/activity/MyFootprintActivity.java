/*
 * Shows the user's browsing footprints in two paged lists, a plain list and an edit list with
 * selection, and deletes selected entries. Each list has its own swipe-refresh layout, adapter,
 * page counter and busy and last-page flags. A refresh resets a list to page 1 and starts a worker
 * thread that fetches a page through MyData into a shared field, then posts a message code to the
 * handler, which appends the page on the main thread and clears the busy flag. The manage button
 * switches lists; in edit mode the delete button confirms through a popup and runs the delete on
 * another thread, reloading the edit list on success.
 */
package com.lanvanor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.adapter.MyFootprintLvAdapter;
import com.lanvanor.adapter.MyFootprintLvInAdapters;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.MyFootprintInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.PopupWindowUtil;
import com.lanvanor.util.ToastUtil;

import java.util.List;

/**
 * 我的足迹
 */
public class MyFootprintActivity extends CommonActivity implements View.OnClickListener {
    /**
     * Message codes for the edit list and for deletion; the plain list uses the literal codes 101,
     * 102 and 104 in the handler instead.
     */
    private static final int COMMON_REQUEST_SUCCESSS = 1;//刷新数据成功
    private static final int COMMON_REQUEST_FALLS = 2;//刷新数据失败
    private static final int COMMON_REQUEST_END = 5;//没有数据了
    private static final int DELECT_FOOT_SUCCESS = 3;//删除足迹成功
    private static final int DELECT_FOOT_FALL = 4;//删除足迹失败
	/**
	 * Each pair holds the plain browsing list first and the edit-mode list (suffix "s") second,
	 * and each list has its own page counter, flags and adapter below.
	 */
	private ListView footprint_lv, footprint_lvs;
    private ImageView left_iv, all_iv;
    private TextView complete_tv, cancel_message_tv, cancel_tv, cancel_cancel_tv, cancel_confrim_tv;
    private SwipeRefreshLayout footprint_sw, footprint_sws; // 刷新组件
    private View listviewFooter;
    private PopupWindowUtil pu;
    private PopupWindow pw_load, cancel_pop;
    private LinearLayout manager_ll;

	private MyData myData;
	private MyFootprintLvAdapter lvAdapter;
    private MyFootprintLvInAdapters lvInAdapters;
	/**
	 * Written by the worker threads and read by the handler once the matching message arrives, so
	 * each field holds only the most recently fetched page.
	 */
	private List<MyFootprintInfo> list, lists;
    private CommonJsonResult delect_msg;
	/**
	 * visibleLastIndex is the adapter position of the last visible row, updated on every scroll
	 * and compared with the adapter count when scrolling stops.
	 */
	private int pageIndex = 1, pageSize = 200, visibleLastIndex = 0;
    private int pageIndexs = 1, pageSizes = 200, visibleLastIndexs = 0;
	/**
	 * isRefresh and isRefreshs mark a load in progress for each list; islast and islasts stop
	 * paging after a short page; isEdit tracks which list is shown.
	 */
	private boolean isRefresh, isRefreshs, islast, islasts, isEdit, isSelectAll;
    /**
     * Set to "全选" while select-all is on and cleared otherwise.
     */
    private String isAllselect = "";
    private View cancel_view;
    /**
     * Comma-free string of selected ids from the edit adapter, captured when the delete popup
     * opens and sent by the delectFoot thread.
     */
    private String idlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_footprint);
		myData = new MyData();
		// initView must run before refresh and refreshS, since both clear adapters that initView
		// creates; both lists load at start although only the plain one is visible.
		initView();
		initTips();
		pu = new PopupWindowUtil(this);
		pw_load = pu.loading();
		ll_load.setVisibility(View.VISIBLE);
		refresh();
        refreshS();
        initPw();
	}

    /**
     * 初始化删除确认弹框
     */
    private void initPw() {
        cancel_view = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        // Full-screen focusable popup whose empty BitmapDrawable background lets it take the
        // dismiss behaviour of a popup with a background, while outside touches are not treated as
        // dismissals.
        cancel_pop = new PopupWindow(cancel_view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        cancel_pop.setFocusable(true);
        cancel_pop.setOutsideTouchable(false);
        cancel_pop.setBackgroundDrawable(new BitmapDrawable());
        cancel_message_tv = (TextView) cancel_view.findViewById(R.id.pw_common_dialog_box);
        cancel_cancel_tv = (TextView) cancel_view.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        cancel_confrim_tv = (TextView) cancel_view.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        cancel_cancel_tv.setOnClickListener(Onclick);
        cancel_confrim_tv.setOnClickListener(Onclick);
    }

    /**
     * 初始化view
     */
	private void initView() {
        left_iv = (ImageView) findViewById(R.id.my_footprint_left_iv);
        left_iv.setOnClickListener(leftOnclick);
        complete_tv = (TextView) findViewById(R.id.my_footprint_complete_tv);
		footprint_sw = (SwipeRefreshLayout) findViewById(R.id.my_footprint_sw);
		footprint_sw.setColorSchemeResources(R.color.black);
		footprint_lv = (ListView) findViewById(R.id.my_footprint_lv);
		footprint_sws = (SwipeRefreshLayout) findViewById(R.id.my_footprint_sws);
		footprint_sws.setColorSchemeResources(R.color.black);
		footprint_lvs = (ListView) findViewById(R.id.my_footprint_lvs);
        manager_ll = (LinearLayout) findViewById(R.id.my_footprint_manager_ll);
        all_iv = (ImageView) findViewById(R.id.my_footprint_all_iv);
        cancel_tv = (TextView) findViewById(R.id.my_footprint_all_cancel_tv);
		listviewFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        complete_tv.setOnClickListener(this);
        all_iv.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);

		// Both adapters receive the handler, so messages such as the select-all codes can reach
		// handleMessage from them.
		lvAdapter = new MyFootprintLvAdapter(this, handler);
		footprint_lv.setAdapter(lvAdapter);
        lvInAdapters = new MyFootprintLvInAdapters(this, handler);
        footprint_lvs.setAdapter(lvInAdapters);

		footprint_sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The flag check lets only one refresh start until the handler clears isRefresh on
				// code 101 or 102; refresh() sets it again itself.
				synchronized (this) {
					if (!isRefresh) {
						isRefresh = true;
						refresh();
					}
				}
			}
		});
        footprint_sws.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                synchronized (this) {
                    if (!isRefreshs) {
                        isRefreshs = true;
                        refreshS();
                        // Reloading clears the edit list and its selections, so the select-all
                        // icon and flag are reset to match.
                        all_iv.setImageResource(R.drawable.common_noselect);
                        isSelectAll = false;
                    }
                }
            }
        });
		footprint_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: first visible row 10 with 8 rows shown gives index 17; with 18 items,
				// 17 >= 18 - 1 and the next page is requested.
				visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
			}
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int itemsLastIndex = lvAdapter.getCount();
				// A return to the idle state at the last row loads the next page while more pages remain and no
				// load is running; isRefresh is set before the thread starts so a second idle
				// event cannot start a duplicate request.
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex >= itemsLastIndex - 1 && !islast && !isRefresh){
					footprint_lv.addFooterView(listviewFooter);
					isRefresh = true;
					loadMore();
				}
			}
		});
        footprint_lvs.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                visibleLastIndexs = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int itemsLastIndex = lvInAdapters.getCount();
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndexs >= itemsLastIndex - 1 && !islasts && !isRefreshs){
                    footprint_lvs.addFooterView(listviewFooter);
                    isRefreshs = true;
                    loadMoreS();
                }
            }
        });
	}
	
	/**
	 * Each call starts a fresh thread; the flags set by callers are what keep two fetches from
	 * overlapping.
	 */
	private void loadMore(){
		new Thread(getFootprintRunnable).start();
	}
	
	private void loadMoreS(){
		new Thread(getFootprintRunnableS).start();
	}

	/**
	 * isRefresh is set before the adapter is cleared so the scroll listener cannot start a second
	 * fetch while page 1 loads.
	 */
	private void refresh(){
		isRefresh = true;
		islast = false;
		pageIndex = 1;
		lvAdapter.clear();
		lvAdapter.notifyDataSetInvalidated();
		loadMore();
	}

    private void refreshS(){
        isRefreshs = true;
        islasts = false;
        pageIndexs = 1;
        lvInAdapters.clear();
        lvInAdapters.notifyDataSetInvalidated();
        loadMoreS();
    }

	/**
	 * Runs on the main thread and is the only place adapters and views are updated after a fetch;
	 * any exception inside a case is caught so the remaining UI steps of that case are skipped.
	 */
	Handler handler = new Handler(){
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg){
			try{
				switch(msg.what){
				// A page for the plain list arrived: append it, stop the spinner, remove the
				// paging footer and allow the next fetch.
				case 101:
					ll_no_hint.setVisibility(View.GONE);
					lvAdapter.addSubList(list);
					lvAdapter.notifyDataSetChanged();
					footprint_sw.setRefreshing(false);
					footprint_lv.removeFooterView(listviewFooter);
					isRefresh = false;
					ll_load.setVisibility(View.GONE);
                    break;
                // Sent right after 101 for a short page, so later scrolls to the end no longer
                // load.
                case 104:
                    islast = true;
					break;
                // Edit-list fetch failed or came back empty; the empty hint is shown only if the
                // edit list already holds no rows, and its "去逛逛" link opens SearchResultActivity
                // with blank search extras.
                case COMMON_REQUEST_FALLS:
                    if (lvInAdapters != null && lvInAdapters.getCount() != 0) {
                        ll_no_hint.setVisibility(View.GONE);
                    } else {
                        ll_no_hint.setVisibility(View.VISIBLE);
                        tips_tv.setText("您还没有浏览过商品哦~");
                        tips_tvs.setVisibility(View.VISIBLE);
                        tips_tvs.setText("去逛逛");

                        tips_tvs.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(MyFootprintActivity.this,
                                        SearchResultActivity.class);
                                in.putExtra("skeyword", "");
                                in.putExtra("type", "不可选择");
                                in.putExtra("Type", "");
                                in.putExtra("npro_idss", "");
                                startActivity(in);
                            }
                        });
                    }
                    ll_load.setVisibility(View.GONE);
					footprint_sws.setRefreshing(false);
					footprint_lvs.removeFooterView(listviewFooter);
                    isRefreshs = false;
                    break;
                // Edit-list page arrived; handled like 101 but for the edit adapter and
                // isRefreshs.
                case COMMON_REQUEST_SUCCESSS:
                    ll_no_hint.setVisibility(View.GONE);
                    lvInAdapters.addSubList(lists);
                    lvInAdapters.notifyDataSetChanged();
                    footprint_sws.setRefreshing(false);
                    footprint_lvs.removeFooterView(listviewFooter);
                    isRefreshs = false;
                    ll_load.setVisibility(View.GONE);
                    break;
                // Queued before COMMON_REQUEST_SUCCESSS by the edit runnable, so islasts is
                // already true when the last page is appended.
                case COMMON_REQUEST_END:
                    islasts = true;
                    break;
                // delect_msg is non-null here because delectFoot sends this code only after a
                // non-null result.
                case DELECT_FOOT_SUCCESS:
                    pu.DismissPopWindow(pw_load);
                    // Only a success value of "Y" reloads the edit list from page 1; any other
                    // value just shows the server message.
                    if(delect_msg.getSuccess().equals("Y")){
                        ToastUtil.showToast(MyFootprintActivity.this, delect_msg.getMsg());
                        refreshS();
                    }else{
                        ToastUtil.showToast(MyFootprintActivity.this, delect_msg.getMsg());
                    }
					break;
                // No network, a null result or an exception in delectFoot all end here.
                case DELECT_FOOT_FALL:
                    ll_load.setVisibility(View.GONE);
                    ToastUtil.showToast(MyFootprintActivity.this, "删除足迹失败");
                    break;
				// Plain-list fetch failed or came back empty; same empty-hint logic as
				// COMMON_REQUEST_FALLS but checked against the plain adapter, then isRefresh is
				// cleared.
				case 102:
					if(lvAdapter != null && lvAdapter.getCount() != 0){
						ll_no_hint.setVisibility(View.GONE);
					}else{
						ll_no_hint.setVisibility(View.VISIBLE);
                        tips_tv.setText("您还没有浏览过商品哦~");
                        tips_tvs.setVisibility(View.VISIBLE);
                        tips_tvs.setText("去逛逛");

                        tips_tvs.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(MyFootprintActivity.this,
                                        SearchResultActivity.class);
                                in.putExtra("skeyword", "");
                                in.putExtra("type", "不可选择");
                                in.putExtra("Type", "");
                                in.putExtra("npro_idss", "");
                                startActivity(in);
                            }
                        });
                    }
					ll_load.setVisibility(View.GONE);
					footprint_sw.setRefreshing(false);
					footprint_lv.removeFooterView(listviewFooter);
					isRefresh = false;
					break;
                // msg.obj carries a Boolean select-all state that overwrites isSelectAll and the
                // icon.
                case 1802:
                    isSelectAll = (Boolean)msg.obj;
                    if (!isSelectAll)
                        all_iv.setImageResource(R.drawable.common_noselect);
                    else
                        all_iv.setImageResource(R.drawable.common_select);
                    break;
                // None of the codes from here down is sent within this class; they update the
                // select-all icon or reload the plain list.
                case 11111111:
                    all_iv.setImageResource(R.drawable.common_noselect);
                    break;
                case 11110:
                    all_iv.setImageResource(R.drawable.common_select);
                    break;
                // Shows the loading layout and reloads the plain list from page 1.
                case 111:      //加载框
                    ll_load.setVisibility(View.VISIBLE);
                    refresh();
                    break;
				}
			}catch (Exception e) {
				new StringBuilder("handleMessage: ").append(e.toString());
			}
		};
	};

    private void SelectedAll() {

    }

    /**
	 * 分页获取我的足迹数据
	 */
	Runnable getFootprintRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				// Without a network the fetch is skipped and 102 is sent, which also clears
				// isRefresh so a later refresh can run.
				if(!NetWorkHelper.isNetworkAvailable(MyFootprintActivity.this)){
					handler.sendEmptyMessage(102);
				}else{
					// Blocking call on this worker thread; pageIndex is read here and only
					// advanced after a full page.
					list = myData.getMyFootprintInfo(pageIndex, pageSize);
					if(list == null || list.isEmpty()){
                        handler.sendEmptyMessage(102);
					}else{
						// 101 is queued before 104 on the same handler, so the page is appended
						// before islast is set.
						// A short page is the last page: with pageSize 200, a page of 150 items
						// sends 104 and stops paging, while a full page of 200 moves pageIndex
						// from 1 to 2 before 101 is sent.
						if(list.size() < pageSize){
							handler.sendEmptyMessage(101);
							handler.sendEmptyMessage(104);
						}else{
							pageIndex ++;
							handler.sendEmptyMessage(101);
						}
					}
				}
			}catch (Exception e) {
				e.toString();
                handler.sendEmptyMessage(102);
            }
		}
	};

    Runnable getFootprintRunnableS = new Runnable() {

        @Override
        public void run() {
            try {
                // Same flow as getFootprintRunnable for the edit list, except COMMON_REQUEST_END
                // is queued before the success code rather than after.
                if(!NetWorkHelper.isNetworkAvailable(MyFootprintActivity.this)){
                    handler.sendEmptyMessage(COMMON_REQUEST_FALLS);
                }else{
                    lists = myData.getMyFootprintInfo(pageIndexs, pageSizes);
                    if(lists == null || lists.isEmpty()){
                        handler.sendEmptyMessage(COMMON_REQUEST_FALLS);
                    }else{
                        // Example: with pageSizes 200, a page of 150 sends END then SUCCESS; a
                        // page of 200 moves pageIndexs from 1 to 2 and sends only SUCCESS.
                        if(lists.size() < pageSizes){
                            handler.sendEmptyMessage(COMMON_REQUEST_END);
                        }else{
                            pageIndexs ++;
                        }
                        handler.sendEmptyMessage(COMMON_REQUEST_SUCCESSS);
                    }
                }
            }catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(COMMON_REQUEST_FALLS);
            }
        }
    };

    /**
     * Deletes the footprints in idlist on a worker thread and reports through DELECT_FOOT_SUCCESS
     * or DELECT_FOOT_FALL.
     */
    Runnable delectFoot = new Runnable() {

        @Override
        public void run() {
            try {
                if(!NetWorkHelper.isNetworkAvailable(MyFootprintActivity.this)){
                    handler.sendEmptyMessage(DELECT_FOOT_FALL);
                }else{
                    isAllselect.equals("全选");
                    // The second argument is always "all" regardless of the select-all state.
                    delect_msg = myData.delectFoot(idlist, "all");
                    if(delect_msg != null){
                        handler.sendEmptyMessage(DELECT_FOOT_SUCCESS);
                    }else{
                        handler.sendEmptyMessage(DELECT_FOOT_FALL);
                    }
                }
            }catch (Exception e) {
                e.toString();
                handler.sendEmptyMessage(DELECT_FOOT_FALL);
            }
        }
    };

    /**
     * Click handler for the buttons inside the delete confirmation popup.
     */
    OnClickListener Onclick = new OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // No break: after starting the delete thread this case falls through and dismisses
                // the popup like the cases below.
                case R.id.pw_common_dialog_box_confirm_tv:
                    ll_load.setVisibility(View.VISIBLE);
                    new Thread(delectFoot).start();
                case R.id.pw_common_ll:
                    cancel_pop.dismiss();
                    break;
                case R.id.pw_common_dialog_box_cancel_tv:
                    cancel_pop.dismiss();
                    break;
            }
        }
    };

    OnClickListener leftOnclick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_footprint_complete_tv:
                // Each tap flips mode and reloads the list being shown, so entries deleted in edit
                // mode are gone when the plain list returns.
                isEdit = !isEdit;
                if(isEdit){
                    refreshS();
                    complete_tv.setText("完成");
                    footprint_sw.setVisibility(View.GONE);
                    footprint_sws.setVisibility(View.VISIBLE);
                    manager_ll.setVisibility(View.VISIBLE);
                }else{
                    refresh();
                    complete_tv.setText("管理");
                    footprint_sw.setVisibility(View.VISIBLE);
                    footprint_sws.setVisibility(View.GONE);
                    manager_ll.setVisibility(View.GONE);
                }
                break;
            case R.id.my_footprint_all_iv:
                // Select-all only toggles when the edit list has rows; with none, the flag and
                // icon stay as they are.
                if (lvInAdapters.list != null && lvInAdapters.list.size() > 0) {
                    isSelectAll = !isSelectAll;
                    if (isSelectAll) {
                        isAllselect = "全选";
                        all_iv.setImageResource(R.drawable.common_select);
                        lvInAdapters.isSelectAll();
                    } else {
                        isAllselect = "";
                        all_iv.setImageResource(R.drawable.common_noselect);
                        lvInAdapters.notSelectAll();
                    }
                }
                break;
            case R.id.my_footprint_all_cancel_tv:
                // idlist is cleared first, so it holds ids only while the confirmation popup is
                // open for a non-empty selection; an empty selection string shows a toast instead.
                idlist = "";
                if (lvInAdapters.getSelected().equals("")) {
                    ToastUtil.showToast(MyFootprintActivity.this, "请至少选择一条记录");
                } else {
                    idlist = lvInAdapters.getSelected();
                    cancel_message_tv.setText("确定要删除足迹吗？");
                    pu.OpenNewPopWindow(cancel_pop, v);
                }
                break;
        }
    }
}
