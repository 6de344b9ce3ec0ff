/*
 * Shows the points balance and a paged list of points-detail records, filtered by three tabs for
 * all, income and expense. refresh() resets paging, increments loadGeneration and starts
 * getIntegralListRunnable on a new thread. That runnable fetches one page through MyData and posts
 * a result code to handler on the UI thread. The handler ignores tagged messages whose arg1 no
 * longer equals loadGeneration, so a late page from an earlier filter or refresh is never
 * appended. Tab clicks, pull-to-refresh and scrolling to the bottom all lead to refresh or
 * loadMore, and isRefresh and islast stop overlapping or pointless requests.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.adapter.MyIntegralcenterLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyIntegralcenterInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.MyListView;
import com.lanvanor.view.TitleView;

import java.util.List;

public class MyIntegralcenterActivity extends CommonActivity implements View.OnClickListener {
	
	/**积分中心*/
	private TitleView titleview;
	/**
	 * The field has the same simple name as its class: where an expression is expected the name
	 * means this field, and where a type is expected it means the class.
	 */
	private SwipeRefreshLayout SwipeRefreshLayout;//刷新控件
	/**余额、积分、全部、收入和支出*/
	private TextView money_tv,integral_tv,integral_tv1,integral_tv2,integral_tv3;
	/**明细界面*/
	private LinearLayout integral_ll1,integral_ll2,integral_ll3;
	/**选中标识*/
	private ImageView integral_iv1,integral_iv2,integral_iv3;
	/**底部加载更多*/
	private View listviewFooter;
	
	private MyListView integral_lv;
	private MyIntegralcenterLvAdapter lvAdapter;
	
	private MyData myData;
	/**数据*/
	private List<MyIntegralcenterInfo> list;
	/**是否最后一页、是否正在刷新*/
	private boolean islast,isRefresh;
	/**
	 * Starts at 1, goes up by one only after a full page arrives, and is set back to 1 by refresh.
	 */
	private int pageIndex = 1;
	/**
	 * A page with fewer rows than this is treated as the last page.
	 */
	private int pageSize = 8;
	/**
	 * Set by onScroll to the index of the last visible row; for example, first visible row 5 with
	 * 4 rows visible gives 8.
	 */
	private int visibleLastIndex = 0;
	/**
	 * Incremented on the UI thread and read by the worker thread, hence volatile; each request
	 * tags its messages with the value it started under.
	 */
	private volatile int loadGeneration;
	
	/**
	 * Filter text sent with every request, set by showBottom before it reloads.
	 */
	private String stype = "全部";//明细

	View.OnClickListener rightOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MyIntegralcenterActivity.this, MyIntegralcenterRuleActivity.class);
			MyIntegralcenterActivity.this.startActivity(intent);
		}
	};

	/**
	 * Codes: 101 is a page of rows, 100 means no network, 102 means an empty result or an error,
	 * 104 means last page, and 111 means reload.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				// Example: a request starts under generation 3, then a tab click makes it 4, and
				// the generation-3 reply is dropped here.
				if (msg.what != 111 && msg.arg1 != loadGeneration) {
					return;
				}
				switch (msg.what) {
				//刷新数据
				case 101:
					if (GlobalParams.nscore_unused != null) {
						money_tv.setText(GlobalParams.nscore_unused);
					}
					ll_no_hint.setVisibility(View.GONE);
					// Holds only the newest page; the adapter keeps all the rows shown so far.
					list = (List<MyIntegralcenterInfo>) msg.obj;
					lvAdapter.addSubList(list);
					// A page of 8 rows moves pageIndex from 1 to 2; a page of 5 leaves it
					// unchanged and is followed by 104.
					if (list.size() >= pageSize) {
						pageIndex++;
					}
					lvAdapter.notifyDataSetChanged();

					SwipeRefreshLayout.setRefreshing(false);
					isRefresh = false;
					integral_lv.removeFooterView(listviewFooter);
					ll_load.setVisibility(View.GONE);
	 				break;
				case 100:
					SwipeRefreshLayout.setRefreshing(false);
					integral_lv.removeFooterView(listviewFooter);
					ll_load.setVisibility(View.GONE);
					isRefresh = false;
					break;
				//没有数据
				case 102:
					// The empty hint appears only when nothing is listed, so a failed load-more
					// keeps the rows already shown.
					if(lvAdapter ==null || lvAdapter.getCount()==0){
						ll_no_hint.setVisibility(View.VISIBLE);
						tips_tv.setText("您还没有积分明细哦~");
					}else{
						ll_no_hint.setVisibility(View.GONE);
					}
				ll_load.setVisibility(View.GONE);
				
				SwipeRefreshLayout.setRefreshing(false);
				integral_lv.removeFooterView(listviewFooter);
				isRefresh = false;
	 			break;
				//最后一页
				case 104:
					// The worker posts 104 after 101 on the same queue, so this is set after that
					// page is appended.
					islast = true;
					break;
				// Not checked against the generation, because refresh starts a new one.
				case 111:
					ll_load.setVisibility(View.VISIBLE);
					refresh();
					break;
				}
			} catch (Exception e) {
				e.toString();
			}
		}
	};

	// 获取积分明细
	Runnable getIntegralListRunnable = new Runnable() {
		public void run() {
			// Takes the generation, filter and page before the network call, so the request and
			// the tag on its reply match even if the UI thread changes the fields meanwhile.
			final int gen = loadGeneration;
			final String type = stype;
			final int index = pageIndex;
				try {
					if(!NetWorkHelper.isNetworkAvailable(MyIntegralcenterActivity.this)){
						handler.obtainMessage(100, gen, 0).sendToTarget();
					}else{
						List<MyIntegralcenterInfo> result = myData.getMyIntegralcenterInfo(type,index, pageSize);
						if(result != null && !result.isEmpty()){
							handler.obtainMessage(101, gen, 0, result).sendToTarget();
							if(result.size() < pageSize){
								handler.obtainMessage(104, gen, 0).sendToTarget();
							}
						}else{
							// A null result, an empty list and an exception below all end as 102.
							handler.obtainMessage(102, gen, 0).sendToTarget();
						}
					}
				} catch (Exception e) {
					e.toString();
					handler.obtainMessage(102, gen, 0).sendToTarget();
				}
		}
	};
	
	private void intView() {
		titleview = (TitleView)findViewById(R.id.my_integralcenter_titleview);
		titleview.setTitleText("积分中心");
		titleview.showText(true);
		titleview.setRightText("积分规则");
		titleview.setRightTextListener(rightOnclick);

		SwipeRefreshLayout= (SwipeRefreshLayout) findViewById(R.id.my_integralcenter_sw);
		SwipeRefreshLayout.setColorSchemeResources(R.color.black);
		money_tv = (TextView)findViewById(R.id.my_integralcenter_money_tv);
		integral_tv = (TextView)findViewById(R.id.my_integralcenter_integral_tv);
		integral_ll1 = (LinearLayout) findViewById(R.id.my_integralcenter_integral_ll1);
		integral_tv1 = (TextView) findViewById(R.id.my_integralcenter_integral_tv1);
		integral_iv1 = (ImageView) findViewById(R.id.my_integralcenter_integral_iv1);
		integral_ll2 = (LinearLayout) findViewById(R.id.my_integralcenter_integral_ll2);
		integral_tv2= (TextView) findViewById(R.id.my_integralcenter_integral_tv2);
		integral_iv2 = (ImageView) findViewById(R.id.my_integralcenter_integral_iv2);
		integral_ll3 = (LinearLayout) findViewById(R.id.my_integralcenter_integral_ll3);
		integral_tv3 = (TextView) findViewById(R.id.my_integralcenter_integral_tv3);
		integral_iv3 = (ImageView) findViewById(R.id.my_integralcenter_integral_iv3);
		
		integral_lv = (MyListView) findViewById(R.id.my_integralcenter_integral_lv);
		integral_lv.setFocusable(false);
		// Inflated once, then added for each load-more and removed when the handler finishes.
		listviewFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);

		integral_ll1.setOnClickListener(this);
		integral_ll2.setOnClickListener(this);
		integral_ll3.setOnClickListener(this);
		
		lvAdapter = new MyIntegralcenterLvAdapter(this);
		integral_lv.setAdapter(lvAdapter);

		integral_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				/**
				 * 滑动到最后一条可见item
				 * */
				visibleLastIndex = firstVisibleItem+visibleItemCount-1;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				lvAdapter.getCount();
				/**
				 * OnScrollListener.SCROLL_STATE_IDLE表示停止
				 * */
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex >= lvAdapter.getCount() - 1 && !islast &&!isRefresh){
					integral_lv.addFooterView(listviewFooter);
					// Set before the thread starts, so another idle event cannot start a second
					// request.
					isRefresh = true;
					loadMore();
				}
			}
		});


		SwipeRefreshLayout.setOnRefreshListener(new  SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// 重新执行查询

				synchronized (this) {
					// Skips a pull if a load is already running.
					if (!isRefresh) {
						isRefresh = true;
						refresh();
					}
				}
			}
		});
	}

	/**
	 * 加载更多
	 */
	private void loadMore() {
		new Thread(getIntegralListRunnable).start();
	}

	/**
	 * 刷新列表
	 */
	private void refresh() {
		ll_load.setVisibility(View.VISIBLE);
		islast=false;
		isRefresh = true;
		pageIndex = 1;
		// Bumping the generation here makes any reply still in flight stale before the list is
		// cleared.
		loadGeneration++;
		lvAdapter.clear();
		lvAdapter.notifyDataSetInvalidated();
		loadMore();
	}

	// 根据状态不同显示bottom里面的样式
	private void showBottom(int type){
		// All three tabs are reset first, and then only the chosen one is highlighted; any other
		// type highlights none, keeps stype and still reloads.
		integral_iv1.setVisibility(View.INVISIBLE);
		integral_iv2.setVisibility(View.INVISIBLE);
		integral_iv3.setVisibility(View.INVISIBLE);
		integral_tv1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		integral_tv2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		integral_tv3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		switch (type) {
		case 1:
			stype="全部";
			integral_iv1.setVisibility(View.VISIBLE);
			integral_tv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			break;
		case 2:
			stype="收入";
			integral_iv2.setVisibility(View.VISIBLE);
			integral_tv2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			break;
		case 3:
			stype="支出";
			integral_iv3.setVisibility(View.VISIBLE);
			integral_tv3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			break;
		default:
			break;
		}
		// Every tab click reloads from page 1, even a click on the current tab.
		refresh();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_integralcenter_integral_ll1:
		    showBottom(1);
			break;
		case R.id.my_integralcenter_integral_ll2:
			showBottom(2);
			break;
		case R.id.my_integralcenter_integral_ll3:
			showBottom(3);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_integralcenter);
		myData = new MyData();
		intView();
		initTips();
		// Runs last, after the views and initTips, because it uses the adapter and ll_load.
		refresh();
	}
}
