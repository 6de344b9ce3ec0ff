/*
 * Reads the verification code the user typed and, if it is not blank, opens the password-update
 * screen with the code in the extra "smscode". A blank entry only shows a prompt.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvanor.mall.R;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;
import com.lanvanor.view.TitleView;

/**
 * 有原登录密码，将要修改，先用手机号码验证
 */

public class MyLoginPasswordHavaActivity extends CommonActivity implements View.OnClickListener {
	private TitleView titleview;
	private TextView phone_tv;
	private ClearEditText code_et;
	private TextView code_tv;
	/**
	 * Holds the trimmed code from the latest click.
	 */
	private String code="";
	private void initView(){
		titleview = (TitleView)findViewById(R.id.my_loginpassword_hava_titleview);
		titleview.setTitleText("登录密码");
		
		phone_tv = (TextView)findViewById(R.id.my_loginpassword_hava_phone_tv);
		code_et = (ClearEditText)findViewById(R.id.my_loginpassword_hava_code_et);
		code_tv = (TextView)findViewById(R.id.my_loginpassword_hava_code_tv);
		code_tv.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_loginpassword_hava_code_tv:
			// Trimming means input made only of spaces counts as empty and shows the prompt.
			code = code_et.getText().toString().trim();
			if(code.equals("")){
				ToastUtil.showToast(this, "请输入验证码");
			}else{
				startActivity(new Intent(MyLoginPasswordHavaActivity.this,MyLoginPasswordupdateActivity.class).putExtra("smscode", code));
			}
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_login_password_hava);
		initView();
		
	}

}
