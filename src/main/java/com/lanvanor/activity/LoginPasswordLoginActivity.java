/*
 * Signs a user in either with phone number and password or through WeChat authorization, then
 * saves the returned token and opens MainActivity. Clicks are checked on the UI thread, while each
 * network call runs on a new thread and reports back through a message code to one Handler, which
 * starts the next step. The password path runs a login request, then a profile fetch that fills
 * GlobalParams. The WeChat path starts in onResume and goes from a token fetch (11110) to a
 * user-info fetch (11111) to the backend login.
 */
package com.lanvanor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.MainActivity;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.MyInfo;
import com.lanvanor.mode.WeixinAccesstokenInfo;
import com.lanvanor.mode.WeixinUserInfo;
import com.lanvanor.simcpux.ConstantS;
import com.lanvanor.util.DesUtil;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ClearEditText;
import com.lanvanor.view.TitleView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * desc:密码登录
 *
 */
public class LoginPasswordLoginActivity extends CommonActivity implements View.OnClickListener {

	/**
	 * What-codes for handler; the two intermediate WeChat steps use the literals 11110 and 11111
	 * instead of named constants.
	 */
	private static final int PHONENUMBER_PASSWORDLOGIN_SUCCESS = 1;
	private static final int PHONENUMBER_PASSWORDLOGIN_FALL = 2;
	private static final int LOGIN_WEIXIN_FAILD=4;
	private static final int LOGIN_WEIXIN_SUCCESS = 3;
	private static final int GET_MYINFO_SUCCESS = 5;
	private static final int GET_MYINFO_FALL = 6;

	private TitleView titleview;
	private ClearEditText et1, et2;

	private ImageView iv;
	private LinearLayout login_ll, weixin_ll;

	private TextView forget_tv;

	/**
	 * Filled from the inputs just before the login thread starts, because the runnable reads these
	 * fields rather than the views.
	 */
	private String phone = "", passowrd = "";

	/**
	 * True while the password is masked; each tap on the eye icon flips it together with the input
	 * type and icon.
	 */
	private boolean isClickEt = true;

	private MyData myData;

	/**
	 * Written by the login thread and read by handler only after
	 * PHONENUMBER_PASSWORDLOGIN_SUCCESS, which is sent only when this is non-null.
	 */
	private CommonJsonResult phoneNumberPasswordLoginResult;

	/**
	 * Set by getMyInfoRunnable; handler reads element 0, and the runnable sends GET_MYINFO_SUCCESS
	 * only for a non-empty list.
	 */
	private List<MyInfo> myInfos;

	private IWXAPI mWeixinAPI;

	private TextView link_tv1, link_tv2;

	private CheckBox register_agreement_cb;
	
	/**
	 * Raw JSON reply of the backend WeChat login, parsed by handler under LOGIN_WEIXIN_SUCCESS.
	 */
	private String wx_msg;

	/**
	 * Set by getWeiXinToken and read by getWeixinUserInfo; uinfo below is likewise handed on to
	 * WeixinLogin.
	 */
	private WeixinAccesstokenInfo tinfo = null;

	private WeixinUserInfo uinfo = null;
	
	/**
	 * Mirrors the agreement checkbox; it starts false, so both login buttons refuse until the box
	 * is ticked.
	 */
	private boolean isConsent = false;

	private void initView() {

		titleview = (TitleView) findViewById(R.id.login_password_login_titleview);
		titleview.showText(true);
		titleview.setRightText("验证码登录");
		titleview.setRightTextListener(rightOnclick);

		et1 = (ClearEditText) findViewById(R.id.login_password_login_et1);
		et2 = (ClearEditText) findViewById(R.id.login_password_login_et2);

		iv = (ImageView) findViewById(R.id.login_password_login_iv);

		login_ll = (LinearLayout) findViewById(R.id.login_password_login_ll);

		forget_tv = (TextView) findViewById(R.id.login_password_login_forget_tv);

		weixin_ll = (LinearLayout) findViewById(R.id.login_password_login_weixin_ll);

		link_tv1 = (TextView) findViewById(R.id.login_password_login_link_tv1);
		link_tv2 = (TextView) findViewById(R.id.login_password_login_link_tv2);

		register_agreement_cb = (CheckBox) findViewById(R.id.register_agreement_cb);

		// Every clickable view routes to this activity's onClick, which tells them apart by view
		// id.
		iv.setOnClickListener(this);
		login_ll.setOnClickListener(this);
		forget_tv.setOnClickListener(this);
		weixin_ll.setOnClickListener(this);
		link_tv1.setOnClickListener(this);
		link_tv2.setOnClickListener(this);
		register_agreement_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isConsent = isChecked;
			}
		});
	}

	/**
	 * Scans the packages from getInstalledPackages(0) for the WeChat package name; it returns
	 * false when that list is null or has no match.
	 */
	public static boolean isWeixinAvilible(Context context) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Only sends the authorization request; this class continues the flow in onResume once
	 * ConstantS.ACCESS_CODE is non-null.
	 */
	private void wxLogin() {
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "weixin_login";
		mWeixinAPI.sendReq(req);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_password_login_iv:

			if (isClickEt) {
				et2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				iv.setImageResource(R.drawable.password_jiemi);
				isClickEt = false;
			} else {
				et2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				iv.setImageResource(R.drawable.password_jiami);
				isClickEt = true;
			}
			break;
		case R.id.login_password_login_ll:
			
			// Consent is checked before any input validation, so an unticked box hides the field
			// errors.
			if (!isConsent) {
				ToastUtil.showToast(LoginPasswordLoginActivity.this, "请阅读并同意《服务协议》和《隐私政策》");
			} else {
				
				phone = et1.getText().toString().trim();
				passowrd = et2.getText().toString().trim();
				if (phone.equals("")) {
					ToastUtil.showToast(LoginPasswordLoginActivity.this, "请输入手机号码");
				} else if (phone.length() < 11) {
					ToastUtil.showToast(LoginPasswordLoginActivity.this, "请输入11位数字手机号码");
				} else if (passowrd.equals("")) {
					ToastUtil.showToast(LoginPasswordLoginActivity.this, "请输入密码");
				} else {
					// Disabled to block repeated submits; handler re-enables it on the success
					// code, the fail code, or any exception it catches.
					login_ll.setEnabled(false);
					Thread thread = new Thread(PhoneNumberPasswordLoginnRunnable);
					thread.start();
				}
			}

			break;
		case R.id.login_password_login_forget_tv:
			startActivity(new Intent(this, ForgotPasswordActivity.class));
			break;
		case R.id.login_password_login_weixin_ll:
			// The install check comes before consent, so the missing-WeChat message appears even
			// when the box is unticked.
			if (isWeixinAvilible(this)) {
				if (!isConsent) {
					ToastUtil.showToast(LoginPasswordLoginActivity.this, "请阅读并同意《服务协议》和《隐私政策》");
				} else {
					wxLogin();
				}
				
			} else {
				Toast.makeText(this, "您还没有安装微信，请先安装微信客户端", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.login_password_login_link_tv1:
			// Both agreement links open the same activity; the "type" extra selects which text it
			// shows.
			Intent intent1 = new Intent(this, MyAboutFuwuxieyiActivity.class);
			intent1.putExtra("type", "服务协议");
			startActivity(intent1);
			break;
		case R.id.login_password_login_link_tv2:
			Intent intent2 = new Intent(this, MyAboutFuwuxieyiActivity.class);
			intent2.putExtra("type", "隐私政策");
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_password_login);
		myData = new MyData();
		initView();

		// The API object is created once, while registerApp runs on every onCreate.
		if (null == mWeixinAPI) {
			mWeixinAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		}
		mWeixinAPI.registerApp("YOUR_WECHAT_APP_ID");
	}

	View.OnClickListener rightOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(LoginPasswordLoginActivity.this, LoginCodeLoginActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * Created during construction on the main thread, so every case below can touch views; the
	 * outer catch re-enables the login button if any step throws, such as a null success field.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			try {
				switch (msg.what) {
				case PHONENUMBER_PASSWORDLOGIN_SUCCESS:
					// "Y" marks acceptance; msg carries the token on success and the text to show
					// on failure.
					if (phoneNumberPasswordLoginResult.getSuccess().equals("Y")) {
						// The profile fetch runs alongside navigation; its data reaches
						// GlobalParams only when GET_MYINFO_SUCCESS arrives.
						Thread thread = new Thread(getMyInfoRunnable);
						thread.start();
						ToastUtil.showToast(LoginPasswordLoginActivity.this, "登录成功");
						SharedPreferences sp = getSharedPreferences("login", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sp.edit();
						editor.putString("TOKEN", phoneNumberPasswordLoginResult.getMsg());
						editor.commit();
						Intent intent = new Intent(LoginPasswordLoginActivity.this, MainActivity.class);
						intent.putExtra("fragment_id", 1);
						startActivity(intent);
					} else {
						ToastUtil.showToast(LoginPasswordLoginActivity.this, phoneNumberPasswordLoginResult.getMsg());
					}
					login_ll.setEnabled(true);
					break;
				case PHONENUMBER_PASSWORDLOGIN_FALL:
					login_ll.setEnabled(true);
					break;
				case GET_MYINFO_SUCCESS:
					// Only the first returned profile is used.
					GlobalParams.nuser_id = myInfos.get(0).getNuser_id();
					GlobalParams.snick_name = myInfos.get(0).getSnick_name();
					GlobalParams.shead_img = myInfos.get(0).getShead_img();
					break;
				// Sent by getWeiXinToken once a token arrives; 11111 below is sent by
				// getWeixinUserInfo once user info arrives.
				case 11110:
					Thread thread1 = new Thread(getWeixinUserInfo);
					thread1.start();
					break;

				case 11111:
					Thread thread2 = new Thread(WeixinLogin);
					thread2.start();
					break;
				case LOGIN_WEIXIN_SUCCESS:
					try {
						JSONObject obj = new JSONObject(wx_msg);
						if (obj.getString("success").equals("Y")) {
							// When is_newreg is "N", the token is saved and MainActivity opens;
							// any other value hands the token to WeixinLoginActivity instead.
							if(obj.getString("is_newreg").equals("N")){
								SharedPreferences sp = getSharedPreferences("login", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = sp.edit();
								editor.putString("TOKEN", obj.getString("msg"));
								editor.commit();
								Intent intent = new Intent(LoginPasswordLoginActivity.this, MainActivity.class);
								intent.putExtra("fragment_id", 1);
								startActivity(intent);
								ToastUtil.showToast(LoginPasswordLoginActivity.this, "登录成功");
							} else {
								Intent intent = new Intent(LoginPasswordLoginActivity.this, WeixinLoginActivity.class);
								intent.putExtra("token", obj.getString("msg"));
								startActivity(intent);
							}
						} else {
							ToastUtil.showToast(LoginPasswordLoginActivity.this, obj.getString("msg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				login_ll.setEnabled(true);
			}
		};
	};

	private Runnable getWeiXinToken = new Runnable() {
		public void run() {
			// A null result sends nothing, so the WeChat chain stops without a message.
			tinfo = myData.getWeixinAccesstoken(ConstantS.ACCESS_CODE);
			if (tinfo != null) {
				handler.sendEmptyMessage(11110);
			}

		}
	};

	private Runnable getWeixinUserInfo = new Runnable() {
		public void run() {
			// Relies on tinfo from the previous step, which is set before 11110 is sent.
			uinfo = myData.getWeixinUserInfo(tinfo.getAccess_token(), tinfo.getOpenid());
			if (uinfo != null) {
				handler.sendEmptyMessage(11111);
			}

		}
	};

	Runnable PhoneNumberPasswordLoginnRunnable = new Runnable() {
		public void run() {
			try {
				// Without a network, the fail code only re-enables the button, and no toast is
				// shown.
				if (!NetWorkHelper.isNetworkAvailable(LoginPasswordLoginActivity.this)) {
					handler.sendEmptyMessage(PHONENUMBER_PASSWORDLOGIN_FALL);
				} else {
					// The password goes through DesUtil.encrypt before sending, while the phone
					// number is sent as typed.
					phoneNumberPasswordLoginResult = myData.PhoneNumberPasswordLoginn(phone,
							DesUtil.encrypt(passowrd));
					if (phoneNumberPasswordLoginResult != null) {
						handler.sendEmptyMessage(PHONENUMBER_PASSWORDLOGIN_SUCCESS);
					} else {
						handler.sendEmptyMessage(PHONENUMBER_PASSWORDLOGIN_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(PHONENUMBER_PASSWORDLOGIN_FALL);
			}
		};
	};

	Runnable getMyInfoRunnable = new Runnable() {
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(LoginPasswordLoginActivity.this)) {
					handler.sendEmptyMessage(100);
				} else {
					// Must be non-empty because handler reads element 0 under GET_MYINFO_SUCCESS.
					myInfos = myData.getMyInfo();
					if (myInfos != null && !myInfos.isEmpty()) {
						handler.sendEmptyMessage(GET_MYINFO_SUCCESS);
					} else {
						handler.sendEmptyMessage(GET_MYINFO_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(GET_MYINFO_FALL);
			}

		};
	};

	private Runnable WeixinLogin = new Runnable() {
		public void run() {
			int sex;
			if (uinfo.getSex() > 0) {
				sex = uinfo.getSex();
			}
			// Sex is sent as the decimal string of getSex(), and the last argument is an empty
			// string.
			wx_msg = myData.WeixinLogin(uinfo.getOpenid(), uinfo.getNickname(), uinfo.getHeadimgurl(),
					uinfo.getSex() + "", uinfo.getUnionid(), "");

			if (wx_msg != null) {
				handler.sendEmptyMessage(LOGIN_WEIXIN_SUCCESS);
			} else {
				handler.sendEmptyMessage(LOGIN_WEIXIN_FAILD);
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume while ACCESS_CODE is non-null starts a fresh token fetch.
		if (null != ConstantS.ACCESS_CODE) {
			Thread thread = new Thread(getWeiXinToken);
			thread.start();
		}
		handler.sendEmptyMessageDelayed(0, 500);
	}
}
