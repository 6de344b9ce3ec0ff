/*
 * Shows help-center questions: it first loads the category tags on a background thread, then pages
 * through the questions of the chosen category. Worker runnables write shared fields (tagList,
 * list, pageIndex) and post message codes, and the handler updates the views on the main thread.
 * isRefresh blocks a second load while one is running. refresh and the scroll-to-bottom load both
 * set it, and the result messages 101, 102 and 100 clear it. refresh resets paging and empties the
 * adapter before loading page 1, while loadMore just fetches the current pageIndex.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lanvanor.adapter.MyCustomerserviceLvAdapter;
import com.lanvanor.adapter.MyCustomerserviceRvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyCustomerserviceTagInfo;
import com.lanvanor.mode.MyCustomerservicelistInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.TitleView;

import java.util.List;

/**
 * 客户服务(帮助中心):上面是问题分类,下面是所选分类的问题列表,点问题进详情;右上角是意见反馈。
 * 传入的type是分类和列表接口的stype,空为全部。
 */
public class MyCustomerserviceActivity extends CommonActivity {
	/**
	 * Tag-loading results. List loading posts bare codes: 100 means no network, 101 a page loaded,
	 * 102 empty or failed, and 104 the last page.
	 */
	private static final int GET_TAG_SUCCESS = 1;
	private static final int GET_TAG_FALL = 2;

	private TitleView titleview;
	private RecyclerView rv;
	private SwipeRefreshLayout sw;
	private ListView lv;
	private View listviewFooter;
	private MyCustomerserviceLvAdapter lvAdapter;
	private MyCustomerserviceRvAdapter rvAdapter;
	private List<MyCustomerserviceTagInfo> tagList;
	private List<MyCustomerservicelistInfo> list;
	private MyData myData;
	private String stype = "";
	private String ncata_id = "";
	/**
	 * Next page to request, starting at 1; it advances only after a full page arrives.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	private boolean isRefresh;
	/**
	 * Set by message 104 when a page comes back shorter than pageSize. It stops the scroll
	 * listener from loading more until refresh clears it.
	 */
	private boolean islast;

	private void initView() {
		titleview = (TitleView) findViewById(R.id.my_customerservice_titleview);
		titleview.setTitleText("客户服务");
		// 右上角进意见反馈(MyFeedbackActivity没有别的入口)
		titleview.showText(true);
		titleview.setRightText("意见反馈");
		titleview.setRightTextListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyCustomerserviceActivity.this, MyFeedbackActivity.class));
			}
		});
		rv = (RecyclerView) findViewById(R.id.my_customerservice_rv);
		rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		sw = (SwipeRefreshLayout) findViewById(R.id.my_customerservice_sw);
		sw.setColorSchemeResources(R.color.common_black);
		lv = (ListView) findViewById(R.id.my_customerservice_lv);
		listviewFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
		lvAdapter = new MyCustomerserviceLvAdapter(this);
		lv.setAdapter(lvAdapter);

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page only when scrolling stops with the last row visible, more
				// pages may exist and no load is running. The footer shows progress and is removed
				// by whichever result message arrives.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1 && !islast && !isRefresh) {
					lv.addFooterView(listviewFooter);
					isRefresh = true;
					loadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				synchronized (this) {
					// A pull-to-refresh while a load is already running is ignored.
					if (!isRefresh) {
						isRefresh = true;
						refresh();
					}
				}
			}
		});
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
					case GET_TAG_SUCCESS:
						// 默认选第一个分类
						ncata_id = tagList.get(0).getNcata_id();
						rvAdapter = new MyCustomerserviceRvAdapter(tagList);
						rvAdapter.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onClick(int position) {
								rvAdapter.setSelect(position);
								rvAdapter.notifyDataSetChanged();
								// Picking another tag swaps ncata_id and reloads from page 1.
								ncata_id = tagList.get(position).getNcata_id();
								refresh();
							}
						});
						rv.setAdapter(rvAdapter);
						refresh();
						break;
					case GET_TAG_FALL:// 没有分类时列出全部问题
						rv.setVisibility(View.GONE);
						// ncata_id stays empty, so the list request is sent without a category.
						refresh();
						break;
					case 101:
						ll_no_hint.setVisibility(View.GONE);
						// Appends the page; for page 1, refresh has already emptied the adapter.
						lvAdapter.addSubList(list);
						lvAdapter.notifyDataSetChanged();
						sw.setRefreshing(false);
						isRefresh = false;
						lv.removeFooterView(listviewFooter);
						ll_load.setVisibility(View.GONE);
						break;
					case 102:
					case 100:
						// Shared by an empty page, a failure and no network. The empty hint
						// appears only if nothing is loaded yet, so a failed later page keeps the
						// existing rows.
						if (lvAdapter.getCount() == 0) {
							ll_no_hint.setVisibility(View.VISIBLE);
							tips_tv.setText("暂无相关问题");
						} else {
							ll_no_hint.setVisibility(View.GONE);
						}
						ll_load.setVisibility(View.GONE);
						sw.setRefreshing(false);
						isRefresh = false;
						lv.removeFooterView(listviewFooter);
						break;
					case 104:
						// The worker posts 104 before 101 for the same page, so islast is already
						// set when 101 clears isRefresh.
						islast = true;
						break;
				}
			} catch (Exception e) {
				e.toString();
			}
		}
	};

	Runnable getTagRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(MyCustomerserviceActivity.this)) {
					// When this comes from the tag loader, it only ends the loading state; neither
					// categories nor the list are loaded.
					handler.sendEmptyMessage(100);
				} else {
					tagList = myData.getMyCustomerserviceTagInfo(stype);
					if (tagList != null && !tagList.isEmpty()) {
						handler.sendEmptyMessage(GET_TAG_SUCCESS);
					} else {
						handler.sendEmptyMessage(GET_TAG_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(GET_TAG_FALL);
			}
		}
	};

	Runnable getListRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(MyCustomerserviceActivity.this)) {
					handler.sendEmptyMessage(100);
				} else {
					list = myData.getMyCustomerservicelistInfo(pageIndex, pageSize, ncata_id, stype);
					if (list != null && !list.isEmpty()) {
						// A short page means no more pages. For example, with pageSize 10, a page
						// of 7 rows posts 104 and leaves pageIndex unchanged, while 10 rows moves
						// pageIndex from 1 to 2.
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
				handler.sendEmptyMessage(102);
			}
		}
	};

	private void loadMore() {
		new Thread(getListRunnable).start();
	}

	private void refresh() {
		ll_load.setVisibility(View.VISIBLE);
		// Resetting islast and pageIndex makes the next loadMore fetch page 1 again.
		islast = false;
		isRefresh = true;
		pageIndex = 1;
		lvAdapter.clear();
		lvAdapter.notifyDataSetInvalidated();
		loadMore();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_customerservice);
		String type = getIntent().getStringExtra("type");
		// A missing extra keeps stype empty.
		if (type != null) {
			stype = type;
		}
		myData = new MyData();
		initView();
		initTips();
		ll_load.setVisibility(View.VISIBLE);
		new Thread(getTagRunnable).start();
	}
}
