package com.lanvanor.mall.pay;

/**
 * 支付宝支付储存卡(来自MyCCKActivity), 只提示结果.
 */
public class MyCCKZfbPayActivity extends ZfbPayActivity {
}
