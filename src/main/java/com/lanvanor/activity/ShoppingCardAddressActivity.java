/*
 * Shows the user's shipping addresses in a paged list that is filled by worker threads, which pass
 * their results back to the main thread as Handler message codes. onCreate reads the caller's
 * extras, registers a receiver for the add-address broadcast, builds the views and calls refresh,
 * which resets paging and starts the first load. Scrolling to the end and swipe-to-refresh start
 * later loads. The scroll, swipe, reload and broadcast paths start a load only while isRefresh is
 * false; it is set before each load and cleared by the result messages. A picked address is either
 * returned to the caller or, unless updateAddress is "否", sent as an order update on another
 * thread.
 */
package com.lanvanor.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanvanor.adapter.ShoppingCardAdressLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.ShoppingCardAddressInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.TitleView;

import java.util.List;

import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class ShoppingCardAddressActivity extends CommonActivity implements OnClickListener{

	private SwipeRefreshLayout sw;
	private TitleView titleView;
	private ListView lv;
	private LinearLayout add_ll;
	private ShoppingCardAdressLvAdapter lvAdapter;
	private RefreshBroad			broadcastReceiver;

	private MyData myData;
	// Holds only the latest page; the loader thread writes it and the 101 case appends it to the
	// adapter.
	private List<ShoppingCardAddressInfo> list;

	// One-based page number. refresh resets it to 1, and the loader raises it only after a full
	// page. With pageSize 8 and 20 addresses, pages 1 and 2 bring it to 3, and page 3 returns 4
	// rows, which sets islast.
	private int pageIndex = 1;
	private int pageSize = 8;
	private boolean islast;
	private boolean isRefresh;
	private int visibleLastIndex = 0;

	private View listviewFooter; // 底部加载UI

	
	// naddr_id is set from the address the user picks and then sent with the order update.
	// addressId marks the preselected row, and orderUpdateAddress keeps the raw reply that
	// UPDATE_SUCCESS parses.
	private String naddr_id ="";
	private String addressId = "";
	private String updateAddress = "";
	private String norder_id = "";
	private String orderUpdateAddress = "";

	
	// 更新成功
	private static final int UPDATE_SUCCESS = 1;
	// 更新失败
	private static final int UPDATE_FALL = 2;

	private void initView() {
		// 标题
		titleView = (TitleView) findViewById(R.id.my_shippingaddress_titleview);
		titleView.setTitleText("收货地址");

		lv = (ListView) findViewById(R.id.my_shippingaddress_lv);
		sw = (SwipeRefreshLayout) findViewById(R.id.my_shippingaddress_sw);
		sw.setColorSchemeResources(R.color.black);

		add_ll = (LinearLayout) findViewById(R.id.my_shippingaddress_add_ll);
		
		listviewFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
		add_ll.setOnClickListener(this);
		// The adapter gets the handler so that it can post its messages into handleMessage below.
		lvAdapter = new ShoppingCardAdressLvAdapter(this, handler);
		lv.setAdapter(lvAdapter);

		// 设置滚动监听
		lv.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: first visible row 5 with 4 rows visible gives a last visible index of
				// 8.
				visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// This is a count, not an index, so the test uses count minus 1. With 8 rows, a
				// last visible index of 7 passes.
				int itemsLastIndex = lvAdapter.getCount();
				// More rows load only once scrolling stops at the list end, the last page has not
				// been reached, and no request is running. isRefresh is cleared again only by the
				// 100, 101 and 102 cases.
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
						&& visibleLastIndex >= itemsLastIndex - 1 && !islast
						&& !isRefresh) {
					// The footer stays until case 100, 101 or 102 removes it.
					lv.addFooterView(listviewFooter);// 添加底部view
					isRefresh = true; // 上拉刷新开启
					loadMore();
				}
			}
		});

		// SwipeRefreshLayout
		sw.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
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
		// Each call starts a new thread. The runnable reads pageIndex and pageSize at the time it
		// runs.
		new Thread(getAddressListRunnable).start();

	}

	// 刷新
	private void refresh() {
		// Paging and the adapter are reset before loading, so the first page replaces the old rows
		// instead of being appended to them.
		ll_load.setVisibility(View.VISIBLE);
		isRefresh = true;
		islast = false;
		pageIndex = 1;
		lvAdapter.clear();
		lvAdapter.notifyDataSetInvalidated();
		loadMore();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Passes the same extras as the button on the empty-list hint below.
		case R.id.my_shippingaddress_add_ll:
			Intent intent = new Intent(this,ShoppingcardNewAddressActivity.class);
			intent.putExtra("type", "新建");
			intent.putExtra("naddr_id", "");
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_card_address);
		// These extras control row preselection, and whether a pick is returned or sent as an
		// order update.
		addressId = getIntent().getStringExtra("addressId");
		updateAddress = getIntent().getStringExtra("updateAddress");
		norder_id = getIntent().getStringExtra("norder_id");
		myData = new MyData();
		broadcastReceiver = new RefreshBroad();
		IntentFilter filter = new IntentFilter();
		filter.addAction(GlobalParams.ADD_ADDRESS_SUCCESS); // 只有持有相同的action的接受者才能接收此广播
		// The receiver is unregistered in onDestroy.
		registerReceiver(broadcastReceiver, filter);
		// initView must run before refresh, because refresh clears lvAdapter.
		initView();
		initTips();
		refresh();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}
	
	// Message codes: 101 adds a page, 102 means empty or failed (100: no network), 104 means last
	// page, 111 reloads, 11111111 carries the address picked in the adapter, and
	// UPDATE_SUCCESS/UPDATE_FALL report the order update.
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 100:
				case 102:// 失败 没有
					// The empty hint appears only when there are no rows, so a failed later page
					// keeps the rows already shown.
					if (lvAdapter == null || lvAdapter.getCount() == 0) {
						ll_no_hint.setVisibility(View.VISIBLE);
						tips_tv.setText("您还没有收货地址哦~");
						tips_tvs.setVisibility(View.VISIBLE);
						tips_tvs.setText("新建地址");
						tips_tvs.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(ShoppingCardAddressActivity.this,ShoppingcardNewAddressActivity.class);
								intent.putExtra("type", "新建");
								intent.putExtra("naddr_id", "");
								startActivity(intent);
							}
						});
 					} else {
						ll_no_hint.setVisibility(View.GONE);
					}
					ll_load.setVisibility(View.GONE);
					sw.setRefreshing(false);
					lv.removeFooterView(listviewFooter);// 移除底部view
					isRefresh = false; // 请求结束
					break;
				case 101:// 刷新
					ll_no_hint.setVisibility(View.GONE);
					// Marks the row whose naddr_id matches the addressId the caller passed in.
					// This is done before the page is added to the adapter, so the rows already
					// there come before it.
					for (int i = 0; i < list.size(); i++) {
						if (addressId.equals(list.get(i).getNaddr_id())) {
							// Example: if the adapter already has 8 rows and the match is at i = 2
							// of the new page, row 10 is selected.
							lvAdapter.setSelect(lvAdapter.getCount() + i);
						}
					}
					lvAdapter.addSubList(list);
					lvAdapter.notifyDataSetChanged();
					sw.setRefreshing(false);
					isRefresh = false; // 请求结束
					lv.removeFooterView(listviewFooter);// 移除底部view
					ll_load.setVisibility(View.GONE);
					break;
					
				// Only islast changes here. The 101 that follows clears isRefresh and the footer.
				case 104:
					islast = true;
					break;
				case 111:// 重新加载
					// A reload request is dropped while a load is running.
					if (!isRefresh) {
						ll_load.setVisibility(View.VISIBLE);
						refresh();
					}
					break;
				case 11111111://跳转
						Bundle bundle = msg.getData();
						naddr_id = bundle.getString("naddr_id");
						String scontact = bundle.getString("scontact");
						String sphone = bundle.getString("sphone");
						String sprovince_name = bundle.getString("sprovince_name");
						String scity_name = bundle.getString("scity_name");
						String sdistrict_name = bundle.getString("sdistrict_name");
						String saddress= bundle.getString("saddress");
						Intent mIntent = new Intent();
						mIntent.putExtra("naddr_id", naddr_id);
						mIntent.putExtra("scontact", scontact);
						mIntent.putExtra("sphone", sphone);
						mIntent.putExtra("sprovince_name", sprovince_name);
						mIntent.putExtra("scity_name", scity_name);
						mIntent.putExtra("sdistrict_name", sdistrict_name);
						mIntent.putExtra("saddress", saddress);
						// "否" returns the address with result code -1, which is RESULT_OK, and
						// closes the screen.
						if(updateAddress.equals("否")){
							setResult(-1, mIntent);
							finish();
						}else{
							ll_load.setVisibility(View.VISIBLE);
							// The loading overlay is hidden by UPDATE_SUCCESS, UPDATE_FALL or,
							// without a network, case 100.
							new Thread(OrderupdateAddress).start();
						}
					break;
					
				case UPDATE_SUCCESS:
					// A reply without a "success" key throws here, and the catch below hides the
					// overlay.
					JSONObject json = new JSONObject(orderUpdateAddress);
					if (json.getString("success").equals("Y")) {
						ToastUtil.showToast(ShoppingCardAddressActivity.this, "修改地址成功");
						// Other screens are told about the changed order before this one closes.
						Intent intent = new Intent(GlobalParams.MY_ORDER);
						sendBroadcast(intent);
						finish();
					} else {
						ToastUtil.showToast(ShoppingCardAddressActivity.this, json.getString("msg"));
					}
					ll_load.setVisibility(View.GONE);
					break;
				case UPDATE_FALL:
					ll_load.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				new StringBuilder("handleMessage: ").append(e.toString());
				// Any exception in this method ends here, and only the loading overlay is hidden.
				ll_load.setVisibility(View.GONE);
			}
		};
	};

	Runnable getAddressListRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				// Without a network, code 100 is posted, and it is handled like 102.
				if (!NetWorkHelper.isNetworkAvailable(ShoppingCardAddressActivity.this)) {
					handler.sendEmptyMessage(100);

				} else {
					
					// 并返回结果
					list = myData.getShoppingCardAddressInfo(pageIndex, pageSize);
					// A null or empty page reports 102. Only a page shorter than pageSize counts
					// as the last page.
					if (list != null && !list.isEmpty()) {
						// 101 is posted after 104 and pageIndex++, so no load starts before
						// islast or the page step is set.
						if (list.size() < pageSize) {
							// 没有更多数据了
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
				// Any failure in the request is reported as 102, the same as an empty page.
				e.toString();
				handler.sendEmptyMessage(102);

			}

		}
	};
	
	
	Runnable OrderupdateAddress = new Runnable() {

		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(ShoppingCardAddressActivity.this)) {
					handler.sendEmptyMessage(100);

				} else {
					// Sends norder_id from the intent with the naddr_id set by case 11111111.
					orderUpdateAddress = myData.orderUpdate(norder_id, naddr_id);
					// 并返回结果
					if (orderUpdateAddress != null) {
						handler.sendEmptyMessage(UPDATE_SUCCESS);
					} else {
						handler.sendEmptyMessage(UPDATE_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(UPDATE_FALL);

			}

		}
	};

	 private class RefreshBroad extends BroadcastReceiver {

		    @Override
		    public void onReceive(Context context, Intent intent) {
		    	// An add-address broadcast reloads from page 1 only when no load is running;
		    	// otherwise it is dropped.
		    	if (!isRefresh) {
		    		refresh();
		    	}
		    }
		}
	
}
