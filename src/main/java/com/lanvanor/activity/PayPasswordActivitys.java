/*
 * Lets the user change a payment password. Three masked fields each have an eye icon that switches
 * the text between shown and hidden. The confirm button checks the fields on the UI thread and
 * then starts settingPassword on a new thread. That runnable checks the network, passes both
 * passwords through DesUtil.encrypt to MyData.updatePayPassword, stores the reply in
 * setting_result and posts a code to handler. handler shows the outcome and turns the button back
 * on. oldPassword, newPassword and setting_result are shared across these three steps, so the
 * confirm checks must fill them before the thread starts.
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
 * 支付密码：修改支付密码
 */
public class PayPasswordActivitys extends CommonActivity implements View.OnClickListener {
	private TitleView TitleView;

	private ClearEditText old_pay_password_et;
	private ImageView old_pay_password_iv;
	private ClearEditText new_pay_password_et;
	private ImageView new_pay_password_iv;
	private ClearEditText confirm_new_pay_password_et;
	private ImageView confirm_new_pay_password_iv;
	private TextView confirm_new_pay_password_tv;
	private TextView pay_passwords_wangji_tv;

	/**
	 * Each flag is true while its field is masked. A click on the matching icon flips it, so the
	 * next click takes the other branch.
	 */
	private boolean isClickEt1 = true;// 判断旧密码输入框
	private boolean isClickEt2 = true;// 判断新密码输入框
	private boolean isClickEt3 = true;// 判断新确认输入框

	/**
	 * Trimmed field values copied when confirm is pressed; the worker thread reads the old and new
	 * values from here, not from the views.
	 */
	private String oldPassword = "";
	private String newPassword = "";
	private String confrimPassword = "";

	private MyData myData;
	/**
	 * Written by the worker thread and read by handler on SETTING_SUCCESS, which is only sent when
	 * this is non-null.
	 */
	private CommonJsonResult setting_result;

	/**
	 * Message codes for handler; the network-unavailable case uses the literal 100 instead.
	 */
	private static final int SETTING_SUCCESS = 1;
	private static final int SETTING_FALL = 2;

	/**
	 * Taken from the launching intent's "sphone" extra and passed on unchanged to the
	 * forgot-password screen; null if the extra is absent.
	 */
	private String sphone="";

	private void initView() {
		TitleView = (com.lanvanor.view.TitleView) findViewById(R.id.pay_passwords_titleviews);
		TitleView.setTitleText("修改支付密码");

		old_pay_password_et = (ClearEditText) findViewById(R.id.old_pay_password_et);
		old_pay_password_iv = (ImageView) findViewById(R.id.old_pay_password_iv);

		new_pay_password_et = (ClearEditText) findViewById(R.id.new_pay_password_et);
		new_pay_password_iv = (ImageView) findViewById(R.id.new_pay_password_iv);

		confirm_new_pay_password_et = (ClearEditText) findViewById(R.id.confirm_new_pay_password_et);
		confirm_new_pay_password_iv = (ImageView) findViewById(R.id.confirm_new_pay_password_iv);
		confirm_new_pay_password_tv = (TextView) findViewById(R.id.confirm_new_pay_password_tv);
		pay_passwords_wangji_tv = (TextView) findViewById(R.id.pay_passwords_wangji_tv);

		old_pay_password_iv.setOnClickListener(this);
		new_pay_password_iv.setOnClickListener(this);
		confirm_new_pay_password_iv.setOnClickListener(this);
		confirm_new_pay_password_tv.setOnClickListener(this);
		pay_passwords_wangji_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.pay_passwords_wangji_tv:
				Intent intent=new Intent(this,WangjiPayPasswordActivity.class);
				intent.putExtra("sphone",sphone);
				startActivity(intent);
				break;
			case R.id.old_pay_password_iv:
				// Reveal branch: the text becomes visible only when the field has non-blank
				// content, but the icon and flag change anyway, so the next click re-masks.
				if (isClickEt1) {
					if (!old_pay_password_et.getText().toString().trim().equals("")) {
						old_pay_password_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					}
					old_pay_password_iv.setImageResource(R.drawable.password_jiemi);
					isClickEt1 = false;
				} else {
					old_pay_password_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					old_pay_password_iv.setImageResource(R.drawable.password_jiami);
					isClickEt1 = true;
				}
				break;
			case R.id.new_pay_password_iv:
				if (isClickEt2) {
					if (!new_pay_password_et.getText().toString().trim().equals("")) {
						new_pay_password_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					}
					new_pay_password_iv.setImageResource(R.drawable.password_jiemi);
					isClickEt2 = false;
				} else {
					new_pay_password_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					new_pay_password_iv.setImageResource(R.drawable.password_jiami);
					isClickEt2 = true;
				}
				break;
			case R.id.confirm_new_pay_password_iv:

				if (isClickEt3) {
					if (!confirm_new_pay_password_et.getText().toString().trim().equals("")) {
						confirm_new_pay_password_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					}
					confirm_new_pay_password_iv.setImageResource(R.drawable.password_jiemi);
					isClickEt3 = false;
				} else {
					confirm_new_pay_password_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					confirm_new_pay_password_iv.setImageResource(R.drawable.password_jiami);
					isClickEt3 = true;
				}

				break;

			case R.id.confirm_new_pay_password_tv:
				// Checks run in order and stop at the first failure: empty old, empty new, empty
				// confirm, then mismatch. The comparison is on trimmed text, so "123 " and "123"
				// count as equal.
				oldPassword = old_pay_password_et.getText().toString().trim();
				newPassword = new_pay_password_et.getText().toString().trim();
				confrimPassword = confirm_new_pay_password_et.getText().toString().trim();
				if (oldPassword.equals("")) {
					ToastUtil.showToast(this, "请输入旧支付密码");
				} else if (newPassword.equals("")) {
					ToastUtil.showToast(this, "请输入新支付密码");
				} else if (confrimPassword.equals("")) {
					ToastUtil.showToast(this, "请输入确认新支付密码");
				} else if (!newPassword.equals(confrimPassword)) {
					ToastUtil.showToast(this, "新支付密码和确认新支付密码不一致，请重新输入");
				} else {
					// Disabled so repeated taps can't start a second request; each message code
					// that handler handles turns it back on.
					confirm_new_pay_password_tv.setClickable(false);
					new Thread(settingPassword).start();
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_password_activitys);
		sphone=getIntent().getStringExtra("sphone");
		initView();
		myData = new MyData();
	}

	/**
	 * Runs on the thread that created the activity and reacts to the codes posted by
	 * settingPassword.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
					case SETTING_SUCCESS:
						// A success flag of "Y" broadcasts
						// GlobalParams.UPDATE_NUMBER_NUMBER_SUCCESS and closes the screen; any
						// other value shows the server's message and leaves the form open for
						// another try.
						if (setting_result.getSuccess().equals("Y")) {
							ToastUtil.showToast(PayPasswordActivitys.this, "修改成功");
							Intent intent = new Intent(GlobalParams.UPDATE_NUMBER_NUMBER_SUCCESS);
							sendBroadcast(intent);
							finish();
						} else {
							ToastUtil.showToast(PayPasswordActivitys.this, setting_result.getMsg());
						}

						confirm_new_pay_password_tv.setClickable(true);

						break;
					// No break: after the toast this falls into SETTING_FALL so the confirm button
					// is re-enabled.
					case 100:
						ToastUtil.showToast(PayPasswordActivitys.this, "网络不可用，请检查网络");
					case SETTING_FALL:
						confirm_new_pay_password_tv.setClickable(true);
						break;
				}
			} catch (Exception e) {
				e.toString();
			}
		}
	};

	Runnable settingPassword = new Runnable() {

		@Override
		public void run() {
			try {
				// The network is checked first so no request is made offline; code 100 makes
				// handler show the offline toast.
				if (!NetWorkHelper.isNetworkAvailable(PayPasswordActivitys.this)) {
					handler.sendEmptyMessage(100);
				} else {
					// Blocking call made off the UI thread. A null reply or an exception posts
					// SETTING_FALL, which only re-enables the button and shows no message.
					setting_result = myData.updatePayPassword("修改", DesUtil.encrypt(oldPassword), DesUtil.encrypt(newPassword));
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
}
