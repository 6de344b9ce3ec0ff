/*
 * Runs the second step of phone-code login. It shows the masked phone number, counts down 60
 * seconds before a new code may be requested, and sends the code and login requests on background
 * threads. Each worker thread writes its result into a field and then posts a message code to the
 * handler, which reads that field on the main thread. After a successful login the token and phone
 * are saved to the "login" preferences and the user profile is fetched into GlobalParams. A new
 * user with no bound shop is also sent to shop certification before the screen finishes.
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
import android.widget.Toast;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.MyInfo;
import com.lanvanor.util.DateUtil;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;
import com.lanvanor.view.TitleView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 会员手机验证码登录，用于获取验证码并登录，如果没绑定门店则跳转绑定门店
 */
public class LoginCodeLoginMsgActivity extends CommonActivity implements
		View.OnClickListener {

	private TitleView titleview;
	private TextView login_msg_tv, msg_rsend_tv;
	private ClearEditText login_msg_et;
	private LinearLayout login_msg_ll;

	/**
	 * Seconds left in the countdown. Only the SET_TIME handler decrements it on the main thread,
	 * while the timer thread reads it to decide when to stop.
	 */
	private int overtime;
	/**
	 * Only one timer runs at a time, because setTime cancels the previous one before creating
	 * another.
	 */
	private Timer timer;

	private MyData myData;
	private String code = "", phone = "";
	private List<MyInfo> myInfos;
	private CommonJsonResult phoneSendCodeResult;
	private String phoneCodeLoginResult;
	/**
	 * Message codes for the handler. The value 100, used without a constant, means the network is
	 * unavailable.
	 */
	private static final int PHONE_SENDCODE_SUCCESS = 1;
	private static final int PHONE_SENDCODE_FALL = 2;
	private static final int PHONE_CODE_LOGIN_SUCCESS = 3;
	private static final int PHONE_CODE_LOGIN_FALL = 4;
	private static final int TIME_OUT = 5;
	private static final int SET_TIME = 6;
	private static final int GET_MYINFO_SUCCESS = 7;
	private static final int GET_MYINFO_FALL = 8;

	private void initView() {
		this.titleview = (TitleView) this
				.findViewById(R.id.login_code_login_msg_titleview);
		this.login_msg_tv = (TextView) this
				.findViewById(R.id.login_code_login_msg_tv);
		this.login_msg_et = (ClearEditText) this
				.findViewById(R.id.login_code_login_msg_et);
		this.msg_rsend_tv = (TextView) this
				.findViewById(R.id.login_code_login_msg_rsend_tv);
		this.login_msg_ll = (LinearLayout) this
				.findViewById(R.id.login_code_login_msg_ll);

		this.msg_rsend_tv.setOnClickListener(this);
		this.login_msg_ll.setOnClickListener(this);

		// Masks the middle digits, so "12345678901" becomes "123****8901": the first three
		// characters, then everything from index 7 on.
		this.login_msg_tv.setText("已发送验证码至手机" + phone.substring(0, 3)
				+ "****" + phone.substring(7));
		// Resend stays unclickable until TIME_OUT makes it clickable again.
		this.msg_rsend_tv.setClickable(false);
		this.setTime(60);
	}

	/**
	 * The task fires at once and then every 1000 ms, and only posts messages. Starting from 60,
	 * the first 60 ticks post SET_TIME and show 59 down to 0, and the next tick sees 0, cancels
	 * the timer and posts TIME_OUT.
	 */
	private void setTime(int overtime) {
		if (this.timer != null) {
			this.timer.cancel();
		}
		this.overtime = overtime;
		this.timer = new Timer();
		this.timer.schedule(new TimerTask() {
			public void run() {
				if (LoginCodeLoginMsgActivity.this.overtime == 0) {
					LoginCodeLoginMsgActivity.this.timer.cancel();
					handler.sendEmptyMessage(TIME_OUT);
				} else {
					handler.sendEmptyMessage(SET_TIME);
				}
			}
		}, 0, 1000);
	}

	/**
	 * Created while the activity is constructed on the main thread, so messages are handled there.
	 * Any exception, including a JSON error, falls to the catch, which re-enables both buttons.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case PHONE_SENDCODE_SUCCESS:
					// Only a "Y" success flag records CODE_TIME and restarts the countdown. Any
					// other flag just shows the server message.
					if (phoneSendCodeResult.getSuccess().equals("Y")) {
						Toast.makeText(LoginCodeLoginMsgActivity.this, "获取验证码成功", 0)
								.show();
						GlobalParams.CODE_TIME = DateUtil.now();
						setTime(60);
						msg_rsend_tv.setClickable(false);
					} else {
						ToastUtil.showToast(LoginCodeLoginMsgActivity.this,
								phoneSendCodeResult.getMsg());
					}
					// Runs after either outcome. Clickability, not enablement, keeps resend
					// blocked while the countdown runs.
					msg_rsend_tv.setEnabled(true);
					break;
				case PHONE_SENDCODE_FALL:
					if (phoneSendCodeResult != null) {
						ToastUtil.showToast(LoginCodeLoginMsgActivity.this,
								phoneSendCodeResult.getMsg());
					}
					msg_rsend_tv.setEnabled(true);
					break;
				case PHONE_CODE_LOGIN_SUCCESS:
					// getString throws if "success", "token", "is_newreg" or "isbindshop" is
					// absent, and the catch below then re-enables the buttons.
					JSONObject obj = new JSONObject(phoneCodeLoginResult);
					if (obj.getString("success").equals("Y")) {
						GlobalParams.TOKEN = obj.getString("token");
						SharedPreferences sp = getSharedPreferences("login",
								MODE_PRIVATE);
						SharedPreferences.Editor edit = sp.edit();
						edit.putString("TOKEN", GlobalParams.TOKEN);
						edit.putString("loginPhone", phone);
						edit.commit();
						// The profile fetch is not awaited: finish() follows immediately, and the
						// handler stores the result in GlobalParams when it arrives.
						new Thread(getMyInfoRunnable).start();
						// Only a new registration without a bound shop opens certification, with
						// an empty nshop_id and the phone.
						if (obj.getString("is_newreg").equals("Y")
								&& obj.getString("isbindshop").equals("N")) {
							Intent intent = new Intent(
									LoginCodeLoginMsgActivity.this,
									ShopcertificationActivity.class);
							intent.putExtra("nshop_id", "");
							intent.putExtra("phone", phone);
							startActivity(intent);
						}
						ToastUtil.showToast(LoginCodeLoginMsgActivity.this,
								"登录成功");
						finish();
					} else {
						ToastUtil.showToast(LoginCodeLoginMsgActivity.this,
								obj.getString("msg"));
					}
					login_msg_ll.setEnabled(true);
					break;
				case PHONE_CODE_LOGIN_FALL:
					if (phoneCodeLoginResult != null) {
						JSONObject objJump = new JSONObject(phoneCodeLoginResult);
						ToastUtil.showToast(LoginCodeLoginMsgActivity.this,
								objJump.getString("msg"));
					}
					login_msg_ll.setEnabled(true);
					break;
				case TIME_OUT:
					msg_rsend_tv.setClickable(true);
					msg_rsend_tv.setText("获取验证码");
					msg_rsend_tv.setTextColor(LoginCodeLoginMsgActivity.this
							.getResources().getColor(R.color.common_advertising_tv));
					break;
				case SET_TIME:
					// Guards against a SET_TIME still queued after the count has reached zero.
					if (overtime <= 0) {
						break;
					}
					overtime--;
					msg_rsend_tv
							.setTextColor(LoginCodeLoginMsgActivity.this
									.getResources().getColor(R.color.common_nine));
					msg_rsend_tv.setText("重新发送(" + overtime + ")秒");
					break;
				case GET_MYINFO_SUCCESS:
					// Only the first entry is used; the runnable posts this code only for a
					// non-empty list.
					GlobalParams.nuser_id = myInfos.get(0).getNuser_id();
					GlobalParams.snick_name = myInfos.get(0).getSnick_name();
					GlobalParams.shead_img = myInfos.get(0).getShead_img();
					break;
				case GET_MYINFO_FALL:
					break;
				// Any worker posts this when there is no network, so both buttons are re-enabled
				// whichever request was pending.
				case 100:
					ToastUtil.showToast(LoginCodeLoginMsgActivity.this, "网络不可用");
					msg_rsend_tv.setEnabled(true);
					login_msg_ll.setEnabled(true);
					break;
				}
			} catch (Exception e) {
				e.toString();
				msg_rsend_tv.setEnabled(true);
				login_msg_ll.setEnabled(true);
			}
		}

	};
	/**
	 * Fills myInfos on a worker thread before posting; an exception is reported the same way as an
	 * empty result.
	 */
	Runnable getMyInfoRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				if (NetWorkHelper.isNetworkAvailable(LoginCodeLoginMsgActivity.this)) {
					myInfos = myData.getMyInfo();
					if (myInfos != null && !myInfos.isEmpty()) {
						handler.sendEmptyMessage(GET_MYINFO_SUCCESS);
					} else {
						handler.sendEmptyMessage(GET_MYINFO_FALL);
					}
				} else {
					// network unavailable
					handler.sendEmptyMessage(100);
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(GET_MYINFO_FALL);
			}
		}
	};

	Runnable PhoneLoginSendCodeRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				if (NetWorkHelper.isNetworkAvailable(LoginCodeLoginMsgActivity.this)) {
					// SUCCESS only means a result object came back; the handler then checks its
					// success flag.
					phoneSendCodeResult = myData.phoneLoginSendCode(phone);
					if (phoneSendCodeResult != null) {
						handler.sendEmptyMessage(PHONE_SENDCODE_SUCCESS);
					} else {
						handler.sendEmptyMessage(PHONE_SENDCODE_FALL);
					}
				} else {
					// network unavailable
					handler.sendEmptyMessage(100);
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(PHONE_SENDCODE_FALL);
			}
		}
	};

	Runnable PhoneCodeLoginRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				if (NetWorkHelper.isNetworkAvailable(LoginCodeLoginMsgActivity.this)) {
					// Stores the raw response text, which the handler parses as JSON.
					phoneCodeLoginResult = myData.phoneCodeLogin(phone, code,
							"");
					if (phoneCodeLoginResult != null) {
						handler.sendEmptyMessage(PHONE_CODE_LOGIN_SUCCESS);
					} else {
						handler.sendEmptyMessage(PHONE_CODE_LOGIN_FALL);
					}
				} else {
					// network unavailable
					handler.sendEmptyMessage(100);
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(PHONE_CODE_LOGIN_FALL);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_code_login_msg_rsend_tv:
			// Disabled before the thread starts so repeated taps don't send duplicate requests;
			// the handler re-enables it.
			msg_rsend_tv.setEnabled(false);
			new Thread(PhoneLoginSendCodeRunnable).start();
			break;
		case R.id.login_code_login_msg_ll:
			// A blank or whitespace-only code shows a prompt and sends nothing.
			code = login_msg_et.getText().toString().trim();
			if (code.equals("")) {
				ToastUtil.showToast(this, "请输入验证码");
			} else {
				login_msg_ll.setEnabled(false);
				new Thread(PhoneCodeLoginRunnable).start();
			}

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_code_login_msg);
		// The caller must pass "phone" because initView masks it right away.
		this.phone = getIntent().getStringExtra("phone");
		this.myData = new MyData();
		this.initView();

	}

	@Override
	protected void onDestroy() {
		// Stops the timer so it no longer posts countdown messages once the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

}
