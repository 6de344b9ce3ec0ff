/*
 * Shows one stored-value card, fetched by np_id, and lets the user recharge it. getInfo runs on a
 * worker thread and stores the raw reply in info. The main-thread handler parses that reply into
 * money, is_tishi and is_address and fills the views, and the submit button does nothing until
 * money is set this way. Submit opens either the address prompt or the payment popup. Confirming
 * payment runs payOrderNumber, whose reply the handler turns into the pay activity chosen by
 * payType before it closes this page. onRestart fetches the card again so that a newly saved
 * default address is seen.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.http.MyData;
import com.lanvanor.mall.HandlerKeys;
import com.lanvanor.mall.R;
import com.lanvanor.mall.pay.MyCCKZfbPayActivity;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.MyCCKInfo;
import com.lanvanor.simcpux.MyCCKWxPayActivity;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.OvalImageView;
import com.lanvanor.view.TitleView;

import org.json.JSONObject;

/**
 * 增值卡详情和充值: 会员增值卡列表的"详细"进入, extra "id" 为增值卡编号(np_id).
 * 充值与会员增值卡页相同: 有礼包且未维护默认地址时先提示, 再选支付方式开单并去支付.
 */
public class ZengzhikachongzhiActivity extends CommonActivity {

	/**
	 * Message codes posted by the two worker runnables and handled in handler; the network-failure
	 * code comes from HandlerKeys instead.
	 */
	private static final int GET_INFO_SUCCESS = 1;
	private static final int GET_INFO_FALL = 2;
	private static final int GET_ORDER_SUCCESS = 3;
	private static final int GET_ORDER_FALL = 4;

	private TitleView TitleView;
	private OvalImageView iv;
	private TextView title_tv, subtitle_tv, money_tv, content_tv;
	private MyData myData;
	/**
	 * These start as empty strings so the equals checks in onClick work before the card arrives.
	 * money stays empty until a successful load, and that same string is shown, sent when opening
	 * the order and passed to the pay page.
	 */
	private String np_id = "", info, money = "", is_tishi = "", is_address = "";
	private CommonJsonResult orderNumber;

	private PopupWindow common_pop, pw_pay;
	private View common_view, v_pay;
	private TextView common_title_tv;
	private ImageView pw_paytype_zfb_iv, pw_paytype_wx_iv;
	/**
	 * Kept across popup openings and changed only by the two pay-type rows; GET_ORDER_SUCCESS
	 * reads it, and any value other than 1 opens the second pay activity.
	 */
	private int payType = 1; // 1是支付宝, 2是微信

	/**
	 * Built as a field while the activity is constructed on the main thread, so messages are
	 * handled on the UI thread where views may be touched; any exception while parsing only hides
	 * the loading view.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case HandlerKeys.COMMON_CONNECT_NETWORK_FAILD:
					ll_load.setVisibility(View.GONE);
					ToastUtil.showToast(ZengzhikachongzhiActivity.this, "网络连接失败,请检查网络");
					break;
				case GET_INFO_SUCCESS:
					// A reply whose success is not "Y" shows the server's msg and keeps the old
					// values; a missing content or is_address key throws and ends in the catch
					// below.
					JSONObject jb = new JSONObject(info);
					if (jb.getString("success").equals("Y")) {
						JSONObject content = jb.getJSONObject("content");
						MyCCKInfo cck = new MyCCKInfo();
						cck.jsonToObj(content);
						money = cck.getVal();
						is_tishi = cck.getIs_tishi();
						is_address = content.getString("is_address");
						LoadImageUtils.loadImage(ZengzhikachongzhiActivity.this, cck.getSpic(), iv);
						title_tv.setText(cck.getStitle());
						subtitle_tv.setText(cck.getSubtitle());
						money_tv.setText("¥" + money);
						content_tv.setText(cck.getScontent());
					} else {
						ToastUtil.showToast(ZengzhikachongzhiActivity.this, jb.getString("msg"));
					}
					ll_load.setVisibility(View.GONE);
					break;
				case GET_INFO_FALL:
					ll_load.setVisibility(View.GONE);
					break;
				case GET_ORDER_SUCCESS:// 开单返回, 成功时msg是订单号
					if (orderNumber.getSuccess().equals("Y")) {
						Intent intent;
						// The order number from msg and the loaded money go to the pay activity
						// that payType selects; finish() closes this page, so going back from
						// payment skips it.
						if (payType == 1) {
							intent = new Intent(ZengzhikachongzhiActivity.this, MyCCKZfbPayActivity.class);
							intent.putExtra("orderNumber", orderNumber.getMsg());
							intent.putExtra("total_amount", money);
							intent.putExtra("passback_params", "充值");
							intent.putExtra("norder_id", "");
						} else {
							intent = new Intent(ZengzhikachongzhiActivity.this, MyCCKWxPayActivity.class);
							intent.putExtra("orderNumber", orderNumber.getMsg());
							intent.putExtra("sproduct_name", "账户充值");
							intent.putExtra("sumprice", money);
							intent.putExtra("Name", "保证金充值");
						}
						startActivity(intent);
						finish();
					} else {
						ToastUtil.showToast(ZengzhikachongzhiActivity.this, orderNumber.getMsg());
					}
					break;
				case GET_ORDER_FALL:
					ToastUtil.showToast(ZengzhikachongzhiActivity.this, "下单失败,请稍后再试");
					break;
				}
			} catch (Exception e) {
				ll_load.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Each outcome posts one message: no network gives the network code, a null reply or any
	 * exception gives GET_INFO_FALL.
	 */
	Runnable getInfo = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(ZengzhikachongzhiActivity.this)) {
					handler.sendEmptyMessage(HandlerKeys.COMMON_CONNECT_NETWORK_FAILD);
				} else {
					info = myData.getChongzhiMoney(np_id);
					handler.sendEmptyMessage(info != null ? GET_INFO_SUCCESS : GET_INFO_FALL);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(GET_INFO_FALL);
			}
		}
	};

	/**
	 * Opens an order for the currently loaded money with a fixed second argument; orderNumber is
	 * written here and read by the handler after GET_ORDER_SUCCESS.
	 */
	Runnable payOrderNumber = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(ZengzhikachongzhiActivity.this)) {
					handler.sendEmptyMessage(HandlerKeys.COMMON_CONNECT_NETWORK_FAILD);
				} else {
					orderNumber = myData.payOrderNumberS(money, "账户余额");
					handler.sendEmptyMessage(orderNumber != null ? GET_ORDER_SUCCESS : GET_ORDER_FALL);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(GET_ORDER_FALL);
			}
		}
	};

	View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.zengzhikachongzhi_submit_tv:
				// Ignores taps before the card has loaded, or after a failed load, since money is
				// set only from a successful reply.
				if (money.equals("")) {
					break;
				}
				// 有礼包(is_tishi)且未维护默认地址时先提示维护地址
				if (is_address.equals("N") && is_tishi.equals("Y")) {
					// For example, is_tishi "N" goes straight to the payment popup whatever
					// is_address holds. The prompt never leads on to payment, so after saving an
					// address the user taps submit again.
					common_pop.showAtLocation(common_view, Gravity.CENTER, 0, 0);
				} else {
					pw_pay.showAtLocation(v_pay, Gravity.CENTER, 0, 0);
				}
				break;
			case R.id.pw_common_dialog_box_confirm_tv:// 去维护地址
				// Leaving for the address page stops this activity, so returning runs onRestart,
				// which reloads is_address.
				startActivity(new Intent(ZengzhikachongzhiActivity.this, MyShippingaddressActivity.class));
				common_pop.dismiss();
				break;
			case R.id.pw_common_dialog_box_cancel_tv:
			case R.id.pw_common_ll:
				common_pop.dismiss();
				break;
			case R.id.pw_paytype_ll:
			case R.id.pw_paytype_iv:
				pw_pay.dismiss();
				break;
			case R.id.pw_paytype_zfb_ll:
				payType = 1;
				// Both images are set on each tap so that exactly one row shows as selected.
				pw_paytype_zfb_iv.setImageResource(R.drawable.common_select);
				pw_paytype_wx_iv.setImageResource(R.drawable.common_noselect);
				break;
			case R.id.pw_paytype_wx_ll:
				payType = 2;
				pw_paytype_zfb_iv.setImageResource(R.drawable.common_noselect);
				pw_paytype_wx_iv.setImageResource(R.drawable.common_select);
				break;
			case R.id.pw_paytype_confirm_tv:
				// The order request starts as the popup closes; no loading view is shown, so the
				// toast or the pay page is the only feedback.
				new Thread(payOrderNumber).start();
				pw_pay.dismiss();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zengzhikachongzhi);
		np_id = getIntent().getStringExtra("id");
		myData = new MyData();
		initView();
		initTips();
		initPw();
		// The popups use onclick, which as a field is already set; the loader and fetch come last,
		// once every view the handler touches exists.
		ll_load.setVisibility(View.VISIBLE);
		new Thread(getInfo).start();
	}

	@Override
	protected void onRestart() {
		// The refetch shows no loading view and also redraws the card fields and money.
		super.onRestart();
		// 返回本页时重新获取是否已维护默认地址
		new Thread(getInfo).start();
	}

	private void initView() {
		TitleView = (TitleView) findViewById(R.id.zengzhikachongzhi_titleview);
		TitleView.setTitleText("增值卡充值");
		iv = (OvalImageView) findViewById(R.id.zengzhikachongzhi_iv);
		title_tv = (TextView) findViewById(R.id.zengzhikachongzhi_title_tv);
		subtitle_tv = (TextView) findViewById(R.id.zengzhikachongzhi_subtitle_tv);
		money_tv = (TextView) findViewById(R.id.zengzhikachongzhi_money_tv);
		content_tv = (TextView) findViewById(R.id.zengzhikachongzhi_content_tv);
		findViewById(R.id.zengzhikachongzhi_submit_tv).setOnClickListener(onclick);
		// 增值卡的图文说明
		WebView wb = (WebView) findViewById(R.id.zengzhikachongzhi_wb);
		// JavaScript is enabled for the detail page, and the client below keeps every followed
		// link inside this WebView instead of handing it to another app.
		wb.getSettings().setJavaScriptEnabled(true);
		wb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		wb.loadUrl("http://api.shop.example/detail/proinfo_detail.aspx?np_id=" + np_id);
	}

	/**
	 * 维护地址提示和支付方式两个弹窗(与会员增值卡页相同的布局)
	 */
	private void initPw() {
		common_view = getLayoutInflater().inflate(R.layout.pw_common, null, false);
		// Full-screen and focusable, so the popup takes key and touch input while shown.
		common_pop = new PopupWindow(common_view, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		common_pop.setFocusable(true);
		common_pop.setOutsideTouchable(false);
		// A non-null background is set because on older platform versions a PopupWindow without
		// one does not dismiss on the back key.
		common_pop.setBackgroundDrawable(new BitmapDrawable());
		common_title_tv = (TextView) common_view.findViewById(R.id.pw_common_dialog_box);
		common_title_tv.setText("该充值金额有礼包赠品\n请维护默认地址以便领取");
		((TextView) common_view.findViewById(R.id.pw_common_dialog_box_cancel_tv)).setText("取消");
		((TextView) common_view.findViewById(R.id.pw_common_dialog_box_confirm_tv)).setText("确认");
		// Tapping pw_common_ll closes the prompt just as cancel does; all these clicks go through
		// the shared onclick by id.
		common_view.findViewById(R.id.pw_common_ll).setOnClickListener(onclick);
		common_view.findViewById(R.id.pw_common_dialog_box_cancel_tv).setOnClickListener(onclick);
		common_view.findViewById(R.id.pw_common_dialog_box_confirm_tv).setOnClickListener(onclick);

		v_pay = getLayoutInflater().inflate(R.layout.pw_paytype, null, false);
		pw_pay = new PopupWindow(v_pay, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		pw_pay.setFocusable(true);
		pw_pay.setOutsideTouchable(false);
		pw_pay.setBackgroundDrawable(new BitmapDrawable());
		pw_paytype_zfb_iv = (ImageView) v_pay.findViewById(R.id.pw_paytype_zfb_iv);
		pw_paytype_wx_iv = (ImageView) v_pay.findViewById(R.id.pw_paytype_wx_iv);
		v_pay.findViewById(R.id.pw_paytype_ll).setOnClickListener(onclick);
		v_pay.findViewById(R.id.pw_paytype_iv).setOnClickListener(onclick);
		v_pay.findViewById(R.id.pw_paytype_zfb_ll).setOnClickListener(onclick);
		v_pay.findViewById(R.id.pw_paytype_wx_ll).setOnClickListener(onclick);
		v_pay.findViewById(R.id.pw_paytype_confirm_tv).setOnClickListener(onclick);
	}
}
