/*
 * Adds one step to the shared Alipay flow: on success it sends the GlobalParams.FQUAN broadcast
 * before the base class finishes the page.
 */
package com.lanvanor.mall.pay;

import android.content.Intent;

import com.lanvanor.mall.GlobalParams;

/**
 * 支付宝支付发圈素材的下载申请(来自FaquanPayOrderActivity). 成功后和余额支付一样发GlobalParams.FQUAN广播刷新发圈.
 */
public class MyFaquanZfbPayActivity extends ZfbPayActivity {

	@Override
	protected void paySuccess() {
		sendBroadcast(new Intent(GlobalParams.FQUAN));
	}
}
