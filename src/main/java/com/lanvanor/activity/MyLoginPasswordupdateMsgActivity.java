/*
 * Runs the first step of changing the login password. It shows the bound phone from the "sphone"
 * extra, asks MyData to send an SMS code, and counts down 60 seconds on the get-code button. It
 * then verifies the typed code through MyData. Worker threads store replies in send_result or
 * yanzhengCode and then post a message code, and the UI-thread handler reads those fields. On a
 * "Y" verification the server msg is passed as "smscode" to MyLoginPasswordupdateActivity. A
 * network failure posts 100, which shows a toast, followed by the matching failure code that
 * re-enables the button.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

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

public class MyLoginPasswordupdateMsgActivity extends CommonActivity implements View.OnClickListener{

	private TitleView TitleView;
	private TextView phone_tv,getcode_tv,nex_tv;
	private ClearEditText code_et;
	private MyData myData;
	
	/**
	 * Seconds left on the countdown; decremented only by the handler on SET_TIME and read by the
	 * timer thread to decide when to stop.
	 */
	private int overtime; // 记录验证码的时间
	private Timer timer; // 计时器
	/**
	 * Message codes are kept distinct: 1 and 2 for verification, 3 and 4 for sending, 7 and 8 for
	 * the countdown, and 100 for no network.
	 */
	private static final int TIME_OUT = 7;
	private static final int SET_TIME = 8;
	private static final int SEND_SUCCESS=3;
	private static final int SEND_FALL=4;
	private String code="";
	private static final int YANZHENGCODE_SUCCESS=1;
	private static final int YANZHENGCODE_FALL=2;
	private CommonJsonResult send_result;
	private CommonJsonResult yanzhengCode;
	private String sphone="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_login_passwordupdate_msg);
		
		// initView calls equals on this value, so the caller must supply the extra.
		sphone=this.getIntent().getStringExtra("sphone");
		myData=new MyData();
		initView();
	}
	
	private void initView() {
		TitleView=(TitleView) this.findViewById(R.id.login_passwordupdate_msg_titleview);
		TitleView.setTitleText("登录密码");
		phone_tv=(TextView) this.findViewById(R.id.login_passwordupdate_msg_phone_tv);
		code_et=(ClearEditText) this.findViewById(R.id.login_passwordupdate_msg_code_et);
		getcode_tv=(TextView) this.findViewById(R.id.login_passwordupdate_msg_getcode_tv);
		nex_tv=(TextView) this.findViewById(R.id.login_passwordupdate_msg_nex_tv);

		getcode_tv.setOnClickListener(this);
		nex_tv.setOnClickListener(this);
		
		if(!sphone.equals("")){
			phone_tv.setText("已绑定手机号码 "+sphone);
		}
		
		
	}
	
	// 当倒计时开始的时候调用该方法
	private void setTime(int time) {

		// Cancelling the old timer keeps a single countdown; two timers would each post SET_TIME
		// and the count would drop twice per second.
		if (timer != null) {
			timer.cancel();
		}

		overtime = time;

		timer = new Timer();

		// Fires at once and then every 1000 ms on the Timer thread; it only posts messages, so all
		// view changes happen in the handler.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// With setTime(60), each tick lets the handler take overtime from 60 down to 0,
				// and the tick that finds 0 cancels and posts TIME_OUT, roughly 60 seconds later.
				if (overtime == 0) {

					timer.cancel();

					handler.sendEmptyMessage(TIME_OUT);

				} else {
					handler.sendEmptyMessage(SET_TIME);
				}

			}
		}, 0, 1000);

	}
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case TIME_OUT:
					// TIME_OUT restores the label, the colour and the click that were held off
					// since the code was sent.
					getcode_tv.setClickable(true);
					getcode_tv.setText("获取验证码");
					getcode_tv.setTextColor(getResources().getColor(R.color.common_advertising_tv));
					break;
				case SET_TIME:
					// Guards against a SET_TIME that was queued before overtime reached zero, so
					// the label never shows a negative count.
					if (overtime <= 0) {
						break;
					}
					overtime--;
					getcode_tv.setTextColor(getResources().getColor(R.color.common_nine));
					getcode_tv.setText("重新发送(" + overtime + ")秒");
					break;
				case SEND_SUCCESS:
					// On "Y" it records CODE_TIME and starts the 60-second countdown, and the
					// button stays disabled until TIME_OUT. On rejection the button is enabled at
					// once.
					if(send_result.getSuccess().equals("Y")){
						ToastUtil.showToast(MyLoginPasswordupdateMsgActivity.this, "获取验证码成功");
						GlobalParams.CODE_TIME=DateUtil.now();
						setTime(60);
					}else {
						ToastUtil.showToast(MyLoginPasswordupdateMsgActivity.this, send_result.getMsg());
						getcode_tv.setClickable(true);
					}
					break;
				case SEND_FALL:
					getcode_tv.setClickable(true);
					break;
				case YANZHENGCODE_SUCCESS:
					if(yanzhengCode.getSuccess().equals("Y")){
						ToastUtil.showToast(MyLoginPasswordupdateMsgActivity.this, "验证成功");
						Intent it = new Intent(MyLoginPasswordupdateMsgActivity.this, MyLoginPasswordupdateActivity.class);
						// The server msg from the check is forwarded as the code that the next
						// screen submits with the new password.
						it.putExtra("smscode", yanzhengCode.getMsg());
						startActivity(it);
						finish();
					}else {
						ToastUtil.showToast(MyLoginPasswordupdateMsgActivity.this, yanzhengCode.getMsg());
					}	
					nex_tv.setClickable(true);
					break;
				case YANZHENGCODE_FALL:
					nex_tv.setClickable(true);
					break;	
				case 100:
					ToastUtil.showToast(MyLoginPasswordupdateMsgActivity.this, "网络不可用，请检查网络");
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.toString();
			}
		};
	};

	@Override
	protected void onDestroy() {
		// Stops the timer so it no longer posts to the handler after the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_passwordupdate_msg_getcode_tv:
			// Disabled before the thread starts so rapid taps cannot send several codes.
			getcode_tv.setClickable(false);
			new Thread(sendCode).start();
			break;
		case R.id.login_passwordupdate_msg_nex_tv:
			code=code_et.getText().toString().trim();
			if(code.equals("")){
				ToastUtil.showToast(this, "请输入验证码");
			}else {
				nex_tv.setClickable(false);
				new Thread(yanzheng).start();
			}
			break;
		default:
			break;
		}
	}
	
	Runnable sendCode=new Runnable() {
		
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(MyLoginPasswordupdateMsgActivity.this)) {
					// Two messages are posted in order: the toast first, then SEND_FALL to
					// re-enable the button.
					handler.sendEmptyMessage(100);
					handler.sendEmptyMessage(SEND_FALL);
				} else {
					// send_result is read by the handler only after SEND_SUCCESS; a null reply
					// goes to SEND_FALL instead.
					send_result=myData.UpdatePassFindPassSendCodeS();
					if (send_result!=null){
						handler.sendEmptyMessage(SEND_SUCCESS);
					}else {
						handler.sendEmptyMessage(SEND_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(SEND_FALL);
			}
		}
	} ;
	
	
	Runnable yanzheng=new Runnable() {
		
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(MyLoginPasswordupdateMsgActivity.this)) {
					handler.sendEmptyMessage(100);
					handler.sendEmptyMessage(YANZHENGCODE_FALL);
				} else {
					// Sends the code captured at the click; the field may change later without
					// affecting this request.
					yanzhengCode=myData.ForgotpasswordCodeS(code);
					if (yanzhengCode!=null){
						handler.sendEmptyMessage(YANZHENGCODE_SUCCESS);
					}else {
						handler.sendEmptyMessage(YANZHENGCODE_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(YANZHENGCODE_FALL);
			}
		}
	} ;


}
