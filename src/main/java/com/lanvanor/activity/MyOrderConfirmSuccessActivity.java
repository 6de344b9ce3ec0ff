/*
 * Shows a success screen after receipt confirmation or payment, with the "type" extra choosing the
 * title and the second button. Below it, a two-column staggered grid of items is fetched on a
 * worker thread. onCreate reads norder_id and type, shows the loading view and starts getInfo.
 * getInfo queries with norder_id, stores the list field and posts success or failure, and the
 * handler builds the grid on success. The first button opens MainActivity with fragment_id 1, and
 * the second opens evaluation or order details depending on type.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.lanvanor.adapter.CommonPinterestAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.MainActivity;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonPinterestInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.StaggeredDividerItemDecorations;
import com.lanvanor.view.FullyStaggeredGridLayoutManager;
import com.lanvanor.view.TitleView;

import java.util.List;

/**
 * 确认收货/支付成功
 * 
 */
public class MyOrderConfirmSuccessActivity extends CommonActivity implements
		View.OnClickListener {

	private TitleView TitleView;
	private RecyclerView rv;
	private TextView title_tv;
	private TextView tv1;
	private TextView tv2;

	private List<CommonPinterestInfo> list;
	private CommonPinterestAdapter adapter;
	private MyData myData;
	private String norder_id = "";
	private String type = "";

	private void initView() {
		TitleView = (TitleView) findViewById(R.id.order_confirm_success_titleview);
		TitleView.showImageView(true);
		TitleView.setImageView(R.drawable.common_three_p);
		TitleView.setRightIvListener(rightOnclick);

		rv = (RecyclerView) findViewById(R.id.order_confirm_success_rv);

		title_tv = (TextView) findViewById(R.id.order_confirm_success_title_tv);
		tv1 = (TextView) findViewById(R.id.order_confirm_success_tv1);
		tv2 = (TextView) findViewById(R.id.order_confirm_success_tv2);

		// Any other type leaves the title and button text from the layout.
		switch (type) {
		case "确认收货":
			title_tv.setText("确认收货成功");
			tv2.setText("去评价");
			break;
		case "支付订单":
			title_tv.setText("支付成功");
			tv2.setText("查看订单");
			break;

		default:
			break;
		}

		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
	}

	/**
	 * The grid is configured only on success, so a failure leaves the RecyclerView without an
	 * adapter. Both outcomes hide the loading view.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case GET_INFO_SUCCES:
					rv.setHasFixedSize(true);
					rv.setItemAnimator(null);
					rv.setLayoutManager(new FullyStaggeredGridLayoutManager(2,
							StaggeredGridLayoutManager.VERTICAL));
					// 分割线以及条目之间的间距
					rv.addItemDecoration(new StaggeredDividerItemDecorations(
							MyOrderConfirmSuccessActivity.this, 10f, 2));
					// The adapter gets the list the worker stored just before posting success.
					adapter = new CommonPinterestAdapter(list,
							MyOrderConfirmSuccessActivity.this);
					rv.setAdapter(adapter);
					rv.setFocusable(false);
					// A tap opens that item's details with an empty ninfo_id and closes this
					// screen.
					adapter.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onClick(int position) {
							Intent intent = new Intent(
									MyOrderConfirmSuccessActivity.this,
									CommodityDetailsActvity.class);
							intent.putExtra("npro_id", adapter.getList()
									.get(position).getNpro_id());
							intent.putExtra("ninfo_id", "");
							startActivity(intent);
							finish();
						}
					});
					ll_load.setVisibility(View.GONE);
					break;
				case GET_INFO_FALL:
					ll_load.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				new StringBuilder("handleMessage: ").append(e.toString());
			}
		};
	};
	private static final int GET_INFO_SUCCES = 1;
	private static final int GET_INFO_FALL = 2;
	/**
	 * The list field is written here and read by the handler after the success message.
	 */
	Runnable getInfo = new Runnable() {

		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(MyOrderConfirmSuccessActivity.this)) {
					handler.sendEmptyMessage(GET_INFO_FALL);
				} else {
					// Both branches yield norder_id's value. A null norder_id throws in equals, is
					// caught below, and posts failure.
					String nsort_desc = norder_id.equals("") ? "" : norder_id;
					list = myData.getCommonPinterestInfo(nsort_desc);
					if (list == null || list.isEmpty()) {
						handler.sendEmptyMessage(GET_INFO_FALL);
					} else {
						handler.sendEmptyMessage(GET_INFO_SUCCES);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(GET_INFO_FALL);
			}
		}
	};

	View.OnClickListener rightOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Menu(v);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order_confirm_success);
		norder_id = getIntent().getStringExtra("norder_id");
		type = getIntent().getStringExtra("type");
		myData = new MyData();
		initView();
		initTips();
		ll_load.setVisibility(View.VISIBLE);
		new Thread(getInfo).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_confirm_success_tv1:
			// This screen stays on the back stack, unlike the tv2 paths, which finish it.
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("fragment_id", 1);
			startActivity(intent);
			break;
		case R.id.order_confirm_success_tv2:
			// A type other than the two handled leaves the button with no effect.
			switch (type) {
			case "确认收货":
				Intent intents = new Intent(this,
						MyEvaluationDetailsActivity.class);
				intents.putExtra("norder_id", norder_id);
				startActivity(intents);
				finish();
				break;
			case "支付订单":
				Intent intentz = new Intent(this, MyOrderDetailsActivity.class);
				intentz.putExtra("norder_id", norder_id);
				startActivity(intentz);
				finish();
				break;
			}

			break;

		default:
			break;
		}
	}
}
