/*
 * Shows the user's orders as a paged list, filtered by status tab, evaluation flag or a search
 * term. Pages load on a worker thread and are applied on the main thread through a Handler.
 * refresh() bumps loadGeneration, resets to page 1 and clears the adapter before loading.
 * loadMore() fetches the next page with the current filter fields. Result messages carry the
 * generation they were started under, and the handler drops any that no longer match, so pages
 * from an earlier filter never mix in. isRefresh and islast gate scroll and pull-to-refresh loads,
 * and a GlobalParams.MY_ORDER broadcast also triggers refresh().
 */
package com.lanvanor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.adapter.MyOrderLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyOrderInfo;
import com.lanvanor.util.Keybords;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;
import com.lanvanor.view.TitleView;

import java.util.List;

public class MyOrderActivity extends CommonActivity implements View.OnClickListener {

	/** 搜索商品PopupWindow */
	private PopupWindow search_pop;
	/** 搜索商品界面 */
	private View search_view;
	/** 输入商品名称/订单编号 */
	private ClearEditText titleInputViewSearch;
	/** 取消 */
	private TextView flowershop_video_cancel_tv;

	/**
	 * One-based page number sent with the next request. refresh() resets it to 1, and it is
	 * advanced only after a full page arrives.
	 */
	private int pageIndex = 1;
	private int pageSize = 8;
	private ListView ListView;
	private List<MyOrderInfo> list;
	/**
	 * Set once a page shorter than pageSize arrives, which stops scroll paging until refresh()
	 * clears it.
	 */
	private boolean islast;
	/**
	 * True while a load is in flight. It is set by refresh(), the scroll listener and
	 * pull-to-refresh, and cleared by handler codes 100, 101 and 102.
	 */
	private boolean isRefresh;
	/**
	 * Incremented under the activity's lock on each refresh(). Workers snapshot it and tag their
	 * messages with it. It is volatile because both threads read it.
	 */
	private volatile int loadGeneration = 0;
	/**
	 * Adapter position of the last visible row, updated on every scroll and read when scrolling
	 * stops.
	 */
	private int visibleLastIndex = 0;
	private MyOrderLvAdapter adapter;
	private View listviewFooter;
	private TitleView titleView;
	/**
	 * The four filter strings are passed to getMyOrderInfo on every page. They are set by
	 * showBotton and by the search box.
	 */
	private String nstatus = "";
	private String is_eval = "";
	private String spro_name = "";
	private String sorder_num = "";

	private LinearLayout all_ll;
	private TextView all_tv;
	private ImageView all_iv;

	private LinearLayout forthepayment_ll;
	private TextView forthepayment_tv;
	private ImageView forthepayment_iv;

	private LinearLayout tosendthegoods_ll;
	private TextView tosendthegoods_tv;
	private ImageView tosendthegoods_iv;

	private LinearLayout forthegoods_ll;
	private TextView forthegoods_tv;
	private ImageView forthegoods_iv;

	private LinearLayout evaluation_ll;
	private TextView evaluation_tv;
	private ImageView evaluation_iv;

	private SwipeRefreshLayout sw;

	private MyData myData;
	private String type = "";

	/**
	 * Builds the full-screen search popup. It is focusable so the keyboard can type into it, and
	 * touches outside it do not dismiss it.
	 */
	private void initPw() {
		search_view = getLayoutInflater().inflate(
				R.layout.activity_my_order_search, null, false);
		// 设置宽高
		search_pop = new PopupWindow(search_view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// 获得焦点(点别的区域，会失去焦点)
		search_pop.setFocusable(true);
		// 点空白区域pop会不会消失
		search_pop.setOutsideTouchable(false);
		// 背景
		search_pop.setBackgroundDrawable(new BitmapDrawable());

		titleInputViewSearch = (ClearEditText) search_view
				.findViewById(R.id.flowershop_video_search_et);
		flowershop_video_cancel_tv = (TextView) search_view
				.findViewById(R.id.flowershop_video_cancel_tv);

		flowershop_video_cancel_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				search_pop.dismiss();
			}
		});

		titleInputViewSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						boolean flag = false;
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							// The same text goes into both the product name and the order number,
							// so one query can match either field.
							spro_name = titleInputViewSearch.getText().toString();
							sorder_num = titleInputViewSearch.getText().toString();
							if (spro_name.equals("")) {
								ToastUtil.showToast(MyOrderActivity.this,
										"请输入商品名称/订单编号");
							} else {
								search_pop.dismiss();
								Keybords.closeKeybord(titleInputViewSearch,
										MyOrderActivity.this);
								// refresh() keeps the current nstatus and is_eval, so a search
								// runs inside the selected tab.
								refresh();
							}
							// The search action is consumed even when the input is empty, so the
							// keyboard stays open with the toast showing.
							flag = true;
						}
						return flag;
					}
				});
	}

	/**
	 * Created during construction with no Looper argument, so it runs on the main thread, where
	 * touching views is allowed.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 100:// 无网络
					// A stale generation means refresh() ran after this load started, so its
					// result must not touch the list.
					if (msg.arg1 != loadGeneration)
						break;
					ll_load.setVisibility(View.GONE);
					sw.setRefreshing(false);
					ListView.removeFooterView(listviewFooter);
					isRefresh = false;
					break;
				case 101:// 有数据
					if (msg.arg1 != loadGeneration)
						break;
					ll_no_hint.setVisibility(View.GONE);
					// addSubList appends, so pages pile up until refresh() clears the adapter.
					adapter.addSubList((List<MyOrderInfo>) msg.obj);
					adapter.notifyDataSetChanged();
					sw.setRefreshing(false);
					isRefresh = false;
					ListView.removeFooterView(listviewFooter);
					ll_load.setVisibility(View.GONE);
					break;
				case 102: // 无数据
					if (msg.arg1 != loadGeneration)
						break;
					// The empty-state hint appears only when nothing is listed at all. For
					// example, if page 1 gave 8 orders and page 2 gave none, the count is 8, so
					// the hint stays hidden and only the loading UI is cleared.
					if (adapter == null || adapter.getCount() == 0) {
						ll_no_hint.setVisibility(View.VISIBLE);
						tips_tv.setText("您还没有订单哦~");
						tips_tvs.setVisibility(View.VISIBLE);
						tips_tvs.setText("去逛逛");
						tips_tvs.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(MyOrderActivity.this,
										SearchResultActivity.class);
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
					sw.setRefreshing(false);
					ListView.removeFooterView(listviewFooter);
					isRefresh = false;
					break;
				case 104:
					if (msg.arg1 != loadGeneration)
						break;
					// Only the flag is set here, because the 101 that always precedes it has
					// already cleared the spinner and footer.
					islast = true;// 直接加载完毕
					break;
				// Code 111 carries no generation, so it always reloads from page 1.
				case 111:
					ll_load.setVisibility(View.VISIBLE);
					refresh();
					break;
				default:
					break;
				}
			} catch (Exception e) {
				new StringBuilder("handleMessage: ").append(e.toString());
			}
		};
	};

	/**
	 * Runs on a worker thread. It writes the shared list field and then posts 101 carrying that
	 * list, or 102, tagged with the load generation so the handler skips results of a superseded
	 * load. 101 is always posted before 104, so a short page is shown before islast is set.
	 */
	Runnable getOrderListRunnable = new Runnable() {

		@Override
		public void run() {
			// This snapshot is compared after the slow network call to tell whether a refresh()
			// happened meanwhile.
			final int generation = loadGeneration;
			try {
				if (!NetWorkHelper.isNetworkAvailable(MyOrderActivity.this)) {
					handler.obtainMessage(100, generation, 0).sendToTarget();
				} else {
					List<MyOrderInfo> result = myData.getMyOrderInfo(nstatus, is_eval, spro_name,
							sorder_num, pageIndex, pageSize);
					// This takes the same lock as refresh(), so the generation check, the write to
					// list and the page advance cannot interleave with a reset. A superseded
					// worker returns without posting anything.
					synchronized (MyOrderActivity.this) {
						if (generation != loadGeneration)
							return;
						list = result;
						if (list == null || list.isEmpty()) {
							handler.obtainMessage(102, generation, 0).sendToTarget();
						} else {
							handler.obtainMessage(101, generation, 0, list).sendToTarget();
							// With pageSize 8, a page of 8 moves pageIndex from 1 to 2 for the
							// next scroll. A page of 5 posts 104 and leaves pageIndex unchanged.
							if (list.size() < pageSize) {
								handler.obtainMessage(104, generation, 0).sendToTarget();// 直接加载完毕
							} else {
								pageIndex++;
							}
						}
					}
				}
			} catch (Exception e) {
				e.toString();
				// A failure reports as an empty page so the spinner, footer and isRefresh are
				// still cleared.
				handler.obtainMessage(102, generation, 0).sendToTarget();
			}
		}
	};

	private void initView() {
		titleView = (TitleView) findViewById(R.id.my_order_titleview);
		titleView.setTitleText("我的订单");
		titleView.showImageView(true);
		titleView.setImageView(R.drawable.vedio_search);
		titleView.setRightIvListener(rightOncilci);

		all_ll = (LinearLayout) findViewById(R.id.order_all_ll);
		all_tv = (TextView) findViewById(R.id.order_all_tv);
		all_iv = (ImageView) findViewById(R.id.order_all_iv);

		forthepayment_ll = (LinearLayout) findViewById(R.id.order_forthepayment_ll);
		forthepayment_tv = (TextView) findViewById(R.id.order_forthepayment_tv);
		forthepayment_iv = (ImageView) findViewById(R.id.order_forthepayment_iv);

		tosendthegoods_ll = (LinearLayout) findViewById(R.id.order_tosendthegoods_ll);
		tosendthegoods_tv = (TextView) findViewById(R.id.order_tosendthegoods_tv);
		tosendthegoods_iv = (ImageView) findViewById(R.id.order_tosendthegoods_iv);

		forthegoods_ll = (LinearLayout) findViewById(R.id.order_forthegoods_ll);
		forthegoods_tv = (TextView) findViewById(R.id.order_forthegoods_tv);
		forthegoods_iv = (ImageView) findViewById(R.id.order_forthegoods_iv);

		evaluation_ll = (LinearLayout) findViewById(R.id.order_evaluation_ll);
		evaluation_tv = (TextView) findViewById(R.id.order_evaluation_tv);
		evaluation_iv = (ImageView) findViewById(R.id.order_evaluation_iv);

		sw = (SwipeRefreshLayout) findViewById(R.id.order_evaluation_sw);
		sw.setColorSchemeResources(R.color.black);
		ListView = (ListView) findViewById(R.id.order_evaluation_lv);

		listviewFooter = getLayoutInflater().inflate(
				R.layout.common_bottom_load, null, false);

		all_ll.setOnClickListener(this);
		forthepayment_ll.setOnClickListener(this);
		tosendthegoods_ll.setOnClickListener(this);
		forthegoods_ll.setOnClickListener(this);
		evaluation_ll.setOnClickListener(this);

		adapter = new MyOrderLvAdapter(this, handler);
		ListView.setAdapter(adapter);
		ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long arg) {
				// The loading footer sits at position list size, so a tap on it has no order to
				// open.
				if (position >= adapter.getList().size())
					return;
				Intent intent = new Intent(MyOrderActivity.this,
						MyOrderDetailsActivity.class);
				intent.putExtra("norder_id", adapter.getList().get(position)
						.getNorder_id());
				startActivity(intent);
			}
		});
		ListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// For example, with firstVisibleItem 3 and visibleItemCount 5, this gives 7.
				visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// With 8 orders and visibleLastIndex 7, the check below sees 7 >= 7 and requests
				// page 2.
				int itemsLastIndex = adapter.getCount();
				// This fires when scrolling stops at the last row. islast ends
				// paging, and isRefresh keeps a second load from starting while one is running.
				// The footer added here is removed by handler code 100, 101 or 102.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& visibleLastIndex >= itemsLastIndex - 1) {
					if (islast) {
						return;
					} else {
						if (isRefresh)
							return;
						ListView.addFooterView(listviewFooter);
						isRefresh = true;
						loadMore();
					}
				}

			}
		});
		sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public synchronized void onRefresh() {
				// Ignored while a load is running. isRefresh is cleared only by handler codes 100,
				// 101 and 102.
				if (isRefresh)
					return;
				isRefresh = true;
				refresh();
			}
		});
	}

	/**
	 * Starts a new thread for the shared runnable on every call. It does no gating itself; callers
	 * set isRefresh first.
	 */
	private void loadMore() {
		new Thread(getOrderListRunnable).start();
	}

	/**
	 * Clears islast and sets isRefresh, then bumps the generation and resets the page. Because the
	 * generation is bumped before the adapter is cleared, any load still in flight is discarded.
	 */
	private void refresh() {
		ll_load.setVisibility(View.VISIBLE);
		islast = false;
		isRefresh = true;
		synchronized (this) {
			loadGeneration++;
			pageIndex = 1;
		}
		adapter.clear();
		// Tells the list its data is gone so it redraws empty while page 1 loads.
		adapter.notifyDataSetInvalidated();
		loadMore();
	}

	// 全部：1 待付款：2 待发货：3 待收货：4 待评价：5
	private void showBotton(int i) {
		all_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		forthepayment_tv
				.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		tosendthegoods_tv
				.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		forthegoods_tv
				.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		evaluation_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

		all_iv.setVisibility(View.INVISIBLE);
		forthepayment_iv.setVisibility(View.INVISIBLE);
		tosendthegoods_iv.setVisibility(View.INVISIBLE);
		forthegoods_iv.setVisibility(View.INVISIBLE);
		evaluation_iv.setVisibility(View.INVISIBLE);
		switch (i) {
		case 1:
			nstatus = "";
			is_eval = "";
			spro_name = "";
			sorder_num = "";
			all_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			all_iv.setVisibility(View.VISIBLE);
			break;
		case 2:
			nstatus = "1001";
			is_eval = "";
			spro_name = "";
			sorder_num = "";
			forthepayment_tv
					.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			forthepayment_iv.setVisibility(View.VISIBLE);
			break;
		case 3:
			nstatus = "1002";
			is_eval = "";
			spro_name = "";
			sorder_num = "";
			tosendthegoods_tv
					.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			tosendthegoods_iv.setVisibility(View.VISIBLE);
			break;
		case 4:
			nstatus = "1004";
			spro_name = "";
			sorder_num = "";
			is_eval = "";
			forthegoods_tv
					.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			forthegoods_iv.setVisibility(View.VISIBLE);
			break;
		case 5:
			nstatus = "";
			is_eval = "";
			spro_name = "";
			sorder_num = "";
			is_eval = "Y";
			evaluation_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			evaluation_iv.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
		// Runs for every value, including unknown ones, so a tap always reloads from page 1.
		refresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_all_ll:
			showBotton(1);
			break;
		case R.id.order_forthepayment_ll:
			showBotton(2);
			break;
		case R.id.order_tosendthegoods_ll:
			showBotton(3);
			break;
		case R.id.order_forthegoods_ll:
			showBotton(4);
			break;
		case R.id.order_evaluation_ll:
			showBotton(5);
			break;
		default:
			break;
		}
	}

	/**
	 * The receiver is registered first, and initView and initTips run before any refresh(),
	 * because refresh() touches the adapter and the loading view. An incoming type "1003" opens
	 * tab 4, which queries status 1004.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		type = getIntent().getStringExtra("type");
		myData = new MyData();
		broadcastReceiver = new RefreshBroad();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(GlobalParams.MY_ORDER);
		registerReceiver(broadcastReceiver, intentFilter);
		initView();
		initTips();
		initPw();
		switch (type) {
		case "1001":
			showBotton(2);
			break;
		case "1002":
			showBotton(3);
			break;
		case "1003":
			showBotton(4);
			break;
		case "1004":
			showBotton(5);
			break;
		default:
			refresh();
			break;
		}
	}

	/**
	 * Each of the three dialog controls closes the search popup.
	 */
	View.OnClickListener Onclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pw_common_dialog_box_confirm_tv:
				search_pop.dismiss();
				break;
			case R.id.pw_common_ll:
				search_pop.dismiss();
				break;
			case R.id.pw_common_dialog_box_cancel_tv:
				search_pop.dismiss();
				break;
			}
		}
	};

	/**
	 * The title-bar search icon opens MyOrderSearchActivity.
	 */
	View.OnClickListener rightOncilci = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MyOrderActivity.this,
					MyOrderSearchActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * Any GlobalParams.MY_ORDER broadcast reloads page 1 with the current filters.
	 */
	private class RefreshBroad extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		}
	}

	private RefreshBroad broadcastReceiver;

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate.
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}

}
