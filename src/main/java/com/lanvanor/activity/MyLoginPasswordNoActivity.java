/*
 * Sets a login password for an account that has none. Each eye icon switches its field between
 * masked and visible input. Save checks that both entries are non-empty and equal, disables the
 * button and starts settingPassword. That runnable sends the password through DesUtil.encrypt to
 * MyData and posts the outcome. When the server replies "Y", the handler shows a toast, broadcasts
 * GlobalParams.UPDATE_NUMBER_NUMBER_SUCCESS and finishes; otherwise it shows the server's message.
 * Both handled outcomes enable the button again.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.util.DesUtil;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;
import com.lanvanor.view.TitleView;

/**
 * 原登录密码为空，需要设置登录密码
 */

public class MyLoginPasswordNoActivity extends CommonActivity implements View.OnClickListener {
	private final static int SETTING_SUCCESS = 1;// 成功标志
	private final static int SETTING_FALL = 2;// 失败标志
	private TitleView titleView;
	private ClearEditText password_et;
	/**明文和密文*/
	private ImageView password_iv,confirmpassword_iv;
	private ClearEditText confirmpassword_et;
	private TextView sava_tv;
	/** 密码是否处于密文状态 */
	private boolean isClickEt1=true,isClickEt2=true;
	private MyData myData;
	private String password = "",confirmpassword="";
	/**
	 * Written by the worker thread and read by the handler after SETTING_SUCCESS.
	 */
	private CommonJsonResult setting_result;
	
	private void initView(){
		titleView = (TitleView)findViewById(R.id.my_loginpassword_titleview);
		titleView.setTitleText("登录密码");
		
		password_et = (ClearEditText)findViewById(R.id.my_loginpassword_password_et);
		password_iv = (ImageView) findViewById(R.id.my_loginpassword_password_iv);
		confirmpassword_et = (ClearEditText)findViewById(R.id.my_loginpassword_confirmpassword_et);
		confirmpassword_iv = (ImageView)findViewById(R.id.my_loginpassword_confirmpassword_iv);
		sava_tv = (TextView)findViewById(R.id.my_loginpassword_sava_tv);
		
		sava_tv.setOnClickListener(this);
		password_iv.setOnClickListener(this);
		confirmpassword_iv.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_loginpassword_password_iv:// 密码明文密文切换
			// The icon and flag change on every tap, but the field becomes visible only when it
			// holds text.
			if (isClickEt1) {
				password = password_et.getText().toString().trim();
				if (!password.equals("")) {
					password_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}
				password_iv.setImageResource(R.drawable.password_jiemi);
				isClickEt1 = false;
			} else {
				// Masking again needs no text check.
				password_et.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				password_iv.setImageResource(R.drawable.password_jiami);
				isClickEt1 = true;
			}
			break;
			case R.id.my_loginpassword_confirmpassword_iv:// 确认密码密文明文切换
				if (isClickEt2) {
					confirmpassword = confirmpassword_et.getText().toString().trim();
					if (!confirmpassword.equals("")) {
						confirmpassword_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					}
					confirmpassword_iv.setImageResource(R.drawable.password_jiemi);
					isClickEt2 = false;
				} else {
					confirmpassword_et.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					confirmpassword_iv.setImageResource(R.drawable.password_jiami);
					isClickEt2 = true;
				}
				break;
				case R.id.my_loginpassword_sava_tv:
					password = password_et.getText().toString().trim();
					confirmpassword = confirmpassword_et.getText().toString().trim();
					// Checks run in order: empty password, then empty confirmation, then mismatch
					// (for example "abc" vs "abd"); each one returns before any network call.
					if (password.equals("")) {
						ToastUtil.showToast(MyLoginPasswordNoActivity.this,"请输入密码");
						return;
					} else if (confirmpassword.equals("")) {
						ToastUtil.showToast(MyLoginPasswordNoActivity.this,"请输入确认密码");
						return;
					} else if(!password.equals(confirmpassword)){
						ToastUtil.showToast(MyLoginPasswordNoActivity.this,"密码和确认密码不一致，请重新输入");
						return;
					}
					// Disabled so repeated taps cannot start more threads; the handler enables it
					// again.
					sava_tv.setClickable(false);
					new Thread(settingPassword).start();
					break;
		}
	}
	Handler handler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case SETTING_SUCCESS:
					// SETTING_SUCCESS only means a reply arrived; whether the server accepted it
					// depends on getSuccess being "Y".
					if(setting_result.getSuccess().equals("Y")){
						ToastUtil.showToast(MyLoginPasswordNoActivity.this,"保存成功");
						Intent intent = new Intent(GlobalParams.UPDATE_NUMBER_NUMBER_SUCCESS);
						sendBroadcast(intent);
						finish();
					}else{
						ToastUtil.showToast(MyLoginPasswordNoActivity.this,setting_result.getMsg());
					}
					sava_tv.setClickable(true);
					break;
				case SETTING_FALL:
					sava_tv.setClickable(true);
					break;
				}
			} catch (Exception e) {
				e.toString();
			}
		}
	};

	// 用线程去设置登录密码
	Runnable settingPassword = new Runnable() {
		public void run() {
			try {
				if(!NetWorkHelper.isNetworkAvailable(MyLoginPasswordNoActivity.this)){
					handler.sendEmptyMessage(SETTING_FALL);
				}else{
					setting_result = myData.notPasswordSettingPassword(DesUtil.encrypt(password));
					// A null reply counts as failure, which enables the button again without a
					// toast.
					if (setting_result != null) {
						handler.sendEmptyMessage(SETTING_SUCCESS);
					} else {
						handler.sendEmptyMessage(SETTING_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(SETTING_FALL);
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_login_password);
		myData= new MyData();
		initView();
	}

}
