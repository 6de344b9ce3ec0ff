package com.lanvanor.mall.wxapi;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.lanvanor.simcpux.ConstantS;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat hands its sign-in answer to the wxapi entry screen, which keeps the granted code in
 * ConstantS.ACCESS_CODE, where the login screens read it in onResume.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Test
	public void grantedSignInKeepsTheCodeForTheLoginScreens() {
		ConstantS.ACCESS_CODE = null;
		Application app = RuntimeEnvironment.getApplication();
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = BaseResp.ErrCode.ERR_OK;
		resp.code = "code-from-wechat";
		// The answer goes out the way WeChat sends it, through the SDK's message channel
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.targetClassName = WXEntryActivity.class.getName();
		args.bundle = new Bundle();
		resp.toBundle(args.bundle);
		MMessageActV2.send(app, args);
		Intent intent = shadowOf(app).getNextStartedActivity();
		// WeChat's own answers carry this token, which handleIntent checks
		intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
		WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();

		assertEquals("code-from-wechat", ConstantS.ACCESS_CODE);
		assertTrue(activity.isFinishing());
		ConstantS.ACCESS_CODE = null;
	}
}
