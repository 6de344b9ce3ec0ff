/*
 * Shows the user's bank accounts in a swipe-to-refresh list and, when the adapter reports a
 * choice, returns that account to the calling screen as the result. Each load goes through
 * refresh(), which clears the adapter and starts a new thread running
 * getActpreferentialListRunnable. That runnable stores the fetched accounts in the shared list
 * field and posts status codes to handler, which updates the views on the main thread. The
 * isRefresh flag is set before every load and cleared by the handler, so a swipe, message 111 or a
 * BING_BACK broadcast cannot start a load while one is running.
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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanvanor.adapter.BackAccountLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.BackAccountInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.TitleView;

import java.util.List;

/**
 * 银行卡列表
 * 
 */
public class BackAccountActivity extends CommonActivity implements View.OnClickListener {

	private SwipeRefreshLayout sw;
	private ListView lv;
	private LinearLayout add_ll;
	private View listviewFooter;
	/**
	 * True from the start of a load until message 100, 101 or 102 arrives; each trigger checks it
	 * before calling refresh().
	 */
	private boolean isRefresh;
	private TitleView titleview;

	/**
	 * Written by the worker thread and read by the handler on message 101, which is posted only
	 * after the assignment.
	 */
	private List<BackAccountInfo> list;
	private BackAccountLvAdapter lvAdapter;

	private MyData myData;

	/**
	 * Set by message 104 when a page has fewer than pageSize rows; refresh() resets it.
	 */
	private boolean islast;
	/**
	 * Reset to 1 by refresh() and incremented only when a full page of 8 rows arrives.
	 */
	private int pageIndex = 1;
	private int pageSize = 8;
	private int visibleLastIndex = 0;

	private String sname = "";
	private String sbank_code = "";
	private String sreal_name = "";
	private String nubank_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back_account);
		myData = new MyData();
		initView();
		initTips();
		isRefresh = true;
		// The flag is raised before the first load so that a swipe or broadcast during it is
		// ignored.
		refresh();

		// A BING_BACK broadcast reloads the list; the receiver is unregistered in onDestroy.
		broadcastReceivers = new RefreshBroads();
		IntentFilter filter = new IntentFilter();
		filter.addAction(GlobalParams.BING_BACK);
		registerReceiver(broadcastReceivers, filter);
	}

	private void initView() {
		titleview = (TitleView) findViewById(R.id.back_account_titleview);
		titleview.setTitleText("银行账号");
		sw = (SwipeRefreshLayout) findViewById(R.id.back_account_sw);
		sw.setColorSchemeResources(R.color.black);
		lv = (ListView) findViewById(R.id.back_account_lv);
		add_ll = (LinearLayout) findViewById(R.id.back_account_add_ll);
		listviewFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
		add_ll.setOnClickListener(this);
		// The adapter gets this handler, so any messages it sends are processed by handleMessage
		// below.
		lvAdapter = new BackAccountLvAdapter(this, handler);
		lv.setAdapter(lvAdapter);
		sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				synchronized (this) {
					// Cleared only by messages 100, 101 and 102, so a swipe during a load is ignored.
					if (!isRefresh) // 判断是否正在刷新
					{
						isRefresh = true;
						refresh();
					}
				}
			}
		});

		// This replaces the listener set on add_ll above; a tap opens the binding screen with
		// every extra empty.
		add_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(BackAccountActivity.this, BingdingBackcardActivity.class);
				intent.putExtra("nbank_id", "");
				intent.putExtra("nubank_id", "");
				intent.putExtra("sname", "");
				intent.putExtra("sbank_code", "");
				intent.putExtra("ssreal_name", "");
				intent.putExtra("is_default", "");
				startActivity(intent);
			}
		});
	}

	/**
	 * Runs on the main thread. Codes: 100 no network, 101 rows loaded, 102 empty result or error,
	 * 104 last page, 111 reload request, 11111111 return the chosen account.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 101:
					ll_no_hint.setVisibility(View.GONE);
					// Appends to the adapter; because refresh() cleared it first, a refresh shows
					// only the fetched rows.
					lvAdapter.addSubList(list);
					lvAdapter.notifyDataSetChanged();
					sw.setRefreshing(false);
					isRefresh = false;
					lv.removeFooterView(listviewFooter);
					ll_load.setVisibility(View.GONE);
					break;

				case 102:
					// On an empty fetch, rows already shown stay; otherwise the empty hint and its
					// create button appear.
					if (lvAdapter != null && lvAdapter.getCount() != 0) {
						ll_no_hint.setVisibility(View.GONE);
					} else {
						ll_no_hint.setVisibility(View.VISIBLE);
						tips_tv.setText("您还没有新建银行账户哦~");
						tips_tvs.setVisibility(View.VISIBLE);
						tips_tvs.setText("新建地址");
						tips_tvs.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(BackAccountActivity.this, BingdingBackcardActivity.class);
								intent.putExtra("nbank_id", "");
								intent.putExtra("nubank_id", "");
								intent.putExtra("sname", "");
								intent.putExtra("sbank_code", "");
								intent.putExtra("ssreal_name", "");
								intent.putExtra("is_default", "");
								startActivity(intent);
							}
						});
					}
					ll_load.setVisibility(View.GONE);
					sw.setRefreshing(false);
					lv.removeFooterView(listviewFooter);
					isRefresh = false;

					break;

				case 100:
					ll_load.setVisibility(View.GONE);
					sw.setRefreshing(false);
					lv.removeFooterView(listviewFooter);
					isRefresh = false;
					break;

				// Only marks the last page; the preceding 101 has already ended the loading state.
				case 104:
					islast = true;
					break;
				case 111:
					if (!isRefresh) {
						isRefresh = true;
						ll_load.setVisibility(View.VISIBLE);
						refresh();
					}
					break;

				case 11111111:

					// Keys missing from the bundle give null strings.
					Bundle b = msg.getData();

					sname = b.getString("sname");
					sbank_code = b.getString("sbank_code");
					sreal_name = b.getString("sreal_name");
					nubank_id = b.getString("nubank_id");

					Intent i = new Intent();
					i.setClass(BackAccountActivity.this, MyWithdrawalActivity.class);
					i.putExtra("sname", sname);
					i.putExtra("sbank_code", sbank_code);
					i.putExtra("sreal_name", sreal_name);
					i.putExtra("nubank_id", nubank_id);
					// Hands the chosen account back as RESULT_OK, then closes this screen.
					setResult(RESULT_OK, i);
					finish();

					break;

				}
			} catch (Exception e) {
				e.toString();
			}
		}
	};

	/**
	 * 加载更多数据
	 */
	private void loadMore() {
		new Thread(getActpreferentialListRunnable).start();
	}

	/**
	 * 刷新数据
	 */
	private void refresh() {
		ll_load.setVisibility(View.VISIBLE);
		islast = false;
		pageIndex = 1;
		// Clearing before the fetch keeps 101 from appending to stale rows.
		lvAdapter.clear();
		lvAdapter.notifyDataSetInvalidated();
		loadMore();
	}

	Runnable getActpreferentialListRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Without a network, message 100 only ends the loading state and the cleared list
				// stays empty.
				if (!NetWorkHelper.isNetworkAvailable(BackAccountActivity.this))
					handler.sendEmptyMessage(100);
				else {
					list = myData.getBackAccountInfo();
					if (list != null && !list.isEmpty()) {
						handler.sendEmptyMessage(101);
						// Example: 5 accounts is fewer than 8, so 104 is sent and pageIndex stays
						// 1; 8 accounts raise pageIndex to 2.
						if (list.size() < pageSize) // 判断是否到达尾页
							handler.sendEmptyMessage(104);
						else
							pageIndex++;
					} else
						handler.sendEmptyMessage(102);
				}
			} catch (Exception e) {
				e.toString();
				// Any failure in the fetch is handled the same as an empty result.
				handler.sendEmptyMessage(102);
			}
		}
	};

	private RefreshBroads broadcastReceivers;

	private class RefreshBroads extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!isRefresh) {
				isRefresh = true;
				refresh();
			}
		}
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(broadcastReceivers);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
	}
}
