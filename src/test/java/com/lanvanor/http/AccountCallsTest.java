package com.lanvanor.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.lanvanor.ServerRule;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.PersonalcenterInfo;
import com.lanvanor.util.DesUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountCallsTest {
	@Rule
	public final ServerRule server = new ServerRule();

	private final MyData myData = new MyData();

	@Before
	public void setUp() {
		GlobalParams.TOKEN = null;
	}

	@Test
	public void passwordLoginSetsTokenAndWrongPasswordIsRefused() {
		CommonJsonResult wrong = myData.PhoneNumberPasswordLoginn("13800138000", DesUtil.encrypt("abc124"));
		assertEquals("N", wrong.getSuccess());
		assertEquals("密码错误", wrong.getMsg());
		assertNull(GlobalParams.TOKEN);

		CommonJsonResult ok = myData.PhoneNumberPasswordLoginn("13800138000", DesUtil.encrypt("abc123"));
		assertEquals("Y", ok.getSuccess());
		assertEquals(ok.getMsg(), GlobalParams.TOKEN);
		assertNotNull(myData.autoLogin(GlobalParams.TOKEN));
	}

	@Test
	public void smsCodeLoginRegistersTheNewPhone() throws Exception {
		String phone = "13700137000";
		assertEquals("Y", myData.phoneLoginSendCode(DesUtil.encrypt("a" + phone)).getSuccess());
		String code = server.state().sms.get(phone);

		JSONObject answer = new JSONObject(myData.phoneCodeLogin(phone, code, ""));
		assertEquals("Y", answer.getString("success"));
		assertEquals("Y", answer.getString("is_newreg"));
		assertEquals(answer.getString("token"), GlobalParams.TOKEN);
	}

	@Test
	public void httpsHostAnswersTheLoggedInUser() {
		myData.PhoneNumberPasswordLoginn("13800138000", DesUtil.encrypt("abc123"));
		// https://api.mall.example/android/userinfo goes through the CONNECT tunnel.
		List<PersonalcenterInfo> info = myData.getPersonalcenterInfo();
		assertEquals("13800138000", info.get(0).getSlogin_name());
		assertEquals("小兰", info.get(0).getSnick_name());
	}
}
