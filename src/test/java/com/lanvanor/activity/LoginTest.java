/*
 * Runs the login screens from a logged-out start: password login, SMS-code login that also
 * registers a new phone, and the forgotten-password reset. Each test reaches a screen through
 * loginScreen or passwordScreen, types into fields by id and taps buttons. It then checks the
 * toast, the saved token, GlobalParams, and the server's tokens, SMS codes and passwords. The
 * message tests fix one field at a time, so each toast names the first rule still broken.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.loginScreen;
import static com.lanvanor.Jobs.savedToken;
import static com.lanvanor.Jobs.tap;
import static com.lanvanor.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.MainActivity;
import com.lanvanor.mall.R;
import com.lanvanor.server.MallState;
import com.lanvanor.view.TitleView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Logging in by phone and password or by SMS code, and a forgotten password, from the start logged out. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginTest {
	/**
	 * A fresh ServerRule per test, holding the users, tokens and sent codes checked below.
	 */
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		// A token left by an earlier test would make the screens start logged in, so the static
		// fields are cleared.
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
	}

	/**
	 * The code-login screen is the entry, and its title's right text opens the password screen.
	 */
	private static LoginPasswordLoginActivity passwordScreen() throws Exception {
		LoginCodeLoginActivity code = loginScreen();
		((TitleView) code.findViewById(R.id.login_code_login_titleview)).findViewById(R.id.view_title_right_tv)
				.performClick();
		return Jobs.next(code);
	}

	@Test
	public void passwordLoginSavesTheTokenAndOpensTheHomeTab() throws Exception {
		LoginPasswordLoginActivity login = passwordScreen();
		type(login, R.id.login_password_login_et1, "13800138000");
		type(login, R.id.login_password_login_et2, "abc123");
		// The agreement box must be ticked, or the tap is refused before anything else is checked.
		login.findViewById(R.id.register_agreement_cb).performClick();
		tap(login, R.id.login_password_login_ll);

		assertEquals("登录成功", Jobs.toast());
		// The saved token equals GlobalParams.TOKEN, and the server maps it to user 1001.
		assertEquals(GlobalParams.TOKEN, savedToken());
		assertEquals("1001", server.state().tokens.get(savedToken()).id);
		assertEquals("1001", GlobalParams.nuser_id);
		Intent home = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// Home is started with fragment_id 1; a missing extra would read as 0 and fail.
		assertEquals(1, home.getIntExtra("fragment_id", 0));
	}

	@Test
	public void passwordLoginWithoutNetworkLeavesTheButtonUsable() throws Exception {
		LoginPasswordLoginActivity login = passwordScreen();
		type(login, R.id.login_password_login_et1, "13800138000");
		type(login, R.id.login_password_login_et2, "abc123");
		login.findViewById(R.id.register_agreement_cb).performClick();
		// The network is cleared after the fields are filled, so only the request itself is
		// affected.
		shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		tap(login, R.id.login_password_login_ll);
		// Offline, the tap saves no token and leaves the button enabled for another try.
		assertTrue(login.findViewById(R.id.login_password_login_ll).isEnabled());
		assertNull(savedToken());
	}

	@Test
	public void passwordLoginShowsTheCodesMessages() throws Exception {
		LoginPasswordLoginActivity login = passwordScreen();
		// The order of checks is agreement, empty phone, 11 digits, empty password, wrong
		// password, and an account with no password.
		tap(login, R.id.login_password_login_ll);
		assertEquals("请阅读并同意《服务协议》和《隐私政策》", Jobs.toast());
		login.findViewById(R.id.register_agreement_cb).performClick();
		tap(login, R.id.login_password_login_ll);
		assertEquals("请输入手机号码", Jobs.toast());
		type(login, R.id.login_password_login_et1, "1380013");
		tap(login, R.id.login_password_login_ll);
		assertEquals("请输入11位数字手机号码", Jobs.toast());
		type(login, R.id.login_password_login_et1, "13800138000");
		tap(login, R.id.login_password_login_ll);
		assertEquals("请输入密码", Jobs.toast());
		type(login, R.id.login_password_login_et2, "abc124");
		tap(login, R.id.login_password_login_ll);
		assertEquals("密码错误", Jobs.toast());
		// This phone's account has no password, so it is sent to code login, and nothing is saved
		// at any step.
		type(login, R.id.login_password_login_et1, "13900139000");
		tap(login, R.id.login_password_login_ll);
		assertEquals("未设置登录密码，请使用验证码登录", Jobs.toast());
		assertNull(GlobalParams.TOKEN);
		assertNull(savedToken());
	}

	@Test
	public void smsLoginOfANewPhoneRegistersItAndAsksForTheShop() throws Exception {
		LoginCodeLoginActivity login = loginScreen();
		type(login, R.id.login_code_login_et, "13700137000");
		login.findViewById(R.id.register_agreement_cb).performClick();
		tap(login, R.id.login_code_login_ll);
		LoginCodeLoginMsgActivity msg = Jobs.next(login);
		// The code screen masks the middle four digits of the phone.
		assertTrue(Jobs.texts(msg), Jobs.texts(msg).contains("已发送验证码至手机137****7000"));

		// The code is read from the server's sms map, which holds the one it sent.
		type(msg, R.id.login_code_login_msg_et, server.state().sms.get("13700137000"));
		tap(msg, R.id.login_code_login_msg_ll);
		assertEquals("登录成功", Jobs.toast());
		MallState.User user = server.state().userByPhone("13700137000");
		assertEquals(user, server.state().tokens.get(savedToken()));
		assertEquals(user.id, GlobalParams.nuser_id);
		// A newly registered phone goes on to shop certification with its phone number, and the
		// code screen finishes.
		ShopcertificationActivity shop = Jobs.next(msg);
		assertEquals("13700137000", shop.getIntent().getStringExtra("phone"));
		assertTrue(msg.isFinishing());
	}

	@Test
	public void smsLoginRefusesAnEmptyOrWrongCode() throws Exception {
		LoginCodeLoginActivity login = loginScreen();
		login.findViewById(R.id.register_agreement_cb).performClick();
		tap(login, R.id.login_code_login_ll);
		assertEquals("请输入手机号码", Jobs.toast());
		type(login, R.id.login_code_login_et, "13900139000");
		tap(login, R.id.login_code_login_ll);
		LoginCodeLoginMsgActivity msg = Jobs.next(login);
		tap(msg, R.id.login_code_login_msg_ll);
		assertEquals("请输入验证码", Jobs.toast());
		String first = server.state().sms.get("13900139000");
		// Types whichever of two codes differs from the one sent, so the attempt is always wrong.
		type(msg, R.id.login_code_login_msg_et, first.equals("123456") ? "654321" : "123456");
		tap(msg, R.id.login_code_login_msg_ll);
		assertEquals("验证码错误", Jobs.toast());
		assertNull(GlobalParams.TOKEN);

		type(msg, R.id.login_code_login_msg_et, server.state().sms.get("13900139000"));
		tap(msg, R.id.login_code_login_msg_ll);
		assertEquals("登录成功", Jobs.toast());
		// The right code still works after a wrong try and logs in the existing user 1002.
		assertEquals("1002", server.state().tokens.get(GlobalParams.TOKEN).id);
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		LoginPasswordLoginActivity login = passwordScreen();
		tap(login, R.id.login_password_login_forget_tv);
		ForgotPasswordActivity forgot = Jobs.next(login);
		type(forgot, R.id.forgotpassword_et, "13800138000");
		tap(forgot, R.id.forgotpassword_ll);
		ForgotPasswordMsgActivity msg = Jobs.next(forgot);
		type(msg, R.id.forgotpassword_msg_et, server.state().sms.get("13800138000"));
		// The rsend button submits the typed code here, and a right code opens the reset screen.
		tap(msg, R.id.forgotpassword_msg_rsend_ll);
		ForgotPasswordResetActivity reset = Jobs.next(msg);
		type(reset, R.id.forgot_password_et1, "new456");
		type(reset, R.id.forgot_password_et2, "new456");
		tap(reset, R.id.forgot_password_ll);

		assertEquals("设置成功", Jobs.toast());
		// The server now holds the new password, and the reset screen starts the password login.
		assertEquals("new456", server.state().userByPhone("13800138000").pwd);
		assertEquals(LoginPasswordLoginActivity.class.getName(),
				shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void forgottenPasswordShowsTheCodesMessages() throws Exception {
		LoginPasswordLoginActivity login = passwordScreen();
		tap(login, R.id.login_password_login_forget_tv);
		ForgotPasswordActivity forgot = Jobs.next(login);
		type(forgot, R.id.forgotpassword_et, "13700137000");
		tap(forgot, R.id.forgotpassword_ll);
		// An unregistered phone is refused before any code screen.
		assertEquals("该手机号未注册", Jobs.toast());
		type(forgot, R.id.forgotpassword_et, "13800138000");
		tap(forgot, R.id.forgotpassword_ll);
		ForgotPasswordMsgActivity msg = Jobs.next(forgot);
		String code = server.state().sms.get("13800138000");
		type(msg, R.id.forgotpassword_msg_et, code.equals("123456") ? "654321" : "123456");
		tap(msg, R.id.forgotpassword_msg_rsend_ll);
		assertEquals("验证码错误", Jobs.toast());
		type(msg, R.id.forgotpassword_msg_et, code);
		tap(msg, R.id.forgotpassword_msg_rsend_ll);
		ForgotPasswordResetActivity reset = Jobs.next(msg);
		// Reset checks run in order: empty password, length of 6 to 20 (new45 has 5), then the two
		// entries matching.
		tap(reset, R.id.forgot_password_ll);
		assertEquals("请输入新密码", Jobs.toast());
		type(reset, R.id.forgot_password_et1, "new456");
		type(reset, R.id.forgot_password_et2, "new45");
		tap(reset, R.id.forgot_password_ll);
		assertEquals("请输入长度6-20位密码", Jobs.toast());
		type(reset, R.id.forgot_password_et2, "new457");
		tap(reset, R.id.forgot_password_ll);
		assertEquals("密码和新密码不一致，请重新输入", Jobs.toast());
		// None of the refused attempts changed the stored password.
		assertEquals("abc123", server.state().userByPhone("13800138000").pwd);
	}
}
