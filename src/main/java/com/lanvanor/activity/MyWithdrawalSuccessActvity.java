/*
 * Withdrawal result screen: onCreate reads the amount passed as the "money" extra, then refresh
 * shows the loading view and starts a worker thread that fetches success records through myData.
 * The main-thread handler shows that amount with the first record's serial number and time. When
 * the network is down, or the list comes back null or empty, the handler only hides the loader.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyWithSuccessInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.TitleView;

import java.util.List;

/**
 * 我的提现页面--提现成功
 */
public class MyWithdrawalSuccessActvity extends CommonActivity {
	private static final int GET_INFO_SUCCESS = 1;
	private static final int GET_INFO_FALL = 2;
	
	private TitleView titleview;
	
	private MyData myData;
	
	private TextView money_tv;
	private TextView number_tv;
	private TextView time_tv;
	
	private String money = "";
	/**
	 * Written by the worker thread before GET_INFO_SUCCESS is posted, and posted only when
	 * non-empty, so get(0) has an element.
	 */
	private List<MyWithSuccessInfo> info;
	View.OnClickListener rightOnclick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The title's right icon passes the clicked view to Menu.
			Menu(v);
		}
	};
	
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case GET_INFO_SUCCESS:
					// The amount shown comes from the intent extra, not from the fetched records.
					money_tv.setText(money);
					number_tv.setText(info.get(0).getSserial_num());
					time_tv.setText(info.get(0).getDlog_time());
					
					ll_load.setVisibility(View.GONE);
					break;
				case GET_INFO_FALL:
					ll_load.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.toString();
			}
		}
	};
	
	Runnable tixianSuccessRunnale = new Runnable() {
		
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(MyWithdrawalSuccessActvity.this)) {
					handler.sendEmptyMessage(GET_INFO_FALL);
				}else {
					info = myData.getMyWithSuccessInfo();
					// A null or empty list posts GET_INFO_FALL, leaving the fields blank and
					// hiding the loader.
					if (info != null && !info.isEmpty()) {
						handler.sendEmptyMessage(GET_INFO_SUCCESS);
					}else {
						handler.sendEmptyMessage(GET_INFO_FALL);
					}
					
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(GET_INFO_FALL);
			}
		}
	};
	
	private void initView(){
		titleview = (TitleView) findViewById(R.id.my_withdrawal_success_titleview);
		titleview.showImageView(true);
		titleview.setImageView(R.drawable.common_three_p);
		titleview.setRightIvListener(rightOnclick);
		
		money_tv = (TextView) findViewById(R.id.my_withdrawal_success_money_tv);
		number_tv = (TextView) findViewById(R.id.my_withdrawal_success_number_tv);
		time_tv = (TextView) findViewById(R.id.my_withdrawal_success_time_tv);
	}
	
	/**
	 * Shows the loader before starting the thread so either handler case can hide it.
	 */
	private void refresh(){
		ll_load.setVisibility(View.VISIBLE);
		new Thread(tixianSuccessRunnale).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_withdrawal_success_actvity);
		// Read before refresh so the handler has the amount to display when records arrive.
		money = getIntent().getStringExtra("money");
		myData = new MyData();
		initView();
		initTips();
		refresh();
	}
}
