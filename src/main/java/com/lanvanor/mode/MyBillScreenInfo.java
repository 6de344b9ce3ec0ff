package com.lanvanor.mode;

/**
 * 我的账单筛选参数（sp_order_param_val 接口按 skey 返回的一项）
 */
public class MyBillScreenInfo {
	private String val; // 参数值，筛选框中显示的文字

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}
}
