/*
 * Handles payment success for top-ups and order payments. If passback_params equals "充值", it opens
 * the top-up success page with the amount. Any other value, null included, opens the order success
 * page for norder_id and broadcasts GlobalParams.MY_ORDER.
 */
package com.lanvanor.mall.pay;

import android.content.Intent;
import android.os.Bundle;

import com.lanvanor.activity.MyOrderConfirmSuccessActivity;
import com.lanvanor.activity.MyTopupSuccessActivity;
import com.lanvanor.mall.GlobalParams;

/**
 * 支付宝支付: 账户充值(passback_params "充值", 来自MyTopUpActivity)和订单支付(passback_params "支付",
 * 来自PayOrderActivity, 带norder_id). 成功后打开充值成功页或订单支付成功页.
 */
public class MyCommonZfbPayActivity extends ZfbPayActivity {
	private String norder_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// getStringExtra returns null when the extra is absent, so norder_id can be null here.
		norder_id = getIntent().getStringExtra("norder_id");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void paySuccess() {
		if ("充值".equals(passback_params)) {
			Intent intent = new Intent(this, MyTopupSuccessActivity.class);
			intent.putExtra("total_amount", total_amount);
			intent.putExtra("type", "支付宝支付");
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, MyOrderConfirmSuccessActivity.class);
			intent.putExtra("norder_id", norder_id);
			intent.putExtra("type", "支付订单");
			startActivity(intent);
			// Only the order branch sends this broadcast.
			sendBroadcast(new Intent(GlobalParams.MY_ORDER));
		}
	}
}
