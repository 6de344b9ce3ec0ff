/*
 * Shows the user's distribution summary and links to related screens. refresh shows the loading
 * view and starts a worker thread, which asks MyData for a JSON string, stores it in info, then
 * posts a result code to handler. The handler runs on the main thread, parses info, updates the
 * apply prompt and the balance and count fields, and always hides the loading view. Both onCreate
 * and onResume call refresh, so the first launch fetches twice and every return to the screen
 * reloads. The money value from the last good response is passed to the withdrawal and transfer
 * screens.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.TitleView;

import org.json.JSONObject;

public class MyDistributionManegerActivity extends CommonActivity implements
		View.OnClickListener {
	/**
	 * Result codes that the worker posts to handler. GET_INFO_FALL covers three cases: no network,
	 * a null response, or an exception thrown during the fetch.
	 */
	private static final int GET_INFO_FALL = 2;
	private static final int GET_INFO_SUCCESS = 1;
	private TitleView titleview;
	private LinearLayout ll1, ll2, ll3, apply_ll;
	private TextView tixian_tv, ruanru_tv, apply_tvs, apply_tv, money_tv,
			number_tv, numbers_tv;
	private MyData myData;
	/**
	 * Raw JSON response. The worker thread writes it before posting GET_INFO_SUCCESS, and handler
	 * reads it after.
	 */
	private String info;
	/**
	 * Starts as "" and is replaced only by a response that parses with success "Y". A tap on
	 * withdrawal before that sends an empty "money" extra.
	 */
	private String money = "";

	/**
	 * Listener for the title bar's right text. It opens the rules screen.
	 */
	View.OnClickListener rightOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			Intent in = new Intent(MyDistributionManegerActivity.this,
					MyDistributionManegerRuleActivity.class);
			startActivity(in);
		}
	};

	private void initView() {

		titleview = (TitleView) this.findViewById(R.id.my_distribution_maneger_titleview);
		titleview.setTitleText("合伙项目管理");
		titleview.showText(true);
		titleview.setRightText("合伙规则");
		titleview.setRightTextListener(rightOnclick);
		apply_ll = (LinearLayout) this.findViewById(R.id.my_distribution_maneger_apply_ll);
		apply_tvs = (TextView) this.findViewById(R.id.my_distribution_maneger_apply_tvs);
		apply_tv = (TextView) this.findViewById(R.id.my_distribution_maneger_apply_tv);
		money_tv = (TextView) this.findViewById(R.id.my_distribution_maneger_money_tv);
		number_tv = (TextView) this.findViewById(R.id.my_distribution_maneger_number_tv);
		numbers_tv = (TextView) this
				.findViewById(R.id.my_distribution_maneger_numbers_tv);
		ll1=(LinearLayout) this.findViewById(R.id.my_distribution_maneger_ll1);
		ll2=(LinearLayout) this.findViewById(R.id.my_distribution_maneger_ll2);
		ll3=(LinearLayout) this.findViewById(R.id.my_distribution_maneger_ll3);
		tixian_tv=(TextView) this.findViewById(R.id.my_distribution_maneger_tixian_tv);
		ruanru_tv=(TextView) this.findViewById(R.id.my_distribution_maneger_zhuangru_tv);
		apply_tv.setOnClickListener(this);
		ll1.setOnClickListener(this);
		ll2.setOnClickListener(this);
		ll3.setOnClickListener(this);
		tixian_tv.setOnClickListener(this);
		ruanru_tv.setOnClickListener(this);
	}

	/**
	 * On GET_INFO_SUCCESS the views change only if success is "Y". For sstatus, one value hides
	 * the whole apply row, another swaps the prompt text and hides the apply button, and the third
	 * changes nothing. A JSON or missing-key exception falls into the catch, so earlier values
	 * stay on screen.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			try {
				switch (msg.what) {

				case GET_INFO_SUCCESS:
					JSONObject json_fl = new JSONObject(info);
					if (json_fl.getString("success").equals("Y")) {
						if (json_fl.getString("sstatus").equals("是分销用户")) {						
							apply_ll.setVisibility(View.GONE);
						} else if (json_fl.getString("sstatus").equals("不是分销用户")) {
							
						} else if (json_fl.getString("sstatus").equals("已提交审核")) {
										apply_tvs.setText("您已提交申请分销，请耐心等待审核!");
										apply_tv.setVisibility(View.GONE);
						}
							// These lines sit outside the sstatus branches, so they run for every
							// sstatus, including values that match none of them.
							money = json_fl.getString("money");
							money_tv.setText(json_fl.getString("money"));
							number_tv.setText(json_fl.getString("renyuan"));
							numbers_tv.setText(json_fl.getString("shuliang"));
					}
					ll_load.setVisibility(View.GONE);
					break;

				case GET_INFO_FALL:

					ll_load.setVisibility(View.GONE);
					break;
				}
			} catch (Exception e) {

				e.toString();
				ll_load.setVisibility(View.GONE);
			}

		}

	};
	Runnable getDistributionManegerRunnale = new Runnable() {

		@Override
		public void run() {

			try {

				// Without a network, the code posts a failure and never calls MyData.
				if (!NetWorkHelper
						.isNetworkAvailable(MyDistributionManegerActivity.this)) {
					handler.sendEmptyMessage(GET_INFO_FALL);
				} else {
					// The assignment must come before the message is sent, because handler reads
					// info when it handles GET_INFO_SUCCESS.
					info = myData.getDistributionManeger();
					if (info != null) {
						handler.sendEmptyMessage(GET_INFO_SUCCESS);
					} else {
						handler.sendEmptyMessage(GET_INFO_FALL);
					}
				}
			} catch (Exception e) {

				e.toString();
				handler.sendEmptyMessage(GET_INFO_FALL);
			}
		}
	};
	/**
	 * Each refresh starts a new thread. The loading view shown here is hidden on every handler
	 * path, including the catch.
	 */
	private void refresh() {

		ll_load.setVisibility(View.VISIBLE);
		new Thread(getDistributionManegerRunnale).start();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		case R.id.my_distribution_maneger_apply_tv:
			Intent intent = new Intent(MyDistributionManegerActivity.this,
					MyApplyDistributionActivity.class);
			startActivity(intent);
			break;
		case R.id.my_distribution_maneger_tixian_tv:
			Intent intenttx=new Intent(MyDistributionManegerActivity.this,MyWithdrawalActivity.class);
			intenttx.putExtra("money", money);
			startActivity(intenttx);
			break;
		case R.id.my_distribution_maneger_zhuangru_tv:
			Intent intentzr=new Intent(MyDistributionManegerActivity.this,MyRuanruActivity.class);
			intentzr.putExtra("money", money);
			startActivity(intentzr);
			break;
		case R.id.my_distribution_maneger_ll1:
			Intent intentvip=new Intent(MyDistributionManegerActivity.this,MydistributionVipActivity.class);
			startActivity(intentvip);
			break;
		case R.id.my_distribution_maneger_ll2:
			Intent intentsg=new Intent(MyDistributionManegerActivity.this,MydistributionsShoppingActivitys.class);
			startActivity(intentsg);
			break;
		case R.id.my_distribution_maneger_ll3:
			Intent intentfq=new Intent(MyDistributionManegerActivity.this,MyFaquanShuoyiActivity.class);
			// The extras are an empty ninfo_id with isziji set to "Y".
			intentfq.putExtra("ninfo_id","");
			intentfq.putExtra("isziji", "Y");
			startActivity(intentfq);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_distribution_maneger);
		myData = new MyData();
		initView();
		initTips();
		refresh();
	}

	/**
	 * Reloads the data whenever the activity comes back to the front, for example after a
	 * withdrawal or transfer screen closes.
	 */
	@Override
	protected void onResume() {

		super.onResume();
		refresh();
	}

}
