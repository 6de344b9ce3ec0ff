/*
 * Shows the account management screen. onCreate shows the loading overlay ll_load and starts two
 * background threads. One fetches the personal profile into list and the other fetches shop
 * certification records into shop_list. Each thread posts a what code to handler, which fills the
 * avatar and the two name labels from the first profile entry, or stores the first record's
 * is_check value in shopType; each case it handles ends by hiding ll_load. onClick opens the
 * sub-screens, and the certification row picks its target from shopType.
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
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.MyShopcertificationInfo;
import com.lanvanor.mode.PersonalcenterInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.view.CircleImageView;
import com.lanvanor.view.TitleView;

import java.util.List;

public class MyAccountManagementActivity extends CommonActivity implements View.OnClickListener {
	private TitleView titleview;
	private LinearLayout management_ll, address_ll, certification_ll, security_ll, account_ll;
	private CircleImageView iv;
	private TextView name_tv, names_tv;
	private MyData myData;
	/**
	 * Stays empty until a GET_LIST_SUCCESS message stores "F", "N" or "Y", so a certification tap
	 * before then, or after an is_check value outside those three, takes the default branch in
	 * onClick.
	 */
	private String shopType = "";
	/**
	 * What codes for the certification fetch; they differ from the profile codes 0x01 and 0x02 and
	 * from 100, which both runnables send when there is no network.
	 */
	private static final int GET_LIST_SUCCESS = 0x03;
	private static final int GET_LIST_FALL = 0x04;
	/** 返回数据 */
	private static final int GET_MYINFO_SUCCESS = 0x01;
	private static final int GET_MYINFO_FALL = 0x02;
	/**
	 * Assigned on a worker thread before its success code is sent, so the handler reads it only
	 * once it has been filled and found non-empty.
	 */
	private List<MyShopcertificationInfo> shop_list;
	private List<PersonalcenterInfo> list;
	
	/**
	 * Created without an explicit Looper while the activity is being constructed, so messages are
	 * handled on the main thread where the views may be touched.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case GET_MYINFO_SUCCESS:
					// Only the first profile entry is shown; the runnable sends this code only for
					// a non-empty list, so index 0 exists.
					LoadImageUtils.loadImage(MyAccountManagementActivity.this, list.get(0).getShead_img(), iv);
					name_tv.setText(list.get(0).getSlogin_name());
					names_tv.setText(list.get(0).getSnick_name());
					ll_load.setVisibility(View.GONE);
					break;
				// 100 means no network and is handled like a profile failure: the overlay is
				// simply hidden.
				case 100:
				case GET_MYINFO_FALL:
					ll_load.setVisibility(View.GONE);
					break;
				case GET_LIST_SUCCESS:
					// Example: is_check "N" sets shopType to "N"; any other value leaves shopType
					// unchanged.
					if (shop_list.get(0).getIs_check().equals("F")) {
						shopType = "F";
					} else if (shop_list.get(0).getIs_check().equals("N")) {
						shopType = "N";
					} else if (shop_list.get(0).getIs_check().equals("Y")) {
						shopType = "Y";
					}
					ll_load.setVisibility(View.GONE);
					break;
				case GET_LIST_FALL:
					ll_load.setVisibility(View.GONE);
					break;
				}
			} catch (Exception e) {
				e.toString();
			}
		}
	};
	/**
	 * 获取个人信息
	 */
	Runnable getMyInfoRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				// The network check comes first, so no request is made while offline.
				if (!NetWorkHelper.isNetworkAvailable(MyAccountManagementActivity.this)) {
					handler.sendEmptyMessage(100);
				} else {
					list = myData.getPersonalcenterInfo();

					// Null and empty are both treated as failure, which is what makes list.get(0)
					// in the handler valid.
					if (list == null || list.isEmpty()) {
						handler.sendEmptyMessage(GET_MYINFO_FALL);
					} else {
						handler.sendEmptyMessage(GET_MYINFO_SUCCESS);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(GET_MYINFO_FALL);
			}
		}
	};
	/**
	 * 获取店铺认证信息
	 */
	Runnable getTopInfo = new Runnable() {

		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(MyAccountManagementActivity.this)) {
					handler.sendEmptyMessage(100);
				} else {
					shop_list = myData.getMyShopcertificationInfo();
					// Same guard as the profile fetch, protecting shop_list.get(0) in the
					// GET_LIST_SUCCESS case.
					if (shop_list == null || shop_list.isEmpty()) {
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

	/**
	 * Must run after setContentView, because every findViewById here resolves against that layout;
	 * all five rows share this activity's onClick.
	 */
	private void initView() {
		titleview = (TitleView) findViewById(R.id.my_account_management_titleview);
		management_ll = (LinearLayout) findViewById(R.id.my_account_management_ll);
		titleview.setTitleText("账户管理");
		iv = (CircleImageView) findViewById(R.id.my_account_management_iv);
		name_tv = (TextView) findViewById(R.id.my_account_management_name_tv);
		names_tv = (TextView) findViewById(R.id.my_account_management_names_tv);
		address_ll = (LinearLayout) findViewById(R.id.my_account_management_address_ll);
		certification_ll = (LinearLayout) findViewById(R.id.my_account_management_certification_ll);
		security_ll = (LinearLayout) findViewById(R.id.my_account_management_security_ll);
		account_ll = (LinearLayout) findViewById(R.id.my_account_management_account_ll);
		management_ll.setOnClickListener(this);
		address_ll.setOnClickListener(this);
		certification_ll.setOnClickListener(this);
		security_ll.setOnClickListener(this);
		account_ll.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account_management);
		myData = new MyData();
		initView();
		initTips();
		ll_load.setVisibility(View.VISIBLE);
		// The two threads run independently, and whichever result arrives first hides the shared
		// overlay while the other may still be loading.
		new Thread(getMyInfoRunnable).start();
		new Thread(getTopInfo).start();
	}

	@Override
	public void onClick(View v) {
		Intent intent ;
		switch (v.getId()) {
		case R.id.my_account_management_ll:
			startActivity(new Intent(this, MyPersonalinformationActivity.class));
			break;
		case R.id.my_account_management_address_ll:
			startActivity(new Intent(this, MyShippingaddressActivity.class));
			break;
		case R.id.my_account_management_certification_ll:
			// "F", "N" and "Y" all open MyShopcertificationActivity; any other value, including
			// the initial empty string, opens ShopcertificationActivity with an empty nshop_id and
			// the login phone.
			switch (shopType) {
			case "F":
				startActivity(new Intent(this, MyShopcertificationActivity.class));
				break;
			case "N":
				startActivity(new Intent(this, MyShopcertificationActivity.class));
				break;
			case "Y":
				startActivity(new Intent(this, MyShopcertificationActivity.class));
				break;
			default:
			      intent = new Intent(this, ShopcertificationActivity.class);
	  	          intent.putExtra("nshop_id", "");
	  	          intent.putExtra("phone", GlobalParams.loginPhone);
	  	          startActivity(intent);
				break;
			}
			break;
		case R.id.my_account_management_security_ll:
			startActivity(new Intent(this, MyAccountsandsecurityActivity.class));
			break;
		case R.id.my_account_management_account_ll:
			startActivity(new Intent(this, BackAccountActivity.class));
			break;
		}
	}

}
