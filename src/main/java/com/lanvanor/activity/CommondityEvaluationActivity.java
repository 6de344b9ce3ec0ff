/*
 * Shows a product's reviews in a paged list with three filter tabs, swipe-to-refresh and load-more
 * on scroll. Network calls run on plain threads through two Runnables, whose results come back as
 * Messages to the handler, which updates the adapter and the loading views. refresh() resets
 * paging, clears the adapter and bumps loadGeneration. Each page request carries the generation it
 * started under in arg1, so the handler drops results from loads superseded by a later refresh.
 * isRefresh blocks a second load while one is running, and islast stops load-more after a short
 * page.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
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

public class CommondityEvaluationActivity extends CommonActivity implements
		OnClickListener {

	private static final int GET_NUMBER_SUCCESS = 1;
	private static final int GET_NUMBER_FALL = 2;

	private TitleView TitleView;
	private TextView all_tv, new_tv, pic_tv;
	private SwipeRefreshLayout sw;
	private ListView lv;
	private CommondityEvaluationLvAdapter lvAdapter;
	private View listviewFooter;
	private String number;

	/**
	 * Product id taken from the launching Intent and sent with both the review and the count
	 * requests.
	 */
	private String npro_id = "";
	/**
	 * Filter label sent with each page request; it stays empty until a tab is clicked.
	 */
	private String order = "";
	/**
	 * Next 1-based page to request; it only advances when a full page arrives.
	 */
	private int pageIndex = 1;
	private int pageSize = 8;
	private int visibleLastIndex = 0;
	private List<CommodityEvaluationInfo> list;
	private boolean isRefresh;
	private boolean islast;
	private MyData myData;
	/**
	 * Volatile because worker threads read it while refresh() increments it on the UI thread.
	 */
	private volatile int loadGeneration;

	/**
	 * Created on the activity's thread, so every case below runs there and may touch views
	 * directly.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 111:// 重新加载
					ll_load.setVisibility(View.VISIBLE);
					refresh();
					break;
				case GET_NUMBER_SUCCESS:
					// Counts are shown only when the JSON has success "Y"; a missing key or bad
					// JSON throws into the catch below and leaves the labels unchanged.
					JSONObject jb = new JSONObject(number);
					if (jb.getString("success").equals("Y")) {
						all_tv.setText("全部(" + jb.getString("count") + ")");
						pic_tv.setText("有图(" + jb.getString("pic_count") + ")");
					}
					break;
				case 100:// 无网络
					// arg1 holds the generation at request start; a mismatch means refresh() ran
					// since, so the stale result is ignored.
					if (msg.arg1 != loadGeneration)
						break;
					ll_load.setVisibility(View.GONE);
					sw.setRefreshing(false);
					lv.removeFooterView(listviewFooter);
					isRefresh = false;
					break;
				case 101:// 数据加载成功
					if (msg.arg1 != loadGeneration)
						break;
					list = (List<CommodityEvaluationInfo>) msg.obj;
					// With pageSize 8, a page of 8 moves pageIndex from 1 to 2, while a page of 5
					// leaves it and is followed by message 104.
					if (list.size() >= pageSize)
						pageIndex++;
					ll_no_hint.setVisibility(View.GONE);
					lvAdapter.addSubList(list);
					lvAdapter.notifyDataSetChanged();
					sw.setRefreshing(false);
					isRefresh = false;
					lv.removeFooterView(listviewFooter);
					ll_load.setVisibility(View.GONE);
					break;
				case 104:// 无更多数据
					if (msg.arg1 != loadGeneration)
						break;
					// Sent right after 101 for a short page, so the footer is already gone; this
					// only stops further load-more.
					islast = true;
					break;
				case 102:// 数据加载成功并没数据
					if (msg.arg1 != loadGeneration)
						break;
					// An empty later page keeps the rows already shown; the hint appears only when
					// the adapter holds nothing.
					if ((lvAdapter != null && lvAdapter.getCount() != 0)) {
						ll_no_hint.setVisibility(View.GONE);
					} else {
						ll_no_hint.setVisibility(View.VISIBLE);
						tips_tv.setText("您还没有评价哦~");
					}
					ll_load.setVisibility(View.GONE);
					sw.setRefreshing(false);
					lv.removeFooterView(listviewFooter);
					isRefresh = false;
					break;
				}
			} catch (Exception e) {
				e.toString();
			}
		}
	};

	Runnable getActpreferentialListRunnable = new Runnable() {

		@Override
		public void run() {
			// Captured before the network call so the result can be matched against the generation
			// current when it arrives.
			int generation = loadGeneration;
			try {
				if (!NetWorkHelper.isNetworkAvailable(CommondityEvaluationActivity.this))
					handler.obtainMessage(100, generation, 0).sendToTarget();
				else {
					// This runs on a worker thread and hands each page to the handler with
					// message 101, which stores it in the shared list field.
					List<CommodityEvaluationInfo> page = myData.getCommodityEvaluationInfo(npro_id, order, pageIndex, pageSize);
					// Null and empty results are both reported as "no data" (102).
					if (page == null || page.isEmpty())// 未获取到数据
						handler.obtainMessage(102, generation, 0).sendToTarget();
					else {
						handler.obtainMessage(101, generation, 0, page).sendToTarget();
						// A page shorter than pageSize is taken as the last one, e.g. 3 rows when
						// 8 were asked for.
						if (page.size() < pageSize) {
							handler.obtainMessage(104, generation, 0).sendToTarget();
						}
					}
				}
			} catch (Exception e) {
				e.toString();
				// Any failure in the fetch is reported as an empty result, which clears the
				// loading state.
				handler.obtainMessage(102, generation, 0).sendToTarget();
			}
		}
	};

	Runnable getEvaluationNUmber = new Runnable() {

		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(CommondityEvaluationActivity.this))
					handler.sendEmptyMessage(100);
				else {
					// Stored in a shared field because the handler parses it when
					// GET_NUMBER_SUCCESS arrives; the handler has no case for GET_NUMBER_FALL, so
					// a failure changes nothing on screen.
					number = myData.getEvaluationNumber(npro_id);
					if (number != null)
						handler.sendEmptyMessage(GET_NUMBER_SUCCESS);
					else
						handler.sendEmptyMessage(GET_NUMBER_FALL);
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(GET_NUMBER_FALL);
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commondity_evaluation);

		npro_id = getIntent().getStringExtra("npro_id");
		myData = new MyData();
		initView();

		initTips();
		// The first page loads with order still empty, before any tab is selected.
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
				R.layout.common_bottom_load, null);

		lvAdapter = new CommondityEvaluationLvAdapter(this);
		lv.setAdapter(lvAdapter);
		lv.setFocusable(false);
		
		all_tv.setOnClickListener(this);
		new_tv.setOnClickListener(this);
		pic_tv.setOnClickListener(this);

		lv.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Index of the last row on screen, e.g. first 3 with 6 visible gives 8.
				visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int itemsLastIndex = lvAdapter.getCount() - 1; // 数据集最后一项的索引
				// 0表示 滚动停止
				if (scrollState == 0 && visibleLastIndex == itemsLastIndex && !islast && !isRefresh) {
					lv.addFooterView(listviewFooter);
					isRefresh = true;
					// 加载更多数据
					loadMore();
				}
			}
		});

		sw.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				synchronized (this) {
					// Skips the swipe if a load is already running, so two first-page loads cannot
					// append duplicate rows.
					if (!isRefresh) {
						isRefresh = true;
						refresh();
					}
				}
			}
		});
	}

	private void loadMore() {
		new Thread(getActpreferentialListRunnable).start();
	}

	private void refresh() {
		ll_load.setVisibility(View.VISIBLE);
		// Invalidates results of any request still in flight, so rows from the old filter are not
		// appended to the new list.
		loadGeneration++;
		islast = false;
		pageIndex = 1;
		// The list is cleared before the new first page is requested, so it shows empty until that
		// page arrives.
		lvAdapter.clear();
		lvAdapter.notifyDataSetInvalidated();
		loadMore();
	}

	private void showBottom(int i) {
		all_tv.setBackgroundResource(R.drawable.common_bg_twenty_round);
		new_tv.setBackgroundResource(R.drawable.common_bg_twenty_round);
		pic_tv.setBackgroundResource(R.drawable.common_bg_twenty_round);

		all_tv.setTextColor(getResources().getColor(R.color.common_three));
		new_tv.setTextColor(getResources().getColor(R.color.common_three));
		pic_tv.setTextColor(getResources().getColor(R.color.common_three));

		// All three tabs were reset above, so only the chosen one ends up highlighted; a value
		// outside 1-3 keeps the previous order but still reloads.
		switch (i) {
		case 1:
			order = "全部";
			all_tv.setBackgroundResource(R.drawable.common_twenty_jb_black);
			all_tv.setTextColor(getResources().getColor(R.color.white));
			break;
		case 2:
			order = "最新";
			new_tv.setBackgroundResource(R.drawable.common_twenty_jb_black);
			new_tv.setTextColor(getResources().getColor(R.color.white));
			break;
		case 3:
			order = "有图";
			pic_tv.setBackgroundResource(R.drawable.common_twenty_jb_black);
			pic_tv.setTextColor(getResources().getColor(R.color.white));
			break;
		}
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
		}
	}
}
