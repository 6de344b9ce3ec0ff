/*
 * Shopping-cart screen that fetches the cart on a worker thread and hands each result to one
 * main-thread Handler by message code. The handler parses the JSON, splits items into valid ones
 * (empty stype) and invalid ones ("失效"), and fills one list adapter for each group. Both adapters
 * get the same Handler and post back selection totals (1801), the select-all state (1802) and
 * reload requests (1803, 180301). The bottom bar switches between a total-and-checkout mode and a
 * manage mode. Delete and move-to-favourites go through one shared confirm popup, and checkout
 * first runs a server check before it opens ConfirmOrderActivity.
 */
package com.lanvanor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.activity.ConfirmOrderActivity;
import com.lanvanor.activity.MyCollectionActivity;
import com.lanvanor.adapter.ShoppingLvAdapter;
import com.lanvanor.adapter.ShoppingLvAdapterS;
import com.lanvanor.http.ShoppingCartData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mall.ShoppingInfo;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.MyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingFragment extends CommonFragment implements OnClickListener {
	/** 网络请求成功 */
	private static final int SPLIST_REQUEST_SUCCESS = 1;
	/** 网络请求失败 */
	private static final int SPLIST_REQUEST_FAILD = 2;
	/**
	 * Codes 1 to 6 are Handler message codes and share one switch with 100 and 102 from the
	 * runnables and the 18xx codes from the adapters, so a new code must not reuse any of these
	 * values.
	 */
	private static final int DELECT_SHIXIAO_SUCCESS = 3;
	private static final int DELECT_SHIXIAO_FALL = 4;
	private static final int GET_BEISHU_SUCCESS = 5;
	private static final int GET_BEISHU_FALL = 6;

	private TextView right_tv;
	private SwipeRefreshLayout sw;
	private MyListView listview, sxlistview;
	private LinearLayout all_ll, bottom_ll, bottom_lls, sxlistview_ll;
	private TextView tips_tv, tips_tvs, sxlistview_tv1, sxlistview_tv2;
	private CheckBox cb;
	// 底部管理栏
	private LinearLayout right1_ll, right2_ll;
	private TextView heji_tv, jiesuan_tv, yiru_tv, shanchu_tv;
	// 共通弹框
	private View common_view;
	private PopupWindow common_pop;
	private LinearLayout common_ll;
	private TextView common_title_tv, common_cancel_tv, common_confrim_tv;

	/**
	 * Raw cart response. The worker thread writes it before it sends SPLIST_REQUEST_SUCCESS, and
	 * the handler parses it on the main thread.
	 */
	private String info;

	/**
	 * Guards pull-to-refresh. Only the swipe listener sets it, and the list success and failure
	 * paths clear it.
	 */
	private boolean isRefresh;
	/**
	 * Chooses what the popup's confirm button does. It is compared by equals with "删除", "删除失效" or
	 * "收藏". The initial "" matches none of them, so confirm then only dismisses.
	 */
	private String pw_select = "";
	/**
	 * Holds every parsed item, valid and invalid. It is cleared and refilled on each successful
	 * list response, never reassigned.
	 */
	private List<ShoppingInfo> Sp_list = new ArrayList<ShoppingInfo>();
	/**
	 * Kept as the server's string and compared with "0" to decide whether the invalid-item section
	 * is shown.
	 */
	private String shixiao_count = "";// 失效宝贝数量
	private boolean isSelectAll;// 全选
	private boolean isEditor;// 编辑状态
	private LinearLayout nothint_ll;// 无数据提示

	private ShoppingCartData SpData;
	private ShoppingLvAdapter scAdapter_noShixiao;
	private ShoppingLvAdapterS scAdapter_Shixiao;

	private RefreshBroad broadcastReceiver;

	private CommonJsonResult delect_shixiao;
	/**
	 * Raw response of the checkout check, read in GET_BEISHU_SUCCESS.
	 */
	private String beishu = "";
	private String totalprice;
	/**
	 * Selected cart ids taken from the latest 1801 message. They are sent to the checkout check
	 * and passed on to ConfirmOrderActivity.
	 */
	private String ncar_id;

	/**
	 * Both lists are reused across reloads, cleared before each rebuild and handed to the adapters
	 * through addSubList.
	 */
	private List<ShoppingInfo> noshixiao_list = new ArrayList<ShoppingInfo>();
	private List<ShoppingInfo> havashixiao_list = new ArrayList<ShoppingInfo>();

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// initView must run before refresh(), since refresh touches cb, both adapters and the
		// total labels. initPw must run before any popup can be shown. The receiver registered
		// here is unregistered in onDestroy. With no token, the cart stays unloaded until a later
		// refresh.
		View view = inflater
				.inflate(R.layout.activity_shopping, container, false);
		initView(view);
		SpData = new ShoppingCartData();
		// 共通弹框
		initPw();
		broadcastReceiver = new RefreshBroad();
		IntentFilter filter = new IntentFilter();
		filter.addAction(GlobalParams.MY_CONFIRM_ORDER);
		getActivity().registerReceiver(broadcastReceiver, filter);
		if (GlobalParams.TOKEN != null) {
			refresh();
		}
		return view;
	}

	/**
	 * 按全选状态设置所有宝贝的勾选
	 */
	private void SelectedAll() {
		// Writes the select-all flag into ShoppingLvAdapter's static selection list for each row
		// of the valid list. Every index must already exist there, because List.set does not grow
		// a list.
		for (int i = 0; i < scAdapter_noShixiao.list.size(); i++) {
			ShoppingLvAdapter.getIsSelected().set(i, isSelectAll);
		}
		scAdapter_noShixiao.notifyDataSetChanged();
	}

	/**
	 * 删除购物车宝贝
	 */
	private void DeleteMethod(View view) {
		// When every row is ticked, the adapter's clear-all path runs; otherwise only the ticked
		// rows are deleted. Afterwards select-all is reset and all rows are unticked.
		if (scAdapter_noShixiao.isAllSelected()) {
			scAdapter_noShixiao.ClearItemMethod(view);
		} else {
			scAdapter_noShixiao.DeleteItemMethod(view);
		}
		isSelectAll = false;
		SelectedAll();
	}

	/**
	 * Same choice as DeleteMethod: collect everything when all rows are ticked, else only the
	 * ticked ones, then untick all rows.
	 */
	private void CollectMethod(View view) {
		if (scAdapter_noShixiao.isAllSelected()) {
			scAdapter_noShixiao.CollectAllMethod(view);
		} else {
			scAdapter_noShixiao.CollectItemMethod(view);
		}
		isSelectAll = false;
		SelectedAll();
	}

	private void initPw() {
		common_view = getActivity().getLayoutInflater().inflate(
				R.layout.pw_common, null, false);
		// The popup fills the screen and outside touches are off, so the backdrop layout
		// common_ll, which dismisses on click, acts as the tap-outside area.
		common_pop = new PopupWindow(common_view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		common_pop.setFocusable(true);
		common_pop.setOutsideTouchable(false);
		common_pop.setBackgroundDrawable(new BitmapDrawable());

		common_title_tv = (TextView) common_view
				.findViewById(R.id.pw_common_dialog_box);
		common_cancel_tv = (TextView) common_view
				.findViewById(R.id.pw_common_dialog_box_cancel_tv);
		common_confrim_tv = (TextView) common_view
				.findViewById(R.id.pw_common_dialog_box_confirm_tv);
		common_ll = (LinearLayout) common_view.findViewById(R.id.pw_common_ll);

		common_ll.setOnClickListener(Onclick);
		common_cancel_tv.setOnClickListener(Onclick);
		common_confrim_tv.setOnClickListener(Onclick);
	}

	/**
	 * The confirm button acts on pw_select. Delete and collect run straight on the adapter.
	 * Deleting invalid items runs on a worker thread, and its result returns as
	 * DELECT_SHIXIAO_SUCCESS or DELECT_SHIXIAO_FALL. Every button dismisses the popup.
	 */
	OnClickListener Onclick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pw_common_dialog_box_confirm_tv:
				if (pw_select.equals("删除")) {
					// 删除
					DeleteMethod(bottom_ll);
					scAdapter_noShixiao.notifyDataSetInvalidated();
				} else if (pw_select.equals("删除失效")) {
					// 删除失效宝贝
					new Thread(delectShixiao).start();
				} else if (pw_select.equals("收藏")) {
					// 收藏
					CollectMethod(bottom_ll);
					scAdapter_noShixiao.notifyDataSetInvalidated();
				}
				common_pop.dismiss();
				break;
			case R.id.pw_common_ll:
				common_pop.dismiss();
				break;
			case R.id.pw_common_dialog_box_cancel_tv:
				common_pop.dismiss();
				break;
			}
		}
	};

	/**
	 * 初始化界面
	 */
	private void initView(View view) {
		right_tv = (TextView) view.findViewById(R.id.shoppingcart_right_tv);
		sw = (SwipeRefreshLayout) view.findViewById(R.id.shoppingcart_right_sw);
		sw.setColorSchemeResources(R.color.common_three);
		nothint_ll = (LinearLayout) view
				.findViewById(R.id.shoppingcart_nohint_ll);
		tips_tv = (TextView) view.findViewById(R.id.common_nohine_tips_tv);
		tips_tvs = (TextView) view.findViewById(R.id.common_nohine_tipss_tv);
		listview = (MyListView) view.findViewById(R.id.shoppingcart_listview);
		sxlistview_ll = (LinearLayout) view
				.findViewById(R.id.shoppingcart_sxlistview_ll);
		sxlistview_tv1 = (TextView) view
				.findViewById(R.id.shoppingcart_sxlistview_tv1);
		sxlistview_tv2 = (TextView) view
				.findViewById(R.id.shoppingcart_sxlistview_tv2);
		sxlistview = (MyListView) view
				.findViewById(R.id.shoppingcart_sxlistview);
		bottom_lls = (LinearLayout) view
				.findViewById(R.id.shoppingcart_bottom_lls);
		bottom_ll = (LinearLayout) view
				.findViewById(R.id.shoppingcart_bottom_ll);
		all_ll = (LinearLayout) view.findViewById(R.id.shoppingcart_all_ll);
		cb = (CheckBox) view.findViewById(R.id.shoppingcart_bottom_editor_cb);
		// 底部管理栏
		right1_ll = (LinearLayout) view
				.findViewById(R.id.shoppingcart_right1_ll);
		heji_tv = (TextView) view.findViewById(R.id.shoppingcart_heji_tv);
		jiesuan_tv = (TextView) view.findViewById(R.id.shoppingcart_jiesuan_tv);
		right2_ll = (LinearLayout) view
				.findViewById(R.id.shoppingcart_right2_ll);
		yiru_tv = (TextView) view.findViewById(R.id.shoppingcart_yiru_tv);
		shanchu_tv = (TextView) view.findViewById(R.id.shoppingcart_shanchu_tv);

		/* 默认不管理状态 */
		nothint_ll.setVisibility(View.GONE);
		listview.setVisibility(View.VISIBLE);

		// Both adapters get the fragment's Handler so they can post totals, selection state and
		// reload codes back here.
		scAdapter_noShixiao = new ShoppingLvAdapter(getActivity(), handler);
		listview.setAdapter(scAdapter_noShixiao);

		scAdapter_Shixiao = new ShoppingLvAdapterS(getActivity(), handler);
		sxlistview.setAdapter(scAdapter_Shixiao);

		sw.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The lock is the anonymous listener itself. isRefresh blocks a second
				// pull-to-refresh until the list request ends, whatever its outcome.
				synchronized (this) {
					if (!isRefresh) {
						isRefresh = true;
						refresh();
					}
				}
			}
		});

		right_tv.setOnClickListener(this);
		all_ll.setOnClickListener(this);
		jiesuan_tv.setOnClickListener(this);
		yiru_tv.setOnClickListener(this);
		shanchu_tv.setOnClickListener(this);
		cb.setOnClickListener(this);
	}

	// 处理购物车列表、结算及刷新消息
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The adapter sends a map of totalPrice (float), selected (int) and select_id
			// (string). For example, 12.5 and 2 give "¥12.50" and "结算(2)". A total of zero or
			// below gives "¥0", not the "¥0.00" that refresh() writes.
			case 1801:
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) msg.obj;
				float totalPrice = (float) map.get("totalPrice");
				int selected = (int) map.get("selected");
				ncar_id = (String) map.get("select_id");
				if (totalPrice > 0) {
					totalprice = String.format("%.2f", totalPrice);
					heji_tv.setText("¥" + totalprice);
				} else {
					totalprice = "0";
					heji_tv.setText("¥" + totalprice);
				}
				jiesuan_tv.setText("结算(" + selected + ")");
				break;
			case 1802:
				// The adapter reports whether every row is ticked, and the bottom checkbox is
				// synced to it.
				isSelectAll = (boolean) msg.obj;
				cb.setChecked(isSelectAll);
				break;
			// A successful invalid-item delete reloads the cart. The adapters also receive this
			// handler and can post the reload codes.
			case DELECT_SHIXIAO_SUCCESS:
				refresh();
				break;
			// Both 1803 and 180301 reload the whole cart, as a successful invalid-item delete
			// does.
			case 1803:
				refresh();
				break;
			// Any of the three runnables can post 100. So a delete or checkout attempt without
			// network also clears isRefresh and stops the spinner through the fall-through below.
			case 100:
				ToastUtil.showToast(getActivity(), "网络不可用");
				// 无网络时同样结束刷新
			case 102:
			case SPLIST_REQUEST_FAILD:
				// Clearing isRefresh lets the next pull-to-refresh start a request.
				isRefresh = false;
				sw.setRefreshing(false);
				break;
			case DELECT_SHIXIAO_FALL:
				ToastUtil.showToast(getActivity(), "删除失败，请稍后重试");
				break;
			case GET_BEISHU_FALL:
				ToastUtil.showToast(getActivity(), "结算失败，请稍后重试");
				break;

			case 180301:
				refresh();
				break;
			// A missing key makes getString throw JSONException. That is only printed, and the
			// flags are still reset after the try. If success is not "Y", nothing is rebuilt, and
			// the adapters stay empty from refresh().
			case SPLIST_REQUEST_SUCCESS:
				try {
					JSONObject j = new JSONObject(info);
					if (j.getString("success").equals("Y")) {
						shixiao_count = j.getString("shixiao_count");
						JSONObject sub = j.getJSONObject("content");
						JSONArray ja = sub.getJSONArray("list");
						Sp_list.clear();
						for (int i = 0; i < ja.length(); i++) {
							JSONObject jo = ja.getJSONObject(i);
							ShoppingInfo sp = new ShoppingInfo();
							sp.jsonToObj(jo);
							Sp_list.add(sp);
						}

						if (Sp_list.size() > 0) {
							bottom_ll.setVisibility(View.VISIBLE);
							right_tv.setVisibility(View.VISIBLE);
							nothint_ll.setVisibility(View.GONE);
							listview.setVisibility(View.VISIBLE);
							right1_ll.setVisibility(View.VISIBLE);
							right2_ll.setVisibility(View.GONE);
							sw.setRefreshing(false);
							isRefresh = false;

							// Only items whose stype is exactly "" count as valid, and each is
							// copied field by field into a new ShoppingInfo. For example, stypes
							// "", "失效", "" give two valid rows and one invalid row.
							noshixiao_list.clear();
							for (int i = 0; i < Sp_list.size(); i++) {
								if (Sp_list.get(i).getStype().equals("")) {
									ShoppingInfo shopping = new ShoppingInfo();
									shopping.setNcar_id(Sp_list.get(i)
											.getNcar_id());
									shopping.setNnum(Sp_list.get(i).getNnum());
									shopping.setNsale_price(Sp_list.get(i)
											.getNsale_price());
									shopping.setNpro_id(Sp_list.get(i)
											.getNpro_id());
									shopping.setNsp_nnum(Sp_list.get(i)
											.getNsp_nnum());
									shopping.setSpro_name(Sp_list.get(i)
											.getSpro_name());
									shopping.setSunit_name(Sp_list.get(i)
											.getSunit_name());
									shopping.setSface_img(Sp_list.get(i)
											.getSface_img());
									shopping.setNsp_id(Sp_list.get(i)
											.getNsp_id());
									shopping.setSpp_des(Sp_list.get(i)
											.getSpp_des());
									shopping.setSppv_ids(Sp_list.get(i)
											.getSppv_ids());
									shopping.setIs_collect(Sp_list.get(i)
											.getIs_collect());
									shopping.setSreason(Sp_list.get(i)
											.getSreason());

									shopping.setSsetmeal(Sp_list.get(i)
											.getSsetmeal());
									shopping.setStore_nbuy_count(Sp_list.get(i)
											.getStore_nbuy_count());
									shopping.setNbuy_count(Sp_list.get(i)
											.getNbuy_count());

									shopping.setSmeal_pic(Sp_list.get(i)
											.getSmeal_pic());
									shopping.setSmeal_title(Sp_list.get(i)
											.getSmeal_title());
									shopping.setSmeal_subtitle(Sp_list.get(i)
											.getSmeal_subtitle());
									shopping.setSmeal_name(Sp_list.get(i)
											.getSmeal_name());
									shopping.setNcount(Sp_list.get(i)
											.getNcount());
									shopping.setNmeal_price(Sp_list.get(i)
											.getNmeal_price());
									shopping.setIs_meal(Sp_list.get(i)
											.getIs_meal());

									shopping.setNbuy_meal_count(Sp_list.get(i)
											.getNbuy_meal_count());
									shopping.setTaocanlist(Sp_list.get(i)
											.getTaocanlist());
									shopping.setSmeal_stype(Sp_list.get(i)
											.getSmeal_stype());
									shopping.setNmeal_id(Sp_list.get(i)
											.getNmeal_id());
									shopping.setStype_mb4(Sp_list.get(i)
											.getStype_mb4());
									shopping.setNprice(Sp_list.get(i).getNprice());
									shopping.setNmeal_discount_price(Sp_list.get(i).getNmeal_discount_price());
									
									noshixiao_list.add(shopping);
								}
							}
							scAdapter_noShixiao.addSubList(noshixiao_list);
							scAdapter_noShixiao.notifyDataSetChanged();

							// The section is shown when the server count is not "0". The label
							// uses the size of the list built here: with one "失效" item it reads
							// "失效宝贝1件".
							if (!shixiao_count.equals("0")) {
								havashixiao_list.clear();
								for (int i = 0; i < Sp_list.size(); i++) {
									if (Sp_list.get(i).getStype()
											.equals("失效")) {
										ShoppingInfo shopping = new ShoppingInfo();
										shopping.setNcar_id(Sp_list.get(i)
												.getNcar_id());
										shopping.setNnum(Sp_list.get(i)
												.getNnum());
										shopping.setNsale_price(Sp_list.get(i)
												.getNsale_price());
										shopping.setNpro_id(Sp_list.get(i)
												.getNpro_id());
										shopping.setSpro_name(Sp_list.get(i)
												.getSpro_name());
										shopping.setSface_img(Sp_list.get(i)
												.getSface_img());
										shopping.setNsp_id(Sp_list.get(i)
												.getNsp_id());
										shopping.setSpp_des(Sp_list.get(i)
												.getSpp_des());
										shopping.setSppv_ids(Sp_list.get(i)
												.getSppv_ids());
										shopping.setSreason(Sp_list.get(i)
												.getSreason());

										shopping.setIs_meal(Sp_list.get(i)
												.getIs_meal());
										shopping.setNmeal_id(Sp_list.get(i)
												.getNmeal_id());
										shopping.setSmeal_pic(Sp_list.get(i)
												.getSmeal_pic());
										shopping.setSmeal_title(Sp_list.get(i)
												.getSmeal_title());
										shopping.setSmeal_subtitle(Sp_list.get(
												i).getSmeal_subtitle());
										havashixiao_list.add(shopping);
									}
								}
								sxlistview_ll.setVisibility(View.VISIBLE);
								sxlistview_tv1.setText("失效宝贝"
										+ havashixiao_list.size() + "件");
								// The listener is set again on each reload. It only arms the popup
								// with "删除失效", and the delete itself runs on confirm.
								sxlistview_tv2
										.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												pw_select = "删除失效";
												common_title_tv
														.setText("确定要删除失效商品吗?");
												common_pop.showAtLocation(v,
														Gravity.CENTER, -2, -2);
											}
										});
								scAdapter_Shixiao.addSubList(havashixiao_list);
								scAdapter_Shixiao.notifyDataSetChanged();
							} else {
								sxlistview_ll.setVisibility(View.GONE);
							}
						} else {
							// This branch runs when the response list is empty. It hides the
							// bottom bar and the manage button and shows the empty hint with a
							// link to the collection screen.
							if (Sp_list == null || Sp_list.isEmpty()) {
								bottom_ll.setVisibility(View.GONE);
								right_tv.setVisibility(View.GONE);
								nothint_ll.setVisibility(View.VISIBLE);
								tips_tv.setText("购物车还是空的，快来挑选好货吧");
								tips_tvs.setVisibility(View.VISIBLE);
								tips_tvs.setText("查看收藏");
								tips_tvs.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												Intent intent = new Intent(getActivity(),
																MyCollectionActivity.class);
												startActivity(intent);
											}
								});
								listview.setVisibility(View.GONE);
							} else {
								bottom_ll.setVisibility(View.VISIBLE);
								right_tv.setVisibility(View.VISIBLE);
								nothint_ll.setVisibility(View.GONE);
								listview.setVisibility(View.VISIBLE);
							}
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Both flags are reset after every list response, including when the JSON failed
				// to parse.
				isRefresh = false;
				sw.setRefreshing(false);
				break;
			// When is_ok is "Y", ConfirmOrderActivity opens with only ncar_id filled and isTaocan
			// "N"; the other extras are empty strings. Then every row is unticked. Otherwise the
			// server's rmsg is shown.
			case GET_BEISHU_SUCCESS:
				try {
					JSONObject j = new JSONObject(beishu);
					if (j.getString("success").equals("Y")) {
						if (j.getString("is_ok").equals("Y")) {
							// is_ok=“Y“表示可以确认订单；
							Intent intent = new Intent(getActivity(),
									ConfirmOrderActivity.class);

							intent.putExtra("npro_id", "");
							intent.putExtra("selectId", "");
							intent.putExtra("num", "");
							intent.putExtra("sppv_ids","");
							intent.putExtra("ncar_id", ncar_id);
							intent.putExtra("isTaocan","N");
							intent.putExtra("tcnmeal_id","");
							intent.putExtra("tcval","");
							intent.putExtra("tccount","");
							intent.putExtra("tcnaddr_id","");
							intent.putExtra("ssetmeal","");
							startActivity(intent);

							isSelectAll = false;
							SelectedAll();
						} else {
							ToastUtil
									.showToast(getActivity(),j.getString("rmsg"));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	/**
	 * Each runnable runs on a new thread, checks the network first (code 100), stores its response
	 * in a shared field and only then posts a code. A null response posts the failure code. An
	 * exception posts 102 here and the FALL code in the other two.
	 */
	Runnable getShoppingCartRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (NetWorkHelper.isNetworkAvailable(getActivity()) == false) {
					handler.sendEmptyMessage(100);
					return;
				} else {
					info = SpData.getShoppingInfoS();
					if (info != null) {
						handler.sendEmptyMessage(SPLIST_REQUEST_SUCCESS);
					} else {
						handler.sendEmptyMessage(SPLIST_REQUEST_FAILD);
					}
				}
			} catch (Exception ex) {
				ex.toString();
				handler.sendEmptyMessage(102);
			}
		}
	};
	Runnable delectShixiao = new Runnable() {
		@Override
		public void run() {
			try {
				if (NetWorkHelper.isNetworkAvailable(getActivity()) == false) {
					handler.sendEmptyMessage(100);
					return;
				} else {
					// Always sends the fixed argument "all". Only a non-null result is checked,
					// and success then reloads the cart.
					delect_shixiao = SpData.delectShixiao("all");
					if (delect_shixiao != null) {
						handler.sendEmptyMessage(DELECT_SHIXIAO_SUCCESS);
					} else {
						handler.sendEmptyMessage(DELECT_SHIXIAO_FALL);
					}
				}
			} catch (Exception ex) {
				ex.toString();
				handler.sendEmptyMessage(DELECT_SHIXIAO_FALL);
			}
		}
	};

	Runnable getBeishu = new Runnable() {
		@Override
		public void run() {
			try {
				if (NetWorkHelper.isNetworkAvailable(getActivity()) == false) {
					handler.sendEmptyMessage(100);
					return;
				} else {
					// Uses ncar_id from the most recent 1801 message, so it checks the selection
					// shown in the checkout label.
					beishu = SpData.getsp_car_checkpay(ncar_id);

					if (beishu != null) {
						handler.sendEmptyMessage(GET_BEISHU_SUCCESS);
					} else {
						handler.sendEmptyMessage(GET_BEISHU_FALL);
					}
				}
			} catch (Exception ex) {
				ex.toString();
				handler.sendEmptyMessage(GET_BEISHU_FALL);
			}
		}
	};

	/**
	 * 重新获取购物车数据
	 */
	private void refresh() {
		// Unticks select-all and empties both adapters at once so old rows vanish before the new
		// response arrives, then starts the fetch and zeroes the totals. It does not check
		// isRefresh, so calls from the broadcast, the handler or onHiddenChanged each start their
		// own request.
		isSelectAll = false;
		cb.setChecked(false);
		scAdapter_noShixiao.clear();
		scAdapter_noShixiao.notifyDataSetInvalidated();
		scAdapter_Shixiao.clear();
		scAdapter_Shixiao.notifyDataSetInvalidated();
		new Thread(getShoppingCartRunnable).start();
		heji_tv.setText("¥0.00");
		jiesuan_tv.setText("结算(0)");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shoppingcart_right_tv:
			// Toggles manage mode: right1_ll holds the total and checkout, right2_ll holds
			// move-to-favourites and delete, and right_tv's label follows the mode.
			if (isEditor) {
				// true-切换到非管理状态
				right1_ll.setVisibility(View.VISIBLE);
				right_tv.setText("管理");
				right2_ll.setVisibility(View.GONE);
				isEditor = false;
			} else {
				// false-切换到管理状态
				right1_ll.setVisibility(View.GONE);
				right_tv.setText("完成");
				right2_ll.setVisibility(View.VISIBLE);
				isEditor = true;
			}
			break;
		case R.id.shoppingcart_bottom_editor_cb:
			// The checkbox and the whole all_ll row both flip select-all, but only while there are
			// valid rows. On an empty list isSelectAll is left as it was.
			if (scAdapter_noShixiao.list != null
					&& scAdapter_noShixiao.list.size() > 0) {
				isSelectAll = isSelectAll ? false : true;
				SelectedAll();
			}
			break;
		case R.id.shoppingcart_all_ll:
			if (scAdapter_noShixiao.list != null
					&& scAdapter_noShixiao.list.size() > 0) {
				isSelectAll = isSelectAll ? false : true;
				SelectedAll();
			}
			break;
		case R.id.shoppingcart_jiesuan_tv:
			// Checkout needs at least one ticked row, and then the server check runs on a worker
			// thread.
			if (scAdapter_noShixiao.isSelected()) {
				new Thread(getBeishu).start();
			} else {
				ToastUtil.showToast(getActivity(), "至少选择一件商品");
			}
			break;
		case R.id.shoppingcart_yiru_tv:
			// Here and in the delete case, the button only sets pw_select and the title and shows
			// the popup; the action runs on confirm.
			if (scAdapter_noShixiao.isSelected()) {
				pw_select = "收藏";
				common_title_tv.setText("确定要收藏商品吗?");
				common_pop.showAtLocation(v, Gravity.CENTER, -2, -2);
			} else {
				ToastUtil.showToast(getActivity(), "请先选择商品哦~");
			}
			break;
		case R.id.shoppingcart_shanchu_tv:
			if (scAdapter_noShixiao.isSelected()) {
				pw_select = "删除";
				common_title_tv.setText("确定要删除商品吗?");
				common_pop.showAtLocation(v, Gravity.CENTER, -2, -2);
			} else {
				ToastUtil.showToast(getActivity(), "请先选择商品哦~");
			}
			break;
		}
	}

	/**
	 * Reloads the cart when a GlobalParams.MY_CONFIRM_ORDER broadcast arrives.
	 */
	private class RefreshBroad extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreateView. The adapter's own receiver is also released
		// here.
		getActivity().unregisterReceiver(broadcastReceiver);
		scAdapter_noShixiao.unregisterReceiver();
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Reloads each time the fragment is shown again with a token, so changes made on other
		// screens appear.
		if (!hidden && GlobalParams.TOKEN != null) {
			refresh();
		}
		super.onHiddenChanged(hidden);
	}
}
