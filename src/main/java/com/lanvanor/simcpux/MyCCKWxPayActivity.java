package com.lanvanor.simcpux;

/**
 * 微信支付储存卡(来自MyCCKActivity).
 */
public class MyCCKWxPayActivity extends WxPayActivity {
}
