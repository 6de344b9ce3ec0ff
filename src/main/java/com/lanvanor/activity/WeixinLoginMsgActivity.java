/*
 * Second step of that login: shows the masked phone and lets the user resend the SMS code or
 * submit it. On success it saves the token and opens MainActivity. Two background Runnables call
 * MyData.weixinlogin (resend) and MyData.bingdingPhone (submit), store the reply in result or
 * bingdingresult, and post a message that the main-thread Handler turns into view changes. A Timer
 * counts the resend button down from 60 seconds through the same Handler, sharing overtime with
 * it.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.MainActivity;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.util.DateUtil;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @description:微信登陆 发送验证码
 */
public class WeixinLoginMsgActivity extends CommonActivity implements
		View.OnClickListener {

	private ClearEditText msg_et;
	private LinearLayout msg_ll;
	private TextView msg_tv, reset_tv;
	/**
	 * phone and token arrive as intent extras and are set in onCreate before initView uses phone.
	 */
	private String code = "", phone = "", token = "";
	private MyData myData;
	private CommonJsonResult result, bingdingresult;
	private Timer timer;
	private static final int WEIXINLOGIN_SUCCESS = 1;
	private static final int WEIXINLOGIN_FALL = 2;
	private static final int BINGDING_PHONE_SUCCESS = 3;
	private static final int BINGDING_PHONE_FALL = 4;
	private static final int TIME_OUT = 5;
	private static final int SET_TIME = 6;
	private int overtime;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case WEIXINLOGIN_SUCCESS:
					if (result.getSuccess().equals("Y")) {
						ToastUtil.showToast(WeixinLoginMsgActivity.this,
								result.getMsg());
						// A successful resend locks the button and restarts the 60-second
						// countdown. reset_tv is enabled again in both branches, since onClick
						// disabled it.
						GlobalParams.CODE_TIME = DateUtil.now();
						reset_tv.setClickable(false);
						setTime(60);
					} else {
						ToastUtil.showToast(WeixinLoginMsgActivity.this,
								result.getMsg());
					}
					reset_tv.setEnabled(true);
					break;

				case WEIXINLOGIN_FALL:
					reset_tv.setEnabled(true);
					break;

				case BINGDING_PHONE_SUCCESS:
					if (bingdingresult.getSuccess().equals("Y")) {
						ToastUtil.showToast(WeixinLoginMsgActivity.this, "登录成功");
						// Saves the token in the "login" preferences under "TOKEN" with a
						// synchronous commit and also sets GlobalParams.TOKEN, so both hold it
						// before MainActivity starts with fragment_id 1.
						SharedPreferences.Editor editor = getSharedPreferences(
								"login", 0).edit();
						editor.putString("TOKEN", token);
						editor.commit();
						GlobalParams.TOKEN = token;

						Intent intent = new Intent(WeixinLoginMsgActivity.this,
								MainActivity.class);
						intent.putExtra("fragment_id", 1);
						startActivity(intent);
					} else {
						ToastUtil.showToast(WeixinLoginMsgActivity.this,
								bingdingresult.getMsg());
					}
					msg_ll.setClickable(true);
					break;

				case BINGDING_PHONE_FALL:
					msg_ll.setClickable(true);
					break;

				// No network undoes both onClick locks, because either worker may have sent this
				// message.
				case 100:
					reset_tv.setEnabled(true);
					msg_ll.setClickable(true);
					break;

				case TIME_OUT:
					reset_tv.setClickable(true);
					reset_tv.setText("获取验证码");
					reset_tv
							.setTextColor(getResources()
									.getColor(R.color.common_advertising_tv));
					break;

				case SET_TIME:
					// From 60, the first tick shows 59 at once and 0 appears on the sixtieth tick;
					// after that the timer posts TIME_OUT.
					if (overtime <= 0) {
						break;
					}
					overtime--;
					reset_tv.setTextColor(getResources().getColor(
							R.color.common_nine));
					reset_tv.setText("重新发送(" + overtime + ")秒");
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
		msg_tv = (TextView) findViewById(R.id.weixinlogin_msg_tv);
		msg_et = (ClearEditText) findViewById(R.id.weixinlogin_msg_et);
		reset_tv = (TextView) findViewById(R.id.weixinlogin_msg_reset_tv);
		msg_ll = (LinearLayout) findViewById(R.id.weixinlogin_msg_ll);

		// Keeps the first three characters and everything from the eighth on, so "12345678901"
		// shows as "123****8901". phone needs at least 7 characters here, and WeixinLoginActivity
		// forwards only 11 or more.
		msg_tv.setText("已发送验证码至手机" + phone.substring(0, 3) + "****"
				+ phone.substring(7));

		// The countdown starts on entry with the resend button locked, since the previous screen
		// already made the same weixinlogin request.
		reset_tv.setClickable(false);
		setTime(60);

		reset_tv.setOnClickListener(this);
		msg_ll.setOnClickListener(this);
	}

	/**
	 * Any previous Timer is cancelled first. The task runs at once and then every second on the
	 * Timer thread, posting SET_TIME until the Handler has brought overtime to 0, and then posting
	 * TIME_OUT once.
	 */
	private void setTime(int time) {
		if (timer != null) {
			timer.cancel();
		}
		overtime = time;
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				if (overtime == 0) {
					timer.cancel();
					handler.sendEmptyMessage(TIME_OUT);
				} else {
					handler.sendEmptyMessage(SET_TIME);
				}
			}
		}, 0, 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weixinlogin_msg_reset_tv:
			// The button is disabled rather than made unclickable; the resend result messages
			// enable it again.
			reset_tv.setEnabled(false);
			new Thread(getWeixinLogin).start();
			break;

		case R.id.weixinlogin_msg_ll:
			code = msg_et.getText().toString().trim();
			if (code.equals("")) {
				ToastUtil.showToast(WeixinLoginMsgActivity.this, "请输入短信验证码");
			} else {
				msg_ll.setClickable(false);
				// Sends token, phone and the trimmed code. A null reply or an exception yields
				// BINGDING_PHONE_FALL, which only unlocks the submit layout.
				new Thread(bingdingPhone).start();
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
				if (!NetWorkHelper
						.isNetworkAvailable(WeixinLoginMsgActivity.this)) {
					// 网络没有连接
					handler.sendEmptyMessage(100);
				} else {
					// 有网络
					result = myData.weixinlogin(token, phone);
					if (result != null) {
						handler.sendEmptyMessage(WEIXINLOGIN_SUCCESS);
					} else {
						handler.sendEmptyMessage(WEIXINLOGIN_FALL);
					}
				}

			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(WEIXINLOGIN_FALL);
			}

		}
	};

	/**
	 * 网络请求
	 */
	Runnable bingdingPhone = new Runnable() {

		@Override
		public void run() {
			try {
				if (!NetWorkHelper
						.isNetworkAvailable(WeixinLoginMsgActivity.this)) {
					// 网络没有连接
					handler.sendEmptyMessage(100);
				} else {
					// 有网络
					bingdingresult = myData.bingdingPhone(token, phone, code);
					if (bingdingresult != null) {
						handler.sendEmptyMessage(BINGDING_PHONE_SUCCESS);
					} else {
						handler.sendEmptyMessage(BINGDING_PHONE_FALL);
					}
				}

			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(BINGDING_PHONE_FALL);
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weixin_login_msg);
		myData = new MyData();
		phone = getIntent().getStringExtra("phone");
		token = getIntent().getStringExtra("token");
		initView();
	}

	@Override
	protected void onDestroy() {
		// Cancels the countdown so the Timer thread stops posting to this activity's Handler.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

}
