/*
 * Shows the user's coupons in a paged list, filtered by one of three status strings that the three
 * tabs choose. Each load runs getLISTRunnable on a new thread. It fetches page pageIndex of
 * pageSize rows for sstatus and posts result codes to handler, which appends the page on the UI
 * thread, advances pageIndex and clears the loading indicators. refresh resets paging, empties the
 * adapter and bumps loadGen so that late replies from an older load are ignored. Scrolling to the
 * bottom while idle fetches the next page until a short page marks the end.
 */
package com.lanvanor.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvanor.adapter.MycouponsLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MycouponsInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.TitleView;

import java.util.List;

//做我的优惠券

public class MycouponsActivity extends CommonActivity implements View.OnClickListener {
	private static final int GET_LIST_SUCCESS = 1;
	private static final int GET_LIST_FALL = 2;
	private TitleView TitleView;
	private MyData myData;
	private SwipeRefreshLayout swipeRefreshLayout;
	private LinearLayout mycoupons_ll1, mycoupons_ll2, mycoupons_ll3;
	private TextView mycoupons_tv1, mycoupons_tv2, mycoupons_tv3;
	private ImageView mycoupons_iv1, mycoupons_iv2, mycoupons_iv3;
	private ListView mycoupons_lv;
	private View listviewFooter;
	private List<MycouponsInfo> list;
	private MycouponsLvAdapter lvAdapter;
	/**
	 * One-based page to fetch next; refresh sets it back to 1.
	 */
	private int pageIndex = 1;
	private int pageSize = 8;
	private int visibleLastIndex = 0;
	/**
	 * Set by message 104 and cleared by refresh; while true, scrolling requests no more pages.
	 */
	private boolean islast;
	/**
	 * True while a load is running; the scroll trigger, the pull listener and refresh set it, and
	 * messages 100, 101 and 102 clear it.
	 */
	private boolean isRefresh;
	/**
	 * Counts refreshes. Each load tags its messages with the value it started under.
	 */
	private int loadGen;
	/**
	 * Starts equal to the string that tab 1 sets, so the first load in onCreate uses that status.
	 */
	private String sstatus = "未使用";
	/**
	 * Result codes: 100 means no network, 101 a page in msg.obj, 102 an empty page or a failure,
	 * and 104 a page shorter than pageSize; arg1 carries the load generation.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// Messages from a load started before the last refresh are dropped.
				if (msg.arg1 != loadGen) {
					return;
				}
				switch (msg.what) {
				case 101:
					ll_no_hint.setVisibility(View.GONE);
					// The page arrives in msg.obj and is stored here on the UI thread.
					list = (List<MycouponsInfo>) msg.obj;
					lvAdapter.addSubList(list);
					lvAdapter.notifyDataSetChanged();
					swipeRefreshLayout.setRefreshing(false);
					mycoupons_lv.removeFooterView(listviewFooter);
					isRefresh = false;
					ll_load.setVisibility(View.GONE);
					// pageIndex only moves on after a full page: 8 rows with pageSize 8 move it
					// from 1 to 2, while 5 rows keep it, and the 104 that follows sets islast.
					if (list.size() >= pageSize) {
						pageIndex++;
					}

					break;
				case 100:
				case 102:
					// The empty hint appears only when nothing is listed yet, so a failed
					// next-page load leaves the coupons already shown in place.
					if (lvAdapter == null || lvAdapter.getCount() == 0) {
						ll_no_hint.setVisibility(View.VISIBLE);
						tips_tv.setText("您还没有优惠券哦~");
					} else {
						ll_no_hint.setVisibility(View.GONE);
					}
					ll_load.setVisibility(View.GONE);
					swipeRefreshLayout.setRefreshing(false);
					mycoupons_lv.removeFooterView(listviewFooter);
					isRefresh = false;
					break;
				case 104:
					islast = true;
					break;
				default:
					break;
				}
			} catch (Exception e) {
				new StringBuilder("handleMessage: ").append(e.toString());
			}
		}
	};
	Runnable getLISTRunnable = new Runnable() {
		@Override
		public void run() {
			// Captured when the thread starts; if refresh runs in the meantime, loadGen moves
			// ahead and handler drops every message this run sends.
			final int gen = loadGen;
			try {
				// 测试是否链接网络
				if (!NetWorkHelper.isNetworkAvailable(MycouponsActivity.this)) {
					handler.sendMessage(handler.obtainMessage(100, gen, 0));
					return;
				}
				// Blocking fetch; it runs off the UI thread because loadMore starts a new Thread
				// for each load.
				List<MycouponsInfo> page = myData.getMycouponsInfo(pageIndex,
						pageSize, sstatus);

				if (page == null || page.isEmpty()) {
					handler.sendMessage(handler.obtainMessage(102, gen, 0));
					return;
				} else {
					// 101 is sent before 104, so handler appends the page before islast is set;
					// both messages carry the same gen.
					handler.sendMessage(handler.obtainMessage(101, gen, 0, page));
					if (page.size() < pageSize) {
						handler.sendMessage(handler.obtainMessage(104, gen, 0));
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendMessage(handler.obtainMessage(102, gen, 0));
			}
		}
	};

	private void initView() {
		TitleView = (TitleView) findViewById(R.id.mycoupons_titleview);
		TitleView.setTitleText("我的优惠券");
		mycoupons_ll1 = (LinearLayout) findViewById(R.id.mycoupons_ll1);
		mycoupons_tv1 = (TextView) findViewById(R.id.mycoupons_tv1);
		mycoupons_iv1 = (ImageView) findViewById(R.id.mycoupons_iv1);
		mycoupons_ll2 = (LinearLayout) findViewById(R.id.mycoupons_ll2);
		mycoupons_tv2 = (TextView) findViewById(R.id.mycoupons_tv2);
		mycoupons_iv2 = (ImageView) findViewById(R.id.mycoupons_iv2);
		mycoupons_ll3 = (LinearLayout) findViewById(R.id.mycoupons_ll3);
		mycoupons_tv3 = (TextView) findViewById(R.id.mycoupons_tv3);
		mycoupons_iv3 = (ImageView) findViewById(R.id.mycoupons_iv3);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mycoupons_sw);
		swipeRefreshLayout.setColorSchemeResources(R.color.black);
		mycoupons_lv = (ListView) findViewById(R.id.mycoupons_lv);
		listviewFooter = getLayoutInflater().inflate(
				R.layout.common_bottom_load, null, false);
		lvAdapter = new MycouponsLvAdapter(this);
		mycoupons_lv.setAdapter(lvAdapter);
		mycoupons_ll1.setOnClickListener(this);
		mycoupons_ll2.setOnClickListener(this);
		mycoupons_ll3.setOnClickListener(this);
		mycoupons_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int itemsLastIndex = lvAdapter.getCount() - 1; // 数据集最后一项的索引
				// Each idle scroll state at the last row requests the next page until islast is set. isRefresh
				// stops a second load from starting while one is running.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& visibleLastIndex >= itemsLastIndex && !islast) {
					if (!isRefresh) {
						mycoupons_lv.addFooterView(listviewFooter);// 加载footer
						isRefresh = true;
						loadMore();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Index of the last visible row, e.g. first row 3 with 6 rows visible gives 8.
				visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
			}

		});
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				synchronized (this) {
					// A pull during a running load starts nothing; the running load's reply still
					// stops the spinner through setRefreshing(false).
					if (!isRefresh) {
						isRefresh = true;
						refresh();
					}
				}
			}
		});
	}

	private void loadMore() {
		new Thread(getLISTRunnable).start();

	}

	/**
	 * loadGen is bumped before loadMore so the new thread captures the new value, and the adapter
	 * is cleared first so page 1 fills an empty list; resetting islast re-enables scroll paging.
	 */
	private void refresh() {
		ll_load.setVisibility(View.VISIBLE);
		loadGen++;
		isRefresh = true;
		islast = false;
		pageIndex = 1;
		lvAdapter.clear();
		lvAdapter.notifyDataSetInvalidated();
		loadMore();
	}

	/**
	 * Hides every tab marker and removes bold from every label, then marks tab i and sets its
	 * status string before reloading from page 1. An i outside 1..3 keeps the previous sstatus but
	 * still reloads. It does not check isRefresh; the loadGen bump inside refresh discards any
	 * older load.
	 */
	private void showBottom(int i) {
		mycoupons_iv1.setVisibility(View.INVISIBLE);
		mycoupons_iv2.setVisibility(View.INVISIBLE);
		mycoupons_iv3.setVisibility(View.INVISIBLE);
		mycoupons_tv1.setTypeface(Typeface.defaultFromStyle(0));
		mycoupons_tv2.setTypeface(Typeface.defaultFromStyle(0));
		mycoupons_tv3.setTypeface(Typeface.defaultFromStyle(0));
		switch (i) {
		case 1:
			sstatus = "未使用";
			mycoupons_iv1.setVisibility(View.VISIBLE);
			mycoupons_tv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			break;
		case 2:
			sstatus = "已使用";
			mycoupons_iv2.setVisibility(View.VISIBLE);
			mycoupons_tv2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			break;
		case 3:
			sstatus = "已过期";
			mycoupons_iv3.setVisibility(View.VISIBLE);
			mycoupons_tv3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			break;
		default:
			break;
		}
		refresh();

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mycoupons_ll1:// 未使用
			showBottom(1);
			break;
		case R.id.mycoupons_ll2:// 已使用
			showBottom(2);
			break;

		case R.id.mycoupons_ll3:// 已过期
			showBottom(3);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before refresh, because refresh clears lvAdapter, which initView
		// creates.
		setContentView(R.layout.activity_mycoupons);
		myData = new MyData();
		initView();
		initTips();
		refresh();
	}

}
