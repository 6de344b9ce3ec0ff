package com.lanvanor.simcpux;

/**
 * 微信支付入驻申请和续费(来自PinpairuzhuActivity, YuncanruzhuActivity, OptimizingbrandDetailsActivity,
 * YunCangintroductionActivity).
 */
public class PinpairuzhuWxPayActivity extends WxPayActivity {
}
