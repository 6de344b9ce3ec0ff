/*
 * Shows the detail of one withdrawal for the log id in the launching Intent. A worker thread
 * started at the end of onCreate checks the network, fetches the entries with MyData and posts
 * 100, 101 or 102 to handler. On 101 the handler fills amount, comment, serial number and time
 * from the first entry, and every code hides the loading view that onCreate made visible.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.BilldetailsInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.TitleView;

import java.util.List;

/**
 * 提现
 */
public class MyBilldetailstixianActivity extends CommonActivity {
	private TitleView titleview;
	private TextView money_tv,instructions_tv,number_tv,time_tv;
	private MyData myData;

	private String nlog_id="";
	private List<BilldetailsInfo> list;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 101:		
					// Withdrawals always show a minus sign, so an amount of 30 reads -30.
					money_tv.setText("-"+list.get(0).getNamount());
					instructions_tv.setText(list.get(0).getScomment());
					number_tv.setText(list.get(0).getSserial_num());
					time_tv.setText(list.get(0).getDlog_time());
					ll_load.setVisibility(View.GONE);
					break;
				case 100:
				case 102:
					ll_load.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				new StringBuilder("handleMessage: ").append(e.toString());
			}
		}
	};

	Runnable getInfo = new Runnable() {

		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(MyBilldetailstixianActivity.this)) {
					handler.sendEmptyMessage(100);
				} else {
					list=myData.getBilldetailsInfo(nlog_id);
					// A null or empty list is treated like a failure (102), so the handler's
					// get(0) on 101 always has an entry to read.
					if(list!=null&&!list.isEmpty()){
						handler.sendEmptyMessage(101);
					}else {
						handler.sendEmptyMessage(102);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(102);
			}
		}
	};

	private void initView() {
		titleview=(TitleView) findViewById(R.id.my_billdetailtixian_titleview);
		titleview.setTitleText("账单详情");
		money_tv=(TextView) findViewById(R.id.my_billdetailtixian_money_tv);
		instructions_tv=(TextView) findViewById(R.id.my_billdetailtixian_instructions_tv);
		number_tv=(TextView) findViewById(R.id.my_billdetailtixian_number_tv);
		time_tv=(TextView) findViewById(R.id.my_billdetailtixian_time_tv);	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_billdetailstixian);
		nlog_id=getIntent().getStringExtra("nlog_id");	
		myData=new MyData();
		initView();
		initTips();
		ll_load.setVisibility(View.VISIBLE);
		// The thread starts last, after initView has bound every field the handler uses, so a
		// result posted quickly still finds the views set.
		new Thread(getInfo).start();	
	}

}
