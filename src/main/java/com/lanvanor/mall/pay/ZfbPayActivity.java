/*
 * Runs an Alipay payment with no screen of its own. onCreate copies the three extras into fields
 * and starts a background thread running pay, which checks the network, builds the URL-encoded
 * order string and blocks in PayTask.payV2. The thread reports back only through handler messages,
 * so every toast, the paySuccess call and finish all happen on the main thread. payResult is
 * written by the worker before it posts SDK_PAY_FLAG, and the handler reads it afterwards.
 */
package com.lanvanor.mall.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.lanvanor.activity.CommonActivity;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;

import java.net.URLEncoder;
import java.util.Map;

/**
 * 支付宝支付页的共同部分(没有界面): 用调用方给的订单号orderNumber、金额total_amount和回传参数passback_params
 * 组成订单信息交给支付宝, 在子线程里等支付宝的答复, 提示结果后关闭. 支付成功后各页面还要做的事写在paySuccess里.
 */
abstract class ZfbPayActivity extends CommonActivity {
	private static final int SDK_PAY_FLAG = 1;
	private static final int NO_NETWORK = 2;

	protected String orderNumber = "";
	protected String total_amount = "";
	protected String passback_params = "";
	private Map<String, String> payResult;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG:
				// 9000 成功, 8000 处理中, 6001 用户取消, 其他为失败
				String resultStatus = payResult == null ? null : payResult.get("resultStatus");
				if ("9000".equals(resultStatus)) {
					ToastUtil.showToast(ZfbPayActivity.this, "支付成功");
					paySuccess();
				} else if ("8000".equals(resultStatus)) {
					ToastUtil.showToast(ZfbPayActivity.this, "支付结果确认中");
				} else if ("6001".equals(resultStatus)) {
					ToastUtil.showToast(ZfbPayActivity.this, "支付已取消");
				} else {
					ToastUtil.showToast(ZfbPayActivity.this, "支付失败");
				}
				// Every status closes the page, 8000 included, so a payment still being confirmed
				// is not waited on here.
				finish();
				break;
			case NO_NETWORK:
				ToastUtil.showToast(ZfbPayActivity.this, "网络连接失败，请检查网络");
				finish();
				break;
			}
		}
	};

	/**
	 * 调起支付宝, 要在子线程里调用
	 */
	Runnable pay = new Runnable() {
		@Override
		public void run() {
			if (!NetWorkHelper.isNetworkAvailable(ZfbPayActivity.this)) {
				handler.sendEmptyMessage(NO_NETWORK);
				return;
			}
			try {
				String orderInfo = "out_trade_no=" + URLEncoder.encode(orderNumber, "UTF-8")
						+ "&total_amount=" + URLEncoder.encode(total_amount, "UTF-8")
						+ "&passback_params=" + URLEncoder.encode(passback_params, "UTF-8");
				// payV2 blocks until Alipay answers, which is why pay runs on its own thread; true
				// asks the SDK to show its loading view.
				payResult = new PayTask(ZfbPayActivity.this).payV2(orderInfo, true);
			} catch (Exception e) {
				e.toString();
			}
			// Sent after an exception too, so the page always gets a result and closes.
			handler.sendEmptyMessage(SDK_PAY_FLAG);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderNumber = getIntent().getStringExtra("orderNumber");
		total_amount = getIntent().getStringExtra("total_amount");
		passback_params = getIntent().getStringExtra("passback_params");
		// The fields are filled before the thread starts, so pay sees the Intent's values.
		new Thread(pay).start();
	}

	/**
	 * 支付成功后要做的事, 默认只提示
	 */
	protected void paySuccess() {
	}
}
