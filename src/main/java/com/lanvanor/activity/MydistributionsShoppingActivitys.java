/*
 * Shows a paged list of records fetched by MyData, with pull-to-refresh and load-more once the
 * last row is scrolled into view. A fetch runs the Runnable on a new thread, which stores the page
 * in list and posts a result code to handler. The handler updates the adapter and clears the
 * loading state on the main thread. isRefresh keeps fetches from overlapping, islast ends paging
 * after a short page, and refresh() resets both, with pageIndex, before page 1 is requested.
 */
package com.lanvanor.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lanvanor.adapter.MydistributionsShoppingsLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MydistributionsShoppingActivitysInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.TitleView;

import java.util.List;

public class MydistributionsShoppingActivitys extends CommonActivity {
    private TitleView titleView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView shopping_lv;
	private View listviewFooter;

    private List<MydistributionsShoppingActivitysInfo> list;
	private MydistributionsShoppingsLvAdapter lvAdapter;

	private int pageIndex = 1;
	private int pageSize = 8;
	private boolean isRefresh;
	private boolean islast;

    private int visibleLastIndex = 0; // 最后的可视项索引
    private MyData myData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mydistributions_shopping_activitys);

        initView();
        // Must exist before refresh() starts the worker, which calls it off the main thread.
        myData = new MyData();

		// The second call looks up the views again and installs a new adapter and new listeners,
		// replacing those from the first call.
		initView();
		initTips();
        refresh();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 101:// 更新数据
					ll_no_hint.setVisibility(View.GONE);
					// Appends the page the worker stored in list; refresh() clears the adapter
					// before page 1 so rows are not duplicated.
					lvAdapter.addSubList(list);
					lvAdapter.notifyDataSetChanged();
					swipeRefreshLayout.setRefreshing(false);
					isRefresh = false;
					shopping_lv.removeFooterView(listviewFooter);
					ll_load.setVisibility(View.GONE);
					break;
				case 100:
				case 102:// 无数据
					// No-network (100) shares this branch with an empty or failed fetch, so the
					// hint shows whenever no rows are loaded at all.
					if (lvAdapter==null||lvAdapter.getCount()==0) {
						ll_no_hint.setVisibility(View.VISIBLE);
						tips_tv.setText("您还没有分享物品哦~");
					}else {
						ll_no_hint.setVisibility(View.GONE);
					}
					ll_load.setVisibility(View.GONE);
					swipeRefreshLayout.setRefreshing(false);
					isRefresh = false;
					shopping_lv.removeFooterView(listviewFooter);
					break;
				case 104:// 最后
					islast = true;
					break;
				case 111:// 重新加载
					ll_load.setVisibility(View.VISIBLE);
					refresh();
					break;
				default:
					break;
				}
			} catch (Exception e) {
			}
		};
	};

	Runnable getMydistributionsShoppingListRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(MydistributionsShoppingActivitys.this)) {
					handler.sendEmptyMessage(100);
				} else {
						list = myData.getMydistributionsShoppingActivitysInfo(pageIndex, pageSize);
						// With pageSize 8, a page of 8 moves pageIndex on and posts 101. A page of
						// 5 posts 104 and then 101 and keeps pageIndex. An empty page posts 102.
						if (list != null && !list.isEmpty()) {
							// 101 follows 104 and pageIndex++, so no load starts before islast
							// or the page step is set.
							if (list.size() < pageSize) {
								handler.sendEmptyMessage(104);// 最后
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
				// A failed request is handled like an empty page.
				handler.sendEmptyMessage(102);
			}
		}
	};

	private void initView() {
        titleView = (TitleView)findViewById(R.id.mydistributions_shopping_titleview);
        titleView.setTitleText("分享物品");
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.mydistributions_shopping_sw);
		swipeRefreshLayout.setColorSchemeResources(R.color.black);
        shopping_lv = (ListView)findViewById(R.id.mydistributions_shopping_lv);
        listviewFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null,
				false);
        lvAdapter=new MydistributionsShoppingsLvAdapter(MydistributionsShoppingActivitys.this);
		shopping_lv.setAdapter(lvAdapter);

        shopping_lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override

            public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Index of the last row on screen; for example, a first visible row of 4 with 4
                // rows visible gives 7.
                visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
            }

            

            @Override

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int itemsLastIndex = lvAdapter.getCount();

                // Loads only when scrolling stops with the last adapter row visible, no fetch
                // running and islast false. With 8 rows, itemsLastIndex is 8, so visibleLastIndex
                // must reach 7.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE 
                		&& visibleLastIndex >= itemsLastIndex - 1
                		&& !islast&&!isRefresh) {
                	shopping_lv.addFooterView(listviewFooter);
                	isRefresh = true;
                	loadMore();
                }
            }
        });
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Locks on the listener instance; the isRefresh check keeps a swipe during a
				// running fetch from starting another.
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
		new Thread(getMydistributionsShoppingListRunnable).start();
	}

	/**
	 * Resets the paging state and empties the adapter, then fetches page 1 with the loading view
	 * shown.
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
}
