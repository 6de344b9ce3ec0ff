/*
 * Runs a keyword search over refund and return records and shows the results page by page, with
 * swipe-to-refresh and scroll-to-load-more. Each load runs getListS on a new thread, which fetches
 * one page using the current keyword, type, page index and page size, then posts it to handler on
 * the main thread. refresh starts a new search generation: it clears the adapter, resets paging
 * and bumps loadSeq. Every message carries the generation it was fetched for, so handler can drop
 * stale pages. The keyboard search key, a swipe, a broadcast or a 111 message all lead to refresh.
 */
package com.lanvanor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvanor.adapter.MyArefundreturnLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyArefundreturnInfos;
import com.lanvanor.util.Keybords;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;

import java.util.List;

public class MyArefundreturnSearchActivity extends CommonActivity {
	private RefreshBroad broadcastReceiver;
	private ClearEditText editText; //搜索框
	private TextView cancel_tv; //取消
	private SwipeRefreshLayout sw;
	private ListView lv;
	private View listviewFooter;
	private MyData myData;
	private List<MyArefundreturnInfos> list;
	private MyArefundreturnLvAdapter lvAdapter;
	private boolean isRefresh;//标识listview当前是否在刷新
	private boolean islast;//标识listview当前是否是最后一页
	private int pageIndex = 1;//标识listview当前是在第几页
	private int pageSize = 8;//标识listview当前每页多少行数据
	private int loadSeq = 1;//refresh() moves this on, so pages fetched before it are dropped
	private int visibleLastIndex = 0;//最后一个可见项的索引
	//定义搜索条件
	private String srefund_type = "全部";//退款类型
	private String search = "";//搜索
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages stamped with an older generation are ignored. An arg1 of 0, as in a message
			// sent without a stamp such as 111, always passes. For example, a page fetched under
			// loadSeq 2 is discarded if it arrives after a new search raised loadSeq to 3, so it
			// cannot mix into the new results.
			if (msg.arg1 != 0 && msg.arg1 != loadSeq) {
				return;
			}
			try {
				switch (msg.what) {
				case 100:
					// No network
					ll_load.setVisibility(View.GONE);
					sw.setRefreshing(false);
					lv.removeFooterView(listviewFooter);
					isRefresh = false;
					break;
				case 111:
					//刷新
					ll_load.setVisibility(View.VISIBLE);
					refresh();
					break;
				case 101:
					ll_no_hint.setVisibility(View.GONE);
					// Appends the page that getListS passed in the message.
					list = (List<MyArefundreturnInfos>) msg.obj;
					// Only a full page moves pageIndex on. With pageSize 8, a page of 8 rows turns
					// page 1 into 2. A page of 5 leaves it at 1, and the 104 message sent right
					// after marks the list as finished.
					if (list.size() >= pageSize) {
						pageIndex = pageIndex + 1;
					}
					lvAdapter.addSubList(list);
					lvAdapter.notifyDataSetChanged();
					sw.setRefreshing(false);
					isRefresh = false;
					lv.removeFooterView(listviewFooter);
					ll_load.setVisibility(View.GONE);
					break;
				case 102:
					//没有数据
					if (lvAdapter == null || lvAdapter.getCount() == 0) {
						ll_no_hint.setVisibility(View.VISIBLE);
						tips_tv.setText("您还没有退款退货记录哦");
					} else {
						ll_no_hint.setVisibility(View.GONE);
					}
					ll_load.setVisibility(View.GONE);
					sw.setRefreshing(false);
					lv.removeFooterView(listviewFooter);
					isRefresh = false;
					break;
				case 104:
					// For a short page, 104 arrives after its 101, so islast blocks further scroll
					// loads until refresh resets it.
					islast = true;
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.toString();
			}
		}
	};
	Runnable getListS = new Runnable() {

		@Override
		public void run() {
			// The generation is read once at the start, so every message from this run carries the
			// same stamp even if refresh changes loadSeq while the request is in flight.
			final int seq = loadSeq;
			try {
				if (!NetWorkHelper.isNetworkAvailable(MyArefundreturnSearchActivity.this)) {
					handler.obtainMessage(100, seq, 0).sendToTarget();
					return;
				}

				// Runs off the main thread and reads srefund_type, search and pageIndex as they
				// are at this moment.
				List<MyArefundreturnInfos> page = myData.getMyArefundreturnInfos(srefund_type, search, pageIndex, pageSize);
				if (page != null && !page.isEmpty()) {
					handler.obtainMessage(101, seq, 0, page).sendToTarget();
					if (page.size() < pageSize) {
						handler.obtainMessage(104, seq, 0).sendToTarget();
					}
				} else {
					handler.obtainMessage(102, seq, 0).sendToTarget();
				}
			} catch (Exception e) {
				e.toString();
				// Any exception is reported like an empty page, so the spinner, footer and busy
				// flag are still cleared.
				handler.obtainMessage(102, seq, 0).sendToTarget();
			}
		}
	};
	//初始化视图
	private void initView(){
		editText = (ClearEditText)findViewById(R.id.title_input_et);
		cancel_tv = (TextView)findViewById(R.id.my_arefundreturn_search_cancel_tv);
		sw = (SwipeRefreshLayout)findViewById(R.id.my_arefundreturn_search_sw);
		sw.setColorSchemeResources(R.color.common_three);
		lv = (ListView)findViewById(R.id.my_arefundreturn_search_lv);
		listviewFooter = getLayoutInflater().inflate(
				R.layout.common_bottom_load, null, false);
		// The adapter receives this handler, which accepts a 111 message to restart the search
		// from page 1.
		lvAdapter = new MyArefundreturnLvAdapter(this,handler);
		lv.setAdapter(lvAdapter);
		cancel_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {//取消按钮 退出软键盘 关闭当前界面
				Keybords.closeKeybord(editText, MyArefundreturnSearchActivity.this);
				finish();;
			}
		});
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {  
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  
                boolean flag = false;  
                if (actionId == 3) {//查询功能 (IME_ACTION_SEARCH)
                	// The keyword is stored before the empty check. After an empty submit, a later
                	// swipe or broadcast therefore searches with an empty keyword. The event is
                	// consumed in both branches.
                	search =  editText.getText().toString();
                    if (search.equals("")) {//搜索框没有内容弹出提示 否则关闭软键盘
                    	ToastUtil.showToast(MyArefundreturnSearchActivity.this, "请输入您想要搜索的关键字");
					}else {
						//刷新
						refresh();
						Keybords.closeKeybord(editText, MyArefundreturnSearchActivity.this);
					}
                    flag = true;  
                }  
                return flag;  
            }  
        });  
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int itemsLastIndex = lvAdapter.getCount() - 1; // 数据集最后一项的索引
				// Loads the next page when scrolling stops at the last row, unless the last page
				// is reached or a load is running. isRefresh is set before the thread starts, which blocks a
				// second overlapping load.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& visibleLastIndex >= itemsLastIndex && !islast && !isRefresh) {
					lv.addFooterView(listviewFooter);
					isRefresh = true;
					loadMore();
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Example: with 8 rows, a first visible index of 3 and 5 visible items give 7,
				// which reaches the last row index 7 and allows the next load.
				visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
			}
		});
		sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// A swipe that arrives while a load runs is ignored here, so the spinner stops
				// when that earlier load's message arrives.
				synchronized (this) {
					if (!isRefresh) {
						isRefresh = true;
						refresh();
					}
				}
			}
		});
	}
	//加载更多
	private void loadMore() {
		new Thread(getListS).start();
	}
	//刷新
	private void refresh(){
		ll_load.setVisibility(View.VISIBLE);
		isRefresh = true;
		islast = false;
		pageIndex = 1;
		// refresh does not check isRefresh, so a search during a load starts a second thread.
		// Raising loadSeq makes handler drop the first thread's messages.
		loadSeq = loadSeq + 1;
		lvAdapter.clear();// 注意，如果你已经在用adapter了，想要重新为它的list赋值，用这几句话
		lvAdapter.notifyDataSetInvalidated();// 当你的adapter数据更新了，用这句话来提示它从组件上重新绘制
		loadMore();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_arefundreturn_search);
		myData = new MyData();
		// No load starts here. The list stays empty until a search, swipe, broadcast or 111
		// message calls refresh.
		initView();
		initTips();
		broadcastReceiver = new RefreshBroad();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(GlobalParams.MY_REFUND);
		// Each MY_REFUND broadcast reruns the current search from page 1. The receiver is
		// unregistered in onDestroy.
		registerReceiver(broadcastReceiver, intentFilter);
	}
	private class RefreshBroad extends BroadcastReceiver {


		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		}
	}
	@Override
	public void onDestroy() {
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}
	
}
