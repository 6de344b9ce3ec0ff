/*
 * Shows the shop certification record returned by MyData. onCreate starts a thread running
 * getTopInfo, which stores the records in list and posts a status code to handler. Handler fills
 * the text views from the first record on the main thread. A SHOP_SHNHE_SUCCESS broadcast repeats
 * the fetch. Both click actions read list.get(0), so they rely on a completed fetch having filled
 * list.
 */
package com.lanvanor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyShopcertificationInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.TitleView;

import java.util.ArrayList;
import java.util.List;

//店铺认证
public class MyShopcertificationActivity extends CommonActivity implements
		OnClickListener {
	private TitleView TitleView;// 标题栏
	private TextView hint_tv;// 认证状态提示
	private TextView name_tv;// 店铺名
	private TextView fuzheren_tv;// 负责人
	private TextView address_tv;// 所在地址
	private TextView zhizhao_tv;// 营业执照
	private TextView reset_tv;// 重置认证信息

	private MyData myData;
	/**
	 * Written by the worker thread; only element 0 is ever read.
	 */
	private List<MyShopcertificationInfo> list;
	private RefreshBroad broadcastReceiver;

	private static final int GET_LIST_SUCCESS = 1;// 获取列表成功
	private static final int GET_LIST_FALL = 2;// 获取列表失败
	private static final int NO_NETWORK = 100;// 无网络

	private void initView() {
		TitleView = (TitleView) findViewById(R.id.my_shopcertification_titleview);
		TitleView.setTitleText("店铺认证");
		hint_tv = (TextView) findViewById(R.id.my_shopcertification_hint_tv);
		name_tv = (TextView) findViewById(R.id.my_shopcertification_name_tv);
		fuzheren_tv = (TextView) findViewById(R.id.my_shopcertification_fuzheren_tv);
		address_tv = (TextView) findViewById(R.id.my_shopcertification_address_tv);
		zhizhao_tv = (TextView) findViewById(R.id.my_shopcertification_zhizhao_tv);
		reset_tv = (TextView) findViewById(R.id.my_shopcertification_reset_tv);
		zhizhao_tv.setOnClickListener(this);
		reset_tv.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_shopcertification);
		myData = new MyData();
		broadcastReceiver = new RefreshBroad();
		IntentFilter filter = new IntentFilter();
		filter.addAction(GlobalParams.SHOP_SHNHE_SUCCESS);
		registerReceiver(broadcastReceiver, filter);
		initView();
		initTips();
		ll_load.setVisibility(View.VISIBLE);
		// The fetch runs off the main thread; its result reaches the views only through handler.
		Thread t = new Thread(getTopInfo);
		t.start();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_shopcertification_zhizhao_tv:
			// The viewer opens only for a non-empty license string, as a one-item URL list
			// starting at index 0.
			if (list.get(0).getSsbusiness_license() != null
					&& list.get(0).getSsbusiness_license().length() > 0) {
				ArrayList<String> arrayList = new ArrayList<String>();
				arrayList.add(list.get(0).getSsbusiness_license());
				Intent intent = new Intent(this, ImagePagerActivity.class);
				intent.putExtra("image_index", 0);
				intent.putStringArrayListExtra("image_urls",
						arrayList);
				startActivity(intent);
			}
			break;
		case R.id.my_shopcertification_reset_tv:
			Intent intent = new Intent(MyShopcertificationActivity.this, ShopcertificationActivity.class);
			// Passes the shop id from the fetched record and the login phone to the resubmission
			// screen.
			intent.putExtra("nshop_id", list.get(0).getNshop_id());
			intent.putExtra("phone", GlobalParams.loginPhone);
			startActivity(intent);
			break;
		}
	}

	/** 刷新加载 */
	Runnable getTopInfo = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(MyShopcertificationActivity.this)) {
					handler.sendEmptyMessage(NO_NETWORK);
				} else {
					// Replaces list on every fetch, including those started by the broadcast
					// receiver.
					list = myData
							.getMyShopcertificationInfo();
					if (list == null || list.isEmpty()) {
						handler.sendEmptyMessage(GET_LIST_FALL);
					} else {
						handler.sendEmptyMessage(GET_LIST_SUCCESS);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(GET_LIST_FALL);
			}
		}
	};

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case GET_LIST_SUCCESS:
					// Is_check "F" shows the under-review text and hides reset; "N" shows the
					// rejected text and keeps reset visible; any other value hides both.
					if(list.get(0).getIs_check().equals("F")) {
						hint_tv.setText("店铺认证审核中，请耐心等待");
						reset_tv.setVisibility(View.GONE);
					}else if(list.get(0).getIs_check().equals("N")) {
						hint_tv.setText("您提交的店铺认证资料不通过，请重新修改资料提交认证！");
					}else {
						hint_tv.setVisibility(View.GONE);
						reset_tv.setVisibility(View.GONE);
					}
					name_tv.setText(list.get(0).getSshop_name());
					fuzheren_tv.setText(list.get(0).getScontact());
					// Province, city, district and street are joined with no separator.
					address_tv.setText(list.get(0).getSprovince_name()
							+ list.get(0).getScity_name()
							+ list.get(0).getSdistrict_name()
							+ list.get(0).getSaddress());
					ll_load.setVisibility(View.GONE);
					break;
				// Failure only hides the loading view, so fields keep any values from an earlier
				// fetch.
				case GET_LIST_FALL:// 获取失败信息
					ll_load.setVisibility(View.GONE);
					break;
				}
			} catch (Exception e) {
				// 界面更新异常时忽略
			}
		}
	};

	/**
	 * Each matching broadcast shows the loading view and starts a new fetch thread.
	 */
	private class RefreshBroad extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ll_load.setVisibility(View.VISIBLE);
			Thread t = new Thread(getTopInfo);
			t.start();
		}
	}

	@Override
	public void onDestroy() {
		// Balances the registerReceiver call in onCreate.
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}
}
