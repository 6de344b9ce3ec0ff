/*
 * Shows the details of one bill record. onCreate reads nlog_id from the starting Intent, shows the
 * loader and runs getInfo on a new thread. getInfo checks connectivity, fetches the record list
 * through MyData and posts one status code to handler. On the main thread, the handler fills the
 * six text views from the first list entry on 101, shows a toast on 100, and hides the loader in
 * all three cases.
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
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.TitleView;

import java.util.List;

public class MyBilldetailswanggouActivity extends CommonActivity {

	private TitleView TitleView;
	private TextView money_tv,paytype_tv,instructions_tv,number_tv,time_tv,ordernumber_tv;
	private MyData myData;
	private List<BilldetailsInfo>list;
	private String nlog_id = "";
	
	/**
	 * Created while the activity is constructed, so it is bound to the main thread and may touch
	 * views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The try covers every case, so a failure while filling views is swallowed; if it
			// throws before the loader is hidden, the loader stays visible.
			try {
				switch (msg.what) {
				case 101:
					// Only the first record is shown, and the amount gets a minus prefix: for
					// example, an amount of 50.00 shows as -50.00.
					money_tv.setText("-"+list.get(0).getNamount());
					paytype_tv.setText(list.get(0).getSpay_way());
					instructions_tv.setText(list.get(0).getScomment());
					number_tv.setText(list.get(0).getSserial_num());
					time_tv.setText(list.get(0).getDlog_time());
					ordernumber_tv.setText(list.get(0).getSorder_num());
					ll_load.setVisibility(View.GONE);
					break;

				case 100:
					ToastUtil.showToast(MyBilldetailswanggouActivity.this, "网络不可用");
					ll_load.setVisibility(View.GONE);
					break;

				case 102:
					ll_load.setVisibility(View.GONE);
					break;
				}
			} catch (Exception e) {
				// 显示失败时忽略
			}
		}
	};
	
	Runnable getInfo = new Runnable() {
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(MyBilldetailswanggouActivity.this)) {
					handler.sendEmptyMessage(100);
				} else {
					// list is written on this worker thread and read by the handler only after 101
					// has been posted.
					list = myData.getBilldetailsInfo(nlog_id);
					// Null and empty results both map to 102, so case 101 never calls list.get(0)
					// on an empty list.
					if (list == null||list.isEmpty()) {
						handler.sendEmptyMessage(102);
					} else {
						handler.sendEmptyMessage(101);
					}
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(102);
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_billdetailswanggou);
		// getStringExtra gives null when the extra is absent, which replaces the empty default.
		nlog_id = getIntent().getStringExtra("nlog_id");
		myData = new MyData();
		initView();
		initTips();
		// The loader stays visible until getInfo posts 100, 101 or 102.
		ll_load.setVisibility(View.VISIBLE);
		new Thread(getInfo).start();
	}
	
	/**
	 * Must run after setContentView and before the thread starts, because the handler writes into
	 * these fields.
	 */
	private void initView() {
		TitleView = (TitleView) findViewById(R.id.my_billdetailswanggou_titleview);
		TitleView.setTitleText("账单详情");
		money_tv=(TextView)findViewById(R.id.my_billdetailswanggou_money_tv);
		paytype_tv=(TextView)findViewById(R.id.my_billdetailswanggou_paytype_tv);
		instructions_tv=(TextView)findViewById(R.id.my_billdetailswanggou_instructions_tv);
		number_tv=(TextView)findViewById(R.id.my_billdetailswanggou_number_tv);
		time_tv=(TextView)findViewById(R.id.my_billdetailswanggou_time_tv);
		ordernumber_tv=(TextView)findViewById(R.id.my_billdetailswanggou_ordernumber_tv);
	}

}
