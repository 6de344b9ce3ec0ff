package com.lanvanor.mall.pay;

/**
 * 支付宝支付入驻申请和续费(来自PinpairuzhuActivity, YuncanruzhuActivity, OptimizingbrandDetailsActivity,
 * YunCangintroductionActivity), 只提示结果.
 */
public class PinpairuzhuZfbPayActivity extends ZfbPayActivity {
}
