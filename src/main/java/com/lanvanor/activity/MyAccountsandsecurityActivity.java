/*
 * Shows the account and security screen. A background thread fetches the security status JSON into
 * info. The handler then reads sphone and the four binding flags when success is "Y", and sets the
 * phone and pay-password labels. onClick routes each row by these flags. A RefreshBroad registered
 * in onCreate for GlobalParams.UPDATE_NUMBER_NUMBER_SUCCESS and unregistered in onDestroy reruns
 * the fetch.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.TitleView;

import org.json.JSONObject;

/**
 * 我的， 账户与安全
 */
public class MyAccountsandsecurityActivity extends CommonActivity implements View.OnClickListener {

	private LinearLayout phone_ll, password_ll, zfpassowrd_ll, associated_ll;
	private TitleView titleView;
	/**
	 * These start as empty strings, so before the fetch completes the equals("Y") checks in
	 * onClick are false and each row takes its non-"Y" branch.
	 */
	private String sphone = "";// 绑定手机号码
	private String is_bindsphone = "";// 手机状态
	private String is_bindspwd = "";// 登录密码状态
	private String is_bindwx = "";// 微信绑定状态
	private String is_paypwd = "";// 支付密码状态
	private MyData myData;
	private RefreshBroad broadcastReceiver;
	private TextView phone_tv, zfpassowrd_tv;
	/**
	 * Raw JSON response written by the worker thread before GET_INFO_SUCCESS is sent.
	 */
	private String info;
	/** 返回数据 */
	private static final int GET_INFO_SUCCESS = 0x01;
	private static final int GET_INFO_FALL = 0x02;
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case GET_INFO_SUCCESS:
					// getString throws if a key is missing; the catch below still hides the
					// overlay. Example: success "N" leaves all fields and labels unchanged.
					JSONObject rechargeinfo = new JSONObject(info);
					if (rechargeinfo.getString("success").equals("Y")) {
						sphone = rechargeinfo.getString("sphone");
						is_bindsphone = rechargeinfo.getString("is_bindsphone");
						is_bindspwd = rechargeinfo.getString("is_bindspwd");
						is_bindwx = rechargeinfo.getString("is_bindwx");
						is_paypwd = rechargeinfo.getString("is_paypwd");
						// 手机
						phone_tv.setText(sphone);
						// A "Y" pay-password flag labels the row as change, anything else as set.
						if (is_paypwd.equals("Y")) {
							zfpassowrd_tv.setText("修改支付密码");
						} else {
							zfpassowrd_tv.setText("设置支付密码");
						}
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
	/**
	 * 获取账户安全信息
	 */
	Runnable getInterglcenterRule = new Runnable() {

		@Override
		public void run() {
			try {
				// Being offline is reported as a plain failure, so only the overlay is hidden.
				if (!NetWorkHelper.isNetworkAvailable(MyAccountsandsecurityActivity.this)) {
					handler.sendEmptyMessage(GET_INFO_FALL);
				} else {
					info = myData.Accountsecurity();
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

	private void initView() {
		titleView = (TitleView) findViewById(R.id.my_accountsandsecurity_titleview);
		titleView.setTitleText("账户与安全");
		phone_ll = (LinearLayout) findViewById(R.id.my_accountsandsecurity_phone_ll);
		phone_tv = (TextView) findViewById(R.id.my_accountsandsecurity_phone_tv);
		password_ll = (LinearLayout) findViewById(R.id.my_accountsandsecurity_password_ll);
		zfpassowrd_ll = (LinearLayout) findViewById(R.id.my_accountsandsecurity_zfpassowrd_ll);
		zfpassowrd_tv = (TextView) findViewById(R.id.my_accountsandsecurity_zfpassowrd_tv);
		associated_ll = (LinearLayout) findViewById(R.id.my_accountsandsecurity_associated_ll);
		phone_ll.setOnClickListener(this);
		zfpassowrd_ll.setOnClickListener(this);
		password_ll.setOnClickListener(this);
		associated_ll.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_accountsandsecurity);
		myData = new MyData();
		// Registered before the first fetch starts and paired with unregisterReceiver in
		// onDestroy.
		broadcastReceiver = new RefreshBroad();
		IntentFilter filter = new IntentFilter();
		filter.addAction(GlobalParams.UPDATE_NUMBER_NUMBER_SUCCESS);
		registerReceiver(broadcastReceiver, filter);
		initView();
		initTips();
		ll_load.setVisibility(View.VISIBLE);
		new Thread(getInterglcenterRule).start();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.my_accountsandsecurity_phone_ll:
			// Without a bound phone ("Y"), the phone row ignores taps.
			if (is_bindsphone.equals("Y")) {
				intent = new Intent(this, MyAccountsandsecurityPhoneActivity.class);
				intent.putExtra("sphone", sphone);
				startActivity(intent);
			}
			break;
		case R.id.my_accountsandsecurity_password_ll:
			// A bound login password opens the update flow with the phone number; otherwise the
			// no-password screen opens.
			if (is_bindspwd.equals("Y")) {
				startActivity(new Intent(this, MyLoginPasswordupdateMsgActivity.class)
						.putExtra("sphone", sphone));
			} else {
				startActivity(new Intent(this, MyLoginPasswordNoActivity.class));
			}
			break;
		case R.id.my_accountsandsecurity_zfpassowrd_ll:
			// An existing pay password opens PayPasswordActivitys with the phone number; otherwise
			// PayPasswordActivity opens to set one.
			if (is_paypwd.equals("Y")) {
				intent = new Intent(this, PayPasswordActivitys.class);
				intent.putExtra("sphone", sphone);
				startActivity(intent);
			} else {
				startActivity(new Intent(this, PayPasswordActivity.class));
			}
			break;
		case R.id.my_accountsandsecurity_associated_ll:
			intent = new Intent(this, MyAccountassociatedActivity.class);
			// MyAccountassociatedActivity reads this extra in onCreate and compares it, so it gets
			// "" if the fetch has not finished.
			intent.putExtra("is_bindwx", is_bindwx);
			startActivity(intent);
			break;
		}
	}

	
	/**广播接受*/
	private class RefreshBroad extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each broadcast shows the overlay again and starts a new fetch thread that overwrites
			// info.
			ll_load.setVisibility(View.VISIBLE);
			new Thread(getInterglcenterRule).start();
		}
	}
}
