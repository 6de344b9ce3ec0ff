/*
 * Runs the second step of changing the login password. It takes the "smscode" extra, lets the user
 * reveal or mask two password fields, and checks that both are filled and match. It then sends the
 * DES-encrypted password with that code from a worker thread through MyData. The worker stores the
 * response in setting_result and posts SETTING_SUCCESS or SETTING_FALL to the UI-thread handler.
 * The handler reads that response, and on a "Y" result it clears GlobalParams.TOKEN and moves to
 * LoginCodeLoginActivity.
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

public class MyLoginPasswordupdateActivity extends CommonActivity implements View.OnClickListener{
	
	private TitleView titleView;
	private ClearEditText password_et;
	/**
	 * True means the next tap on password_iv reveals the text; each tap flips it, so the icon and
	 * the input type change together.
	 */
	private boolean isClickEt1=true;
	private ImageView password_iv;
	private ClearEditText confirmpassword_et;
	private boolean isClickEt2=true;
	private ImageView confirmpassword_iv;
	private TextView sava_tv;
	private MyData myData;
	
	/**
	 * Written on the UI thread in onClick and read by the worker in settingPassword, so the worker
	 * sends whatever the save click captured.
	 */
	private String password="",confirmpassword="";
	
	private static final int SETTING_SUCCESS=1;
	private static final int SETTING_FALL=2;
	private String smscode="";
	private CommonJsonResult setting_result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_login_passwordupdate);
	
		// MyLoginPasswordupdateMsgActivity fills this extra with the msg of a successful code
		// check, and it is sent back unchanged with the new password.
		smscode=this.getIntent().getStringExtra("smscode");
		myData=new MyData();
		initView();
	}

	private void initView() {
		titleView=(TitleView) this.findViewById(R.id.my_loginpassword_update_titleview);
		titleView.setTitleText("登录密码");
		password_et=(ClearEditText) this.findViewById(R.id.my_loginpassword_update_password_et);
		password_iv=(ImageView) this.findViewById(R.id.my_loginpassword_password_update_iv);
		confirmpassword_et=(ClearEditText) this.findViewById(R.id.my_loginpassword_update_confirmpassword_et);
		confirmpassword_iv=(ImageView) this.findViewById(R.id.my_loginpassword_update_confirmpassword_iv);
		sava_tv=(TextView) this.findViewById(R.id.my_loginpassword_update_sava_tv);
		
		sava_tv.setOnClickListener(this);
		password_iv.setOnClickListener(this);
		confirmpassword_iv.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_loginpassword_password_update_iv:
			if(isClickEt1){
				password=password_et.getText().toString().trim();
				// The visible input type is applied only when the field has text, but the icon and
				// flag still flip, so an empty field stays masked while the icon shows the
				// revealed state.
				if(!password.equals("")){
					password_et.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |InputType.TYPE_CLASS_TEXT);
				}
				password_iv.setImageResource(R.drawable.password_jiemi);
				isClickEt1=false;
			}else{
				// Setting the password variation again masks the text and re-arms the toggle for
				// the next reveal.
				password_et.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
				password_iv.setImageResource(R.drawable.password_jiami);
				isClickEt1=true;
			}
			break;
		case R.id.my_loginpassword_update_confirmpassword_iv:
			if(isClickEt2){
				confirmpassword=confirmpassword_et.getText().toString().trim();
				if(!confirmpassword.equals("")){
					confirmpassword_et.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |InputType.TYPE_CLASS_TEXT);
				}
				confirmpassword_iv.setImageResource(R.drawable.password_jiemi);
				isClickEt2=false;
			}else{
				confirmpassword_et.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
				confirmpassword_iv.setImageResource(R.drawable.password_jiami);
				isClickEt2=true;
			}
			break;
		case R.id.my_loginpassword_update_sava_tv:
			// Both fields are re-read at save time because earlier reads happen only on toggle
			// taps and may be stale.
			password=password_et.getText().toString().trim();
			confirmpassword=confirmpassword_et.getText().toString().trim();
			if(password.equals("")){
				ToastUtil.showToast(this, "请输入密码");
			}else if(confirmpassword.equals("")){
				ToastUtil.showToast(this, "请输入确认密码");
			}else if(!password.equals(confirmpassword)){
				ToastUtil.showToast(this, "密码和确认密码不一致，请重新输入");
			}else {
				// Disabling save blocks a second request while the thread runs; both handler
				// outcomes turn it back on.
				sava_tv.setClickable(false);
				new Thread(settingPassword).start();
			}
			break;

		default:
			break;
		}
	}
	
	Runnable settingPassword=new Runnable() {
		
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(MyLoginPasswordupdateActivity.this)) {
					// With no network only the button is re-enabled; no message is shown.
					handler.sendEmptyMessage(SETTING_FALL);
				} else {
					// setting_result is written here on the worker thread and read by the handler
					// only after a message is posted, so the read follows the write.
					setting_result=myData.notPasswordSettingPasswordS(smscode,DesUtil.encrypt(password));
					// A null response is treated as failure; a non-null one still has its success
					// flag checked in the handler.
					if (setting_result!=null){
						handler.sendEmptyMessage(SETTING_SUCCESS);
					}else {
						handler.sendEmptyMessage(SETTING_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(SETTING_FALL);
			}
		}
	} ;
	
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case SETTING_SUCCESS:
					if(setting_result.getSuccess().equals("Y")){
						ToastUtil.showToast(MyLoginPasswordupdateActivity.this, "保存成功，请重新登录密码");
						// Clearing the token before opening the login screen forces the user to
						// sign in again with the new password; finish() removes this screen from
						// the back stack.
						GlobalParams.TOKEN=null;
						Intent it = new Intent(MyLoginPasswordupdateActivity.this, LoginCodeLoginActivity.class);
						startActivity(it);
						finish();
					}else {
						ToastUtil.showToast(MyLoginPasswordupdateActivity.this, setting_result.getMsg());
					}
					// Re-enabled in both branches so that a server rejection can be retried.
					sava_tv.setClickable(true);
					break;
				case SETTING_FALL:
					sava_tv.setClickable(true);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.toString();
			}
		};
	};
	
	
	
}
