/*
 * Lists the user's project members in pages and opens a shopping screen for a tapped member.
 * getMydistributionVipListtRunnable runs on a new thread and stores each fetched page in the
 * shared list field. It advances pageIndex after a full page and posts a result code, and handler
 * then appends list to the adapter on the UI thread and clears the loading state. refresh resets
 * paging and empties the adapter; it runs at start, on pull-to-refresh and on message 111.
 * Scrolling to the bottom while idle loads the next page until a short page sets islast.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvanor.adapter.MydistributionVipLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MydistributionVipInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.TitleView;

import java.util.List;

//我的分销-项目会员

public class MydistributionVipActivity extends CommonActivity {
	private TitleView TitleView;
	private SwipeRefreshLayout SwipeRefreshLayout;
	private ListView mydistribution_vip_lv;
	private View listviewFooter;
	private List<MydistributionVipInfo> list;
	private MyData myData;
	private MydistributionVipLvAdapter lvAdapter;
	private int pageIndex = 1;
	private int pageSize = 8;
	private int visibleLastIndex = 0;
	private boolean islast;
	private boolean isRefresh;
	/**
	 * Result codes: 100 means no network, 101 a page ready in list, 102 an empty page or a
	 * failure, 104 the last page, and 111 a reload from page 1.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 101:
					ll_no_hint.setVisibility(View.GONE);
					// Appends whatever the worker thread last assigned to the list field before it
					// sent 101.
					lvAdapter.addSubList(list);
					lvAdapter.notifyDataSetChanged();
					SwipeRefreshLayout.setRefreshing(false);
					isRefresh = false;
					mydistribution_vip_lv.removeFooterView(listviewFooter);
					ll_load.setVisibility(View.GONE);

					break;
				case 100:
				case 102:
					// The empty hint shows only while the adapter has no rows, so a failed later
					// page keeps the members already loaded.
					if (lvAdapter == null || lvAdapter.getCount() == 0) {
						ll_no_hint.setVisibility(View.VISIBLE);
						tips_tv.setText("您还没有项目会员哦~");
					} else {
						ll_no_hint.setVisibility(View.GONE);
					}
					ll_load.setVisibility(View.GONE);
					SwipeRefreshLayout.setRefreshing(false);
					mydistribution_vip_lv.removeFooterView(listviewFooter);
					isRefresh = false;
					break;
				case 104:
					islast = true;
					break;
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
		}
	};
	Runnable getMydistributionVipListtRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// 测试是否链接网络
				if (!NetWorkHelper
						.isNetworkAvailable(MydistributionVipActivity.this)) {
					handler.sendEmptyMessage(100);
					return;
				}
				list = myData.getMydistributionVipInfo(pageIndex, pageSize);

				// An empty page sends 102 without changing pageIndex, so the next scroll retries
				// the same page.
				if (list == null || list.isEmpty()) {
					handler.sendEmptyMessage(102);
					return;
				} else {
					// Paging advances here on the worker thread: a full page of 8 moves pageIndex,
					// while a shorter page sends 104 before 101, so islast is already set when the
					// page is appended.
					if (list.size() < pageSize) {
						handler.sendEmptyMessage(104);
					} else {
						pageIndex++;
					}
					handler.sendEmptyMessage(101);
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(102);
			}
		}
	};

	private void initView() {
		TitleView = (TitleView) findViewById(R.id.mydistribution_vip_titleview);
		TitleView.setTitleText("项目会员");
		SwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mydistribution_vip_sw);
		SwipeRefreshLayout.setColorSchemeResources(R.color.black);
		mydistribution_vip_lv = (ListView) findViewById(R.id.mydistribution_vip_lv);
		listviewFooter = getLayoutInflater().inflate(
				R.layout.common_bottom_load, null, false);
		lvAdapter = new MydistributionVipLvAdapter(this);
		mydistribution_vip_lv.setAdapter(lvAdapter);
		mydistribution_vip_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Ignores taps at or beyond the adapter's list size, such as on the loading
				// footer, which sits after the data rows.
				if (position >= lvAdapter.getList().size()) {
					return;
				}
				Intent intent=new Intent(MydistributionVipActivity.this,MydistributionsShoppingActivity.class);
				// Passes the tapped member's getNuser_id value to the next screen under the key
				// nbranch_uid.
				intent.putExtra("nbranch_uid", lvAdapter.getList().get(position).getNuser_id());
				startActivity(intent);
			}
		});
		mydistribution_vip_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int itemsLastIndex = lvAdapter.getCount() - 1; // 数据集最后一项的索引
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& visibleLastIndex >= itemsLastIndex && !islast) {
					if (!isRefresh) {
						mydistribution_vip_lv.addFooterView(listviewFooter);// 加载footer
						isRefresh = true;
						loadMore();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Index of the last visible row; onScrollStateChanged compares it with the
				// adapter's last index to detect the bottom.
				visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
			}

		});
		SwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				synchronized (this) {
					// A pull during a running load is ignored; that load's reply stops the
					// spinner.
					if (!isRefresh) {
						isRefresh = true;
						refresh();
					}
				}
			}
		});
	}

	private void loadMore() {
		new Thread(getMydistributionVipListtRunnable).start();

	}

	/**
	 * Starts over from page 1 with an empty adapter and clears islast, so scroll paging works
	 * again after a short page.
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mydistribution_vip);
		myData = new MyData();
		// initView must run before refresh, because refresh clears lvAdapter, which initView
		// creates.
		initView();
		initTips();
		refresh();
	}
}
