/*
 * Shows a paged list of shopping records for the nbranch_uid passed in the launching Intent, with
 * pull-to-refresh and load-more on scroll. Each fetch runs the shared Runnable on a new thread,
 * which stores the page in list and posts a result code to handler. The handler runs on the main
 * thread: it appends rows, fills the header from GlobalParams and clears the loading state.
 * isRefresh keeps fetches from overlapping, and islast stops paging after a short page. refresh()
 * resets both, with pageIndex, before page 1 is requested again.
 */
package com.lanvanor.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.lanvanor.adapter.MydistributionsShoppingLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MydistributionsShoppingInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.CircleImageView;
import com.lanvanor.view.MyListView;
import com.lanvanor.view.TitleView;

import java.util.List;

public class MydistributionsShoppingActivity extends CommonActivity {
    private String nbranch_uid = "";

	private TitleView titleview;
	private CircleImageView shopping_iv;
	private TextView name_tv;
	private MyListView shopping_lv;
	private SwipeRefreshLayout sw;
	private View listviewFooter;

	private List<MydistributionsShoppingInfo> list;
	private MydistributionsShoppingLvAdapter lvAdapter;

	private int pageIndex = 1;
	private int pageSize = 8;
	/**
	 * True while a fetch is outstanding; it is set before the thread starts and cleared by handler
	 * codes 100, 101 and 102, so scroll and swipe triggers skip while it holds.
	 */
	private boolean isRefresh;
	/**
	 * Set by code 104 once a page shorter than pageSize arrives; only refresh() clears it.
	 */
	private boolean islast;

    private int visibleLastIndex = 0; // 最后的可视项索引
	private MyData myData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mydistributions_shopping);


		// Passed unchanged to every page request; it is null if the Intent has no such extra.
		nbranch_uid = getIntent().getStringExtra("nbranch_uid");
		myData = new MyData();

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
					// Avatar and nickname are set only when both global values are non-null;
					// otherwise the header keeps its current content.
					if (GlobalParams.fenxiao_snick_name!=null&&GlobalParams.fenxiao_shead_img!=null) {
						LoadImageUtils.loadImage(MydistributionsShoppingActivity.this, GlobalParams.fenxiao_shead_img, shopping_iv);
						name_tv.setText(GlobalParams.fenxiao_snick_name);
					}
					// list is the field the worker assigned just before posting 101; rows are
					// appended, which is why refresh() must clear the adapter first.
					lvAdapter.addSubList(list);
					lvAdapter.notifyDataSetChanged();
					sw.setRefreshing(false);
					isRefresh = false;
					shopping_lv.removeFooterView(listviewFooter);
					ll_load.setVisibility(View.GONE);
					break;
				case 100:// 无网络
					ll_load.setVisibility(View.GONE);
					sw.setRefreshing(false);
					isRefresh = false;
					shopping_lv.removeFooterView(listviewFooter);
					break;
				case 102:// 无数据
					if (GlobalParams.fenxiao_snick_name!=null&&GlobalParams.fenxiao_shead_img!=null) {
						LoadImageUtils.loadImage(MydistributionsShoppingActivity.this, GlobalParams.fenxiao_shead_img, shopping_iv);
						name_tv.setText(GlobalParams.fenxiao_snick_name);
					}
					// The empty hint appears only when no rows are shown at all, so an empty later
					// page leaves earlier rows visible.
					if (lvAdapter==null||lvAdapter.getCount()==0) {
						ll_no_hint.setVisibility(View.VISIBLE);
						tips_tv.setText("TA还没有相关的购物哦~");
					}else {
						ll_no_hint.setVisibility(View.GONE);
					}
					ll_load.setVisibility(View.GONE);
					sw.setRefreshing(false);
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

	/**
	 * Worker body. With pageSize 8, a page of 8 moves pageIndex to 2 and posts 101. A following
	 * page of 3 leaves pageIndex at 2 and posts 101 and then 104, so islast blocks further loads.
	 * An empty page posts 102 and leaves pageIndex unchanged.
	 */
	Runnable getMydistributionsShoppingListRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(MydistributionsShoppingActivity.this)) {
					handler.sendEmptyMessage(100);
				} else {
						list = myData.getMydistributionsShoppingInfo(nbranch_uid, pageIndex, pageSize);
						if (list != null && !list.isEmpty()) {
							if (list.size() >= pageSize) {
								pageIndex++;
							}
							handler.sendEmptyMessage(101);
							if (list.size() < pageSize) {
								handler.sendEmptyMessage(104);// 最后
							}
						} else {
							handler.sendEmptyMessage(102);
						}
					}
			} catch (Exception e) {
				e.toString();
				// Any failure from the request is reported as code 102, the same as an empty page.
				handler.sendEmptyMessage(102);
			}
		}
	};

	private void initView() {
		titleview = (TitleView) findViewById(R.id.mydistributions_shopping_titleview);
		titleview.setTitleText("TA的购物");
		shopping_iv = (CircleImageView) findViewById(R.id.mydistributions_shopping_iv);
		name_tv = (TextView) findViewById(R.id.mydistributions_shopping_name_tv);

		shopping_lv = (MyListView) findViewById(R.id.mydistributions_shopping_lv);
		sw = (SwipeRefreshLayout) findViewById(R.id.mydistributions_shopping_sw);
		sw.setColorSchemeResources(R.color.black);
		listviewFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
		lvAdapter = new MydistributionsShoppingLvAdapter(MydistributionsShoppingActivity.this);
		shopping_lv.setAdapter(lvAdapter);

        shopping_lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override

            public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
            }

            

            @Override

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                lvAdapter.getCount();

                // Starts the next-page load when scrolling comes to rest, but only if no fetch is
                // running and the last page has not been reached; the footer shows progress until
                // a handler branch removes it.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE 
                		&& !islast&&!isRefresh) {
                	shopping_lv.addFooterView(listviewFooter);
                	isRefresh = true;
                	loadMore();
                }
            }
        });
		sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Locks on the listener instance; the isRefresh check keeps a swipe during a
				// running fetch from starting a second one.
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
	 * Starts over from page 1: it resets the paging state, empties the adapter and starts a fetch,
	 * with the loading view shown until the handler hides it.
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
