/*
 * Shows a set-meal detail page and a popup for choosing its items, then adds the chosen
 * combination to the cart or buys it. Each network call runs on a new thread that stores its raw
 * result in a field (info, money, collectResult, joinResult, jsonBuy) and posts a code; the
 * handler parses and shows it on the main thread. getInfo leads to showInfo, which fills the page
 * and, when the meal has items, builds the popup in initPw. The popup's item adapter posts row
 * picks to the handler and broadcasts quantity changes to SelectBroads, which updates selected and
 * isSubmit. For types other than M1, the cart and buy buttons are enabled only by pressing submit
 * while the combination is valid, and each later change disables them again.
 */
package com.lanvanor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.adapter.DapeiTaocanGuigeLvAapterS;
import com.lanvanor.adapter.TaocanDetailsLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.HandlerKeys;
import com.lanvanor.mall.MainActivity;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.TaocanDetailsInfo;
import com.lanvanor.mode.TaocanDetailsInfos;
import com.lanvanor.mode.TaocanDetailsPlisiInfo;
import com.lanvanor.mode.TaocanDetailspingjiaInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ImageCycleView;
import com.lanvanor.view.MyListView;
import com.lanvanor.view.OvalImageView;
import com.lanvanor.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 套餐详情: 轮播图, 价格区间和可节省金额, 套餐类型, 评价; 收藏, 加入购物车, 立即购买.
 * 入口传 nmeal_id(套餐编号), quanjian(列表上显示的价格, 可为空) 和 ninfo_id(素材编号, 可为空).
 * 套餐类型: M1 固定清单, M2 选够ncount件, M3 按ncount的倍数组合, M4 自由搭配.
 */
public class TaocanDetailsActivity extends CommonActivity implements View.OnClickListener {

	// 规格列表(DapeiTaocanGuigeLvAapterS)用101和1801发到handler, 这里避开
	private static final int GET_INFO_SUCCESS = 1;
	private static final int GET_INFO_FALL = 2;
	private static final int GET_MONEY_SUCCESS = 3;
	private static final int COLLECT_SUCCESS = 4;
	private static final int JOINCARD_SUCCESS = 5;
	private static final int BUY_SUCCESS = 6;
	/**
	 * Shared by every action runnable, for a null result or an exception.
	 */
	private static final int REQUEST_FALL = 7;

	private TitleView TitleView;
	private ImageCycleView icv;
	private TextView money_tv, jiesheng_tv, sold_tv, title_tv, subtitle_tv, type_tv, collect_tv;

	private MyData myData;
	/**
	 * Intent extras; quanjian and ninfo_id are turned into "" in onCreate when missing, so later
	 * string comparisons and extras never see null.
	 */
	private String nmeal_id = "", quanjian = "", ninfo_id = "";
	private String info, money, jsonBuy;
	private TaocanDetailsInfo taocanInfo = new TaocanDetailsInfo();
	private List<TaocanDetailsInfos> details_list = new ArrayList<TaocanDetailsInfos>();
	private List<TaocanDetailspingjiaInfo> pingjiaList = new ArrayList<TaocanDetailspingjiaInfo>();
	private TaocanDetailsLvAdapter lvAdapter;
	private CommonJsonResult collectResult, joinResult;
	/**
	 * "Y" when collected; after a successful toggle it is flipped locally, not reloaded.
	 */
	private String is_collect = "N";

	// 选择弹窗
	private PopupWindow pw_taocan;
	private View pw_view;
	private OvalImageView pw_dapeitaocan_iv;
	private TextView pw_dapeitaocan_money_tv, pw_dapeitaocan_kcun_tv, pw_dapeitaocan_select_tv,
			pw_dapeitaocan_qiding_tv, pw_dapeitaocan_yuanjia_tv, pw_dapeitaocan_jiesheng_tv,
			pw_dapeitaocan_submit_tv, pw_dapeitaocan_number_tv, pw_dapeitaocan_gouwuche_tv, pw_dapeitaocan_goumai_tv;
	private DapeiTaocanGuigeLvAapterS guigeAdapter;
	private SelectBroads selectBroads;
	/**
	 * state is the meal type M1 to M4, and ncount is the item number its rules use, kept as a
	 * string and parsed where needed. An empty store_nsale_price hides single-item prices in the
	 * popup.
	 */
	private String state = "", ncount = "0", zuheType = "", qidingType = "", store_nsale_price = "";
	// 所选商品: nsp_id_数量|nsp_id_数量
	private String selected = "";
	/**
	 * Number of sets to buy. It is at least 1 and capped by nbuy_count when that is positive.
	 */
	private int count = 1;
	/**
	 * Whether the current selection meets the type's rule; initPw sets it true for M1.
	 */
	private boolean isSubmit = false;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case HandlerKeys.COMMON_CONNECT_NETWORK_FAILD:
					ll_load.setVisibility(View.GONE);
					ToastUtil.showToast(TaocanDetailsActivity.this, "网络连接失败,请检查网络");
					break;
				case GET_INFO_SUCCESS:
					showInfo();
					ll_load.setVisibility(View.GONE);
					break;
				case GET_INFO_FALL:
					ll_load.setVisibility(View.GONE);
					ToastUtil.showToast(TaocanDetailsActivity.this, "获取套餐详情失败");
					break;
				case HandlerKeys.COMMON_REQUEST_SUCCESS:// 点选规格行
					Bundle data = msg.getData();
					// The adapter sends every value as a string in the bundle, so position is
					// parsed back to an int.
					guigeAdapter.setSelectItem(Integer.parseInt(data.getString("position")));
					guigeAdapter.notifyDataSetChanged();
					LoadImageUtils.loadImage(TaocanDetailsActivity.this, data.getString("pic"), pw_dapeitaocan_iv);
					// The per-item price is shown only for M3 and M4, because initPw leaves
					// store_nsale_price empty for M1 and M2.
					if (!store_nsale_price.equals("")) {
						pw_dapeitaocan_money_tv.setText("¥" + data.getString("money"));
					}
					pw_dapeitaocan_kcun_tv.setText("库存:" + data.getString("kucun"));
					pw_dapeitaocan_select_tv.setText("已选择:\"" + data.getString("xuanzhi") + "\"");
					break;
				case GET_MONEY_SUCCESS:
					JSONObject jm = new JSONObject(money);
					// Expected shape: success "Y" plus content with ntaocan_price and
					// nyouhui_price; otherwise msg holds text to show.
					if (jm.getString("success").equals("Y")) {
						JSONObject content = jm.getJSONObject("content");
						pw_dapeitaocan_yuanjia_tv.setText(content.getString("ntaocan_price"));
						pw_dapeitaocan_jiesheng_tv.setText("为你节省:" + content.getString("nyouhui_price"));
					} else {
						ToastUtil.showToast(TaocanDetailsActivity.this, jm.getString("msg"));
					}
					break;
				case COLLECT_SUCCESS:
					if (collectResult.getSuccess().equals("Y")) {
						// The toggle was requested for the old state, so success flips the flag;
						// the server message is shown either way.
						is_collect = is_collect.equals("Y") ? "N" : "Y";
						showCollect();
					}
					ToastUtil.showToast(TaocanDetailsActivity.this, collectResult.getMsg());
					break;
				case JOINCARD_SUCCESS:
					if (joinResult.getSuccess().equals("Y")) {
						pu.DismissPopWindow(pw_taocan);
					}
					ToastUtil.showToast(TaocanDetailsActivity.this, joinResult.getMsg());
					break;
				case BUY_SUCCESS:
					JSONObject jb = new JSONObject(jsonBuy);
					if (jb.getString("success").equals("Y")) {
						pu.DismissPopWindow(pw_taocan);
						Intent intent = new Intent(TaocanDetailsActivity.this, ConfirmOrderActivityS.class);
						// The product fields are empty; the order screen gets the meal through
						// tcnmeal_id, tcval (the selected string), tccount and isTaocan "Y".
						intent.putExtra("npro_id", "");
						intent.putExtra("selectId", "");
						intent.putExtra("num", "");
						intent.putExtra("sppv_ids", "");
						intent.putExtra("ncar_id", "");
						intent.putExtra("tcnmeal_id", nmeal_id);
						intent.putExtra("tcval", selected);
						intent.putExtra("tccount", count + "");
						intent.putExtra("tcnaddr_id", "");
						intent.putExtra("isTaocan", "Y");
						intent.putExtra("ninfo_id", ninfo_id);
						startActivity(intent);
					} else {
						ToastUtil.showToast(TaocanDetailsActivity.this, jb.getString("msg"));
					}
					break;
				case REQUEST_FALL:
					ToastUtil.showToast(TaocanDetailsActivity.this, "请求失败,请稍后再试");
					break;
				}
			} catch (Exception e) {
				// Any failure while handling, such as bad JSON or a null field, is only logged and
				// hides the loading view.
				e.printStackTrace();
				ll_load.setVisibility(View.GONE);
			}
		}
	};

	Runnable getInfo = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(TaocanDetailsActivity.this)) {
					handler.sendEmptyMessage(HandlerKeys.COMMON_CONNECT_NETWORK_FAILD);
				} else {
					info = myData.getTaocanInfo(nmeal_id);
					// A null response counts as failure. A non-null one may still carry a success
					// other than "Y", which showInfo reports.
					handler.sendEmptyMessage(info != null ? GET_INFO_SUCCESS : GET_INFO_FALL);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(GET_INFO_FALL);
			}
		}
	};

	// 所选组合的套餐价和节省金额
	Runnable updateMoney = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(TaocanDetailsActivity.this)) {
					handler.sendEmptyMessage(HandlerKeys.COMMON_CONNECT_NETWORK_FAILD);
				} else {
					money = myData.updateMoneyS(nmeal_id, selected);
					handler.sendEmptyMessage(money != null ? GET_MONEY_SUCCESS : REQUEST_FALL);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(REQUEST_FALL);
			}
		}
	};

	Runnable collect = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(TaocanDetailsActivity.this)) {
					handler.sendEmptyMessage(HandlerKeys.COMMON_CONNECT_NETWORK_FAILD);
				} else {
					// The action text depends on the current is_collect, so the same button
					// collects or uncollects.
					collectResult = myData.addAndcancelCollectS(is_collect.equals("Y") ? "取消收藏" : "收藏", nmeal_id);
					handler.sendEmptyMessage(collectResult != null ? COLLECT_SUCCESS : REQUEST_FALL);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(REQUEST_FALL);
			}
		}
	};

	Runnable joinShoppingS = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(TaocanDetailsActivity.this)) {
					handler.sendEmptyMessage(HandlerKeys.COMMON_CONNECT_NETWORK_FAILD);
				} else {
					// Sends the latest selected string and count; the buttons that start this are
					// enabled only after the combination was confirmed.
					joinResult = myData.joinShoppingS(nmeal_id, selected, count + "", ninfo_id);
					handler.sendEmptyMessage(joinResult != null ? JOINCARD_SUCCESS : REQUEST_FALL);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(REQUEST_FALL);
			}
		}
	};

	Runnable lijiBuy = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(TaocanDetailsActivity.this)) {
					handler.sendEmptyMessage(HandlerKeys.COMMON_CONNECT_NETWORK_FAILD);
				} else {
					jsonBuy = myData.taocanBuy(nmeal_id, selected, count + "", "");
					handler.sendEmptyMessage(jsonBuy != null ? BUY_SUCCESS : REQUEST_FALL);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(REQUEST_FALL);
			}
		}
	};

	/**
	 * 规格列表改数量后发的广播(DAPEITAOCAN_SELECT_NUMBERS): 按套餐类型判断能否提交
	 */
	private class SelectBroads extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// M1 has a fixed list, so quantity changes leave selected and isSubmit as initPw set
			// them.
			if (state.equals("M1")) {
				return;
			}
			Bundle b = intent.getExtras();
			selected = b.getString("selected");
			// Both counts arrive as strings and are parsed on each broadcast.
			int selectedCount = Integer.parseInt(b.getString("selectedCount"));
			int n = Integer.parseInt(ncount);
			switch (state) {
			case "M2":
				// M2 is valid once at least ncount items are picked; e.g. with ncount 3, picks of
				// 3 or 4 are valid and 2 is not.
				isSubmit = selectedCount >= n;
				pw_dapeitaocan_qiding_tv.setText("已选" + selectedCount + "/" + ncount);
				break;
			case "M3":
				// M3 needs a positive multiple of ncount; e.g. with ncount 3, 3 or 6 is valid and
				// 4 is not. The n > 0 test also keeps the modulo from dividing by zero.
				isSubmit = selectedCount > 0 && n > 0 && selectedCount % n == 0;
				pw_dapeitaocan_qiding_tv.setText("已选" + selectedCount + "/" + ncount);
				break;
			case "M4":
				// M4 only needs something picked; the minimum shown in the type line is not
				// checked here.
				isSubmit = selectedCount > 0;
				break;
			}
			// 组合变了要重新确认
			pw_dapeitaocan_submit_tv.setBackgroundResource(isSubmit ? R.drawable.common_twenty_jb
					: R.drawable.common_twenty_bg_bg_strok_common_esixs);
			enableButtons(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taocan_details);
		nmeal_id = getIntent().getStringExtra("nmeal_id");
		quanjian = getIntent().getStringExtra("quanjian");
		ninfo_id = getIntent().getStringExtra("ninfo_id");
		// 购物车的套餐价带"¥"
		quanjian = quanjian == null ? "" : quanjian.replace("¥", "");
		// ninfo_id is passed on to the cart and order requests, so a missing value becomes "".
		if (ninfo_id == null) {
			ninfo_id = "";
		}
		myData = new MyData();
		initView();
		initTips();

		selectBroads = new SelectBroads();
		// Registered for the activity's whole life; onDestroy unregisters the same instance.
		registerReceiver(selectBroads, new IntentFilter(GlobalParams.DAPEITAOCAN_SELECT_NUMBERS));

		ll_load.setVisibility(View.VISIBLE);
		new Thread(getInfo).start();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(selectBroads);
		super.onDestroy();
	}

	private void initView() {
		TitleView = (TitleView) findViewById(R.id.taocan_details_titleview);
		TitleView.setTitleText("套餐详情");
		icv = (ImageCycleView) findViewById(R.id.taocan_details_icv);
		money_tv = (TextView) findViewById(R.id.taocan_details_money_tv);
		jiesheng_tv = (TextView) findViewById(R.id.taocan_details_jiesheng_tv);
		sold_tv = (TextView) findViewById(R.id.taocan_details_sold_tv);
		title_tv = (TextView) findViewById(R.id.taocan_details_title_tv);
		subtitle_tv = (TextView) findViewById(R.id.taocan_details_subtitle_tv);
		type_tv = (TextView) findViewById(R.id.taocan_details_type_tv);
		collect_tv = (TextView) findViewById(R.id.taocan_details_collect_tv);
		// The price passed in is shown at once, before the details arrive.
		money_tv.setText(quanjian.equals("") ? "" : "¥" + quanjian);

		RecyclerView rv = (RecyclerView) findViewById(R.id.taocan_details_evaluation_rv);
		rv.setLayoutManager(new LinearLayoutManager(this));
		rv.setNestedScrollingEnabled(false);
		lvAdapter = new TaocanDetailsLvAdapter(pingjiaList, this);
		rv.setAdapter(lvAdapter);

		collect_tv.setOnClickListener(this);
		findViewById(R.id.taocan_details_type_ll).setOnClickListener(this);
		findViewById(R.id.taocan_details_evaluation_ll).setOnClickListener(this);
		findViewById(R.id.taocan_details_shopping_tv).setOnClickListener(this);
		findViewById(R.id.taocan_details_join_tv).setOnClickListener(this);
		findViewById(R.id.taocan_details_buy_tv).setOnClickListener(this);
	}

	/**
	 * 套餐内容(pro_info_taocan2_xq): 基本信息, 轮播图, 套餐商品(detail_list), 评价(pingjia_list)
	 */
	private void showInfo() throws Exception {
		JSONObject jb = new JSONObject(info);
		if (!jb.getString("success").equals("Y")) {
			ToastUtil.showToast(this, jb.getString("msg"));
			return;
		}
		JSONObject content = jb.getJSONObject("content");
		taocanInfo.jsonToObj(content);
		// state and ncount must be set before the type switch below and before initPw, which both
		// read them.
		state = taocanInfo.getStype();
		ncount = taocanInfo.getNcount();
		is_collect = taocanInfo.getIs_collect();
		title_tv.setText(taocanInfo.getSmeal_title());
		subtitle_tv.setText(taocanInfo.getSmeal_subtitle());
		// A price passed in by the caller takes precedence over the server's price range.
		money_tv.setText("¥" + (quanjian.equals("") ? taocanInfo.getQujian() : quanjian));
		jiesheng_tv.setText("可节省" + taocanInfo.getKejiesheng());
		sold_tv.setText("已售" + taocanInfo.getSold_count());
		showCollect();

		List<String> urls = new ArrayList<String>();
		JSONArray array = taocanInfo.getPic_list();
		// pic_list and detail_list may be absent, but pingjia_list is read with getJSONArray. If
		// it is missing, that throws and the rest of showInfo is skipped.
		for (int i = 0; array != null && i < array.length(); i++) {
			TaocanDetailsPlisiInfo pic = new TaocanDetailsPlisiInfo();
			pic.jsonToObj(array.getJSONObject(i));
			urls.add(pic.getSpic_path());
		}
		icv.setImageResources(urls, cycleListener);
		icv.startImageCycle();

		array = taocanInfo.getDetail_list();
		for (int i = 0; array != null && i < array.length(); i++) {
			TaocanDetailsInfos detail = new TaocanDetailsInfos();
			detail.jsonToObj(array.getJSONObject(i));
			// details_list is only appended to; getInfo runs once, from onCreate.
			details_list.add(detail);
		}

		array = content.getJSONArray("pingjia_list");
		for (int i = 0; i < array.length(); i++) {
			TaocanDetailspingjiaInfo pingjia = new TaocanDetailspingjiaInfo();
			pingjia.jsonToObj(array.getJSONObject(i));
			pingjiaList.add(pingjia);
		}
		lvAdapter.notifyDataSetChanged();

		switch (state) {
		case "M1":
			zuheType = "请查看套餐清单";
			qidingType = "";
			break;
		case "M2":
			zuheType = "请选择套餐商品";
			qidingType = "已选0/" + ncount;
			break;
		case "M3":
			zuheType = "请组合套餐商品";
			qidingType = "已选0/" + ncount;
			break;
		case "M4":
			zuheType = "请搭配套餐商品";
			// For M4, the minimum is either an amount (when stype_mb4 says so) or an item count;
			// e.g. nprice 99 gives "99元起订", and ncount 2 gives "2件起订".
			qidingType = "起订金额".equals(taocanInfo.getStype_mb4()) ? taocanInfo.getNprice() + "元起订" : ncount + "件起订";
			break;
		}
		type_tv.setText(zuheType + "  " + qidingType);
		if (!details_list.isEmpty()) {
			// Without items the popup is never built, so pw_taocan stays null and onClick shows a
			// no-items toast instead.
			initPw();
		}
	}

	private void showCollect() {
		collect_tv.setText("Y".equals(is_collect) ? "已收藏" : "收藏");
		// ARGB colours: red when collected, dark grey otherwise.
		collect_tv.setTextColor("Y".equals(is_collect) ? 0xffe4393c : 0xff333333);
	}

	private void enableButtons(boolean enable) {
		// Turns the cart and buy buttons on or off together and greys their text when off.
		pw_dapeitaocan_gouwuche_tv.setEnabled(enable);
		pw_dapeitaocan_goumai_tv.setEnabled(enable);
		int color = getResources().getColor(enable ? R.color.white : R.color.common_flow_tv);
		pw_dapeitaocan_gouwuche_tv.setTextColor(color);
		pw_dapeitaocan_goumai_tv.setTextColor(color);
	}

	/**
	 * 选择弹窗: 套餐商品列表和数量, 确认组合后可加入购物车或立即购买. M1是固定清单, 直接可买.
	 */
	private void initPw() {
		pw_view = getLayoutInflater().inflate(R.layout.pw_dapeitaocan, null, false);
		pw_taocan = new PopupWindow(pw_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		pw_taocan.setFocusable(true);
		pw_taocan.setOutsideTouchable(false);
		// A background drawable is set so the full-screen, focusable popup can be dismissed by the
		// back key on older Android versions.
		pw_taocan.setBackgroundDrawable(new BitmapDrawable());
		pw_dapeitaocan_iv = (OvalImageView) pw_view.findViewById(R.id.pw_dapeitaocan_iv);
		pw_dapeitaocan_money_tv = (TextView) pw_view.findViewById(R.id.pw_dapeitaocan_money_tv);
		pw_dapeitaocan_kcun_tv = (TextView) pw_view.findViewById(R.id.pw_dapeitaocan_kcun_tv);
		pw_dapeitaocan_select_tv = (TextView) pw_view.findViewById(R.id.pw_dapeitaocan_select_tv);
		TextView pw_dapeitaocan_taocan_tv = (TextView) pw_view.findViewById(R.id.pw_dapeitaocan_taocan_tv);
		pw_dapeitaocan_qiding_tv = (TextView) pw_view.findViewById(R.id.pw_dapeitaocan_qiding_tv);
		MyListView pw_dapeitaocan_lv = (MyListView) pw_view.findViewById(R.id.pw_dapeitaocan_lv);
		pw_dapeitaocan_yuanjia_tv = (TextView) pw_view.findViewById(R.id.pw_dapeitaocan_yuanjia_tv);
		pw_dapeitaocan_jiesheng_tv = (TextView) pw_view.findViewById(R.id.pw_dapeitaocan_jiesheng_tv);
		pw_dapeitaocan_submit_tv = (TextView) pw_view.findViewById(R.id.pw_dapeitaocan_submit_tv);
		pw_dapeitaocan_number_tv = (TextView) pw_view.findViewById(R.id.pw_dapeitaocan_number_tv);
		pw_dapeitaocan_gouwuche_tv = (TextView) pw_view.findViewById(R.id.pw_dapeitaocan_gouwuche_tv);
		pw_dapeitaocan_goumai_tv = (TextView) pw_view.findViewById(R.id.pw_dapeitaocan_goumai_tv);
		WebView pw_dapeitaocan_wb = (WebView) pw_view.findViewById(R.id.pw_dapeitaocan_wb);
		LinearLayout nokucun_ll = (LinearLayout) pw_view.findViewById(R.id.pw_dapeitaocan_nokucun_ll);
		LinearLayout nokucunnumber_ll = (LinearLayout) pw_view.findViewById(R.id.pw_dapeitaocan_nokucunnumber_ll);

		// 限购数为0时不能购买
		boolean soldOut = "0".equals(taocanInfo.getNbuy_count());
		nokucun_ll.setVisibility(soldOut ? View.VISIBLE : View.GONE);
		nokucunnumber_ll.setVisibility(soldOut ? View.GONE : View.VISIBLE);
		// Loads the meal's description page for nmeal_id into the popup's web view.
		pw_dapeitaocan_wb.loadUrl("http://api.mall.example/detail/proinfo_detail.aspx?nmeal_id=" + nmeal_id + "&token=");

		// M1, M2 不显示单品价格
		TaocanDetailsInfos first = details_list.get(0);
		// The popup header starts from the first item; later row picks replace it through
		// COMMON_REQUEST_SUCCESS.
		store_nsale_price = state.equals("M1") || state.equals("M2") ? "" : first.getStore_nsale_price();
		LoadImageUtils.loadImage(this, first.getSface_img(), pw_dapeitaocan_iv);
		if (!store_nsale_price.equals("")) {
			pw_dapeitaocan_money_tv.setText("¥" + store_nsale_price);
		}
		pw_dapeitaocan_kcun_tv.setText("库存:" + first.getNnum());
		pw_dapeitaocan_select_tv.setText("已选择:\"" + first.getVal_list() + "\"");
		pw_dapeitaocan_taocan_tv.setText(zuheType);
		pw_dapeitaocan_qiding_tv.setText(qidingType);
		pw_dapeitaocan_yuanjia_tv.setText(taocanInfo.getQujian());
		pw_dapeitaocan_jiesheng_tv.setText("为你节省:" + taocanInfo.getKejiesheng());
		pw_dapeitaocan_number_tv.setText("" + count);

		// The handler lets the adapter post row picks; ncount and state give it the type's rules.
		guigeAdapter = new DapeiTaocanGuigeLvAapterS(this, handler, ncount, state);
		pw_dapeitaocan_lv.setAdapter(guigeAdapter);
		guigeAdapter.addSubList(details_list);
		guigeAdapter.notifyDataSetChanged();

		// M1: 清单固定, 所选就是全部商品和各自数量
		isSubmit = state.equals("M1");
		if (isSubmit) {
			StringBuilder m1 = new StringBuilder();
			for (TaocanDetailsInfos d : details_list) {
				// Builds nsp_id_count pairs joined by "|"; e.g. items 11 with count 2 and 12 with
				// count 1 give "11_2|12_1".
				m1.append(m1.length() == 0 ? "" : "|").append(d.getNsp_id()).append("_").append(d.getNcount());
			}
			selected = m1.toString();
		}
		enableButtons(isSubmit);

		pw_dapeitaocan_submit_tv.setOnClickListener(this);
		pw_dapeitaocan_gouwuche_tv.setOnClickListener(this);
		pw_dapeitaocan_goumai_tv.setOnClickListener(this);
		pw_view.findViewById(R.id.pw_dapeitaocan_close_iv).setOnClickListener(this);
		pw_view.findViewById(R.id.pw_dapeitaocan_jian_iv).setOnClickListener(this);
		pw_view.findViewById(R.id.pw_dapeitaocan_jia_iv).setOnClickListener(this);
	}

	private ImageCycleView.ImageCycleViewListener cycleListener = new ImageCycleView.ImageCycleViewListener() {
		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			LoadImageUtils.loadImage(TaocanDetailsActivity.this, imageURL, imageView);
		}

		@Override
		public void onImageClick(String info, int position, View imageView) {
		}
	};

	/**
	 * 加入购物车/立即购买前: 已登录且组合已确认
	 */
	private boolean canSubmit() {
		// A null token means the user is not logged in: the login screen opens and nothing is
		// sent.
		if (GlobalParams.TOKEN == null) {
			startActivity(new Intent(this, LoginCodeLoginActivity.class));
			return false;
		}
		// Also requires a non-empty selected, so a valid state with nothing recorded is refused.
		return isSubmit && !selected.equals("");
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.taocan_details_type_ll:
		case R.id.taocan_details_join_tv:
		case R.id.taocan_details_buy_tv:
			// pw_taocan stays null until showInfo finds items.
			if (pw_taocan == null) {
				ToastUtil.showToast(this, "套餐暂无商品");
			} else {
				pu.OpenNewPopWindow(pw_taocan, v);
			}
			break;
		case R.id.taocan_details_evaluation_ll:
			// 套餐评价页用extra "npro_id"传套餐编号
			intent = new Intent(this, TaocanCommondityEvaluationActivity.class);
			intent.putExtra("npro_id", nmeal_id);
			startActivity(intent);
			break;
		case R.id.taocan_details_collect_tv:
			if (GlobalParams.TOKEN == null) {
				startActivity(new Intent(this, LoginCodeLoginActivity.class));
			} else {
				new Thread(collect).start();
			}
			break;
		case R.id.taocan_details_shopping_tv:// 购物车页
			intent = new Intent(this, MainActivity.class);
			intent.putExtra("fragment_id", 3);
			startActivity(intent);
			break;
		case R.id.pw_dapeitaocan_close_iv:
			pu.DismissPopWindow(pw_taocan);
			break;
		case R.id.pw_dapeitaocan_submit_tv:
			if (isSubmit) {
				// Confirms the combination: enables the buttons and asks the server for this
				// combination's price and saving.
				enableButtons(true);
				new Thread(updateMoney).start();
			} else if (state.equals("M2")) {
				ToastUtil.showToast(this, "请至少选择" + ncount + "件商品");
			} else if (state.equals("M3")) {
				ToastUtil.showToast(this, "请按" + ncount + "的倍数组合商品");
			} else {
				ToastUtil.showToast(this, "请选择套餐商品");
			}
			break;
		case R.id.pw_dapeitaocan_jian_iv:
			// The quantity never drops below 1.
			if (count > 1) {
				count--;
				pw_dapeitaocan_number_tv.setText("" + count);
			}
			break;
		case R.id.pw_dapeitaocan_jia_iv:
			// nbuy_count: 每人限购套餐数
			int nbuy = Integer.parseInt(taocanInfo.getNbuy_count());
			// A limit of 0 or less means no cap here; e.g. with nbuy 2, count stops at 2 and a
			// toast explains why.
			if (nbuy > 0 && count >= nbuy) {
				ToastUtil.showToast(this, "每人限购" + nbuy + "份");
			} else {
				count++;
				pw_dapeitaocan_number_tv.setText("" + count);
			}
			break;
		case R.id.pw_dapeitaocan_gouwuche_tv:
			// canSubmit may open the login screen instead of sending anything.
			if (canSubmit()) {
				new Thread(joinShoppingS).start();
			}
			break;
		case R.id.pw_dapeitaocan_goumai_tv:
			if (canSubmit()) {
				new Thread(lijiBuy).start();
			}
			break;
		}
	}
}
