/*
 * Overrides only orderNumber, so the base flow sends the sorder_number extra as extData.
 */
package com.lanvanor.simcpux;

/**
 * 微信支付分销保证金(来自MyApplyDistributionActivity, 订单号在extra "sorder_number"里).
 */
public class MyApplyDistributtonWxPayActivity extends WxPayActivity {

	@Override
	protected String orderNumber() {
		return getIntent().getStringExtra("sorder_number");
	}
}
