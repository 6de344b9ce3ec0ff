/*
 * The second step of the phone-number change: the user enters the new number, requests a code for
 * it, and then submits the new number, the code and the "smscode" received from the first screen.
 * Each click checks its fields, makes the pressed button unclickable and starts a worker thread.
 * The Runnable stores its CommonJsonResult in a field and posts a message id to the main-thread
 * handler. A successful update broadcasts GlobalParams.UPDATE_NUMBER_NUMBER_SUCCESS and opens
 * MyAccountsandsecurityActivity, and a successful code request starts a 60-second countdown on the
 * code button. onDestroy cancels the timer and clears pending messages.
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

public class MyAccountsandsecurityPhoneActivitys extends CommonActivity implements
		View.OnClickListener 
{
	/** 头布局 */
	private TitleView TitleView;
	/** 手机号 */
	private ClearEditText phone_et;
	/** 验证码 */
	private ClearEditText code_et;
	/** 获取验证码 */
	private TextView getcode_tv;
	/** 确定 */
	private TextView confirm_tv;

	/**新手机号码*/
	private String newNumber;

	/** 接收Intent里面的值 */
	private String smscode;
	/** 验证码 */
	private String code;

	/** 数据交互类 */
	private MyData myData;
	private Timer timer;
	/**
	 * Seconds left before another code can be requested. The handler decrements it, and the Timer
	 * thread only reads it.
	 */
	private int overtime;

	/** 请求验证码 */
	private CommonJsonResult code_result;
	/** 更换手机号码 */
	private CommonJsonResult update_result;

	/** 获取验证码成功 */
	private static final int GET_CODE_SUCCESS = 0x001;
	/** 获取验证码失败 */
	private static final int GET_CODE_FALL = 0x002;
	/** 更换手机号码成功 */
	private static final int GET_NUMBER_SUCCESS = 0x003;
	/** 更换手机号码失败 */
	private static final int GET_NUMBER_FALL = 0x004;
	private static final int TIME_OUT = 0x07;
	private static final int SET_TIME = 0x08;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			try {
				switch (msg.what) {
				case GET_CODE_SUCCESS:
					// code_result is stored before this id is posted, so it is non-null here; "Y"
					// means the code was sent.
					if (code_result.getSuccess().equals("Y")) {
						Toast.makeText(MyAccountsandsecurityPhoneActivitys.this, "获取验证码成功",
								Toast.LENGTH_SHORT).show();
						GlobalParams.CODE_TIME = DateUtil.now();
						// Starts the 60-second lockout. The button stays unclickable until
						// TIME_OUT.
						setTime(60);
					} else {
						ToastUtil.showToast(MyAccountsandsecurityPhoneActivitys.this, code_result.getMsg());
						getcode_tv.setClickable(true);
					}
					getcode_tv.setEnabled(true);
					break;
				case GET_CODE_FALL:
					ToastUtil.showToast(MyAccountsandsecurityPhoneActivitys.this, "获取验证码失败");
					getcode_tv.setClickable(true);
					break;
				case GET_NUMBER_SUCCESS:
					if (update_result.getSuccess().equals("Y")) {
						ToastUtil.showToast(MyAccountsandsecurityPhoneActivitys.this, "修改成功");
						// Announces the change through GlobalParams.UPDATE_NUMBER_NUMBER_SUCCESS,
						// so any receiver registered for that action can react.
						Intent two = new Intent(GlobalParams.UPDATE_NUMBER_NUMBER_SUCCESS);
						MyAccountsandsecurityPhoneActivitys.this.sendBroadcast(two);
						Intent intent = new Intent(MyAccountsandsecurityPhoneActivitys.this,
								MyAccountsandsecurityActivity.class);
						startActivity(intent);
					} else {
						ToastUtil.showToast(MyAccountsandsecurityPhoneActivitys.this, update_result.getMsg());
					}
					// Restored in both outcomes, because onClick made it unclickable before
					// starting the thread.
					confirm_tv.setClickable(true);
					break;
				case GET_NUMBER_FALL:
					// A network or null-result failure shows no message; it only lets the user try
					// again.
					confirm_tv.setClickable(true);
					break;
				case TIME_OUT:
					getcode_tv.setClickable(true);
					getcode_tv.setText("获取验证码");
					getcode_tv.setTextColor(getResources().getColor(R.color.common_advertising_tv));
					break;
				case SET_TIME:
					// Skips late ticks once the count is spent, so the label cannot go below zero.
					if (overtime <= 0) {
						break;
					}
					// The immediate first tick shows 59. The sixty-first tick, about 60 seconds
					// in, finds 0 and posts TIME_OUT.
					overtime--;
					getcode_tv.setTextColor(getResources().getColor(R.color.common_nine));
					getcode_tv.setText("重新发送(" + overtime + ")秒");
					break;
				}
			} catch (Exception e) {
				// Exceptions while updating the views are caught, so the handler keeps processing
				// later messages.
				e.toString();
			}
		};
	};

	private void initView() {

		TitleView = (TitleView) findViewById(R.id.my_accountsandsecurity_phones_titleview);
		TitleView.setTitleText("手机号码");

		phone_et = (ClearEditText) findViewById(R.id.my_accountsandsecurity_phone_et);
		code_et = (ClearEditText) findViewById(R.id.my_accountsandsecuritys_code_et);
		getcode_tv = (TextView) findViewById(R.id.my_accountsandsecuritys_getcode_tv);
		confirm_tv = (TextView) findViewById(R.id.my_accountsandsecuritys_confirm_tv);

		getcode_tv.setOnClickListener(this);
		confirm_tv.setOnClickListener(this);
	}

	/** 请求发送验证码 */
	Runnable getCode = new Runnable() {

		@Override
		public void run() {

			try {
				// Failing this check posts failure without any request, which re-enables the code
				// button.
				if (!NetWorkHelper.isNetworkAvailable(MyAccountsandsecurityPhoneActivitys.this)) // 测试网络
				{
					handler.sendEmptyMessage(GET_CODE_FALL);
					return;
				} else {
					// Asks for a code to be sent to the number just entered. A null result is
					// treated the same as no network.
					code_result = myData.newNumberUpdateNewNumber(newNumber);
					if (code_result != null) {
						handler.sendEmptyMessage(GET_CODE_SUCCESS);
					} else {
						handler.sendEmptyMessage(GET_CODE_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(GET_CODE_FALL);
				return;
			}
		}
	};

	/** 更换手机号码 */
	Runnable updateNumber = new Runnable() {

		@Override
		public void run() {

			try {
				if (!NetWorkHelper.isNetworkAvailable(MyAccountsandsecurityPhoneActivitys.this)) // 测试网络
				{
					handler.sendEmptyMessage(GET_NUMBER_FALL);
					return;
				} else {
					// Sends the first screen's smscode, the new number and the typed code together
					// in one request.
					update_result = myData.oldNumberUpdateNewNumberS(smscode,newNumber,code);
					if (update_result != null) {
						handler.sendEmptyMessage(GET_NUMBER_SUCCESS);
					} else {
						handler.sendEmptyMessage(GET_NUMBER_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(GET_NUMBER_FALL);
				return;
			}
		}
	};

	/** 获取验证码计时器 */

	private void setTime(int time) {
		// Cancels an earlier timer, so a repeated successful request restarts the count from 60
		// instead of running two countdowns.
		if (timer != null) {
			timer.cancel();
		}
		overtime = time;
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// This runs on the Timer thread. Reaching 0 stops this timer and posts TIME_OUT a
				// single time.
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
		case R.id.my_accountsandsecuritys_getcode_tv:
			newNumber = phone_et.getText().toString().trim();
			
			// An empty number is rejected before any thread starts, so the button stays clickable.
			if (newNumber.equals("")) {
				ToastUtil.showToast(MyAccountsandsecurityPhoneActivitys.this, "请输入新手机号码");
			} else {
				getcode_tv.setClickable(false);
				new Thread(getCode).start();
			}
			break;
		case R.id.my_accountsandsecuritys_confirm_tv:
			newNumber = phone_et.getText().toString().trim();
			code = code_et.getText().toString().trim();
			
			// The number is checked before the code, so with both fields empty only the number
			// prompt is shown.
			if (newNumber.equals("")) {
				ToastUtil.showToast(MyAccountsandsecurityPhoneActivitys.this, "请输入新手机号码");
			} else if (code.equals("")) {
				ToastUtil.showToast(MyAccountsandsecurityPhoneActivitys.this, "请输入验证码");
			} else {
				// Prevents a second update request until the handler reports the outcome.
				confirm_tv.setClickable(false);
				new Thread(updateNumber).start();
			}
			
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		myData = new MyData();
		
		// Read before initView. The value is kept for the update request and is not shown.
		smscode = getIntent().getStringExtra("smscode");
		
		setContentView(R.layout.activity_my_accountsandsecurity_phone_activitys);
		
		initView();
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		// Clears all queued ticks and results, so nothing touches the views after destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
