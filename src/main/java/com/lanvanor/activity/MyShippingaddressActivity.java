/*
 * Shows the user's shipping addresses in a paged list. The list grows when the user scrolls to the
 * bottom, and restarts from page one on creation, on pull-to-refresh, or when an
 * ADD_ADDRESS_SUCCESS broadcast arrives. Each page is fetched on a new thread by
 * getAddressListRunnable, which stores the result in the shared list field and posts a status code
 * to handler. Handler then applies that result on the main thread. isRefresh is set before every
 * fetch and cleared by handler when the fetch ends, so loads never overlap; islast stops scroll
 * loads after a short page.
 */
package com.lanvanor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanvanor.adapter.MyShippingaddressLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyShippingaddressInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.TitleView;

import java.util.List;

//收货地址页面
public class MyShippingaddressActivity extends CommonActivity implements
		OnClickListener {
	/**
	 * On NO_NETWORK the handler ends the load and clears the state flags.
	 */
	private static final int NO_NETWORK = 100;// 无网络
	private static final int GET_LIST_SUCCESS = 101;// 获取列表成功
	private static final int GET_LIST_FALL = 102;// 获取列表失败或无数据
	/**
	 * Posted before GET_LIST_SUCCESS for the same short page, so islast is already true when that
	 * page is shown.
	 */
	private static final int IS_LAST = 104;// 已加载到最后一页
	private static final int REFRESH = 111;// 刷新列表

	private TitleView titleView;// 标题栏
	private LinearLayout add_ll;// 添加地址布局
	private ListView lv;// 主列表
	private SwipeRefreshLayout sw;
	private View listviewFooter;// 底部加载更多列表
	private MyShippingaddressLvAdapter lvAdapter;// 主列表适配器
	private RefreshBroad broadcastReceiver;

	private boolean isRefresh;// 是否在刷新
	private boolean islast;// 是否是最后一页

	private List<MyShippingaddressInfo> list;// 主列表数据源

	private MyData myData;
	/**
	 * Advances only after a full page: 8 rows from page 1 move it to 2, while 5 rows leave it
	 * unchanged and mark the end.
	 */
	private int pageIndex = 1;// 当前页
	private int pageSize = 8;// 每页的条数
	/**
	 * Computed from ListView counts, so it can include the footer row while it is attached; e.g.
	 * first 3 plus 6 visible gives 8.
	 */
	private int visibleLastIndex = 0;// 最后的可视项索引

	private String naddr_id = "";// 收货地址id

	/** 初始化控件 */
	private void initView() {
		titleView = (TitleView) findViewById(R.id.my_shippingaddress_titleview);
		titleView.setTitleText("收货地址");
		lv = (ListView) findViewById(R.id.my_shippingaddress_lv);
		sw = (SwipeRefreshLayout) findViewById(R.id.my_shippingaddress_sw);
		sw.setColorSchemeResources(R.color.black);
		add_ll = (LinearLayout) findViewById(R.id.my_shippingaddress_add_ll);
		listviewFooter = getLayoutInflater().inflate(
				R.layout.common_bottom_load, null, false);
		add_ll.setOnClickListener(this);
		lvAdapter = new MyShippingaddressLvAdapter(this, handler);
		lv.setAdapter(lvAdapter);
		lv.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Adapter count excludes the footer; with 8 rows a last visible index of 7 meets 7
				// >= 8 - 1 and starts the next page.
				int itemsLastIndex = lvAdapter.getCount();
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
						&& visibleLastIndex >= itemsLastIndex - 1
						&& !islast && !isRefresh) {
					// The footer stays until handler removes it on NO_NETWORK, GET_LIST_SUCCESS or
					// GET_LIST_FALL.
					lv.addFooterView(listviewFooter);
					isRefresh = true;
					loadMore();
				}
			}
		});
		sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Locks the listener object; the isRefresh check keeps a pull during a scroll load
				// from starting a second fetch, and the spinner is stopped when that load ends.
				synchronized (this) {
					if (!isRefresh) {
						isRefresh = true;
						refresh();
					}
				}
			}
		});

	}

	/** 加载更多 */
	private void loadMore() {
		// A fresh thread is started per call; nothing cancels it if the activity closes.
		Thread t = new Thread(getAddressListRunnable);
		t.start();
	}

	/** 刷新加载 */
	private void refresh() {
		// Resets paging and empties the adapter first, so the coming page 1 replaces the rows
		// instead of being appended; it sets isRefresh itself for callers such as the broadcast
		// receiver.
		ll_load.setVisibility(View.VISIBLE);
		isRefresh = true;
		islast = false;
		pageIndex = 1;
		lvAdapter.clear();
		lvAdapter.notifyDataSetInvalidated();
		loadMore();
	}

	/** 主列表加载更多数据 */
	Runnable getAddressListRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(MyShippingaddressActivity.this)) {
					handler.sendEmptyMessage(NO_NETWORK);
				} else {
					list = myData.getMyShippingaddressInfo(naddr_id, pageIndex,
							pageSize);
					// A null or empty page goes through the same failure path, which shows the
					// empty state only when the adapter holds no rows.
					if (list == null || list.isEmpty()) {
						handler.sendEmptyMessage(GET_LIST_FALL);
					} else {
						// 列表是否已经加载结束
						if (list.size() < pageSize) {
							handler.sendEmptyMessage(IS_LAST);
						} else {
							pageIndex++;
						}
						handler.sendEmptyMessage(GET_LIST_SUCCESS);
					}
				}
			} catch (Exception e) {
				// Any fetch exception is reported as GET_LIST_FALL, so the loading state is still
				// cleared.
				e.toString();
				handler.sendEmptyMessage(GET_LIST_FALL);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_shippingaddress);
		myData = new MyData();
		broadcastReceiver = new RefreshBroad();
		IntentFilter filter = new IntentFilter();
		filter.addAction(GlobalParams.ADD_ADDRESS_SUCCESS);
		registerReceiver(broadcastReceiver, filter);
		initView();
		initTips();
		refresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_shippingaddress_add_ll:
			// Opens the address editor in create mode with an empty address id.
			Intent intent = new Intent(this, MyNewAddressActivity.class);
			intent.putExtra("type", "新建");
			intent.putExtra("naddr_id", "");
			startActivity(intent);
			break;
		}
	}

	/**
	 * Built during field initialisation on the main thread, so its messages run there; the adapter
	 * receives it too, so messages may also come from there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case NO_NETWORK:
					ll_load.setVisibility(View.GONE);
					sw.setRefreshing(false);
					lv.removeFooterView(listviewFooter);
					isRefresh = false;
					break;
				case GET_LIST_SUCCESS:

					add_ll.setVisibility(View.VISIBLE);
					ll_no_hint.setVisibility(View.GONE);
					// Reads the list field written by the worker just before this message was
					// posted.
					lvAdapter.addSubList(list);
					lvAdapter.notifyDataSetChanged();
					sw.setRefreshing(false);
					isRefresh = false;
					lv.removeFooterView(listviewFooter);
					ll_load.setVisibility(View.GONE);
					break;
				case REFRESH:
					ll_load.setVisibility(View.VISIBLE);
					// The loading view is shown even when a load is already running; only the
					// reload itself is skipped.
					if (!isRefresh) {
						refresh();
					}
					break;
				case IS_LAST:
					islast = true;
					break;
				case GET_LIST_FALL:// 获取失败或无数据
					// Failure with no rows shows the no-address hint and a create button; failure
					// after rows exist keeps them on screen.
					if (lvAdapter == null || lvAdapter.getCount() == 0) {
						add_ll.setVisibility(View.GONE);
						ll_no_hint.setVisibility(View.VISIBLE);
						tips_tv.setText("您还没有收货地址哦~");
						tips_tvs.setVisibility(View.VISIBLE);
						tips_tvs.setText("新建地址");
						tips_tvs.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(
										MyShippingaddressActivity.this,
										MyNewAddressActivity.class);
								intent.putExtra("type", "新建");
								intent.putExtra("naddr_id", "");
								startActivity(intent);
							}
						});
					} else {
						ll_no_hint.setVisibility(View.GONE);
					}
					ll_load.setVisibility(View.GONE);
					sw.setRefreshing(false);
					lv.removeFooterView(listviewFooter);
					isRefresh = false;
					break;
				}
			} catch (Exception e) {
				// 界面更新异常时忽略
			}
		}
	};

	/**
	 * Registered in onCreate for ADD_ADDRESS_SUCCESS and unregistered in onDestroy.
	 */
	private class RefreshBroad extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any address saved elsewhere reloads the list from page 1 when no load is running.
			if (!isRefresh) {
				refresh();
			}
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate; without it the receiver would outlive the
		// activity.
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}
}
