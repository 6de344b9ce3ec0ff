package com.lanvanor.mode;

/**
 * 订单参数（sp_order_param_val 接口按 skey 返回的一项，如取消订单的原因）
 */
public class MyOrderCanInfo {
	private String val; // 参数值

	public String getVal() {
		return val;
	}
}
