/*
 * Shows product search results in a two-column staggered grid with sort tabs, pull-to-refresh,
 * paging when the grid reaches the bottom, and a right-hand drawer of brand, category, shipping
 * and price filters. Each list fetch runs getListRunnable on a new thread. That thread reads the
 * shared keyword, order, filter fields and pageIndex, stores the page in list, and posts a
 * numbered message that handler applies on the main thread. isRefresh lets only one fetch run at a
 * time. A refresh() asked for during a fetch sets pendingRefresh, and the handler replays it once
 * message 100, 101 or 102 clears the flag. onCreate starts the first fetch plus three threads that
 * load the drawer's filter options, and search() turns the drawer selections into filter strings
 * before refreshing.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.lanvanor.adapter.SearchResultAdapter;
import com.lanvanor.adapter.SearchResultRight1GvAdapter;
import com.lanvanor.adapter.SearchResultRight2GvAdapter;
import com.lanvanor.adapter.SearchResultRight3GvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.ListInfo;
import com.lanvanor.mode.SearchClassifyInfo;
import com.lanvanor.mode.SearchFahuoInfo;
import com.lanvanor.mode.SearchPinpaiInfo;
import com.lanvanor.util.Keybords;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.OnRecyclerViewScrollListener;
import com.lanvanor.util.StaggeredDividerItemDecorations;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;
import com.lanvanor.view.MyGridView;
import com.lanvanor.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/***
 * 搜索结果
 * 
 *
 */
public class SearchResultActivityS extends CommonActivity implements
		OnClickListener {
	private TitleView TitleView;
	private DrawerLayout result_dl;
	private ImageView left_iv;
	private ClearEditText title_input_et;
	private ImageView three_iv;
	private LinearLayout tb1_ll;
	private TextView tb1_tv;
	private LinearLayout tb2_ll;
	private TextView tb2_tv;
	private LinearLayout tb3_ll;
	private TextView tb3_tv;
	private ImageView tb3_iv;
	private LinearLayout tb4_ll;
	private TextView tb4_tv;
	private ImageView tb4_iv;
	private SwipeRefreshLayout sw;
	/**
	 * Direction the next tap on the price tab will choose: true gives ascending and sets it false,
	 * false gives descending and sets it true.
	 */
	private boolean moneyState = true;
	private boolean screenState = true;
	private LinearLayout right_ll1;
	private MyGridView right_gv1;
	private ImageView right_iv1;
	private LinearLayout right_ll2;
	private MyGridView right_gv2;
	private ImageView right_iv2;
	private LinearLayout right_ll3;
	private MyGridView right_gv3;
	private ImageView right_iv3;
	private ClearEditText monet1_et;
	private ClearEditText monet2_et;
	private TextView reset_tv;
	private TextView confirm_tv;
	/**
	 * Each of ll1State, ll2State and ll3State is true while its drawer grid is shown; tapping the
	 * section header hides or shows the grid and swaps the arrow icon.
	 */
	private boolean ll1State = true;
	private boolean ll2State = true;
	private boolean ll3State = true;
	/**
	 * Filter option lists, each replaced as a whole by its loader thread and handed to its drawer
	 * adapter by the handler; search() reads chosen items back through the adapters' getList(),
	 * not these fields.
	 */
	private List<SearchPinpaiInfo> pinpailist = new ArrayList<SearchPinpaiInfo>();
	private List<SearchClassifyInfo> classifylist = new ArrayList<SearchClassifyInfo>();
	private List<SearchFahuoInfo> fahuolist = new ArrayList<SearchFahuoInfo>();
	/**
	 * Most recent page from getListRunnable; it is written on the worker thread and appended to
	 * the results adapter by the handler on message 101.
	 */
	private List<ListInfo> list = new ArrayList<ListInfo>();
	private SearchResultRight1GvAdapter ll1Adapter;
	private SearchResultRight2GvAdapter ll2Adapter;
	private SearchResultRight3GvAdapter ll3Adapter;
	private MyData mData;
	/**
	 * Message codes for the three option loaders; the list fetch uses the literals 100, 101, 102
	 * and 104 instead.
	 */
	private static final int GET_PINPAI_SUCCESS = 1;
	private static final int GET_PINPAI_FALL = 2;
	private static final int GET_CLASSIFY_SUCCESS = 3;
	private static final int GET_CLASSIFY_FALL = 4;
	private static final int GET_FAHUO_SUCCESS = 5;
	private static final int GET_FAHUO_FALL = 6;
	private RecyclerView rv_waterfall;
	/**
	 * isRefresh is true while a list fetch is in flight; pendingRefresh records a refresh() that
	 * was asked for during that time.
	 */
	private boolean isRefresh;
	private boolean pendingRefresh;
	private SearchResultAdapter adapter;
	/**
	 * Set by message 104 once a short page arrives; it stops onBottom from paging until refresh()
	 * clears it.
	 */
	private boolean islast;
	/**
	 * Next page to request, starting at 1; getListRunnable advances it only after a full page of
	 * pageSize items.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	private int visibleLastIndex = 0;
	/**
	 * Query parameters that getListRunnable reads on its own thread; the three id fields hold the
	 * joined drawer selections built by search().
	 */
	private String skeyword = "";
	private String nlink_txt = "";
	private String nlink_id = "";
	/**
	 * Sort key sent with every fetch; showBottom sets it to one of four values.
	 */
	private String order = "综合";
	private String nbrand_id = "";
	private String ncata_id = "";
	private String nwh_id = "";
	private String price_max = "";
	private String price_min = "";

	/**
	 * Binds the views, wires the keyword box, the grid, and the refresh, scroll and click
	 * listeners, and creates all four adapters. onCreate must call it before refresh(), which
	 * clears adapter.
	 */
	private void initView() {
		TitleView = (TitleView) this.findViewById(R.id.search_result_titleview);
		TitleView.showImageView(true);
		TitleView.setImageView(R.drawable.common_three_p);
		TitleView.setRightIvListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Menu(v);
			}
		});
		result_dl = (DrawerLayout) findViewById(R.id.search_result_dl);
		left_iv = (ImageView) findViewById(R.id.search_result_left_iv);
		title_input_et = (ClearEditText) findViewById(R.id.title_input_et);
		three_iv = (ImageView) this.findViewById(R.id.search_result_therr_iv);
		tb1_ll = (LinearLayout) this.findViewById(R.id.search_result_tb1_ll);
		tb1_tv = (TextView) this.findViewById(R.id.search_result_tb1_tv);
		tb2_ll = (LinearLayout) this.findViewById(R.id.search_result_tb2_ll);
		tb2_tv = (TextView) this.findViewById(R.id.search_result_tb2_tv);
		tb3_ll = (LinearLayout) this.findViewById(R.id.search_result_tb3_ll);
		tb3_tv = (TextView) this.findViewById(R.id.search_result_tb3_tv);
		tb3_iv = (ImageView) this.findViewById(R.id.search_result_tb3_iv);
		tb4_ll = (LinearLayout) this.findViewById(R.id.search_result_tb4_ll);
		tb4_tv = (TextView) this.findViewById(R.id.search_result_tb4_tv);
		tb4_iv = (ImageView) this.findViewById(R.id.search_result_tb4_iv);
		sw = (SwipeRefreshLayout) this.findViewById(R.id.search_result_sw);
		sw.setColorSchemeResources(R.color.common_black);
		right_ll1 = (LinearLayout) this.findViewById(R.id.result_right_ll1);
		right_gv1 = (MyGridView) this.findViewById(R.id.result_right_gv1);
		right_iv1 = (ImageView) this.findViewById(R.id.result_right_iv1);
		right_ll2 = (LinearLayout) this.findViewById(R.id.result_right_ll2);
		right_gv2 = (MyGridView) this.findViewById(R.id.result_right_gv2);
		right_iv2 = (ImageView) this.findViewById(R.id.result_right_iv2);
		right_ll3 = (LinearLayout) this.findViewById(R.id.result_right_ll3);
		right_gv3 = (MyGridView) this.findViewById(R.id.result_right_gv3);
		right_iv3 = (ImageView) this.findViewById(R.id.result_right_iv3);
		monet1_et = (ClearEditText) this
				.findViewById(R.id.result_right_monet1_et);
		monet2_et = (ClearEditText) this
				.findViewById(R.id.result_right_monet2_et);
		reset_tv = (TextView) this.findViewById(R.id.result_right_reset_tv);
		confirm_tv = (TextView) this
				.findViewById(R.id.result_right_confirm_tv);
		rv_waterfall = (RecyclerView) this.findViewById(R.id.rv_waterfall);
		rv_waterfall.setHasFixedSize(true);
		rv_waterfall.setItemAnimator(null);

		// skeyword comes from the launching intent and is null when that extra is absent, so it is
		// checked before being shown.
		if (skeyword != null) {
			title_input_et.setText(skeyword);
		}

		title_input_et.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 点击搜索的时候隐藏软键盘
					skeyword = title_input_et.getText().toString();
					// An empty keyword only shows a toast and starts no fetch; in both branches
					// the search action is consumed by returning true.
					if (skeyword.equals("")) {
						ToastUtil.showToast(SearchResultActivityS.this,
								"请输入您想找的商品");
					} else {
						refresh();
						Keybords.closeKeybord(title_input_et,
								SearchResultActivityS.this);
					}
					return true;
				}
				return false;
			}
		});

		final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
				2, StaggeredGridLayoutManager.VERTICAL);
		// GAP_HANDLING_NONE leaves column gaps in place while scrolling; the scroll listener below
		// asks for the spans to be laid out again instead.
		layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
		rv_waterfall.setLayoutManager(layoutManager);
		rv_waterfall.addItemDecoration(new StaggeredDividerItemDecorations(
				SearchResultActivityS.this, 10, 2));
		rv_waterfall.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				// first receives the first completely visible position in each of the two spans.
				int[] first = new int[2];
				layoutManager.findFirstCompletelyVisibleItemPositions(first);
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {// 滑动停止
					// When scrolling stops with position 1 fully visible first in either column,
					// invalidateSpanAssignments makes the layout manager recompute which column
					// each item goes in.
					if (first[0] == 1 || first[1] == 1) {
						layoutManager.invalidateSpanAssignments();
					}
				}
			}

		});
		sw.setOnRefreshListener(new OnRefreshListener() { // 刷新

			@Override
			public void onRefresh() {
				synchronized (this) {
					if (!isRefresh) { // 判断其他线程是否完成
						refresh();
					}
				}
			}
		});
		
		rv_waterfall.addOnScrollListener(new OnRecyclerViewScrollListener() { // 监听是否滑到底部

			@Override
			public void onBottom() {
				if(!islast){
					// isRefresh is cleared only by the handler on 100, 101 or 102. refresh() and the
					// bottom-scroll path set it; a refresh() that arrives during a fetch waits for it
					// to finish.
					if (!isRefresh) {
						isRefresh = true;
						loadMore();
					}
				}
			}
		});

		tb1_ll.setOnClickListener(this);
		tb2_ll.setOnClickListener(this);
		tb3_ll.setOnClickListener(this);
		tb4_ll.setOnClickListener(this);
		right_ll1.setOnClickListener(this);
		right_ll2.setOnClickListener(this);
		right_ll3.setOnClickListener(this);
		reset_tv.setOnClickListener(this);
		confirm_tv.setOnClickListener(this);
		left_iv.setOnClickListener(this);
		three_iv.setOnClickListener(this);

		adapter = new SearchResultAdapter(this, "", null, ""); // 给adapter赋值
		rv_waterfall.setAdapter(adapter);
		adapter.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onClick(int position) {
				Intent intent = new Intent(SearchResultActivityS.this,
						CommodityDetailsActvity.class);
				// The position is looked up in the adapter's own data list, so it must match what
				// the grid shows.
				intent.putExtra("npro_id", adapter.getDataList().get(position)
						.getNpro_id());
				intent.putExtra("ninfo_id", "");
				startActivity(intent);
			}
		});
		ll1Adapter = new SearchResultRight1GvAdapter(this);
		right_gv1.setAdapter(ll1Adapter);
		ll2Adapter = new SearchResultRight2GvAdapter(this);
		right_gv2.setAdapter(ll2Adapter);
		ll3Adapter = new SearchResultRight3GvAdapter(this);
		right_gv3.setAdapter(ll3Adapter);
	}

	/**
	 * Starts a new thread for each fetch; every caller sets isRefresh first, so only one fetch
	 * runs at a time.
	 */
	private void loadMore() {
		Thread thread = new Thread(getListRunnable);
		thread.start();
	}

	/**
	 * Restarts from page 1. With a fetch in flight it only sets pendingRefresh; otherwise it takes
	 * the isRefresh flag, clears islast and the shown results, and fetches. Example: tapping a
	 * sort tab while page 3 loads defers the reload until the handler clears isRefresh, and
	 * runPendingRefresh then calls this again.
	 */
	private void refresh() {
		if (isRefresh) {
			pendingRefresh = true;
			return;
		}
		isRefresh = true;
		islast=false;
		pageIndex = 1;
		// Clearing before the fetch means the handler's addData at getItemCount() inserts from
		// position 0.
		adapter.clear();
		adapter.notifyDataSetChanged();
		loadMore();
	}

	/**
	 * Clears the price boxes and the stored filter strings, and hands the emptied option lists to
	 * the three drawer adapters. It starts no fetch, so the shown results stay until the next
	 * refresh.
	 */
	private void reset() {
		monet1_et.setText("");
		monet2_et.setText("");
		nbrand_id = "";
		ncata_id = "";
		nwh_id = "";
		price_max = "";
		price_min = "";
		pinpailist.clear();
		ll1Adapter.addSubList(pinpailist);
		ll1Adapter.notifyDataSetChanged();
		classifylist.clear();
		ll2Adapter.addSubList(classifylist);
		ll2Adapter.notifyDataSetChanged();
		fahuolist.clear();
		ll3Adapter.addSubList(fahuolist);
		ll3Adapter.notifyDataSetChanged();
	}

	/**
	 * The handler calls this after it clears isRefresh, so the replayed refresh() is not deferred
	 * again.
	 */
	private void runPendingRefresh() {
		if (pendingRefresh) {
			pendingRefresh = false;
			refresh();
		}
	}

	/**
	 * Builds the filter strings from the drawer, then refreshes and closes the drawer. Selection
	 * flags come from each adapter class's static getIsSelected(), whose index i is matched to
	 * item i of that adapter's getList().
	 */
	private void search() {

		nbrand_id = "";
		// Brand ids are joined with a trailing '|' that is cut off afterwards. Selected ids 3 and
		// 7 give "3|7|" and then "3|7". With nothing selected the string stays empty and is not
		// trimmed.
		for (int i = 0; i < SearchResultRight1GvAdapter.getIsSelected().size(); i++) {
			boolean state = SearchResultRight1GvAdapter.getIsSelected().get(i);
			if (state) {
				nbrand_id += ll1Adapter.getList().get(i).getNbrand_id() + "|";
			}
		}
		if (!nbrand_id.equals("")) {
			nbrand_id = nbrand_id.substring(0, nbrand_id.length() - 1);
		}

		ncata_id = "";
		for (int i = 0; i < SearchResultRight2GvAdapter.getIsSelected().size(); i++) {
			boolean state = SearchResultRight2GvAdapter.getIsSelected().get(i);
			if (state) {
				ncata_id += ll2Adapter.getList().get(i).getNcata_id() + "|";
			}
		}
		if (!ncata_id.equals("")) {
			ncata_id = ncata_id.substring(0, ncata_id.length() - 1);
		}

		nwh_id = "";
		// Shipping ids use ',' rather than '|' as separator, with the same trailing-character
		// trim.
		for (int i = 0; i < SearchResultRight3GvAdapter.getIsSelected().size(); i++) {
			boolean state = SearchResultRight3GvAdapter.getIsSelected().get(i);
			if (state) {
				nwh_id += ll3Adapter.getList().get(i).getNwh_id() + ",";
			}
		}
		if (!nwh_id.equals("")) {
			nwh_id = nwh_id.substring(0, nwh_id.length() - 1);
		}

		// price_max comes from the first price box and price_min from the second; both are trimmed
		// and sent as typed, without parsing.
		price_max = monet1_et.getText().toString().trim();
		price_min = monet2_et.getText().toString().trim();
		refresh();
		CloseRightMenu();
	}

	/**
	 * Marks the tapped sort tab and closes the drawer. For tabs 1 to 3 it also sets order and
	 * restarts from page 1; tab 4 only opens the drawer. All tab colors and the price arrow are
	 * reset first, so at most one tab is highlighted.
	 */
	private void showBottom(int tab) {
		tb1_tv.setTextColor(getResources().getColor(R.color.common_three));
		tb2_tv.setTextColor(getResources().getColor(R.color.common_three));
		tb3_tv.setTextColor(getResources().getColor(R.color.common_three));
		tb4_tv.setTextColor(getResources().getColor(R.color.common_three));
		tb3_iv.setImageResource(R.drawable.common_screen_def);
		CloseRightMenu();
		switch (tab) {
		case 1: // 综合
			order = "综合";
			tb1_tv.setTextColor(getResources().getColor(
					R.color.common_advertising_tv));
			refresh();
			break;
		case 2: // 销量
			order = "销量";
			tb2_tv.setTextColor(getResources().getColor(
					R.color.common_advertising_tv));
			refresh();
			break;
		case 3: // 价格
			tb3_tv.setTextColor(getResources().getColor(
					R.color.common_advertising_tv));
			// The first tap gives ascending with the up arrow and the next gives descending with
			// the down arrow, alternating from then on.
			if (moneyState) {
				tb3_iv.setImageResource(R.drawable.common_screen_top);
				moneyState = false;
				order = "价格升序";
			} else {
				tb3_iv.setImageResource(R.drawable.common_screen_bottom);
				moneyState = true;
				order = "价格降序";
			}
			refresh();
			break;
		case 4: // 更多
			OpenRightMenu(); // 打开右侧菜单的方法
			break;
		}
	}

	/***
	 * 关闭右侧滑动菜单
	 */
	public void CloseRightMenu() {
		result_dl.closeDrawer(Gravity.RIGHT);
		// Opening and closing both leave the right drawer unlocked, so it can also be swiped.
		result_dl.setDrawerLockMode(
				DrawerLayout.LOCK_MODE_UNLOCKED,
				Gravity.RIGHT); // 解锁右侧菜单
	}

	/***
	 * 打开右侧滑动菜单
	 */
	public void OpenRightMenu() {
		result_dl.openDrawer(Gravity.RIGHT);
		result_dl.setDrawerLockMode(
				DrawerLayout.LOCK_MODE_UNLOCKED,
				Gravity.RIGHT); // 解锁右侧菜单
	}

	/**
	 * Routes the clicks registered in initView from the tab bar, the drawer section headers, the
	 * reset and confirm buttons, and the back and menu icons.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_result_left_iv: // 后退
			SearchResultActivityS.this.finish();
			break;
		case R.id.search_result_therr_iv: // 菜单
			Menu(three_iv);
			break;
		case R.id.search_result_tb1_ll: // 综合
			showBottom(1);
			break;
		case R.id.search_result_tb2_ll: // 销量
			showBottom(2);
			break;
		case R.id.search_result_tb3_ll: // 价格
			showBottom(3);
			break;
		// The more tab opens the drawer directly, so the other tabs' highlight is left as it was.
		case R.id.search_result_tb4_ll: // 更多
			OpenRightMenu();
			break;
		case R.id.result_right_ll1: // 品牌
			if (ll1State) {
				right_gv1.setVisibility(View.GONE);
				right_iv1.setImageResource(R.drawable.common_top);
				ll1State = false;
			} else {
				right_gv1.setVisibility(View.VISIBLE);
				right_iv1.setImageResource(R.drawable.common_bottom);
				ll1State = true;
			}
			break;
		case R.id.result_right_ll2: // 类型
			if (ll2State) {
				right_gv2.setVisibility(View.GONE);
				right_iv2.setImageResource(R.drawable.common_top);
				ll2State = false;
			} else {
				right_gv2.setVisibility(View.VISIBLE);
				right_iv2.setImageResource(R.drawable.common_bottom);
				ll2State = true;
			}
			break;
		case R.id.result_right_ll3: // 发货
			if (ll3State) {
				right_gv3.setVisibility(View.GONE);
				right_iv3.setImageResource(R.drawable.common_top);
				ll3State = false;
			} else {
				right_gv3.setVisibility(View.VISIBLE);
				right_iv3.setImageResource(R.drawable.common_bottom);
				ll3State = true;
			}
			break;
		case R.id.result_right_reset_tv: // 重置
			reset();
			break;
		case R.id.result_right_confirm_tv: // 搜索
			search();
			break;
		}
	}

	View.OnClickListener pointOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * Created on the main thread with no looper argument, so every message runs there; it is where
	 * the worker threads' results reach the views. Messages 100, 101 and 102 each clear isRefresh
	 * and then replay any deferred refresh.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				// The three option loaders also send 100 when offline, and it clears isRefresh
				// just like the list fetch's own 100.
				case 100: // 无网络
					ll_load.setVisibility(View.GONE);
					sw.setRefreshing(false);
					isRefresh = false;
					runPendingRefresh();
					break;
				case 101: // 获取 列表 成功
					TitleView.setTitleText(GlobalParams.title);
					ll_no_hint.setVisibility(View.GONE);
					// Appends the page after the items already shown.
					adapter.addData(adapter.getItemCount(), list);
					sw.setRefreshing(false);
					isRefresh = false;
					ll_load.setVisibility(View.GONE);
					runPendingRefresh();
					break;
				case 102:// 获取 列表 失败
					TitleView.setTitleText(GlobalParams.title);
					// The no-results hint appears only when nothing is shown, so an empty later
					// page keeps the earlier pages visible.
					if(adapter != null && adapter.getItemCount() != 0){
						ll_no_hint.setVisibility(View.GONE);
					}else{
						ll_no_hint.setVisibility(View.VISIBLE);
						tips_tv.setText("没有找到相关的商品哦~");
					}
					ll_load.setVisibility(View.GONE);
					sw.setRefreshing(false);
					isRefresh = false;
					runPendingRefresh();
					break;
				case GET_PINPAI_SUCCESS: // 根据 品牌 成功
					// The list passed here is the one the loader thread has just stored in the
					// field.
					ll1Adapter.addSubList(pinpailist);
					ll1Adapter.notifyDataSetChanged();
					break;
				case GET_CLASSIFY_SUCCESS: // 根据 分类 成功
					ll2Adapter.addSubList(classifylist);
					ll2Adapter.notifyDataSetChanged();
					break;
				case GET_FAHUO_SUCCESS: // 根据 发货 成功
					ll3Adapter.addSubList(fahuolist);
					ll3Adapter.notifyDataSetChanged();
					break;
				// For the same page, 104 is sent before 101, so islast is set before paging can
				// resume.
				case 104: // 已是最后一页
					islast=true;
					break;
				}
			} catch (Exception e) {
				e.toString();
			}
		}
	};

	/**
	 * Fetches page pageIndex with the current query fields and reports through the handler. It
	 * sends 100 when offline and 101 with the page in list; it sends 102 when the page is null or
	 * empty or the call throws.
	 */
	Runnable getListRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(SearchResultActivityS.this)) {
					handler.sendEmptyMessage(100);
				} else {
					list = mData.getListInfoS(skeyword, order, nbrand_id, ncata_id,
							nwh_id, price_max, price_min, pageIndex, pageSize,
							nlink_id);
					if (list != null && !list.isEmpty()) {
						// 104 and the page step come before 101, so they are done before the
						// handler lets the next fetch start.
						// A page shorter than pageSize is the last one: with pageSize 10, a 7-item
						// page sends 104 and stops paging. A full 10-item page moves to the next
						// page, and if that page comes back empty, 102 arrives while items are
						// already shown.
						if (list.size() < pageSize) { // 通过对比 列表的大小 和定义的分页大小
														// 确定是否最后一页
							handler.sendEmptyMessage(104);
						} else {
							pageIndex++;
						}
						handler.sendEmptyMessage(101);
					} else {
						handler.sendEmptyMessage(102);
					}
				}
			} catch (Exception e) {
				e.toString();
				// An exception from the fetch is reported as 102, which ends the fetch the same
				// way as an empty page.
				handler.sendEmptyMessage(102);
			}
		}
	};

	/**
	 * Loads brand options into pinpailist. GET_PINPAI_FALL has no case in the handler, so an empty
	 * or failed load leaves the brand grid as it was.
	 */
	Runnable getPinpaiListRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(SearchResultActivityS.this)) {
					handler.sendEmptyMessage(100);
				} else {
					pinpailist = mData.getSearchPinpaiInfo();
					if (pinpailist != null && !pinpailist.isEmpty()) {
						handler.sendEmptyMessage(GET_PINPAI_SUCCESS);
					} else {
						handler.sendEmptyMessage(GET_PINPAI_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(GET_PINPAI_FALL);
			}
		}
	};

	/**
	 * Loads category options into classifylist; after an empty or failed load, nothing on screen
	 * changes.
	 */
	Runnable getClaaifyListRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(SearchResultActivityS.this)) {
					handler.sendEmptyMessage(100);
				} else {
					classifylist = mData.getSearchClassifyInfo();
					if (classifylist != null && !classifylist.isEmpty()) {
						handler.sendEmptyMessage(GET_CLASSIFY_SUCCESS);
					} else {
						handler.sendEmptyMessage(GET_CLASSIFY_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(GET_CLASSIFY_FALL);
			}
		}
	};

	/**
	 * Loads shipping options into fahuolist; after an empty or failed load, nothing on screen
	 * changes.
	 */
	Runnable getFahuoListRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(SearchResultActivityS.this)) {
					handler.sendEmptyMessage(100);
				} else {
					fahuolist = mData.getSearchFahuoInfo();
					if (fahuolist != null && !fahuolist.isEmpty()) {
						handler.sendEmptyMessage(GET_FAHUO_SUCCESS);
					} else {
						handler.sendEmptyMessage(GET_FAHUO_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(GET_FAHUO_FALL);
			}
		}
	};

	/**
	 * Reads the keyword and link extras. initTips and initView run before ll_load is shown, and
	 * refresh() then starts the first fetch using the adapter that initView created. The three
	 * option loaders then run on their own threads alongside the list fetch, and their results
	 * reach the handler in any order.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_results);
		skeyword = getIntent().getStringExtra("skeyword");
		nlink_txt = getIntent().getStringExtra("nlink_txt");
		nlink_id = getIntent().getStringExtra("nlink_id");
		mData = new MyData();
		initTips();
		initView();
		ll_load.setVisibility(View.VISIBLE);
		refresh();
		Thread getPinpailistThread = new Thread(getPinpaiListRunnable); // 根据
																		// 品牌
																		// 查询
																		// 线程
		getPinpailistThread.start();
		Thread getClassifylistThread = new Thread(getClaaifyListRunnable); // 根据
																			// 分类
																			// 查询
																			// 线程
		getClassifylistThread.start();
		Thread getFahuolistThread = new Thread(getFahuoListRunnable); // 根据
																		// 发货
																		// 查询
																		// 线程
		getFahuolistThread.start();
	}
}
