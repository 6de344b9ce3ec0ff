package com.lanvanor.simcpux;

/**
 * 微信支付: 账户充值(MyTopUpActivity)、订单支付(PayOrderActivity)和发圈素材下载(FaquanPayOrderActivity).
 */
public class MyCommonWxPayActivity extends WxPayActivity {
}
