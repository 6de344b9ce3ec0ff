/*
 * Shows the user's bills as a paged list with swipe refresh, scroll-to-load-more and a filter
 * picker opened from the title bar icon. On create it starts two background threads. One fetches
 * the first bill page for stype. The other fetches filter options, whose labels fill cardItem and
 * then build the picker. The worker writes each bill page into the shared list field and advances
 * pageIndex, and handler appends the page on the main thread. Choosing a filter sets stype and
 * calls refresh, which clears the list and reloads from page 1.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lanvanor.adapter.MyBillLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyBillInfo;
import com.lanvanor.mode.MyBillScreenInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class MyBillActivity extends CommonActivity {

	/**
	 * These codes share handler with the list codes 100 to 104 and 111, so they must stay distinct
	 * from them.
	 */
	private static final int GET_SCREEN_LIST_SUCCESS = 1;
	private static final int GET_SCREEN_LIST_FALL = 2;
	private TitleView TitleView;//标题栏
	private SwipeRefreshLayout my_bill_sw;
	private ListView my_bill_lv;
	private View listviewFooter;
	private MyData myData;
	private List<MyBillInfo> list;
	private MyBillLvAdapter lvAdapter;
	private LinearLayout pay_ll;
	private PopupWindow pw_pay;
	private View v_pay;
	private TextView pw_paytype_confirm_tv;
	private ImageView pw_paytype_iv, pw_paytype_wx_iv, pw_paytype_zfb_iv;
	private LinearLayout pw_paytype_wx_ll, pw_paytype_zfb_ll;

	private boolean isRefresh;// 标识listview当前是否在刷新
	private boolean islast;// 标识listview当前是否是最后一页
	private int pageIndex = 1;// 标识listview当前是在第几页
	private int pageSize = 8;// 标识listview当前每页多少行数据
	private int visibleLastIndex = 0;// 最后一个可见项的索引
	private String stype = "全部";// 状态 全部+筛选条件
	private List<MyBillScreenInfo> screen_list;//筛选列表
	/**
	 * Filter labels in screen_list order. The picker's chosen index is used to read a label from
	 * this list back into stype.
	 */
	private ArrayList<String> cardItem = new ArrayList<String>(); // 卡片条目
	private OptionsPickerView pvOptions, pvCustomOptions, pvNoLinkOptions;//底部弹出单项选择器
	View.OnClickListener rightOnclick =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// pvCustomOptions is built in the same handler case that fills cardItem, right after
			// filling it. A non-empty cardItem therefore means the picker exists.
			if (cardItem != null && !cardItem.isEmpty()) {
				pvCustomOptions.show();
			} else {
				ToastUtil.showToast(MyBillActivity.this, "数据异常");
			}
		}
	};
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 111:
					// 刷新
					ll_load.setVisibility(View.VISIBLE);
					refresh();
					break;
				case GET_SCREEN_LIST_SUCCESS:
					// Labels are appended, not replaced. getScreenInfo is started only from
					// onCreate, so the list is filled once.
					for (int i = 0; i < screen_list.size(); i++) {
						cardItem.add(screen_list.get(i).getVal());
					}
					initCustomOptionPicker();
					ll_load.setVisibility(View.GONE);;
					break;
				case GET_SCREEN_LIST_FALL:
					ll_load.setVisibility(View.GONE);;
					break;
				// Either runnable sends 100 when there is no network. A failed filter fetch
				// therefore also clears the list's loading state and shows the failure toast.
				case 100:
				case 103:
					ll_load.setVisibility(View.GONE);
					my_bill_sw.setRefreshing(false);
					my_bill_lv.removeFooterView(listviewFooter);
					isRefresh = false;
					ToastUtil.showToast(MyBillActivity.this, "加载失败，请稍后重试");
					break;
				case 101:
					ll_no_hint.setVisibility(View.GONE);
					// The worker stored the page in the list field just before sending 101, so
					// this appends that page.
					lvAdapter.addSubList(list);
					lvAdapter.notifyDataSetChanged();
					my_bill_sw.setRefreshing(false);
					isRefresh = false;
					my_bill_lv.removeFooterView(listviewFooter);
					ll_load.setVisibility(View.GONE);
					break;
				case 102:
					// 没有数据
					if (lvAdapter == null || lvAdapter.getCount() == 0) {
						ll_no_hint.setVisibility(View.VISIBLE);
						tips_tv.setText("您还没有账单哦~");
						tips_tvs.setVisibility(View.VISIBLE);
						tips_tvs.setText("全部账单");
						// Offers a way back to the unfiltered list when a filter returns no rows.
						// Tapping resets stype to "全部" and reloads.
						tips_tvs.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								stype = "全部";
								refresh();
							}
						});
					} else {
						ll_no_hint.setVisibility(View.GONE);
					}
					ll_load.setVisibility(View.GONE);
					my_bill_sw.setRefreshing(false);
					my_bill_lv.removeFooterView(listviewFooter);
					isRefresh = false;
					break;
				case 104:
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
	Runnable getActpreferentialListRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(MyBillActivity.this)) {
					handler.sendEmptyMessage(100);
					return;
				}

				// pageIndex advances here only for a full page. With pageSize 8, 8 rows move page
				// 1 to 2 for the next load. 3 rows leave it unchanged and send 104 before 101, so
				// islast is set before the rows are shown.
				list = myData.getMyBillInfo("", stype, pageIndex, pageSize);
				if (list != null && !list.isEmpty()) {
					if (list.size() < pageSize) {
						handler.sendEmptyMessage(104);
					} else {
						pageIndex = pageIndex + 1;
					}
					handler.sendEmptyMessage(101);
				} else {
					handler.sendEmptyMessage(102);
				}
			} catch (Exception e) {
				e.toString();
				// Failures go to 103, which handler treats the same as no network.
				handler.sendEmptyMessage(103);
			}
		}
	};

	Runnable getScreenInfo = new Runnable() {

		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(MyBillActivity.this)) {
					handler.sendEmptyMessage(100);
					return;
				}
				screen_list = myData.getMyBillScreenInfo("Cm_Type_AmountUse");
				if (screen_list != null && !screen_list.isEmpty()) {
					handler.sendEmptyMessage(GET_SCREEN_LIST_SUCCESS);
				} else {
					handler.sendEmptyMessage(GET_SCREEN_LIST_FALL);
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(GET_SCREEN_LIST_FALL);
			}
		}
	};
	private void initCustomOptionPicker() {// 条件选择器初始化，自定义布局
		pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				// options1 is the chosen wheel row. cardItem holds the labels in the same order,
				// so that label becomes the type filter for the next load.
				stype = cardItem.get(options1);
			}
		}).setLayoutRes(R.layout.pw_invoice_type, new CustomListener() {
					@Override
					public void customLayout(View v) {
						final LinearLayout cancelll = (LinearLayout) v
								.findViewById(R.id.pw_cancel_order_ll);
						final TextView cancelTv = (TextView) v.findViewById(R.id.pw_invoice_type_cancel_tv);
						TextView titleTv = (TextView) v.findViewById(R.id.pw_invoice_type_titleview_tv);
						titleTv.setText("筛选");
						final TextView confirmTv = (TextView) v.findViewById(R.id.pw_invoice_type_confirm_tv);
						cancelll.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								pvCustomOptions.dismiss();
							}
						});
						cancelTv.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								pvCustomOptions.dismiss();
							}
						});
						confirmTv.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Confirm is ignored while a load runs. returnData reports the
								// wheel position to the listener above, which sets stype, so
								// refresh must come after it to load with the new filter.
								if (!isRefresh) {
									pvCustomOptions.returnData();
									pvCustomOptions.dismiss();
									refresh();
								}
							}
						});
					}
				}).isDialog(false).setOutSideCancelable(true).setLineSpacingMultiplier(2.5f)
						.setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
						.build();
		pvCustomOptions.setPicker(cardItem);// 添加数据源
	}
	private void initView() {
		TitleView = (TitleView) findViewById(R.id.my_bill_titleview);
		TitleView.setTitleText("账单");
		TitleView.showImageView(true);
		TitleView.setImageView(R.drawable.common_screening);
		TitleView.setRightIvListener(rightOnclick);
		my_bill_sw = (SwipeRefreshLayout) findViewById(R.id.my_bill_sw);
		my_bill_sw.setColorSchemeResources(R.color.black);
		my_bill_lv = (ListView) findViewById(R.id.my_bill_lv);
		listviewFooter = getLayoutInflater().inflate(
				R.layout.common_bottom_load, null, false);
		lvAdapter = new MyBillLvAdapter(this);
		my_bill_lv.setAdapter(lvAdapter);
		my_bill_lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int itemsLastIndex = lvAdapter.getCount() - 1; // 数据集最后一项的索引
				// Loads the next page once scrolling stops with the last row visible, no load
				// running and more pages left. isRefresh is set before the thread starts, so a
				// second stop does not start another load. Example: 8 rows give last index 7,
				// which matches when visibleLastIndex computes to 7.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& visibleLastIndex == itemsLastIndex
						&& !islast && !isRefresh) {
					my_bill_lv.addFooterView(listviewFooter);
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
		my_bill_sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A swipe during a running load is ignored. The spinner stops when that load's
				// result message arrives.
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
		new Thread(getActpreferentialListRunnable).start();
	}

	// 刷新
	private void refresh() {
		ll_load.setVisibility(View.VISIBLE);
		// refresh does not test isRefresh itself. The swipe and confirm paths check it first,
		// while onCreate, the empty-list link and the 111 message call refresh directly.
		isRefresh = true;
		islast = false;
		pageIndex = 1;
		lvAdapter.clear();// 注意，如果你已经在用adapter了，想要重新为它的list赋值，用这几句话
		lvAdapter.notifyDataSetInvalidated();// 当你的adapter数据更新了，用这句话来提示它从组件上重新绘制
		loadMore();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bill);
		myData = new MyData();
		initView();
		initTips();
		refresh();
		// The first page and the filter list load in parallel. Each of their result messages hides
		// ll_load, whichever arrives first.
		new Thread(getScreenInfo).start();
	}
}
