/*
 * Collects a phone number for a login that starts from a token passed in the intent. It sends both
 * to MyData.weixinlogin on a background thread and, on a "Y" reply, opens WeixinLoginMsgActivity
 * with the phone and the token. The worker stores its reply in result before posting a message,
 * and the Handler reads it on the main thread. The submit layout is unclickable while a request
 * runs, and the result messages make it clickable again.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;

public class WeixinLoginActivity extends CommonActivity implements
		View.OnClickListener {

	private ClearEditText et;
	private LinearLayout ll;
	/**
	 * token comes from the "token" intent extra in onCreate; phone is the trimmed input, taken
	 * again on each submit.
	 */
	private String phone = "", token = "";
	private MyData myData;
	private CommonJsonResult result;
	private static final int WEIXINLOGIN_SUCCESS = 1;
	private static final int WEIXINLOGIN_FALL = 2;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case WEIXINLOGIN_SUCCESS:
					// This screen stays on the back stack after it starts the next one, since
					// finish is not called.
					if (result.getSuccess().equals("Y")) {
						Intent intent = new Intent(WeixinLoginActivity.this,
								WeixinLoginMsgActivity.class);
						intent.putExtra("phone", phone);
						intent.putExtra("token", token);
						startActivity(intent);
					} else {
						ToastUtil.showToast(WeixinLoginActivity.this,
								result.getMsg());
					}
					ll.setClickable(true);
					break;

				case 100:
				case WEIXINLOGIN_FALL:
					ll.setClickable(true);
					break;

				default:
					break;
				}
			} catch (Exception e) {
				e.toString();
			}
		}
	};

	private void initView() {
		et = (ClearEditText) findViewById(R.id.weixin_login_et);
		ll = (LinearLayout) findViewById(R.id.weixin_login_ll);

		ll.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weixin_login_ll:
			phone = et.getText().toString().trim();
			// Only empty input and input shorter than 11 characters are rejected. A 10-character
			// entry gets the second toast, and longer input passes.
			if (phone.equals("")) {
				ToastUtil.showToast(WeixinLoginActivity.this, "请输入手机号码");
			} else if (phone.length() < 11) {
				ToastUtil.showToast(WeixinLoginActivity.this, "请输入11位数字手机号码");
			} else {
				ll.setClickable(false);
				new Thread(getWeixinLogin).start();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 网络请求
	 */
	Runnable getWeixinLogin = new Runnable() {

		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(WeixinLoginActivity.this)) {
					// 网络没有连接
					handler.sendEmptyMessage(100);
				} else {
					// 有网络
					result = myData.weixinlogin(token, phone);
					if (result != null) {
						handler.sendEmptyMessage(WEIXINLOGIN_SUCCESS);
					} else {
						// A null reply and any exception both map to WEIXINLOGIN_FALL, which
						// re-enables the layout without showing a message.
						handler.sendEmptyMessage(WEIXINLOGIN_FALL);
					}
				}

			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(WEIXINLOGIN_FALL);
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weixin_login);
		myData = new MyData();
		token = this.getIntent().getStringExtra("token");
		initView();
	}

}
