/*
 * Shows one product's detail page and lets the user pick a specification and quantity, then add
 * the item to the cart or buy it. onCreate builds the views and popups, then starts a worker
 * thread running getInfo. getInfo fetches the detail, review count, offers, specifications and
 * parameters one after another. It posts one message per result to handler, which parses the
 * stored strings and fills the views on the main thread. Each specification tap comes back through
 * handler and reruns showSelected, which recomputes the selected ids, nsp_id and stock and may
 * start getPrice. Join and buy must pass canSubmit before their threads start, and their results
 * come back through fields that handler reads.
 */
package com.lanvanor.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.adapter.CanshuLvAdapter;
import com.lanvanor.adapter.CommodityDetailsLvAdapter;
import com.lanvanor.adapter.CommodityHuodongLvAdapter;
import com.lanvanor.adapter.CommodityYouhuiLvAdapter;
import com.lanvanor.adapter.CommonDetailsLookRvAdapter;
import com.lanvanor.adapter.SpecificationAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.listener.OnItemClickListener;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.HandlerKeys;
import com.lanvanor.mall.MainActivity;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommodityDetailsCanshuInfo;
import com.lanvanor.mode.CommodityDetailsTaocanInfo;
import com.lanvanor.mode.CommodityHuodong;
import com.lanvanor.mode.CommodityYouhuiInfo;
import com.lanvanor.mode.CommonDetailsKucunInfo;
import com.lanvanor.mode.CommonDetailsOneListInfo;
import com.lanvanor.mode.CommonDetailsRuleInfo;
import com.lanvanor.mode.CommonDetailsTwoInfo;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.CommondetailsCangkuInfo;
import com.lanvanor.mode.CommondetailsEvaluationInfo;
import com.lanvanor.mode.CommondetailsLookInfo;
import com.lanvanor.mode.CommondetailsPiclistInfo;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.ImageCycleView;
import com.lanvanor.view.MyListView;
import com.lanvanor.view.OvalImageView;
import com.lanvanor.view.TitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品详情: 轮播图, 价格, 优惠券和活动, 规格选择(按库存行), 参数, 发货仓库, 优惠套餐, 评价, 看了又看,
 * 图文详情; 收藏, 加入购物车, 立即购买. 入口传 npro_id(商品编号) 和 ninfo_id(素材编号, 可为空).
 */
public class CommodityDetailsActvity extends CommonActivity implements View.OnClickListener {

	/**
	 * Message codes posted by the worker Runnables to handler. They share one switch with the
	 * HandlerKeys codes, so every value must differ from those codes and from each other.
	 */
	private static final int GET_INFO_SUCCESS = 1;
	private static final int GET_INFO_FALL = 2;
	private static final int GET_NUMBER_SUCCESS = 3;
	private static final int GET_YOUHUI_SUCCESS = 4;
	private static final int GET_RULE_SUCCESS = 5;
	private static final int GET_CANSHU_SUCCESS = 6;
	private static final int GET_PRICE_SUCCESS = 7;
	private static final int COLLECT_SUCCESS = 8;
	private static final int JOIN_SUCCESS = 9;
	private static final int BUY_SUCCESS = 10;
	private static final int REQUEST_FALL = 11;

	private TitleView TitleView;
	private ImageCycleView icv;
	private TextView name_tv, subname_tv, money_tv, yuanjia_tv, sold_tv, youhui_tv, huodong_tv, rule_tv,
			cangku_tv, taocan_tv, evaluation_tv, collect_tv;
	private LinearLayout youhui_ll, huodong_ll, cangku_ll, taocan_ll;
	private WebView wb;

	private MyData myData;
	/**
	 * Both come from the launching Intent. onCreate turns a missing ninfo_id into "", so the
	 * requests and the Intent extras never receive null for it.
	 */
	private String npro_id = "", ninfo_id = "";
	/**
	 * Raw response strings. Worker threads write them before posting the matching message, and
	 * handler parses them on the main thread.
	 */
	private String info, number, youhui, price;
	/**
	 * is_collect holds "Y" or "N". It is first set by showInfo and then flipped locally after each
	 * successful collect request. sunit_name is the unit text appended to the sold and stock
	 * counts.
	 */
	private String is_collect = "N", sunit_name = "", spro_name = "", sface_img = "";
	/**
	 * Each holds the last response of its request, written by the worker thread just before it
	 * posts COLLECT_SUCCESS, JOIN_SUCCESS or BUY_SUCCESS.
	 */
	private CommonJsonResult collectResult, joinResult, buyResult;

	private List<CommondetailsPiclistInfo> picList = new ArrayList<CommondetailsPiclistInfo>();
	private List<CommondetailsEvaluationInfo> evaluationList = new ArrayList<CommondetailsEvaluationInfo>();
	private List<CommondetailsLookInfo> lookList = new ArrayList<CommondetailsLookInfo>();
	private CommodityDetailsLvAdapter evaluationAdapter;
	private CommonDetailsLookRvAdapter lookAdapter;

	// 优惠券, 活动, 参数弹窗
	private CommodityYouhuiLvAdapter youhuiAdapter;
	private CommodityHuodongLvAdapter huodongAdapter;
	private CanshuLvAdapter canshuAdapter;
	private List<CommodityDetailsCanshuInfo> canshuList;
	private PopupWindow youhui_pw, huodong_pw, canshu_pw;

	// 规格弹窗
	private PopupWindow pw_select;
	private View v_select;
	private OvalImageView select_iv;
	private TextView select_money_tv, select_inventory_tv, select_rule_tv, select_number_tv;
	private SpecificationAdapter sAdapter;
	/**
	 * Only indexes 0 (specification groups) and 2 (stock rows) are read, and getInfo posts
	 * GET_RULE_SUCCESS only when the list is larger than 2.
	 */
	private List<CommonDetailsRuleInfo> ruleList;
	/**
	 * Each row's getSppv_ids is a "|"-joined list of value ids. showSelected tests rows for
	 * membership and for an exact match against selectSppvIds.
	 */
	private List<CommonDetailsKucunInfo> kucunList = new ArrayList<CommonDetailsKucunInfo>();
	/**
	 * The two select strings are "|"-joined group ids and value ids, written only when every group
	 * has a selection. An empty nsp_id means no stock row matches the current selection.
	 */
	private String selectSppIds = "", selectSppvIds = "", nsp_id = "";
	/**
	 * num is the quantity and starts at 1. maxNum is the stock of the matched row. nbuy_count is a
	 * purchase limit where 0 or less means no limit, as the add button's logic shows.
	 */
	private int num = 1, maxNum = 0, nbuy_count = 0;

	/**
	 * Created during activity construction on the main thread, so every case runs there and may
	 * touch views. An exception from parsing any response is caught here and hides the loading
	 * overlay.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case HandlerKeys.COMMON_CONNECT_NETWORK_FAILD:
					ll_load.setVisibility(View.GONE);
					ToastUtil.showToast(CommodityDetailsActvity.this, "网络连接失败,请检查网络");
					break;
				case GET_INFO_SUCCESS:
					showInfo();
					ll_load.setVisibility(View.GONE);
					break;
				case GET_INFO_FALL:
					ll_load.setVisibility(View.GONE);
					ToastUtil.showToast(CommodityDetailsActvity.this, "获取商品详情失败");
					break;
				case GET_NUMBER_SUCCESS:
					// The review-count response: the title changes only when success is "Y", and
					// otherwise keeps its layout text.
					JSONObject jb = new JSONObject(number);
					if (jb.getString("success").equals("Y")) {
						evaluation_tv.setText("商品评价(" + jb.getString("count") + ")");
					}
					break;
				case GET_YOUHUI_SUCCESS:
					showYouhui();
					break;
				case GET_RULE_SUCCESS:
					// 下标0是规格组, 下标2是库存行(与购物车改规格相同)
					kucunList = ruleList.get(2).getKucun();
					// Clearing first keeps a repeated message from adding the groups twice.
					// kucunList must be assigned before showSelected runs, because the
					// availability check reads it.
					sAdapter.clear();
					sAdapter.addSubList(ruleList.get(0).getOne_list());
					showSelected();
					break;
				case GET_CANSHU_SUCCESS:
					canshuAdapter.clear();
					canshuAdapter.addSubList(canshuList);
					canshuAdapter.notifyDataSetChanged();
					break;
				case HandlerKeys.COMMON_CALLBACK:// 规格选择变化(SpecificationAdapter发送0x06f)
					showSelected();
					break;
				case GET_PRICE_SUCCESS:
					// The object is {nsp_id at request time, response}, built by getPrice.
					String[] pr = (String[]) msg.obj;
					// The user may change the selection while the request is in flight. A response
					// for a row that is no longer selected is dropped so it cannot overwrite the
					// current price and stock.
					if (!pr[0].equals(nsp_id)) {
						break;
					}
					JSONObject jp = new JSONObject(pr[1]);
					if (jp.getString("success").equals("Y")) {
						JSONObject content = jp.getJSONObject("content");
						// The server's nnum replaces the maxNum that showSelected took from the
						// stock row, so the add button and canSubmit check against this fresher
						// value.
						maxNum = Integer.parseInt(content.getString("nnum"));
						select_money_tv.setText("¥" + content.getString("nsale_price"));
						select_inventory_tv.setText("库存" + maxNum + sunit_name);
					} else {
						ToastUtil.showToast(CommodityDetailsActvity.this, jp.getString("msg"));
					}
					break;
				case COLLECT_SUCCESS:
					if (collectResult.getSuccess().equals("Y")) {
						// The state is flipped locally instead of refetched, because the request
						// was sent with the action that matches the old state.
						is_collect = is_collect.equals("Y") ? "N" : "Y";
						showCollect();
					}
					ToastUtil.showToast(CommodityDetailsActvity.this, collectResult.getMsg());
					break;
				case JOIN_SUCCESS:
					if (joinResult.getSuccess().equals("Y")) {
						// On failure the popup stays open, so the user can change the selection
						// and try again after reading the toast.
						pu.DismissPopWindow(pw_select);
					}
					ToastUtil.showToast(CommodityDetailsActvity.this, joinResult.getMsg());
					break;
				case BUY_SUCCESS:
					if (buyResult.getSuccess().equals("Y")) {
						pu.DismissPopWindow(pw_select);
						// 确认订单页: extra "sppv_ids"放规格ID组, "selectId"放规格值ID组
						Intent intent = new Intent(CommodityDetailsActvity.this, ConfirmOrderActivity.class);
						intent.putExtra("npro_id", npro_id);
						intent.putExtra("selectId", selectSppvIds);
						// The quantity is sent as a string. The package extras are empty and
						// isTaocan is "N" because this path buys a single product, not a package.
						intent.putExtra("num", "" + num);
						intent.putExtra("sppv_ids", selectSppIds);
						intent.putExtra("ncar_id", "");
						intent.putExtra("ninfo_id", ninfo_id);
						intent.putExtra("ssetmeal", "");
						intent.putExtra("isTaocan", "N");
						intent.putExtra("tcnmeal_id", "");
						intent.putExtra("tcval", "");
						intent.putExtra("tccount", "");
						intent.putExtra("tcnaddr_id", "");
						startActivity(intent);
					} else {
						ToastUtil.showToast(CommodityDetailsActvity.this, buyResult.getMsg());
					}
					break;
				case REQUEST_FALL:
					ToastUtil.showToast(CommodityDetailsActvity.this, "请求失败,请稍后再试");
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				ll_load.setVisibility(View.GONE);
			}
		}
	};

	Runnable getInfo = new Runnable() {
		@Override
		public void run() {
			try {
				// getInfo runs on a worker thread. The detail result is posted first so the main
				// section can render before the slower extras arrive.
				if (!NetWorkHelper.isNetworkAvailable(CommodityDetailsActvity.this)) {
					handler.sendEmptyMessage(HandlerKeys.COMMON_CONNECT_NETWORK_FAILD);
				} else {
					info = myData.getCommonInfo(npro_id);
					// A null detail still lets the four later requests run. Each of them sits in
					// its own try, so one failure does not stop the others.
					handler.sendEmptyMessage(info != null ? GET_INFO_SUCCESS : GET_INFO_FALL);
					try {
						number = myData.getEvaluationNumber(npro_id);
						if (number != null) {
							handler.sendEmptyMessage(GET_NUMBER_SUCCESS);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						youhui = myData.getActYouhui(npro_id);
						if (youhui != null) {
							handler.sendEmptyMessage(GET_YOUHUI_SUCCESS);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						ruleList = myData.getCommodityDetailsRule(npro_id);
						// The size check protects the handler, which reads index 2 directly.
						if (ruleList != null && ruleList.size() > 2) {
							handler.sendEmptyMessage(GET_RULE_SUCCESS);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						canshuList = myData.getCommodityDetailsCanshuInfo(npro_id);
						if (canshuList != null) {
							handler.sendEmptyMessage(GET_CANSHU_SUCCESS);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				// This catch covers only the network check and the detail request, because the
				// later requests catch their own errors.
				e.printStackTrace();
				handler.sendEmptyMessage(GET_INFO_FALL);
			}
		}
	};

	// 所选规格的价格和库存
	Runnable getPrice = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(CommodityDetailsActvity.this)) {
					handler.sendEmptyMessage(HandlerKeys.COMMON_CONNECT_NETWORK_FAILD);
				} else {
					// nsp_id is copied into a local so that the id sent back with the result is
					// the one actually requested, even if showSelected resets the field in the
					// meantime.
					String sp = nsp_id;
					// The request carries the selected row id and the current quantity. The first
					// and last arguments are passed empty.
					String result = myData.getCommonInfoS("", sp, "" + num, "");
					price = result;
					if (result != null) {
						handler.obtainMessage(GET_PRICE_SUCCESS, new String[] { sp, result }).sendToTarget();
					} else {
						handler.sendEmptyMessage(REQUEST_FALL);
					}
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
				if (!NetWorkHelper.isNetworkAvailable(CommodityDetailsActvity.this)) {
					handler.sendEmptyMessage(HandlerKeys.COMMON_CONNECT_NETWORK_FAILD);
				} else {
					// The action label is chosen from the current is_collect, so the same button
					// both adds and removes the favourite.
					collectResult = myData.addAndcancelCollect(is_collect.equals("Y") ? "取消收藏" : "收藏", npro_id);
					handler.sendEmptyMessage(collectResult != null ? COLLECT_SUCCESS : REQUEST_FALL);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(REQUEST_FALL);
			}
		}
	};

	Runnable joinShopping = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(CommodityDetailsActvity.this)) {
					handler.sendEmptyMessage(HandlerKeys.COMMON_CONNECT_NETWORK_FAILD);
				} else {
					// The cart request identifies the item by the matched stock row nsp_id, while
					// buyShopping below sends the group and value id strings instead.
					joinResult = myData.joinShopping(npro_id, nsp_id, "" + num, ninfo_id);
					handler.sendEmptyMessage(joinResult != null ? JOIN_SUCCESS : REQUEST_FALL);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(REQUEST_FALL);
			}
		}
	};

	Runnable buyShopping = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(CommodityDetailsActvity.this)) {
					handler.sendEmptyMessage(HandlerKeys.COMMON_CONNECT_NETWORK_FAILD);
				} else {
					// canSubmit has already guaranteed that every group is selected and that
					// nsp_id matched, so both id strings are complete here.
					buyResult = myData.buyShopping(npro_id, selectSppIds, "" + num, selectSppvIds);
					handler.sendEmptyMessage(buyResult != null ? BUY_SUCCESS : REQUEST_FALL);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(REQUEST_FALL);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity_details);
		// npro_id is used as given. Every request and the detail web page depend on it.
		npro_id = getIntent().getStringExtra("npro_id");
		ninfo_id = getIntent().getStringExtra("ninfo_id");
		if (ninfo_id == null) {
			ninfo_id = "";
		}
		myData = new MyData();
		// setContentView must run before initView and initTips, and initPwSelect must create
		// select_iv and sAdapter before the worker thread starts, because showInfo and
		// GET_RULE_SUCCESS use both.
		initView();
		initTips();
		initPwSelect();
		youhuiAdapter = new CommodityYouhuiLvAdapter(this);
		huodongAdapter = new CommodityHuodongLvAdapter(this);
		canshuAdapter = new CanshuLvAdapter(this);
		// The adapters must exist before initListPw binds them. Their contents are filled later,
		// when the offer and parameter messages arrive.
		youhui_pw = initListPw("优惠券", youhuiAdapter);
		huodong_pw = initListPw("活动", huodongAdapter);
		canshu_pw = initListPw("商品参数", canshuAdapter);
		// The overlay from initTips stays visible until handler reports the detail result or a
		// network failure.
		ll_load.setVisibility(View.VISIBLE);
		new Thread(getInfo).start();
	}

	private void initView() {
		TitleView = (TitleView) findViewById(R.id.commodity_details_titleview);
		TitleView.setTitleText("商品详情");
		icv = (ImageCycleView) findViewById(R.id.commodity_details_icv);
		name_tv = (TextView) findViewById(R.id.commodity_details_name_tv);
		subname_tv = (TextView) findViewById(R.id.commodity_details_subname_tv);
		money_tv = (TextView) findViewById(R.id.commodity_details_money_tv);
		yuanjia_tv = (TextView) findViewById(R.id.commodity_details_yuanjia_tv);
		// A strikethrough marks the original price next to the sale price.
		yuanjia_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		sold_tv = (TextView) findViewById(R.id.commodity_details_sold_tv);
		youhui_ll = (LinearLayout) findViewById(R.id.commodity_details_youhui_ll);
		youhui_tv = (TextView) findViewById(R.id.commodity_details_youhui_tv);
		huodong_ll = (LinearLayout) findViewById(R.id.commodity_details_huodong_ll);
		huodong_tv = (TextView) findViewById(R.id.commodity_details_huodong_tv);
		rule_tv = (TextView) findViewById(R.id.commodity_details_rule_tv);
		cangku_ll = (LinearLayout) findViewById(R.id.commodity_details_cangku_ll);
		cangku_tv = (TextView) findViewById(R.id.commodity_details_cangku_tv);
		taocan_ll = (LinearLayout) findViewById(R.id.commodity_details_taocan_ll);
		taocan_tv = (TextView) findViewById(R.id.commodity_details_taocan_tv);
		evaluation_tv = (TextView) findViewById(R.id.commodity_details_evaluation_tv);
		collect_tv = (TextView) findViewById(R.id.commodity_details_collect_tv);
		wb = (WebView) findViewById(R.id.commodity_details_wb);
		// The picture-and-text detail section is a web page addressed by npro_id.
		wb.loadUrl("http://api.mall.example/detail/proinfo_detail.aspx?npro_id=" + npro_id);

		RecyclerView evaluation_rv = (RecyclerView) findViewById(R.id.commodity_details_evaluation_rv);
		evaluation_rv.setLayoutManager(new LinearLayoutManager(this));
		// Nested scrolling is turned off so these lists move with the page instead of scrolling on
		// their own.
		evaluation_rv.setNestedScrollingEnabled(false);
		evaluationAdapter = new CommodityDetailsLvAdapter(evaluationList, this);
		evaluation_rv.setAdapter(evaluationAdapter);

		RecyclerView look_rv = (RecyclerView) findViewById(R.id.commodity_details_look_rv);
		// A two-column vertical staggered grid.
		look_rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		look_rv.setNestedScrollingEnabled(false);
		lookAdapter = new CommonDetailsLookRvAdapter(lookList, this);
		look_rv.setAdapter(lookAdapter);
		lookAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onClick(int position) {
				// Opens a new instance of this same screen for the tapped product, with an empty
				// ninfo_id.
				Intent intent = new Intent(CommodityDetailsActvity.this, CommodityDetailsActvity.class);
				intent.putExtra("npro_id", lookAdapter.getList().get(position).getNpro_id());
				intent.putExtra("ninfo_id", "");
				startActivity(intent);
			}
		});

		youhui_ll.setOnClickListener(this);
		huodong_ll.setOnClickListener(this);
		taocan_ll.setOnClickListener(this);
		collect_tv.setOnClickListener(this);
		// The rule row, join and buy buttons all open the specification popup in onClick; the real
		// join and buy actions are the buttons inside that popup.
		findViewById(R.id.commodity_details_rule_ll).setOnClickListener(this);
		findViewById(R.id.commodity_details_canshu_ll).setOnClickListener(this);
		findViewById(R.id.commodity_details_evaluation_ll).setOnClickListener(this);
		findViewById(R.id.commodity_details_shopping_tv).setOnClickListener(this);
		findViewById(R.id.commodity_details_join_tv).setOnClickListener(this);
		findViewById(R.id.commodity_details_buy_tv).setOnClickListener(this);
	}

	/**
	 * 商品详情(pro_info_xq): 基本信息, 轮播图, 发货仓库, 套餐, 评价, 看了又看
	 */
	private void showInfo() throws Exception {
		JSONObject jb = new JSONObject(info);
		// On failure the message is shown and every field keeps its default, including is_collect
		// "N".
		if (!jb.getString("success").equals("Y")) {
			ToastUtil.showToast(this, jb.getString("msg"));
			return;
		}
		JSONObject content = jb.getJSONObject("content");
		spro_name = content.getString("spro_name");
		sunit_name = content.getString("sunit_name");
		sface_img = content.getString("sface_img");
		is_collect = content.getString("is_collect");
		name_tv.setText(spro_name);
		subname_tv.setText(content.getString("ssub_name"));
		money_tv.setText("¥" + content.getString("nsale_price"));
		yuanjia_tv.setText("¥" + content.getString("norg_price"));
		sold_tv.setText("已售" + content.getString("sold_count") + sunit_name);
		showCollect();
		// The product's main image is the default thumbnail in the specification popup, until a
		// selected value with its own picture replaces it in showSelected.
		LoadImageUtils.loadImage(this, sface_img, select_iv);

		// 轮播: 视频显示封面
		List<String> urls = new ArrayList<String>();
		JSONArray array = content.getJSONArray("pic_list");
		for (int i = 0; i < array.length(); i++) {
			CommondetailsPiclistInfo pic = new CommondetailsPiclistInfo();
			pic.jsonToObj(array.getJSONObject(i));
			picList.add(pic);
			// A video entry adds its cover picture, so urls and picList stay index-aligned.
			// onImageClick relies on this to map a carousel position back to picList.
			urls.add("视频".equals(pic.getType()) ? pic.getSpro_video_pic() : pic.getSpic_path());
		}
		icv.setImageResources(urls, cycleListener);
		icv.startImageCycle();

		// 发货仓库
		StringBuilder cangku = new StringBuilder();
		array = content.getJSONArray("cangku_list");
		for (int i = 0; i < array.length(); i++) {
			CommondetailsCangkuInfo cangkuInfo = new CommondetailsCangkuInfo();
			cangkuInfo.jsonToObj(array.getJSONObject(i));
			// Names are joined with "、": three warehouses A, B and C give "A、B、C". An empty list
			// hides the row.
			cangku.append(i == 0 ? "" : "、").append(cangkuInfo.getCangku_name());
		}
		cangku_tv.setText(cangku.toString());
		cangku_ll.setVisibility(array.length() > 0 ? View.VISIBLE : View.GONE);

		// 优惠套餐: 显示第一个, 点击看全部套餐
		array = content.getJSONArray("taocan_list");
		if (array.length() > 0) {
			CommodityDetailsTaocanInfo taocan = new CommodityDetailsTaocanInfo();
			taocan.jsonToObj(array.getJSONObject(0));
			// Shows only the first package's name and price plus the total count; for example,
			// three packages end with "(共3个套餐)".
			taocan_tv.setText(taocan.getSmeal_name() + "  ¥" + taocan.getNprice() + "(共" + array.length() + "个套餐)");
			taocan_ll.setVisibility(View.VISIBLE);
		}

		array = content.getJSONArray("pingjia_list");
		for (int i = 0; i < array.length(); i++) {
			CommondetailsEvaluationInfo evaluation = new CommondetailsEvaluationInfo();
			evaluation.jsonToObj(array.getJSONObject(i));
			// Items are appended to the same list the adapter was built with, so notifying the
			// adapter is enough to show them.
			evaluationList.add(evaluation);
		}
		evaluationAdapter.notifyDataSetChanged();

		array = content.getJSONArray("look_list");
		for (int i = 0; i < array.length(); i++) {
			CommondetailsLookInfo look = new CommondetailsLookInfo();
			look.jsonToObj(array.getJSONObject(i));
			lookList.add(look);
		}
		lookAdapter.notifyDataSetChanged();
	}

	/**
	 * 优惠明细(pro_info_userpro): 可领优惠券和进行中的活动
	 */
	private void showYouhui() throws Exception {
		JSONObject jb = new JSONObject(youhui);
		// A failed offer request returns silently and leaves both rows as laid out.
		if (!jb.getString("success").equals("Y")) {
			return;
		}
		JSONObject content = jb.getJSONObject("content");
		List<CommodityYouhuiInfo> youhuiList = new ArrayList<CommodityYouhuiInfo>();
		JSONArray array = content.getJSONArray("youhui_list");
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			CommodityYouhuiInfo youhuiInfo = new CommodityYouhuiInfo();
			youhuiInfo.jsonToObj(object);
			// jsonToObj不读类型和折扣率
			youhuiInfo.setSact_type(object.optString("sact_type"));
			youhuiInfo.setNdiscount_rate(object.optString("ndiscount_rate"));
			youhuiList.add(youhuiInfo);
		}
		youhuiAdapter.clear();
		youhuiAdapter.addSubList(youhuiList);
		youhuiAdapter.notifyDataSetChanged();
		// The row shows the first coupon's title, and the popup lists all of them.
		if (!youhuiList.isEmpty()) {
			youhui_tv.setText(youhuiList.get(0).getTitle());
			youhui_ll.setVisibility(View.VISIBLE);
		}

		List<CommodityHuodong> huodongList = new ArrayList<CommodityHuodong>();
		array = content.getJSONArray("huodong_list");
		for (int i = 0; i < array.length(); i++) {
			CommodityHuodong huodong = new CommodityHuodong();
			huodong.jsonToObj(array.getJSONObject(i));
			huodongList.add(huodong);
		}
		huodongAdapter.clear();
		huodongAdapter.addSubList(huodongList);
		huodongAdapter.notifyDataSetChanged();
		if (!huodongList.isEmpty()) {
			huodong_tv.setText(huodongList.get(0).getTitle());
			huodong_ll.setVisibility(View.VISIBLE);
		}
	}

	private void showCollect() {
		// The text and colour follow is_collect: "Y" gives the collected label and its colour, and
		// any other value gives the plain label.
		collect_tv.setText(is_collect.equals("Y") ? "已收藏" : "收藏");
		collect_tv.setTextColor(is_collect.equals("Y") ? 0xffe4393c : 0xff333333);
	}

	/**
	 * 按已选规格刷新: 已选文字, 对应的库存行(全部选完时), 以及其他规格值能否再选
	 * (有库存且包含该值和其他组已选值的库存行存在时可选).
	 */
	private void showSelected() {
		// First pass: build the "|"-joined ids and the names of chosen values and unchosen groups.
		// Example: colour chosen (group 10, value 101) and size not chosen give ids "10", vids
		// "101" and noNames "size ".
		StringBuilder ids = new StringBuilder(), vids = new StringBuilder();
		StringBuilder names = new StringBuilder(), noNames = new StringBuilder();
		List<CommonDetailsOneListInfo> ones = sAdapter.getOne_list();
		for (int i = 0; i < ones.size(); i++) {
			CommonDetailsOneListInfo one = ones.get(i);
			if (TextUtils.isEmpty(one.getSelectedId())) {
				noNames.append(one.getSpp_name()).append(" ");
				continue;
			}
			ids.append(ids.length() == 0 ? "" : "|").append(one.getNpp_id());
			vids.append(vids.length() == 0 ? "" : "|").append(one.getSelectedId());
			names.append(one.getSelectedName()).append(" ");
			// When several selected values have pictures, the last group's picture is the one left
			// in the thumbnail.
			if (!TextUtils.isEmpty(one.getSelectedPic())) {
				LoadImageUtils.loadImage(this, one.getSelectedPic(), select_iv);
			}
		}
		// Second pass: a value is selectable when at least one row with positive stock contains it
		// and also contains every other group's selected value. Its own group is skipped so the
		// user can switch within it. Example: rows "101|201" stock 5 and "102|201" stock 0, with
		// 201 selected, mark 101 "Y" and 102 "N".
		for (CommonDetailsOneListInfo x : ones) {
			for (CommonDetailsTwoInfo c : x.getTwo_list()) {
				boolean can = false;
				for (CommonDetailsKucunInfo k : kucunList) {
					// split takes a regular expression, so the pipe must be escaped.
					List<String> kv = Arrays.asList(k.getSppv_ids().split("\\|"));
					if (!kv.contains(c.getNppv_id()) || Integer.parseInt(k.getNnum()) <= 0) {
						continue;
					}
					can = true;
					for (CommonDetailsOneListInfo y : ones) {
						if (y != x && !TextUtils.isEmpty(y.getSelectedId()) && !kv.contains(y.getSelectedId())) {
							can = false;
						}
					}
					if (can) {
						break;
					}
				}
				c.setIs_xuanze(can ? "Y" : "N");
			}
		}
		sAdapter.notifyDataSetChanged();

		// nsp_id is reset on every pass so a row matched for an earlier selection can never
		// survive a change.
		nsp_id = "";
		// The ids, price lookup and price request happen only when sAdapter.selectAll() returns
		// true; otherwise both labels list the groups still to choose.
		if (sAdapter.selectAll()) {
			selectSppIds = ids.toString();
			selectSppvIds = vids.toString();
			select_rule_tv.setText("已选:" + names.toString());
			// A product with no specification groups shows "默认规格".
			rule_tv.setText(ones.isEmpty() ? "默认规格" : "已选:" + names.toString());
			for (CommonDetailsKucunInfo k : kucunList) {
				// The match is an exact string comparison, so a row's value order must follow the
				// group order used to build vids: "101|201" matches, "201|101" does not.
				if (k.getSppv_ids().equals(selectSppvIds)) {
					nsp_id = k.getNsp_id();
					maxNum = Integer.parseInt(k.getNnum());
					nbuy_count = Integer.parseInt(k.getNbuy_count());
					select_money_tv.setText("¥" + k.getNsale_price());
					select_inventory_tv.setText("库存" + maxNum + sunit_name);
				}
			}
			// The server price is requested only when a row matched. Its answer later overrides
			// the row's price and stock.
			if (!nsp_id.equals("")) {
				new Thread(getPrice).start();
			}
		} else {
			select_rule_tv.setText("请选择:" + noNames.toString());
			rule_tv.setText("请选择:" + noNames.toString());
		}
	}

	/**
	 * 加入购物车/立即购买前: 登录, 规格选完, 有库存
	 */
	private boolean canSubmit() {
		// Checks run in order: logged in, every group chosen, then a matched row with enough
		// stock. Each failure exits with a login screen or a toast.
		if (GlobalParams.TOKEN == null) {
			startActivity(new Intent(this, LoginCodeLoginActivity.class));
			return false;
		}
		for (CommonDetailsOneListInfo one : sAdapter.getOne_list()) {
			if (TextUtils.isEmpty(one.getSelectedId())) {
				ToastUtil.showToast(this, "请选择" + one.getSpp_name());
				return false;
			}
		}
		// An empty nsp_id means the selected combination has no stock row. For example, maxNum 2
		// with num 3 is also rejected.
		if (nsp_id.equals("") || maxNum < num) {
			ToastUtil.showToast(this, "该规格库存不足");
			return false;
		}
		return true;
	}

	/**
	 * 规格弹窗: 规格列表, 数量, 加入购物车和立即购买
	 */
	private void initPwSelect() {
		v_select = getLayoutInflater().inflate(R.layout.pw_commodity_select, null);
		pw_select = new PopupWindow(v_select, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, false);
		// The popup is focusable and takes outside touches, and its background drawable lets a
		// touch outside close it.
		pw_select.setFocusable(true);
		pw_select.setOutsideTouchable(true);
		pw_select.setBackgroundDrawable(new BitmapDrawable());
		select_iv = (OvalImageView) v_select.findViewById(R.id.pw_commodity_select_iv);
		select_money_tv = (TextView) v_select.findViewById(R.id.pw_commodity_select_money_tv);
		select_inventory_tv = (TextView) v_select.findViewById(R.id.pw_commodity_select_inventory_tv);
		select_rule_tv = (TextView) v_select.findViewById(R.id.pw_commodity_select_rule_tv);
		select_number_tv = (TextView) v_select.findViewById(R.id.pw_commodity_select_number_tv);
		MyListView select_lv = (MyListView) v_select.findViewById(R.id.pw_commodity_select_lv);
		// The adapter receives handler so it can post selection changes back, which reruns
		// showSelected.
		sAdapter = new SpecificationAdapter(this, handler);
		select_lv.setAdapter(sAdapter);
		v_select.findViewById(R.id.pw_commodity_select_ll).setOnClickListener(this);
		v_select.findViewById(R.id.pw_commodity_select_close_tv).setOnClickListener(this);
		v_select.findViewById(R.id.pw_commodity_select_subtract_tv).setOnClickListener(this);
		v_select.findViewById(R.id.pw_commodity_select_add_tv).setOnClickListener(this);
		v_select.findViewById(R.id.pw_commodity_select_join_tv).setOnClickListener(this);
		v_select.findViewById(R.id.pw_commodity_select_buy_tv).setOnClickListener(this);
	}

	/**
	 * 优惠券, 活动, 参数共用的列表弹窗
	 */
	private PopupWindow initListPw(String title, BaseAdapter adapter) {
		View v = getLayoutInflater().inflate(R.layout.pw_commodity_list, null);
		// Uses the same popup setup as the specification popup. Only the title and the adapter
		// differ between the three callers.
		final PopupWindow pw = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, false);
		pw.setFocusable(true);
		pw.setOutsideTouchable(true);
		pw.setBackgroundDrawable(new BitmapDrawable());
		((TextView) v.findViewById(R.id.pw_commodity_list_title_tv)).setText(title);
		((ListView) v.findViewById(R.id.pw_commodity_list_lv)).setAdapter(adapter);
		// One listener closes the popup from both the outer area and the close text.
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pw.dismiss();
			}
		};
		v.findViewById(R.id.pw_commodity_list_ll).setOnClickListener(close);
		v.findViewById(R.id.pw_commodity_list_close_tv).setOnClickListener(close);
		return pw;
	}

	private ImageCycleView.ImageCycleViewListener cycleListener = new ImageCycleView.ImageCycleViewListener() {
		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			LoadImageUtils.loadImage(CommodityDetailsActvity.this, imageURL, imageView);
		}

		@Override
		public void onImageClick(String info, int position, View imageView) {
			// The position indexes picList directly, which works because showInfo built urls in
			// the same order.
			CommondetailsPiclistInfo pic = picList.get(position);
			if ("视频".equals(pic.getType())) {
				Intent intent = new Intent(CommodityDetailsActvity.this, FlowershopDetailsActivity.class);
				intent.putExtra("spro_video", pic.getSpro_video());
				intent.putExtra("name", spro_name);
				intent.putExtra("number", npro_id);
				intent.putExtra("npro_id", npro_id);
				startActivity(intent);
				return;
			}
			// 大图浏览只放图片, 下标按图片计
			ArrayList<String> images = new ArrayList<String>();
			int index = 0;
			for (int i = 0; i < picList.size(); i++) {
				if (!"视频".equals(picList.get(i).getType())) {
					// Example: picList [video, image A, image B] and a tap at position 2 give
					// images [A, B] and index 1.
					if (i == position) {
						index = images.size();
					}
					images.add(picList.get(i).getSorg_path());
				}
			}
			Intent intent = new Intent(CommodityDetailsActvity.this, ImagePagerActivity.class);
			intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, index);
			intent.putStringArrayListExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, images);
			startActivity(intent);
		}
	};

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.commodity_details_youhui_ll:
			youhui_pw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.commodity_details_huodong_ll:
			huodong_pw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.commodity_details_canshu_ll:
			canshu_pw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.commodity_details_rule_ll:
		case R.id.commodity_details_join_tv:
		case R.id.commodity_details_buy_tv:
			// All three entries open the specification popup, where the final join or buy choice
			// is made.
			pu.OpenNewPopWindow(pw_select, v);
			break;
		case R.id.commodity_details_taocan_ll:
			intent = new Intent(this, YouhuiTaocanActivity.class);
			intent.putExtra("npro_id", npro_id);
			startActivity(intent);
			break;
		case R.id.commodity_details_evaluation_ll:
			intent = new Intent(this, CommondityEvaluationActivity.class);
			intent.putExtra("npro_id", npro_id);
			startActivity(intent);
			break;
		case R.id.commodity_details_collect_tv:
			// Without a login token the login screen opens instead, and no request is sent.
			if (GlobalParams.TOKEN == null) {
				startActivity(new Intent(this, LoginCodeLoginActivity.class));
			} else {
				new Thread(collect).start();
			}
			break;
		case R.id.commodity_details_shopping_tv:// 购物车页
			intent = new Intent(this, MainActivity.class);
			// fragment_id 3 is the same tab the base class's shortcut menu uses for the cart.
			intent.putExtra("fragment_id", 3);
			startActivity(intent);
			break;
		case R.id.pw_commodity_select_ll:
		case R.id.pw_commodity_select_close_tv:
			pu.DismissPopWindow(pw_select);
			break;
		case R.id.pw_commodity_select_subtract_tv:
			// The quantity never drops below 1.
			if (num > 1) {
				num--;
				select_number_tv.setText("" + num);
			}
			break;
		case R.id.pw_commodity_select_add_tv:
			// 不超过库存, 有限购时不超过限购数
			int limit = nbuy_count > 0 ? Math.min(maxNum, nbuy_count) : maxNum;
			if (num < limit) {
				num++;
				select_number_tv.setText("" + num);
			} else {
				ToastUtil.showToast(this, "已达到可购买的最大数量");
			}
			break;
		case R.id.pw_commodity_select_join_tv:
			// The request thread starts only after canSubmit passes, and the handler then reports
			// the result.
			if (canSubmit()) {
				new Thread(joinShopping).start();
			}
			break;
		case R.id.pw_commodity_select_buy_tv:
			if (canSubmit()) {
				new Thread(buyShopping).start();
			}
			break;
		}
	}
}
