/*
 * Runs the screen where a user asks for a verification code, submits it and, on success, moves on
 * to PayPasswordActivity. Clicks start background threads that call MyData, store the reply in a
 * field and then post a message code. The Handler, created on the main thread, reads that field
 * and updates the views, so each field must be written before its message is sent. A
 * java.util.Timer drives a 60-second resend countdown through the same Handler, sharing overtime
 * between the timer thread and the main thread. Buttons are made unclickable while a request runs,
 * and the result messages restore them.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.util.DateUtil;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;
import com.lanvanor.view.TitleView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @description:忘记支付密码获取验证码
 */
public class WangjiPayPasswordActivity extends CommonActivity implements
		View.OnClickListener {

	private TitleView titleview;
	private TextView phone_tv, getcode_tv, nex_tv;
	private ClearEditText code_et;
	/**
	 * In onCreate sphone is replaced by the "sphone" intent extra; code holds the trimmed input
	 * that checkCodeRunnable sends.
	 */
	private String sphone = "", code = "";
	private MyData myData;
	private Timer timer;
	private int overtime;
	private static final int SET_TIME = 8;
	private static final int TIME_OUT = 7;
	// 修改密码发送验证码
	private static final int UPDATEPASS_FINDPASS_SENDCODE_SUCCESS = 3;
	private static final int UPDATEPASS_FINDPASS_SENDCODE_FALL = 4;
	private static final int PHONE_CODE_LOGIN_SUCCESS = 1;
	private static final int PHONE_CODE_LOGIN_FALL = 2;
	private CommonJsonResult send_result, validation_result;

	/**
	 * Message codes: 1 and 2 are the verification result, 3 and 4 the send result, 100 no network,
	 * 7 countdown finished and 8 one countdown tick.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case PHONE_CODE_LOGIN_SUCCESS:
					// A non-null reply got here; the server's success flag decides between moving
					// on and showing the server's message.
					if (validation_result.getSuccess().equals("Y")) {
						ToastUtil.showToast(WangjiPayPasswordActivity.this,
								"验证成功");
						Intent intent = new Intent(
								WangjiPayPasswordActivity.this,
								PayPasswordActivity.class);
						startActivity(intent);
						finish();
					} else {
						ToastUtil.showToast(WangjiPayPasswordActivity.this,
								validation_result.getMsg());
					}
					nex_tv.setClickable(true);
					break;
				case PHONE_CODE_LOGIN_FALL:
					nex_tv.setClickable(true);
					break;

				case UPDATEPASS_FINDPASS_SENDCODE_SUCCESS:
					if (send_result.getSuccess().equals("Y")) {
						Toast.makeText(WangjiPayPasswordActivity.this,
								"获取验证码成功", Toast.LENGTH_SHORT).show();
						// Records the send time in GlobalParams.CODE_TIME and starts the countdown
						// at 60.
						GlobalParams.CODE_TIME = DateUtil.now();
						setTime(60);
					} else {
						getcode_tv.setClickable(true);
						ToastUtil.showToast(WangjiPayPasswordActivity.this,
								send_result.getMsg());
					}
					getcode_tv.setEnabled(true);
					break;
				case UPDATEPASS_FINDPASS_SENDCODE_FALL:
					getcode_tv.setClickable(true);
					ToastUtil.showToast(WangjiPayPasswordActivity.this,
							"获取验证码失败");
					getcode_tv.setEnabled(true);
					break;
				case 100:
					nex_tv.setClickable(true);
					// overtime is 0 only while no countdown runs.
					if (overtime == 0) {
						getcode_tv.setClickable(true);
					}
					break;
				case TIME_OUT:
					// Besides case 100 and a refused or failed send, only this case restores the
					// clickability removed in onClick, so a new code can be requested only after
					// the countdown ends.
					getcode_tv.setClickable(true);
					getcode_tv.setText("获取验证码");
					getcode_tv
							.setTextColor(getResources()
									.getColor(R.color.common_advertising_tv));
					break;
				case SET_TIME:
					// Skips a tick that was queued before the count reached zero. From 60, the
					// first tick shows 59 at once and the sixtieth shows 0; the next timer run
					// sees 0 and sends TIME_OUT instead.
					if (overtime <= 0) {
						break;
					}
					overtime--;
					getcode_tv.setTextColor(getResources().getColor(
							R.color.common_nine));
					getcode_tv.setText("重新发送(" + overtime + ")秒");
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
		titleview = (TitleView) findViewById(R.id.wangji_pay_password_titleview);
		titleview.setTitleText("修改支付密码");
		phone_tv = (TextView) findViewById(R.id.wangji_pay_password_phone_tv);
		code_et = (ClearEditText) findViewById(R.id.wangji_pay_password_code_et);
		getcode_tv = (TextView) findViewById(R.id.wangji_pay_password_getcode_tv);
		nex_tv = (TextView) findViewById(R.id.wangji_pay_password_nex_tv);

		getcode_tv.setOnClickListener(this);
		nex_tv.setOnClickListener(this);

		if (!sphone.equals("")) {
			phone_tv.setText("已绑定手机号码 " + sphone);
		}
	}

	/**
	 * Cancels any running countdown first so two timers never tick the same counter. The task runs
	 * at once and then every 1000 ms on the Timer thread, and it only posts messages, leaving view
	 * changes to the Handler.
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
				// The task only reads overtime. Once the Handler has counted it down to 0, the
				// task stops its own timer and posts TIME_OUT once.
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
		case R.id.wangji_pay_password_getcode_tv:
			// Blocks repeat taps until a send result, a no-network message or the end of the
			// countdown makes it clickable again.
			getcode_tv.setClickable(false);
			new Thread(sendCodeRunnable).start();
			break;
		case R.id.wangji_pay_password_nex_tv:
			code = code_et.getText().toString().trim();
			if (code.equals("")) {
				ToastUtil.showToast(WangjiPayPasswordActivity.this, "请输入验证码");
			} else {
				nex_tv.setClickable(false);
				new Thread(checkCodeRunnable).start();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 修改密码发送验证码
	 */
	Runnable sendCodeRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				if (!NetWorkHelper
						.isNetworkAvailable(WangjiPayPasswordActivity.this)) {
					// 网络没有连接
					handler.sendEmptyMessage(100);
				} else {
					// 有网络
					send_result = myData.oldNumberUpdateNewNumberS();
					if (send_result != null) {
						handler.sendEmptyMessage(UPDATEPASS_FINDPASS_SENDCODE_SUCCESS);
					} else {
						handler.sendEmptyMessage(UPDATEPASS_FINDPASS_SENDCODE_FALL);
					}
				}

			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(UPDATEPASS_FINDPASS_SENDCODE_FALL);
			}

		}
	};

	/**
	 * 修改密码验证码校验
	 */
	Runnable checkCodeRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				if (!NetWorkHelper
						.isNetworkAvailable(WangjiPayPasswordActivity.this)) {
					// 网络没有连接
					handler.sendEmptyMessage(100);
				} else {
					// 有网络
					validation_result = myData
							.oldNumberUpdateNewNumberSS(code);
					if (validation_result != null) {
						handler.sendEmptyMessage(PHONE_CODE_LOGIN_SUCCESS);
					} else {
						handler.sendEmptyMessage(PHONE_CODE_LOGIN_FALL);
					}
				}

			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(PHONE_CODE_LOGIN_FALL);
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wangji_pay_password);
		// Must be read before initView, which compares sphone with "" to decide whether to show
		// the bound phone.
		sphone = this.getIntent().getStringExtra("sphone");
		myData = new MyData();
		initView();
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so that no more messages reach this activity's Handler after it is
		// destroyed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

}
