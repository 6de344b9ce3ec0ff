/*
 * Runs WeChat sign-in and account binding through the real WeChat SDK classes against the mall
 * server rule, with wechatGrants playing WeChat's side. setUp installs a package under WeChat's
 * name and clears the static login state and ConstantS.ACCESS_CODE. Each test pauses and stops the
 * calling screen and delivers a granted code through WXEntryActivity. It then restarts and resumes
 * the screen before checking the result. The first test binds a phone to a new WeChat user through
 * the SMS screens. The second binds WeChat to a logged-in account and checks that the used code
 * changes nothing on later resumes.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.fromMyTab;
import static com.lanvanor.Jobs.loginScreen;
import static com.lanvanor.Jobs.savedToken;
import static com.lanvanor.Jobs.tap;
import static com.lanvanor.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.Start;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.MainActivity;
import com.lanvanor.mall.R;
import com.lanvanor.mall.wxapi.WXEntryActivity;
import com.lanvanor.server.MallState;
import com.lanvanor.simcpux.ConstantS;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** WeChat sign-in from the login screen, binding a phone; binding WeChat to an account. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WeixinLoginTest {
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
		// ACCESS_CODE is static and stays set after use, so it is cleared to keep one test's code
		// out of the next.
		ConstantS.ACCESS_CODE = null;
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		wechat.signatures = new Signature[] {new Signature("0102")};
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
	}

	/** WeChat's part: after the user agrees, it hands the granted code to the app's wxapi entry screen. */
	static void wechatGrants(String code) {
		Application app = RuntimeEnvironment.getApplication();
		// A successful SendAuth response with the given code, written into the bundle the SDK
		// sends.
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = BaseResp.ErrCode.ERR_OK;
		resp.code = code;
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.targetClassName = WXEntryActivity.class.getName();
		args.bundle = new Bundle();
		resp.toBundle(args.bundle);
		// Under Robolectric the SDK's send only records the start, so the intent is fetched and
		// the entry screen is built from it here.
		MMessageActV2.send(app, args);
		Intent intent = shadowOf(app).getNextStartedActivity();
		intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
		Robolectric.buildActivity(WXEntryActivity.class, intent).create();
	}

	@Test
	public void newWechatUserBindsAPhoneAndIsLoggedIn() throws Exception {
		LoginCodeLoginActivity first = loginScreen();
		// A second controller for the same intent gives the test the lifecycle calls needed to
		// pause the screen while WeChat is in front.
		ActivityController<LoginCodeLoginActivity> login = Robolectric.buildActivity(LoginCodeLoginActivity.class,
				first.getIntent()).setup();
		login.get().findViewById(R.id.register_agreement_cb).performClick();
		tap(login.get(), R.id.login_code_login_weixin_ll);
		// WeChat comes to the front, the user agrees, and the login screen comes back
		login.pause().stop();
		wechatGrants("wx-code-1");
		login.restart().start().resume();
		Start.settle();

		WeixinLoginActivity phone = Jobs.next(login.get());
		// The new WeChat user is found through the token extra handed to the phone screen.
		MallState.User wx = server.state().tokens.get(phone.getIntent().getStringExtra("token"));
		// A WeChat user's nick is 微信用户 followed by the last four characters of its openid.
		assertEquals("微信用户" + wx.openid.substring(wx.openid.length() - 4), wx.nick);
		assertNull(wx.phone);
		type(phone, R.id.weixin_login_et, "13700137000");
		tap(phone, R.id.weixin_login_ll);
		WeixinLoginMsgActivity msg = Jobs.next(phone);
		// The SMS code is read from the server's record of codes sent to that phone.
		type(msg, R.id.weixinlogin_msg_et, server.state().sms.get("13700137000"));
		tap(msg, R.id.weixinlogin_msg_ll);

		assertEquals("登录成功", Jobs.toast());
		assertEquals("13700137000", wx.phone);
		// The token saved on the device belongs to the WeChat user, and the static token equals
		// it.
		assertEquals(wx, server.state().tokens.get(savedToken()));
		assertEquals(savedToken(), GlobalParams.TOKEN);
		Intent home = shadowOf(msg).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
	}

	@Test
	public void accountBindsItsWechatAndAUsedCodeBringsNothingMore() throws Exception {
		MyAccountManagementActivity management = fromMyTab(server.state(), "13800138000",
				R.id.my_body_accountmanagement_ll);
		management.findViewById(R.id.my_account_management_security_ll).performClick();
		MyAccountsandsecurityActivity security = Jobs.next(management);
		security.findViewById(R.id.my_accountsandsecurity_associated_ll).performClick();
		// Built from the recorded intent so the test controls this screen's lifecycle.
		Intent intent = shadowOf(security).getNextStartedActivity();
		ActivityController<MyAccountassociatedActivity> associated = Robolectric.buildActivity(
				MyAccountassociatedActivity.class, intent).setup();
		Start.settle();
		assertTrue(Jobs.texts(associated.get()).contains("未关联"));

		tap(associated.get(), R.id.my_accountassociated_ll);
		associated.pause().stop();
		wechatGrants("wx-code-2");
		associated.restart().start().resume();
		Start.settle();
		assertEquals("关联成功", Jobs.toast());
		assertTrue(Jobs.texts(associated.get()).contains("已关联"));
		MallState.User user = server.state().userByPhone("13800138000");
		// Binding gives the existing account an openid.
		assertNotNull(user.openid);

		// ConstantS.ACCESS_CODE stays set: each later resume sends the used code again, WeChat refuses it,
		// and the screen shows nothing more and changes nothing
		int toasts = ShadowToast.shownToastCount();
		// Toast and user counts are taken first, so the test can show the next resume adds
		// neither.
		int users = server.state().users.size();
		associated.pause().resume();
		Start.settle();
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertEquals(users, server.state().users.size());
	}
}
