/*
 * Shows the detail of one distribution reward for the log id in the launching Intent, including
 * the avatar and nickname that come with the entry. onCreate binds the views, shows the loading
 * view and runs getInfo on a new thread. getInfo fetches the list through MyData and posts 101
 * when it has at least one entry, or 102 otherwise. handler then fills the screen from the first
 * entry on the main thread.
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
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.CircleImageView;
import com.lanvanor.view.TitleView;

import java.util.List;

/**
 * 分销奖励
 */
public class MyBilldetailsfenxiaoActivity extends CommonActivity {
	private TitleView titleview;
	private CircleImageView iv;
	private TextView money_tv,name_tv,instructions_tv,number_tv,time_tv;
	private MyData myData;

	private String nlog_id="";
	private List<BilldetailsInfo> list;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 101:
					money_tv.setText("+"+list.get(0).getNamount());
					// Image loading is handed to LoadImageUtils with this activity as context; the
					// remaining fields are plain text set from the same first entry.
					LoadImageUtils.loadImage(MyBilldetailsfenxiaoActivity.this,list.get(0).getShead_img(), iv);
					name_tv.setText(list.get(0).getSnick_name());
					instructions_tv.setText(list.get(0).getScomment());
					number_tv.setText(list.get(0).getSserial_num());
					time_tv.setText(list.get(0).getDlog_time());
					ll_load.setVisibility(View.GONE);
					break;
				// Unlike the other bill-detail screens there is no 100 case. No network, a null or
				// empty list and an exception all arrive as 102 and only hide the loading view,
				// leaving the fields as the layout defines them.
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
				if (!NetWorkHelper.isNetworkAvailable(MyBilldetailsfenxiaoActivity.this)) {
					handler.sendEmptyMessage(102);
				} else {
					list=myData.getBilldetailsInfo(nlog_id);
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
		titleview=(TitleView) findViewById(R.id.my_billdetailfenxiao_titleview);
		titleview.setTitleText("账单详情");
		money_tv=(TextView) findViewById(R.id.my_billdetailfenxiao_money_tv);
		iv=(CircleImageView) findViewById(R.id.my_billdetailfenxiao_iv);
		name_tv=(TextView) findViewById(R.id.my_billdetailfenxiao_name_tv);
		instructions_tv=(TextView) findViewById(R.id.my_billdetailfenxiao_instructions_tv);
		number_tv=(TextView) findViewById(R.id.my_billdetailfenxiao_number_tv);
		time_tv=(TextView) findViewById(R.id.my_billdetailfenxiao_time_tv);		

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_billdetailsfenxiao);
		nlog_id=getIntent().getStringExtra("nlog_id");	
		myData=new MyData();
		initView();
		initTips();
		ll_load.setVisibility(View.VISIBLE);
		new Thread(getInfo).start();	
	}

}
