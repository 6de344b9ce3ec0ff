/*
 * Shows a product's evaluations in a swipe-to-refresh list that loads further pages as the user
 * scrolls to the bottom, with three filter tabs that set the order key and restart from page one.
 * Network calls run on plain threads that store their results in fields (list, number) and then
 * post a code to handler, which applies them on the main thread. isRefresh keeps a second page
 * load from starting while one is in flight, and islast stops paging once a short page arrives.
 * onCreate starts the first page load and, separately, a count request that fills the tab labels.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvanor.adapter.CommondityEvaluationLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommodityEvaluationInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.TitleView;

import java.util.List;

import org.json.JSONObject;

public class TaocanCommondityEvaluationActivity extends CommonActivity implements View.OnClickListener {
	private TitleView TitleView;
	private TextView all_tv, new_tv, pic_tv;
	private SwipeRefreshLayout sw;
	private ListView lv;
	private View listviewFooter;

	/**
	 *
	 * 控制数据加载
	 */
	private boolean islast;
	/**
	 * isRefresh is true from the start of a load until handler receives 101, 100 or 102, and both
	 * the scroll and swipe listeners check it; islast becomes true once a page returns fewer than
	 * pageSize rows.
	 */
	private boolean isRefresh;

	/**
	 * 网络数据source
	 */
	private CommondityEvaluationLvAdapter lvAdapter;
	private List<CommodityEvaluationInfo> list;

	/**
	 * order is sent with every list request; it stays empty until a tab is tapped, then holds that
	 * tab's label text set in showBottom.
	 */
	private String npro_id = "", order = "";
	/**
	 * pageIndex is 1-based and advances only after a full page; visibleLastIndex is the position
	 * of the last visible row, kept current by onScroll.
	 */
	private int pageIndex = 1, pageSize = 8, visibleLastIndex = 0;

	private MyData myData;

	private static final int GET_NUMBER_SUCCESS = 1;
	private static final int GET_NUMBER_FALL = 2;
	/**
	 * Raw JSON from getEvaluationNumber, written on the worker thread and parsed by handler on
	 * GET_NUMBER_SUCCESS.
	 */
	private String number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commondity_evaluation);
		npro_id = getIntent().getStringExtra("npro_id");
		myData = new MyData();
		initView();
		initTips();
		// The count request below runs on its own thread, so its reply and the first page can
		// reach handler in either order.
		refresh();
		new Thread(getEvaluationNUmber).start();
	}

	private void initView() {
		TitleView = (TitleView) findViewById(R.id.commondity_evaluation_titleview);
		TitleView.setTitleText("商品评价");
		all_tv = (TextView) findViewById(R.id.commondity_evaluation_all_tv);
		new_tv = (TextView) findViewById(R.id.commondity_evaluation_new_tv);
		pic_tv = (TextView) findViewById(R.id.commondity_evaluation_pic_tv);
		sw = (SwipeRefreshLayout) findViewById(R.id.commondity_evaluation_sw);
		sw.setColorSchemeResources(R.color.black);
		lv = (ListView) findViewById(R.id.commondity_evaluation_lv);

		listviewFooter = getLayoutInflater().inflate(
				R.layout.common_bottom_load, null, false);

		lvAdapter = new CommondityEvaluationLvAdapter(this);
		lv.setAdapter(lvAdapter);
		lv.setFocusable(false);

		all_tv.setOnClickListener(this);
		new_tv.setOnClickListener(this);
		pic_tv.setOnClickListener(this);

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// 如果是自动加载,可以在这里放置异步加载数据的代码
					if (visibleLastIndex >= lvAdapter.getCount() - 1 && !islast && !isRefresh) {
						lv.addFooterView(listviewFooter);
						isRefresh = true;
						loadMore();
					}

				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
			}
		});

		sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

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
		new Thread(getEvaluationListRunnable).start();
	}

	private void refresh() {
		// Clearing the adapter and resetting to page 1 makes a swipe or tab change replace the
		// list rather than append to it, and clearing islast lets paging run again.
		ll_load.setVisibility(View.VISIBLE);
		isRefresh = true;
		islast = false;
		pageIndex = 1;
		lvAdapter.clear();
		lvAdapter.notifyDataSetInvalidated();
		loadMore();
	}

	Handler handler = new Handler() {
		/* 创建方法,处理主线程的消息 */
		public void handleMessage(android.os.Message msg) {
			/* 根据不同消息进行处理 */
			try {
				switch (msg.what) {
				case GET_NUMBER_SUCCESS:
					// Labels change only when success is Y; a parse error falls into the catch
					// below and leaves them as they were.
					JSONObject obj = new JSONObject(number);
					if (obj.getString("success").equals("Y")) {
						all_tv.setText("全部(" + obj.getString("count") + ")");
						pic_tv.setText("有图(" + obj.getString("pic_count") + ")");
					}
					break;
				case 101:
					ll_no_hint.setVisibility(View.GONE);
					// Appends the page the worker stored in list, then clears the spinner, footer
					// and isRefresh because the load has ended.
					lvAdapter.addSubList(list);
					lvAdapter.notifyDataSetChanged();

					sw.setRefreshing(false);
					isRefresh = false;
					lv.removeFooterView(listviewFooter);
					ll_load.setVisibility(View.GONE);
					break;
				case 111:
					ll_load.setVisibility(View.VISIBLE);
					refresh();
					break;
				// 100 means no network and 102 an empty page or a failed request; the empty hint
				// appears only when the adapter holds no rows, so an empty later page keeps the
				// rows already shown.
				case 100:
				case 102:

					if (lvAdapter == null || lvAdapter.getCount() == 0) {
						ll_no_hint.setVisibility(View.VISIBLE);
						tips_tv.setText("您还没有评价哦~");
					} else {
						ll_no_hint.setVisibility(View.GONE);
					}
					ll_load.setVisibility(View.GONE);
					sw.setRefreshing(false);
					lv.removeFooterView(listviewFooter);
					isRefresh = false;
					break;

				case 104:
					// Only marks the end; the 101 sent right after still appends this short page
					// and clears isRefresh.
					islast = true;
					break;
				default:
					break;
				}

			} catch (Exception e) {
				// ignored
			}
		}
	};

	Runnable getEvaluationListRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Runs off the main thread, reading pageIndex and order as they stand when it
				// runs, and reports only through handler codes.
				if (!NetWorkHelper.isNetworkAvailable(TaocanCommondityEvaluationActivity.this)) {
					handler.sendEmptyMessage(100);
				} else {
					list = myData.getCommodityEvaluationInfoS(npro_id, order, pageIndex,
							pageSize);
					if (list != null && !list.isEmpty()) {
						// 101 is queued after 104 and pageIndex++, so no load can start before
						// they are done. With pageSize 8, 8 rows move pageIndex from 1 to 2, and
						// 5 rows mark the last page.
						if (list.size() < pageSize) {
							handler.sendEmptyMessage(104);
						} else
							pageIndex++;
						handler.sendEmptyMessage(101);
					} else {
						// A null or empty result sends 102 without changing pageIndex or islast.
						handler.sendEmptyMessage(102);
					}
				}

			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(102);
			}
		}
	};

	Runnable getEvaluationNUmber = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(TaocanCommondityEvaluationActivity.this)) {
					handler.sendEmptyMessage(100);
				} else {
					number = myData.getEvaluationNumber(npro_id);
					if (number != null) {
						handler.sendEmptyMessage(GET_NUMBER_SUCCESS);
					} else {
						// handler has no case for GET_NUMBER_FALL, so a missing count leaves the
						// tab labels unchanged.
						handler.sendEmptyMessage(GET_NUMBER_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(GET_NUMBER_FALL);
			}

		}
	};

	private void showBottom(int which) {
		// Resets all three tabs to the unselected look before highlighting one; a value outside 1
		// to 3 leaves none selected and order unchanged, yet still reloads.
		all_tv.setBackgroundResource(R.drawable.common_bg_twenty_round);
		new_tv.setBackgroundResource(R.drawable.common_bg_twenty_round);
		pic_tv.setBackgroundResource(R.drawable.common_bg_twenty_round);
		all_tv.setTextColor(getResources().getColor(R.color.common_three));
		new_tv.setTextColor(getResources().getColor(R.color.common_three));
		pic_tv.setTextColor(getResources().getColor(R.color.common_three));
		switch (which) {
		case 1:
			order = "全部";
			all_tv.setBackgroundResource(R.drawable.common_twenty_jb_black);
			all_tv.setTextColor(getResources().getColor(
					R.color.white));
			break;
		case 2:
			order = "最新";
			new_tv.setBackgroundResource(R.drawable.common_twenty_jb_black);
			new_tv.setTextColor(getResources().getColor(
					R.color.white));
			break;
		case 3:
			order = "有图";
			pic_tv.setBackgroundResource(R.drawable.common_twenty_jb_black);
			pic_tv.setTextColor(getResources().getColor(
					R.color.white));
			break;
		default:
			break;
		}
		// Every tap reloads from page 1, even when the same tab is tapped again.
		refresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commondity_evaluation_all_tv:
			showBottom(1);
			break;
		case R.id.commondity_evaluation_new_tv:
			showBottom(2);
			break;
		case R.id.commondity_evaluation_pic_tv:
			showBottom(3);
			break;

		default:
			break;
		}
	}

}
