package com.lanvanor.mode;

/**
 * 我的账单筛选参数（sp_order_param_val 接口按 skey 返回的一项），同 MyOrderCanInfo；val 是筛选框中显示的文字
 */
public class MyBillScreenInfo extends MyOrderCanInfo {
}
