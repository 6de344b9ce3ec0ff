/*
 * Shows a paged list of discount-activity notifications with pull-to-refresh and load-more on
 * scroll. A worker thread runs getActpreferentialListRunnable, which fetches one page into the
 * shared list field, adjusts pageIndex and posts a code to the main-thread handler. The handler
 * appends that page to the adapter and resets the loading views. isRefresh keeps a second fetch
 * from starting while one is running, and islast stops paging once a short page arrives.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lanvanor.adapter.ActpreferentialLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.NotifationnListInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.TitleView;

import java.util.List;

/**
 * 功能：活动优惠
 */
public class ActpreferentialActivity extends CommonActivity {
	private TitleView titleview;

	private SwipeRefreshLayout sw;
	private ListView lv;

	private View listviewFooter;
	private ActpreferentialLvAdapter lvAdapter;
	private List<NotifationnListInfo> list;

	private MyData myData;

	/**
	 * Set when a fetch starts and cleared by the handler on both success and failure codes, so
	 * scroll and swipe triggers are ignored while a page loads.
	 */
	private boolean isRefresh;
	/**
	 * 1-based page to request next; it only grows after a full page, and refresh resets it to 1.
	 */
	private int pageIndex = 1;
	private int pageSize = 8;
	/**
	 * Set by code 104 after a page shorter than pageSize; it blocks load-more until refresh clears
	 * it.
	 */
	private boolean islast;
	/**
	 * Position of the last visible row, updated on every scroll and compared with the adapter
	 * count when scrolling stops.
	 */
	private int visibleLastIndex = 0;

	/**
	 * Created on the main thread, so handleMessage runs there and may update views the worker
	 * thread must not touch.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 101: // 获取数据成功
					ll_no_hint.setVisibility(View.GONE);
					// Appends the page the worker stored in list; for a short page 104 is sent
					// before 101, so islast is already true when this runs.
					lvAdapter.addSubList(list);
					lvAdapter.notifyDataSetChanged();
					sw.setRefreshing(false);
					isRefresh = false;
					lv.removeFooterView(listviewFooter);
					ll_load.setVisibility(View.GONE);
					break;
				case 100:
				case 102:// 获取数据失败
					// Codes 100 (no network) and 102 (empty page or exception) share this path;
					// the empty-state hint appears only when nothing is loaded, so a failed
					// load-more keeps the rows already shown.
					if (lvAdapter == null || lvAdapter.getCount() == 0) {
						ll_no_hint.setVisibility(View.VISIBLE);
						tips_tv.setText("您还没有优惠活动哦~");
					} else {
						ll_no_hint.setVisibility(View.GONE);
					}
					ll_load.setVisibility(View.GONE);
					sw.setRefreshing(false);
					lv.removeFooterView(listviewFooter);
					isRefresh = false;
					break;
				case 104: // 已是最后一页
					islast = true;
					break;
				case 111: // 重新刷新
					ll_load.setVisibility(View.VISIBLE);
					refresh();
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
		setContentView(R.layout.activity_actpreferential);
		// myData must exist before refresh starts the worker that calls it, and refresh needs
		// lvAdapter from initView, hence this order.
		myData=new MyData();
		initView();
		initTips();
		refresh();
	}

	private void initView() {
		titleview = (TitleView) findViewById(R.id.act_preferential_titleview);
		titleview.setTitleText("活动优惠");
		titleview.showImageView(true);
		titleview.setImageView(R.drawable.info_setting);

		sw = (SwipeRefreshLayout) findViewById(R.id.act_preferential_sl);
		sw.setColorSchemeResources(R.color.common_black);
		lv = (ListView) findViewById(R.id.act_preferential_lv);
		listviewFooter = getLayoutInflater().inflate(
				R.layout.common_bottom_load, null, false);
		lvAdapter = new ActpreferentialLvAdapter(this);
		lv.setAdapter(lvAdapter);
		
		titleview.setRightIvListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(ActpreferentialActivity.this, ActpreferentialSettingActivity.class);
				startActivity(intent);
			}
		});

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Example: with 8 rows loaded and last visible position 7, 7 >= 8 - 1 holds, so
				// once scrolling stops the footer is shown and the next page is requested.
				int itemsLastIndex = lvAdapter.getCount();
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& visibleLastIndex >= itemsLastIndex - 1
						&& !islast && !isRefresh) {
					// The footer is added before the fetch and removed by the handler on either
					// outcome.
					lv.addFooterView(listviewFooter);
					isRefresh = true;
					loadMore();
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
					// A swipe during a running fetch is ignored; otherwise the list restarts from
					// page 1.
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

	/**
	 * Clears the adapter and resets paging before fetching, so the first page replaces the old
	 * rows instead of extending them.
	 */
	private void refresh() {
		ll_load.setVisibility(View.VISIBLE);
		isRefresh = true;
		islast = false;
		pageIndex = 1;
		lvAdapter.clear();
		lvAdapter.notifyDataSetInvalidated();
		loadMore();
	}

	/**
	 * Runs off the main thread; the handler reads the list field written here only after the
	 * posted message arrives.
	 */
	Runnable getActpreferentialListRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(ActpreferentialActivity.this)) {
					handler.sendEmptyMessage(100);
				} else {
					list = myData.getNotifacationMessage("活动优惠", pageIndex, pageSize);
					if (list == null || list.isEmpty()) {
						handler.sendEmptyMessage(102);
					} else {
						// Example with pageSize 8: 5 rows send 104 then 101 and leave pageIndex
						// unchanged; 8 rows raise pageIndex to 2 and send only 101.
						if (list.size() < pageSize) {
							handler.sendEmptyMessage(104);
						} else {
							pageIndex++;
						}
						handler.sendEmptyMessage(101);
					}
				}
			} catch (Exception e) {
				e.toString();
				// Any exception during the fetch is reported as 102, so the handler still clears
				// the loading state.
				handler.sendEmptyMessage(102);
			}
		}
	};
}
