/*
 * Starts WeChat Pay from onCreate and closes at once. It registers the app ID and shows a toast
 * when WeChat is missing. Otherwise it builds a PayReq whose extData comes from orderNumber, which
 * subclasses can override. finish runs on every branch, so the page never stays open to wait.
 */
package com.lanvanor.simcpux;

import android.os.Bundle;

import com.lanvanor.activity.CommonActivity;
import com.lanvanor.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付页的共同部分(没有界面): 把调用方给的订单号交给微信SDK调起支付, 提示SDK的答复后关闭;
 * 支付的结果由微信交给应用的微信回调页.
 * 预支付单(partnerId, prepayId, nonceStr, timeStamp, sign)由微信支付的统一下单生成, 代码里没有商户号和密钥,
 * 也没有商城接口给出它们, 所以请求里只有AppID和订单号(extData), 微信SDK检查参数时会拒绝.
 */
abstract class WxPayActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI api = WXAPIFactory.createWXAPI(this, ConstantS.APP_ID, false);
		api.registerApp(ConstantS.APP_ID);
		if (!api.isWXAppInstalled()) {
			ToastUtil.showToast(this, "您还没有安装微信，请先安装微信客户端");
		} else {
			PayReq req = new PayReq();
			req.appId = ConstantS.APP_ID;
			req.packageValue = "Sign=WXPay";
			req.extData = orderNumber();
			// sendReq returns false when the SDK refuses to send the request.
			if (!api.sendReq(req)) {
				ToastUtil.showToast(this, "调起微信支付失败");
			}
		}
		finish();
	}

	/**
	 * 订单号, 调用方放在extra "orderNumber"里
	 */
	protected String orderNumber() {
		return getIntent().getStringExtra("orderNumber");
	}
}
