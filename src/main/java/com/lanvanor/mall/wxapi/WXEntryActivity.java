/*
 * Receives WeChat's callbacks. onCreate and onNewIntent pass the Intent to the SDK, which calls
 * onReq or onResp. Both callbacks close the page, and onResp first stores a successful login code
 * in the static ConstantS.ACCESS_CODE for the login page to read.
 */
package com.lanvanor.mall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvanor.simcpux.ConstantS;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调入口: 微信把授权登录和分享的结果交给这个页面.
 * 授权成功时把 code 存进 ConstantS.ACCESS_CODE, 回到登录页后由它的 onResume 去换 access_token.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, ConstantS.APP_ID, false);
		// handleIntent returns false for an Intent the SDK does not recognise; no callback will
		// follow, so the page closes here.
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the newest callback Intent.
		setIntent(intent);
		if (!api.handleIntent(intent, this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// 授权登录成功, 取回 code; 取消、拒绝和分享的结果只关闭页面
		if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
			ConstantS.ACCESS_CODE = ((SendAuth.Resp) resp).code;
		}
		finish();
	}
}
