/*
 * Shows the detail of one top-up entry for the log id in the launching Intent, or of a deposit
 * entry when the type extra is anything other than 充值. onCreate reads both extras, binds the
 * views, shows the loading view and starts getInfo on a new thread. getInfo checks connectivity,
 * fetches the list through MyData and posts 100, 101 or 102 to handler on the main thread. On 101
 * the first list entry fills amount, payment way, comment, serial number and time, and every code
 * hides the loading view.
 */
package com.lanvanor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.BilldetailsInfo;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.TitleView;

import java.util.List;

/**
 * 充值
 */
public class MyBilldetailschongzhiActivity extends CommonActivity {
	private TitleView titleview;
	private ImageView iv;
	private TextView tv,money_tv,paytype_tv,instructions_tv,number_tv,time_tv;
	private MyData myData;

	private String nlog_id="";
	private String type="";
	private List<BilldetailsInfo> list;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 101:		
					// The amount always gets a plus sign here, whether the entry is a top-up or a
					// deposit, so 100 shows as +100.
					money_tv.setText("+"+list.get(0).getNamount());
					paytype_tv.setText(list.get(0).getSpay_way());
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
				if (!NetWorkHelper.isNetworkAvailable(MyBilldetailschongzhiActivity.this)) {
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
		titleview=(TitleView) findViewById(R.id.my_billdetailchongzhi_titleview);
		titleview.setTitleText("账单详情");
		iv=(ImageView) findViewById(R.id.my_billdetailchongzhi_iv);
		tv=(TextView) findViewById(R.id.my_billdetailchongzhi_tv);
		money_tv=(TextView) findViewById(R.id.my_billdetailchongzhi_money_tv);
		paytype_tv=(TextView) findViewById(R.id.my_billdetailchongzhi_paytype_tv);
		instructions_tv=(TextView) findViewById(R.id.my_billdetailchongzhi_instructions_tv);
		number_tv=(TextView) findViewById(R.id.my_billdetailchongzhi_number_tv);
		time_tv=(TextView) findViewById(R.id.my_billdetailchongzhi_time_tv);	
		// Reads type, so onCreate must set it from the Intent before calling initView. The icon
		// and label from the layout are left unchanged only when type is exactly 充值.
		if (!type.equals("充值")) {
			iv.setImageResource(R.drawable.my_bill_icon6);
			tv.setText("保证金");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_billdetailschongzhi);
		nlog_id=getIntent().getStringExtra("nlog_id");	
		type=getIntent().getStringExtra("type");
		myData=new MyData();
		initView();
		initTips();
		ll_load.setVisibility(View.VISIBLE);
		new Thread(getInfo).start();	
	}

}
