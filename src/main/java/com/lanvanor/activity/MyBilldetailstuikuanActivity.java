/*
 * Shows the detail of one refund entry for the log id in the launching Intent, including the order
 * number it belongs to. onCreate binds the views, shows the loading view and starts getInfo on its
 * own thread. getInfo checks connectivity, fetches entries through MyData and posts 100 (no
 * network), 101 (at least one entry) or 102 (none, or an exception) to handler. The handler runs
 * on the main thread and, on 101, fills six fields from the first entry.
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

public class MyBilldetailstuikuanActivity extends CommonActivity {
	/**
	 * The field shares its name with its type TitleView. The cast in initView still names the
	 * type, while TitleView.setTitleText calls go to this field.
	 */
	private TitleView TitleView;
	private TextView money_tv,type_tv,instructions_tv,number_tv,time_tv,ordernumber_tv;
	private MyData myData;

	private String nlog_id="";
	private List<BilldetailsInfo> list;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 101:		
					// Refunds show a plus sign, and type_tv takes the payment-way value of the
					// entry, so an amount of 45 reads +45.
					money_tv.setText("+"+list.get(0).getNamount());
					type_tv.setText(list.get(0).getSpay_way());
					instructions_tv.setText(list.get(0).getScomment());
					number_tv.setText(list.get(0).getSserial_num());
					time_tv.setText(list.get(0).getDlog_time());
					ordernumber_tv.setText(list.get(0).getSorder_num());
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
				if (!NetWorkHelper.isNetworkAvailable(MyBilldetailstuikuanActivity.this)) {
					handler.sendEmptyMessage(100);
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
		TitleView=(TitleView) findViewById(R.id.my_billdetailtuikuan_titleview);
		TitleView.setTitleText("账单详情");
		money_tv=(TextView) findViewById(R.id.my_billdetailtuikuan_money_tv);
		type_tv=(TextView) findViewById(R.id.my_billdetailtuikuan_pay_tv);
		instructions_tv=(TextView) findViewById(R.id.my_billdetailtuikuan_instructions_tv);
		number_tv=(TextView) findViewById(R.id.my_billdetailtuikuan_number_tv);
		time_tv=(TextView) findViewById(R.id.my_billdetailtuikuan_time_tv);
		ordernumber_tv=(TextView) findViewById(R.id.my_billdetailtuikuan_ordernumber_tv);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_billdetailstuikuan);
		nlog_id=getIntent().getStringExtra("nlog_id");	
		myData=new MyData();
		initView();
		initTips();
		ll_load.setVisibility(View.VISIBLE);
		new Thread(getInfo).start();	
	}

}
