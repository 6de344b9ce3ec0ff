/*
 * The first of two screens for changing the bound phone number: it shows the current number passed
 * in as "sphone", asks the server to send a code, then checks the typed code. Each button click
 * starts a worker thread running one of two Runnables. The Runnable stores its CommonJsonResult in
 * a field and posts a message id, and the handler reads that field on the main thread, re-enables
 * the button and, on success, opens MyAccountsandsecurityPhoneActivitys. After a successful send,
 * setTime runs a Timer that posts one tick per second to count the button label down. onDestroy
 * cancels the timer and drops queued messages.
 */
package com.lanvanor.activity;

import android.annotation.SuppressLint;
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

public class MyAccountsandsecurityPhoneActivity extends CommonActivity implements
		View.OnClickListener 
{

	/** 头布局 */
	private TitleView TitleView;
	/** 手机号 */
	private TextView phone_tv;
	/** 验证码 */
	private ClearEditText code_et;
	/** 获取验证码 */
	private TextView getcode_tv;
	/** 下一步 */
	private TextView nex_tv;

	/**
	 * Holds the trimmed code from the latest "next" click; it is set before the worker thread
	 * starts, so the Runnable reads that value.
	 */
	private String code = "";
	/**
	 * onCreate replaces this default with the "sphone" extra before initView compares it with "",
	 * so callers are expected to supply that extra.
	 */
	private String sphone = "";

	/** 数据交互类 */
	private MyData myData;
	private Timer timer;
	/**
	 * Seconds left in the resend countdown. Only the handler decrements it, on the main thread;
	 * the Timer thread only reads it to decide between SET_TIME and TIME_OUT.
	 */
	private int overtime;

	/** 发送验证码回调参数 */
	private CommonJsonResult send_result;
	/** 验证原手机号回调参数 */
	private CommonJsonResult validation_result;

	/** 发送验证码成功 */
	private static final int UPDATEPASS_FINDPASS_SENDCODE_SUCCESS = 0x003;
	/** 发送验证码失败 */
	private static final int UPDATEPASS_FINDPASS_SENDCODE_FALL = 0x004;
	/** 验证原手机号成功 */
	private static final int PHONE_CODE_LOGIN_SUCCESS = 0x001;
	/** 验证原手机号失败 */
	private static final int PHONE_CODE_LOGIN_FALL = 0x002;
	/**
	 * Posted by the Timer in setTime, not by the network Runnables.
	 */
	private static final int TIME_OUT = 0x07;
	private static final int SET_TIME = 0x08;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			try {
				switch (msg.what) {
				// 验证原手机号成功
				case PHONE_CODE_LOGIN_SUCCESS:
					// The Runnable posts this id only after storing a non-null result, so the
					// field is set here; "Y" marks success.
					if (validation_result.getSuccess().equals("Y")) {
						ToastUtil.showToast(MyAccountsandsecurityPhoneActivity.this, "验证成功");
						Intent intent = new Intent(MyAccountsandsecurityPhoneActivity.this,
								MyAccountsandsecurityPhoneActivitys.class);
						// The msg of a successful check is forwarded as "smscode", and the next
						// screen sends it with its update request.
						intent.putExtra("smscode", validation_result.getMsg());
						startActivity(intent);
					} else {
						ToastUtil.showToast(MyAccountsandsecurityPhoneActivity.this, validation_result.getMsg());
					}
					// onClick made the button unclickable, so every outcome has to restore it.
					nex_tv.setClickable(true);
					break;
				// 验证原手机号失败
				case PHONE_CODE_LOGIN_FALL:
					nex_tv.setClickable(true);
					break;
				case UPDATEPASS_FINDPASS_SENDCODE_SUCCESS:
					if (send_result.getSuccess().equals("Y")) {
						Toast.makeText(MyAccountsandsecurityPhoneActivity.this, "获取验证码成功",
								Toast.LENGTH_SHORT).show();
						GlobalParams.CODE_TIME = DateUtil.now();
						// The code button stays unclickable until the countdown ends and TIME_OUT
						// restores it.
						setTime(60);
					} else {
						getcode_tv.setClickable(true);
						ToastUtil.showToast(MyAccountsandsecurityPhoneActivity.this, send_result.getMsg());
					}
					getcode_tv.setEnabled(true);
					break;
				case UPDATEPASS_FINDPASS_SENDCODE_FALL:
					getcode_tv.setClickable(true);
					ToastUtil.showToast(MyAccountsandsecurityPhoneActivity.this, "获取验证码失败");
					getcode_tv.setEnabled(true);
					break;
				case TIME_OUT:
					getcode_tv.setClickable(true);
					getcode_tv.setText("获取验证码");
					getcode_tv.setTextColor(getResources().getColor(R.color.common_advertising_tv));
					break;
				case SET_TIME:
					// Guards against a tick that was queued after the count already reached zero,
					// so the label never shows a negative number.
					if (overtime <= 0) {
						break;
					}
					// The first tick fires at once, so the label shows 59 right away. After 60
					// ticks overtime is 0 and the next tick posts TIME_OUT, about 60 seconds after
					// the send.
					overtime--;
					getcode_tv.setTextColor(getResources().getColor(R.color.common_nine));
					getcode_tv.setText("重新发送(" + overtime + ")秒");
					break;
				}
			} catch (Exception e) {
				// Any exception while updating the views is caught here, so one bad message does
				// not stop the handler.
				e.toString();
			}
		};
	};

	private void initView() {

		TitleView = (TitleView) findViewById(R.id.my_accountsandsecurity_phone_titleview);
		TitleView.setTitleText("手机号码");

		phone_tv = (TextView) findViewById(R.id.my_accountsandsecurity_phone_tv);

		code_et = (ClearEditText) findViewById(R.id.my_accountsandsecurity_code_et);
		getcode_tv = (TextView) findViewById(R.id.my_accountsandsecurity_getcode_tv);
		nex_tv = (TextView) findViewById(R.id.my_accountsandsecurity_nex_tv);

		if (!sphone.equals("")) {
			phone_tv.setText("已绑定手机号码 " + sphone);
		}

		getcode_tv.setOnClickListener(this);
		nex_tv.setOnClickListener(this);
	}

	/**
	 * 发送验证码
	 */
	Runnable PhoneNumberPasswordLoginnRunnable = new Runnable() {

		@Override
		public void run() {

			try {
				// With no network the server is never contacted, and the failure path runs at
				// once.
				if (!NetWorkHelper.isNetworkAvailable(MyAccountsandsecurityPhoneActivity.this)) // 测试网络
				{
					// The handler shows a failure message and makes the button clickable again.
					handler.sendEmptyMessage(UPDATEPASS_FINDPASS_SENDCODE_FALL);
					return;
				} else {
					// Takes no argument, so the code is requested for the account's current
					// number. A null result counts as failure.
					send_result = myData.oldNumberUpdateNewNumber();
					if (send_result != null) {
						handler.sendEmptyMessage(UPDATEPASS_FINDPASS_SENDCODE_SUCCESS);
					} else {
						handler.sendEmptyMessage(UPDATEPASS_FINDPASS_SENDCODE_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(UPDATEPASS_FINDPASS_SENDCODE_FALL);
				return;
			}
		}
	};
	/**
	 * 验证原手机号
	 */
	Runnable PhoneNumberPasswordLoginnRunnableS = new Runnable() {

		@Override
		public void run() {

			try {
				if (!NetWorkHelper.isNetworkAvailable(MyAccountsandsecurityPhoneActivity.this)) // 测试网络
				{
					handler.sendEmptyMessage(PHONE_CODE_LOGIN_FALL);
					return;
				} else {
					// Sends the code captured in onClick. A null result goes to the failure path,
					// which shows no message.
					validation_result = myData.oldNumberUpdateNewNumberS(code);
					if (validation_result != null) {
						handler.sendEmptyMessage(PHONE_CODE_LOGIN_SUCCESS);
					} else {
						handler.sendEmptyMessage(PHONE_CODE_LOGIN_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(PHONE_CODE_LOGIN_FALL);
				return;
			}
		}
	};

	/** 获取验证码计时器 */

	private void setTime(int time) {
		// Cancels any earlier countdown, so a second successful send does not leave two timers
		// posting ticks.
		if (timer != null) {
			timer.cancel();
		}
		overtime = time;
		timer = new Timer();
		// The task runs with no initial delay and repeats every 1000 ms until it cancels itself.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// This runs on the Timer thread. It stops its own timer before posting TIME_OUT,
				// so TIME_OUT is posted once per countdown.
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
		// 获取验证码
		case R.id.my_accountsandsecurity_getcode_tv:
			// Blocks repeat taps while the request is in flight. The handler makes the button
			// clickable again on failure or when the countdown ends.
			getcode_tv.setClickable(false);
			new Thread(PhoneNumberPasswordLoginnRunnable).start();
			break;
		// 下一步
		case R.id.my_accountsandsecurity_nex_tv:
			code = code_et.getText().toString().trim();
			// An empty code is rejected locally, and no request thread is started.
			if (code.equals("")) {
				ToastUtil.showToast(MyAccountsandsecurityPhoneActivity.this, "请输入验证码");
			} else {
				nex_tv.setClickable(false);
				new Thread(PhoneNumberPasswordLoginnRunnableS).start();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_accountsandsecurity_phone);

		myData = new MyData();

		sphone = getIntent().getStringExtra("sphone");
		
		initView();
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		// Removes every pending message and callback, so queued ticks or results are not handled
		// after the views are gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
