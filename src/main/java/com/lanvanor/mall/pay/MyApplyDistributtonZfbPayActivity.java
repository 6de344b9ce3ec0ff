/*
 * Payment screen for the distribution deposit. It saves applyType from the launching intent. On
 * success it opens the distribution success page with that type, the amount and the payment label.
 */
package com.lanvanor.mall.pay;

import android.content.Intent;
import android.os.Bundle;

import com.lanvanor.activity.MyApplyDistributionSuccessActivity;

/**
 * 支付宝支付分销保证金(来自MyApplyDistributionActivity, 带申请方式applyType). 成功后打开分销申请成功页.
 */
public class MyApplyDistributtonZfbPayActivity extends ZfbPayActivity {
	private String applyType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so the field is set before the base setup runs.
		applyType = getIntent().getStringExtra("applyType");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void paySuccess() {
		Intent intent = new Intent(this, MyApplyDistributionSuccessActivity.class);
		intent.putExtra("total_amount", total_amount);
		intent.putExtra("applyType", applyType);
		intent.putExtra("type", "支付宝支付");
		startActivity(intent);
	}
}
