/*
 * Drives the account-and-security screens as a given phone's user, starting from the my tab,
 * against the server that ServerRule runs in the test. After each get-code tap, the test reads the
 * verification code back from server.state().sms. Each outcome is checked in two places: the
 * toasts, and the user records found by phone on the server. Every screen is taken from the one
 * before it with Jobs.next, so the taps have to follow the order in which the app opens its
 * screens.
 */
package com.lanvanor.activity;

import static com.lanvanor.Jobs.fromMyTab;
import static com.lanvanor.Jobs.tap;
import static com.lanvanor.Jobs.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanvanor.Jobs;
import com.lanvanor.ServerRule;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Account and security: login password, phone, pay password. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MyAccountsandsecurityTest {
	/**
	 * JUnit makes a new test instance for each test, so each test gets its own rule, and its
	 * state() holds the users, the codes sent and whatever the screens save.
	 */
	@Rule
	public final ServerRule server = new ServerRule();

	@Before
	public void setUp() {
		// GlobalParams fields are static and outlive a single test in the same JVM, so the token
		// and user id are cleared before each test logs in again through fromMyTab.
		GlobalParams.TOKEN = null;
		GlobalParams.nuser_id = "";
	}

	/**
	 * Opens account management from the my tab as the phone's user, clicks its security row and
	 * returns the screen that this click led to.
	 */
	private MyAccountsandsecurityActivity security(String phone) throws Exception {
		MyAccountManagementActivity management = fromMyTab(server.state(), phone, R.id.my_body_accountmanagement_ll);
		management.findViewById(R.id.my_account_management_security_ll).performClick();
		return Jobs.next(management);
	}

	/**
	 * Returns a code that is sure to differ from the one sent: "123456" gives "654321" and any
	 * other code gives "123456", so the error branch is reached whatever code the server sent.
	 */
	private String wrong(String code) {
		return code.equals("123456") ? "654321" : "123456";
	}

	@Test
	public void loginPasswordIsChangedWithAnSmsCode() throws Exception {
		// The first phone's user already has a pay password, so the row reads 修改支付密码, while the
		// second phone's user sees 设置支付密码.
		MyAccountsandsecurityActivity security = security("13800138000");
		assertTrue(Jobs.texts(security).contains("13800138000"));
		assertTrue(Jobs.texts(security).contains("修改支付密码"));
		security.findViewById(R.id.my_accountsandsecurity_password_ll).performClick();
		MyLoginPasswordupdateMsgActivity msg = Jobs.next(security);
		// The get-code tap makes the server store a code under the phone, and the next steps read
		// it back from there.
		tap(msg, R.id.login_passwordupdate_msg_getcode_tv);
		assertEquals("获取验证码成功", Jobs.toast());
		String code = server.state().sms.get("13800138000");
		// A wrong code has to be refused before the right one lets the flow move on to the update
		// screen.
		type(msg, R.id.login_passwordupdate_msg_code_et, wrong(code));
		tap(msg, R.id.login_passwordupdate_msg_nex_tv);
		assertEquals("验证码错误", Jobs.toast());
		type(msg, R.id.login_passwordupdate_msg_code_et, code);
		tap(msg, R.id.login_passwordupdate_msg_nex_tv);
		MyLoginPasswordupdateActivity update = Jobs.next(msg);
		type(update, R.id.my_loginpassword_update_password_et, "xyz789");
		// The confirmation differs only in its last character, so saving is refused until the two
		// fields match.
		type(update, R.id.my_loginpassword_update_confirmpassword_et, "xyz780");
		tap(update, R.id.my_loginpassword_update_sava_tv);
		assertEquals("密码和确认密码不一致，请重新输入", Jobs.toast());
		type(update, R.id.my_loginpassword_update_confirmpassword_et, "xyz789");
		tap(update, R.id.my_loginpassword_update_sava_tv);

		assertEquals("保存成功，请重新登录密码", Jobs.toast());
		// After the save the new password is on the server, the token has been dropped and the
		// login-by-code screen has been started.
		assertEquals("xyz789", server.state().userByPhone("13800138000").pwd);
		assertNull(GlobalParams.TOKEN);
		assertEquals(LoginCodeLoginActivity.class.getName(),
				shadowOf(update).getNextStartedActivity().getComponent().getClassName());

		// Opened directly with an empty intent, to check that the code typed on this screen is
		// passed on as the smscode extra of the update screen.
		MyLoginPasswordHavaActivity hava = Jobs.open(MyLoginPasswordHavaActivity.class, new Intent());
		type(hava, R.id.my_loginpassword_hava_code_et, "246810");
		tap(hava, R.id.my_loginpassword_hava_code_tv);
		assertEquals("246810", Jobs.started(hava, MyLoginPasswordupdateActivity.class).getStringExtra("smscode"));
	}

	@Test
	public void phoneIsChangedWithCodesToTheOldAndTheNewPhone() throws Exception {
		MyAccountsandsecurityActivity security = security("13800138000");
		security.findViewById(R.id.my_accountsandsecurity_phone_ll).performClick();
		MyAccountsandsecurityPhoneActivity old = Jobs.next(security);
		// The old phone gets a code first, and only with that code does the next screen let a new
		// number be entered.
		tap(old, R.id.my_accountsandsecurity_getcode_tv);
		type(old, R.id.my_accountsandsecurity_code_et, server.state().sms.get("13800138000"));
		tap(old, R.id.my_accountsandsecurity_nex_tv);
		MyAccountsandsecurityPhoneActivitys phones = Jobs.next(old);
		type(phones, R.id.my_accountsandsecurity_phone_et, "13900139000");
		tap(phones, R.id.my_accountsandsecuritys_getcode_tv);
		// 13900139000 belongs to another seeded user, so asking for a code for it is refused.
		assertEquals("该手机号已注册", Jobs.toast());
		type(phones, R.id.my_accountsandsecurity_phone_et, "13600136000");
		tap(phones, R.id.my_accountsandsecuritys_getcode_tv);
		// The code for the new number is stored under that number, not under the old one.
		type(phones, R.id.my_accountsandsecuritys_code_et, server.state().sms.get("13600136000"));
		tap(phones, R.id.my_accountsandsecuritys_confirm_tv);

		assertEquals("修改成功", Jobs.toast());
		// The same user id is now found by the new number, which shows that the account moved and
		// no new account was made.
		assertEquals("1001", server.state().userByPhone("13600136000").id);
		// the security screen heard the broadcast and shows the new phone
		assertTrue(Jobs.texts(security), Jobs.texts(security).contains("13600136000"));
	}

	@Test
	public void payPasswordIsChangedWithTheOldOneOrResetWithAnSmsCode() throws Exception {
		MyAccountsandsecurityActivity security = security("13800138000");
		security.findViewById(R.id.my_accountsandsecurity_zfpassowrd_ll).performClick();
		PayPasswordActivitys change = Jobs.next(security);
		type(change, R.id.old_pay_password_et, "111111");
		type(change, R.id.new_pay_password_et, "222222");
		type(change, R.id.confirm_new_pay_password_et, "222222");
		tap(change, R.id.confirm_new_pay_password_tv);
		// 111111 is not the first user's pay password (123456 is), so the change is refused and
		// nothing is saved.
		assertEquals("原支付密码错误", Jobs.toast());
		type(change, R.id.old_pay_password_et, "123456");
		tap(change, R.id.confirm_new_pay_password_tv);
		assertEquals("修改成功", Jobs.toast());
		assertEquals("222222", server.state().userByPhone("13800138000").payPwd);

		// forgotten: a code to the own phone, then a new one
		tap(change, R.id.pay_passwords_wangji_tv);
		WangjiPayPasswordActivity forgot = Jobs.next(change);
		// The forgot flow shows the bound phone and sends its code to that same phone.
		assertTrue(Jobs.texts(forgot).contains("已绑定手机号码 13800138000"));
		tap(forgot, R.id.wangji_pay_password_getcode_tv);
		String code = server.state().sms.get("13800138000");
		type(forgot, R.id.wangji_pay_password_code_et, wrong(code));
		tap(forgot, R.id.wangji_pay_password_nex_tv);
		assertEquals("验证码错误", Jobs.toast());
		type(forgot, R.id.wangji_pay_password_code_et, code);
		tap(forgot, R.id.wangji_pay_password_nex_tv);
		// A right code leads to the plain set-pay-password screen, and the value saved there
		// replaces the one changed a few steps earlier.
		PayPasswordActivity set = Jobs.next(forgot);
		type(set, R.id.pay_password_et, "333333");
		type(set, R.id.pay_password_confirm_et, "333333");
		tap(set, R.id.pay_password_confirm_tv);
		assertEquals("保存成功", Jobs.toast());
		assertEquals("333333", server.state().userByPhone("13800138000").payPwd);
	}

	@Test
	public void accountWithoutPasswordsSetsThemWithoutACode() throws Exception {
		// The second phone's user has neither password, so the login row opens the screen that
		// asks for no code.
		MyAccountsandsecurityActivity security = security("13900139000");
		assertTrue(Jobs.texts(security).contains("设置支付密码"));
		security.findViewById(R.id.my_accountsandsecurity_password_ll).performClick();
		MyLoginPasswordNoActivity login = Jobs.next(security);
		type(login, R.id.my_loginpassword_password_et, "pwd123");
		tap(login, R.id.my_loginpassword_sava_tv);
		// An empty confirmation gets its own message before any match check.
		assertEquals("请输入确认密码", Jobs.toast());
		type(login, R.id.my_loginpassword_confirmpassword_et, "pwd123");
		tap(login, R.id.my_loginpassword_sava_tv);
		assertEquals("保存成功", Jobs.toast());
		assertEquals("pwd123", server.state().userByPhone("13900139000").pwd);

		security.findViewById(R.id.my_accountsandsecurity_zfpassowrd_ll).performClick();
		PayPasswordActivity pay = Jobs.next(security);
		type(pay, R.id.pay_password_et, "12345");
		type(pay, R.id.pay_password_confirm_et, "12345");
		tap(pay, R.id.pay_password_confirm_tv);
		// 12345 has only five digits, so the six-digit rule refuses it.
		assertEquals("支付密码为6位数字", Jobs.toast());
		type(pay, R.id.pay_password_et, "654321");
		type(pay, R.id.pay_password_confirm_et, "654321");
		tap(pay, R.id.pay_password_confirm_tv);
		assertEquals("保存成功", Jobs.toast());
		assertEquals("654321", server.state().userByPhone("13900139000").payPwd);
		// The security screen stayed open and now shows the change wording, without being
		// reopened.
		assertTrue(Jobs.texts(security).contains("修改支付密码"));
	}
}
