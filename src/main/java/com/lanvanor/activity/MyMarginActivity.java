/*
 * Shows the user's margin records as a paged list with pull-to-refresh and load-more when
 * scrolling reaches the end. refresh() resets the paging state and starts getMarginListRunnable.
 * That runnable fetches one page from MyData into the shared list field on a worker thread and
 * posts a result code. The handler appends the page, shows the amount and hides the loading views.
 * isRefresh stops overlapping fetches, and islast stops paging once a short page arrives.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.lanvanor.adapter.MyMarginLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyMarginInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.MyListView;
import com.lanvanor.view.TitleView;

import java.util.List;

public class MyMarginActivity extends CommonActivity {

	private TitleView TitleView;
	private TextView money_tv;
	private MyListView lv;
	private View listviewFooter;
	private SwipeRefreshLayout SwipeRefreshLayout;
	/**
	 * True while a fetch is in flight; set by refresh or by scrolling and cleared by handler codes
	 * 100, 101 and 102.
	 */
	private boolean isRefresh;
	/**
	 * Set via message 104 when a page holds fewer than pageSize rows; reset only by refresh.
	 */
	private boolean islast;
	/**
	 * 1-based page number, advanced only after a full page so that a short last page is not
	 * skipped.
	 */
	private int pageIndex = 1;
	private int pageSize = 8;
	private List<MyMarginInfo> list;
	private MyMarginLvAdapter lvAdapter;
	private int visibleLastIndex = 0; // 最后的可视项索引

	private MyData myData;
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				// 101 shows the amount of the first record of the page just fetched and appends
				// that page to the adapter's rows.
				case 101:
					ll_no_hint.setVisibility(View.GONE);
					money_tv.setText(list.get(0).getNamount());
					lvAdapter.addSubList(list);
					lvAdapter.notifyDataSetChanged();
					SwipeRefreshLayout.setRefreshing(false);
					isRefresh = false;
					lv.removeFooterView(listviewFooter);
					ll_load.setVisibility(View.GONE);
					break;
				// An empty page or an error shows the empty hint only when the adapter holds
				// nothing, so an empty later page keeps the rows already shown.
				case 102:
					if(lvAdapter!=null&&lvAdapter.getCount()!=0){
						ll_no_hint.setVisibility(View.GONE);
					}else {
						ll_no_hint.setVisibility(View.VISIBLE);
						tips_tv.setText("您还没有保证金哦~");
					}
					ll_load.setVisibility(View.GONE);
					SwipeRefreshLayout.setRefreshing(false);
					lv.removeFooterView(listviewFooter);
					isRefresh = false;
					break;
				
				case 100:
					ll_load.setVisibility(View.GONE);
					SwipeRefreshLayout.setRefreshing(false);
					lv.removeFooterView(listviewFooter);
					isRefresh = false;
					break;
				case 111://刷新
					ll_load.setVisibility(View.VISIBLE);
					refresh();
					break;
				// 104 is posted before 101, so islast is set before the last page is displayed.
				case 104:
					islast = true;
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.toString();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_margin);
		
		myData=new MyData();
		initView();
		initTips();
		refresh();
	}

	private void initView() {
		TitleView = (TitleView) this.findViewById(R.id.my_margin_titleview);
		TitleView.setTitleText("保证金");
		money_tv = (TextView) this.findViewById(R.id.my_margin_money_tv);
		lv = (MyListView) this.findViewById(R.id.my_margin_lv);
		lv.setFocusable(false);
		// Inflated once and then added and removed around each load-more fetch.
		listviewFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
		SwipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) this.findViewById(R.id.my_margin_sw);
		SwipeRefreshLayout.setColorSchemeResources(R.color.black);
		lvAdapter = new MyMarginLvAdapter(this);
		lv.setAdapter(lvAdapter);
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// For example, firstVisibleItem 5 and visibleItemCount 4 give a last visible index
				// of 8.
				visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				lvAdapter.getCount();
				// Loads only when scrolling stops, more pages remain, no fetch is running and the
				// last visible position is the list's last one; with 8 rows, index 7 meets 8 - 1.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !islast && !isRefresh && visibleLastIndex >= view.getCount() - 1) {
					lv.addFooterView(listviewFooter);
					isRefresh = true;
					loadMore();
				}

			}
		});

		SwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// The isRefresh check keeps a pull from starting a second fetch while one is
				// running.
				synchronized (this) {
					if (!isRefresh) {
						isRefresh = true;
						refresh();
					}
				}
			}

		});

	}
	
	// 加载更多
	private void loadMore() {
		new Thread(getMarginListRunnable).start();
	}
	
	// 刷新
	private void refresh() {
		// Resets to page 1, clears islast and empties the adapter before fetching, so refreshed
		// rows are not appended to old ones.
		ll_load.setVisibility(View.VISIBLE);
		isRefresh = true;
		islast = false;
		pageIndex = 1;
		lvAdapter.clear();
		lvAdapter.notifyDataSetInvalidated();
		loadMore();
	}
	//保证金接口
	Runnable getMarginListRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(MyMarginActivity.this)) {
					handler.sendEmptyMessage(100);
				} else {
					// Each fetch replaces list, and the handler reads that page after message 101.
					list = myData.getMyMarginInfo(pageIndex, pageSize);
					if (list != null && !list.isEmpty()) {
						// With pageSize 8, a page of 8 rows moves pageIndex to 2, while a page of
						// 5 rows posts 104 so that no further page is requested.
						if (list.size() < pageSize) {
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
				// Any exception during the fetch is handled like an empty page.
				handler.sendEmptyMessage(102);
			}
		}
	};


}
