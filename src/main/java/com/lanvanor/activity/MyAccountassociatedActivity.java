/*
 * Links the user's account to Weixin. Tapping the row while is_bindwx is not "Y" checks that the
 * Weixin app is installed and sends a SendAuth request. On each resume with ConstantS.ACCESS_CODE
 * set, a chain of threads runs. getWeiXinToken fills tinfo and posts 11110, the handler starts
 * getWeixinUserInfo, which fills uinfo and posts 11111, and the handler then starts WeixinLogin,
 * which posts a success or failure code. The handler parses the bind response into wx_msg, then
 * updates the label and is_bindwx.
 */
package com.lanvanor.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.R;
import com.lanvanor.mode.WeixinAccesstokenInfo;
import com.lanvanor.mode.WeixinUserInfo;
import com.lanvanor.simcpux.ConstantS;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.TitleView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的， 账户与安全， 账号关联
 */
public class MyAccountassociatedActivity extends CommonActivity {

	/** 发送验证码->成功 */
	private static final int PHONE_SENDCODE_SUCCESS = 0x01;
	/** 发送验证码->失败 */
	private static final int PHONE_SENDCODE_FALL = 0x02;
	/**
	 * Final results of the chain; 11110 and 11111 are its intermediate step codes.
	 */
	private static final int LOGIN_WEIXIN_SUCCESS = 0x03;
	private static final int LOGIN_WEIXIN_FAILD = 0x04;
	private TitleView TitleView;
	private IWXAPI mWeixinAPI;
	private LinearLayout ll;
	private TextView tv;
	/**
	 * Taken from the "is_bindwx" intent extra; "Y" means already linked, and initView compares it,
	 * so the extra must be present.
	 */
	private String is_bindwx;
	/**
	 * tinfo and uinfo pass results between chain steps; each step reads the field the previous
	 * step filled.
	 */
	private WeixinAccesstokenInfo tinfo = null;
	private WeixinUserInfo uinfo = null;
	private String wx_msg;
	private MyData myData;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent only after tinfo was set non-null, so getWeixinUserInfo may dereference it.
			case 11110:
				new Thread(getWeixinUserInfo).start();
				break;
			case 11111:
				new Thread(WeixinLogin).start();
				break;
			case LOGIN_WEIXIN_FAILD:
				ToastUtil.showToast(MyAccountassociatedActivity.this, "关联失败");
				break;
			// Reached whenever wx_msg is non-null; a response that is not valid JSON, or lacks
			// success or msg, is only printed.
			case LOGIN_WEIXIN_SUCCESS:
				try {
					// wx_msg is the bind response JSON. success "Y" marks the account linked;
					// otherwise the server's msg is shown.
					JSONObject weixinobj = new JSONObject(wx_msg);
					if(weixinobj.getString("success").equals("Y")){
						ToastUtil.showToast(MyAccountassociatedActivity.this, "关联成功");
						tv.setText("已关联");
						is_bindwx = "Y";
					}else{
						ToastUtil.showToast(MyAccountassociatedActivity.this, weixinobj.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} 
				break;
			}

		}
	};

	private void initView() {
		TitleView = (TitleView) findViewById(R.id.my_accountassociated_titleview);
		TitleView.setTitleText("账户关联");
		ll = (LinearLayout) findViewById(R.id.my_accountassociated_ll);
		tv = (TextView) findViewById(R.id.my_accountassociated_tv);
		if(this.is_bindwx.equals("Y")){
			tv.setText("已关联");
		}else{
			tv.setText("未关联");
		}
		ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps on an already linked account do nothing.
				if (!is_bindwx.equals("Y")) {
					if (isWeixinAvilible(MyAccountassociatedActivity.this)) {
						wxLogin();
					} else {
						Toast.makeText(MyAccountassociatedActivity.this, "您还没有安装微信，请先安装微信客户端", Toast.LENGTH_SHORT).show();
					}
				}

			}
		});
	}

	private Runnable getWeiXinToken = new Runnable() {

		@Override
		public void run() {
			tinfo = myData.getWeixinAccesstoken(ConstantS.ACCESS_CODE);
			// When no token is returned nothing is posted, and the chain stops without a message.
			if (tinfo != null) {
				handler.sendEmptyMessage(11110);
			}
		}
	};
	private Runnable getWeixinUserInfo = new Runnable() {

		@Override
		public void run() {
			uinfo = myData.getWeixinUserInfo(tinfo.getAccess_token(), tinfo.getOpenid());

			if (uinfo != null) {
				handler.sendEmptyMessage(11111);
			}
		}
	};
	private Runnable WeixinLogin = new Runnable() {

		@Override
		public void run() {
			// The sex value becomes a string by concatenation with an empty string; the last
			// argument is passed empty.
			wx_msg = myData.WeixinLoginS(uinfo.getOpenid(), uinfo.getNickname(), uinfo.getHeadimgurl(), uinfo.getSex() + "", uinfo.getUnionid(),"");
			if (wx_msg != null) {
				handler.sendEmptyMessage(LOGIN_WEIXIN_SUCCESS);
			} else {
				handler.sendEmptyMessage(LOGIN_WEIXIN_FAILD);
			}
		}
	};

	/**
	 * Scans every installed package for the name com.tencent.mm and returns false if the list is
	 * null or the name is absent.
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
	 * 微信登录
	 */
	private void wxLogin() {
		SendAuth.Req req = new SendAuth.Req();
		// snsapi_userinfo requests access to the user's profile, which the later user-info step
		// reads; state is returned with the authorization result.
		req.scope = "snsapi_userinfo";
		req.state = "weixin_login";
		mWeixinAPI.sendReq(req);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_accountassociated);
		myData =  new MyData();
		is_bindwx = getIntent().getStringExtra("is_bindwx");
		initView();

		// The API object is created only once per instance, but the app is registered on every
		// onCreate.
		if (mWeixinAPI == null) {
			mWeixinAPI = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
		}
		mWeixinAPI.registerApp("YOUR_WEIXIN_APP_ID");

	}

	@Override
	protected void onResume() {
		super.onResume();
		/**
		 * 微信登录
		 */
		if (ConstantS.ACCESS_CODE != null) {
			new Thread(getWeiXinToken).start();
		}
		handler.sendEmptyMessageDelayed(0, 500);
	}
}
