/*
 * Drives a checkout screen for one package order: onCreate reads the package ids from the Intent
 * and starts two worker threads, one loading the package order data (buyShoppingTaocan) and one
 * loading the packing-fee note (packInfoShopping). Each Runnable stores its raw response in a
 * field and signals the main thread with a message code, and `handler` or `handlers` then parses
 * that field. The TAOCANBUY_SUCCESS branch fills the address, item list and totals, and builds the
 * id strings (npro_id_list2, val, vals, meal_val) that confirmMoneyQuery and getBuyOrderRunnable
 * later send. Quantity changes come back from the list adapter as message 1801, which rebuilds
 * those strings and queries the price again. Popups for coupons, activities, out-of-stock
 * handling, the fee note and photo picking are built once their data exists, so onClick checks the
 * data before showing one.
 */
package com.lanvanor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvanor.adapter.CommonImageGridViewAdapterss;
import com.lanvanor.adapter.ConfirmOrderLvAdapter;
import com.lanvanor.adapter.ConfirmOrderNoLvAdapter;
import com.lanvanor.adapter.ConfrimQuehuoAdapter;
import com.lanvanor.adapter.HuodongLvAdapter;
import com.lanvanor.adapter.LoadImageAdapter;
import com.lanvanor.adapter.TaocanConfirmOrderLvAdapterS;
import com.lanvanor.adapter.YouhuijLvAdapter;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.ConbfirmOrderInfo;
import com.lanvanor.mode.ConfirmOrderAddressInfo;
import com.lanvanor.mode.ConfirmOrderNoProlist;
import com.lanvanor.mode.ConfirmOrderProlist;
import com.lanvanor.mode.ConfirmQuehuoInfo;
import com.lanvanor.mode.ConfrimOrderYouhuiInfo;
import com.lanvanor.mode.HuodongInfo;
import com.lanvanor.mode.TaocanConfirmOrderInfo;
import com.lanvanor.mode.TaocanConfirmOrderProlist;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.PopupWindowUtil;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.MyGridView;
import com.lanvanor.view.MyListView;
import com.lanvanor.view.TitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单界面 - 套餐
 */
public class ConfirmOrderActivityS extends CommonActivity implements OnClickListener {
	private LinearLayout noaddress_ll, havaaddress_ll, saddress_ll;
	private TextView sname_tv, shone_tv, saddress_tv, youhuj_tv, huodong_tv, number_tv,
			money_tv, yunfei_tv, baozhuangfei_tv, heji_tv, youhui_tv;
	private MyListView myListView,no_pro_list_lv;
	private EditText beizhu_et;// 备注
	private TextView youhuj_tvs, huodong_tvs, baozhuangfei_tvs;
	private LinearLayout youhuj_ll, huodong_ll;
	private ImageView baozhuangfei_iv, baozhuangfei_ivs, youhui_ivs, youhuishuoming_iv;
	private TextView confrim_tv;// 提交订单
	private TitleView TitleView;
	private TaocanConfirmOrderLvAdapterS taocanlvAdapter;
	private HuodongLvAdapter huodongLvAdapter;
	private YouhuijLvAdapter youhuijLvAdapter;
	private LinearLayout pw_youhui_ll, pw_youhui_keyong_ll, pw_youhui_bukeyong_ll,
			pw_youhui_bukeyong_nohin_ll, pw_select_common_ll,quehuo_select_ll;
	private ImageView pw_youhui_iv, keyong_iv, bukeyong_iv;
	private TextView pw_youhui_keyong_tv, pw_youhui_bukeyong_tv, pw_youhui_bukeyong_confirm_tv,
			youhuishuoming_tv1, youhuishuoming_tv2, youhuishuoming_tv3,quehuo_title_tv,quehuo_content_tv;
	private ListView pw_youhui_bukeyong_lv,quehuo_lv;
	private PopupWindow loading, youhuishuoming_pop,baozhuangfei_pop, huodong_pop, youhuij_pop,pw_selectp,quehuo_pop;
	private ConfirmOrderNoLvAdapter nolvAdapter;
	private View youhuishuoming_view,baozhuangfei_view, huodong_view, youhuij_view,v_selectp,quehuo_view;
	private MyGridView beizhu_gv;// 拍照
	/**
	 * Result of getPackInfo, written on the worker thread and read only after
	 * GET_PACK_INFO_SUCCESS reaches the main thread.
	 */
	private CommonJsonResult packInfo;
	/**
	 * Selection toggle for the coupon list when exactly one usable coupon exists: true while that
	 * coupon is selected, so a second tap clears it.
	 */
	private boolean isselecthuodong=false;
	private LinearLayout no_pro_list_ll;//提示库存不足的容器
	/**
	 * Scratch values for the package price: ntaocan_price is the string form of nmeal_price times
	 * a count, and these three hold the factors of the latest computation.
	 */
	float nmeal_price=0.0f;
	int nmeal_pricennum=0;
	int nmeal_pricennums=0;
	/**
	 * Per-item quantity used in the single-item id string, for example item nnum 3 × package count
	 * 2 = 6.
	 */
	int itemCount;
	private int pdnnum;
	
	float ntaocan_priceS=0.0f;
	/**
	 * First element of the "content" array from the package response, set in TAOCANBUY_SUCCESS.
	 * The 1801 branch reads nmeal_price and nnum from it, so that response must be parsed before
	 * quantity changes arrive.
	 */
	JSONObject object;
	/**
	 * Accumulates "pro_count_sp@" segments for multi-item packages; npro_id_list2 is this string
	 * with the last '@' cut off.
	 */
	String text1="";
	String text2="";
	/**
	 * val and vals collect "sp_nnum|" segments; vals, minus its trailing '|', is what the order
	 * submission sends.
	 */
	private String val="";
	private String vals="";
	
	
	private ConfirmOrderLvAdapter lvAdapter;
	
	/**
	 * Holds one entry built from the package response and feeds taocanlvAdapter.
	 */
	private List<TaocanConfirmOrderInfo> ataocan_list;
	/**
	 * Items of the package parsed from "nsp_list"; its size picks between the single-item and the
	 * multi-item string building.
	 */
	private List<TaocanConfirmOrderProlist> taocanprolist = null;
	
	private List<ConfirmOrderAddressInfo> address_list;
	/**
	 * Values copied from the launching Intent; ncar_id and ninfo_id go to the order submission
	 * Runnables.
	 */
	private String selectId = "", num = "", sppv_ids = "", ncar_id = "", ninfo_id = "";
	/**
	 * Package id, value, count and address id passed to taocanBuy; tcnmeal_id is also sent with
	 * the order.
	 */
	private String tcnmeal_id="",tcval="",tccount="",tcnaddr_id="";
	/**
	 * Raw server responses, each written by one Runnable on a worker thread and parsed by the
	 * matching handler case on the main thread.
	 */
	private String buyShoppingS = "",buyShoppingSTaocan="",buyShoppingSSS="", isHavadizhi = "",confirmHudong = "",confirmYouhui = "",
			 queeyMoney = "", confirmBuy = "",confirmBuyCart = "";
	/**
	 * Arrays kept from the activity and coupon responses; onClick only opens their popups when the
	 * array is non-null and non-empty.
	 */
	private JSONArray huodong = null, use_youhui = null, no_use_youhui = null;
	private List<ConbfirmOrderInfo> nsp_list;
	private List<ConfirmOrderProlist> prolist = null;
	private List<ConfirmOrderNoProlist> no_prolist = null;
	private List<HuodongInfo> huodonglist = new ArrayList<HuodongInfo>();
	private List<ConfrimOrderYouhuiInfo> keyongYouhui = new ArrayList<ConfrimOrderYouhuiInfo>(),
			bukeyongYouhui = new ArrayList<ConfrimOrderYouhuiInfo>();
	/**
	 * Out-of-stock handling options from "msg_list"; stays null when the response has none, and
	 * submission then skips the option check.
	 */
	private List<ConfirmQuehuoInfo> msg_list_list;
	/**
	 * naddr_id, nuc_id and nact_id are the address, coupon and activity ids sent with each price
	 * query; quehuoText gates submission and quehuoId is sent with the order.
	 */
	private String npro_idS = "", scontact = "", sphone = "", sprovince_name = "", scity_name = "",
			sdistrict_name = "", address = "", npro_id_list = "", nuc_id = "", naddr_id = "",
			nact_id = "",npro_id_list2="",ntaocan_price="",meal_val="",npro_id_list3="", number = "", price = "", comment = "",
			spp_ids = "",packText="",huodong_id="",youhui_id="",npro_id="",nmeal_id="",
			isselectAddress="",isTaocan="",quehuoText="",quehuoId="";
	/**
	 * totalprice is taken from the response's "jine" field and is sent by youhuiShopping.
	 */
	private String totalprice, totalpriceS;
	/**
	 * Message codes. COMFIRM_QUERY_SUCCESS is handled by `handlers`; the order, package, coupon,
	 * activity and pack-info codes by `handler`; code 100 on `handler` means no network.
	 */
	private static final int BUYSS_SUCCESS = 9;
	private static final int BUYSSS_FALL = 10;
	private static final int COMFIRM_ACTIVITY_SUCCESS = 3;
	private static final int COMFIRM_ACTIVITY_FALL = 4;
	private static final int COMFIRM_YOUHUI_SUCCESS = 5;
	private static final int COMFIRM_YOUHUI_FALL = 6;
	/**
	 * Request code for the address picker; the camera uses 909 and the gallery uses 1002 in
	 * onActivityResult.
	 */
	private static final int select_requestCode = 101;
	private static final int COMFIRM_QUERY_SUCCESS = 7;
	private static final int COMFIRM_QUERY_FALL = 8;
	private static final int CONFIRM_BUYSS_SUCCESS = 11;
	private static final int CONFIRM_BUYSSS_FALL = 12;
	private static final int CONFIRM_BUYSSCART_SUCCESS = 13;
	private static final int CONFIRM_BUYSSCART_FALL = 14;
	private static final int GET_PACK_INFO_SUCCESS = 15;
	private static final int GET_PACK_INFO_FALL = 16;
	private static final int TAOCANBUY_SUCCESS = 17;
	private static final int TAOCANBUY_FALL = 18;
	private MyData myData;
	private PopupWindowUtil pu;
	private TextView selectp_take,selectp_picture,selectp_cancel;
	/**
	 * 用于检库存
	 */
	boolean kucunS=true;
	/**
	 * Set to true together with kucunS whenever nsp_list parses with at least one item.
	 */
	boolean changpinS=true;
	
	
	//实现图片选取，最多3张
	public ArrayList<String> piclist;
	//拍照上传图片路径
	private File file;
	//拍照的requestCode
	private static final int select_PIC_BY_TACK_PHOTO = 909;
	
    /**
     * Names a timestamped .jpg under PHOTO_SAVE_PATH, makes its parent directories, and asks the
     * camera app to write the photo there. The result arrives in onActivityResult under
     * select_PIC_BY_TACK_PHOTO, which reads the same `file` field, so this field must not change
     * before then.
     */
    private void useCamera(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        file = new File(GlobalParams.PHOTO_SAVE_PATH + "/" + System.currentTimeMillis() + ".jpg");
        // The name is new, so the file does not exist yet; mkdirs on the parent does nothing if
        // the folder is already there.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        // FileProvider.getUriForFile throws IllegalArgumentException if the path lies outside the
        // paths the provider is configured to share.
        Uri camerUri = FileProvider.getUriForFile(this, "com.xykj.customview.fileproviders",file);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, camerUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        startActivityForResult(intent, select_PIC_BY_TACK_PHOTO);
    }
	
	
	/**
	 * Builds the full-screen picture-source popup (take photo, pick from gallery, cancel), all
	 * three routed to selectPictureOnclick.
	 */
	private void initPwSelectPicture() {
		v_selectp = getLayoutInflater().inflate(R.layout.pw_select_picture, null, false);
		pw_selectp = new PopupWindow(v_selectp, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pw_selectp.setFocusable(true);
		pw_selectp.setOutsideTouchable(false);
		// A background drawable is set because PopupWindow on older platform versions handles
		// back-key dismissal only when it has one.
		pw_selectp.setBackgroundDrawable(new BitmapDrawable());
		
		selectp_take = (TextView) v_selectp.findViewById(R.id.pw_select_picture_take_tv);
		selectp_picture = (TextView) v_selectp.findViewById(R.id.pw_select_picture_select_tv);
		selectp_cancel = (TextView) v_selectp.findViewById(R.id.pw_select_picture_cancel_tv);
		
		selectp_take.setOnClickListener(selectPictureOnclick);
		selectp_picture.setOnClickListener(selectPictureOnclick);
		selectp_cancel.setOnClickListener(selectPictureOnclick);
	}
	
	/**
	 * Binds the layout views, seeds the photo list, attaches the list adapters and wires the click
	 * targets handled in onClick.
	 */
	private void initView() {
		TitleView = (TitleView) findViewById(R.id.confirm_order_titleview);
		TitleView.setTitleText("确认订单");
		noaddress_ll = (LinearLayout) findViewById(R.id.confirm_order_noaddress_ll);
		havaaddress_ll = (LinearLayout) findViewById(R.id.confirm_order_havaaddress_ll);
		sname_tv = (TextView) findViewById(R.id.confirm_order_sname_tv);
		shone_tv = (TextView) findViewById(R.id.confirm_order_shone_tv);
		saddress_tv = (TextView) findViewById(R.id.confirm_order_saddress_tv);
		myListView = (MyListView) findViewById(R.id.confirm_order_saddress_lv);
		beizhu_et = (EditText) findViewById(R.id.confirm_order_beizhu_et);
		beizhu_gv = (MyGridView) findViewById(R.id.confirm_order_beizhu_gv);
		youhuj_ll = (LinearLayout) findViewById(R.id.confirm_order_youhuj_ll);
		youhuj_tv = (TextView) findViewById(R.id.confirm_order_youhuj_tv);
		youhuj_tvs = (TextView) findViewById(R.id.confirm_order_youhuj_tvs);
		huodong_ll = (LinearLayout) findViewById(R.id.confirm_order_huodong_ll);
		huodong_tv = (TextView) findViewById(R.id.confirm_order_huodong_tv);
		huodong_tvs = (TextView) findViewById(R.id.confirm_order_huodongs_tv);
		money_tv = (TextView) findViewById(R.id.confirm_order_money_tv);
		yunfei_tv = (TextView) findViewById(R.id.confirm_order_yunfei_tv);
		baozhuangfei_tv = (TextView) findViewById(R.id.confirm_order_baozhuangfei_tv);
		baozhuangfei_ivs = (ImageView) findViewById(R.id.confirm_order_baozhuangfei_iv);
		youhui_ivs = (ImageView) findViewById(R.id.confirm_order_youhui_iv);
		youhui_tv = (TextView) findViewById(R.id.confirm_order_youhui_tv);
		number_tv = (TextView) findViewById(R.id.confirm_order_number_tv);
		heji_tv = (TextView) findViewById(R.id.confirm_order_heji_tv);
		confrim_tv = (TextView) findViewById(R.id.confirm_order_confrim_tv);
		no_pro_list_ll = (LinearLayout) findViewById(R.id.confirm_order_no_pro_list_ll);
		no_pro_list_lv = (MyListView) findViewById(R.id.confirm_order_no_pro_list_lv);
		saddress_ll = (LinearLayout) findViewById(R.id.confirm_order_saddress_ll);
		quehuo_title_tv = (TextView) findViewById(R.id.confirm_order_quehuo_title_tv);
		quehuo_select_ll = (LinearLayout) findViewById(R.id.confirm_order_quehuo_select_ll);
		quehuo_content_tv = (TextView) findViewById(R.id.confirm_order_quehuo_content_tv);
		//实现图片选取，最多3张
		piclist = new ArrayList<String>();
		// The "add" entry is a placeholder cell that opens the picture chooser; it is kept at the
		// end while fewer than three photos are chosen.
		piclist.add(0,"add");
		// Must run after piclist is created, since the grid adapter is built from it.
		setAdapter();
		// This adapter is given `handlers`, so its quantity-change messages (code 1801) are
		// handled there; nolvAdapter reports to `handler`.
		taocanlvAdapter = new TaocanConfirmOrderLvAdapterS(this,handlers);
		myListView.setAdapter(taocanlvAdapter);
		nolvAdapter = new ConfirmOrderNoLvAdapter(this, handler);
		no_pro_list_lv.setAdapter(nolvAdapter);
		
		youhuj_ll.setOnClickListener(this);
		huodong_ll.setOnClickListener(this);
		baozhuangfei_ivs.setOnClickListener(this);
		youhui_ivs.setOnClickListener(this);
		confrim_tv.setOnClickListener(this);
		quehuo_select_ll.setOnClickListener(this);
	}
	
	// 设置上传图片显示
	private void setAdapter() {
		// A new adapter with a limit of 3 is set on each call, which is how the grid redraws after
		// piclist changes.
		beizhu_gv.setAdapter(new CommonImageGridViewAdapterss(this, piclist, 3, handler));
		beizhu_gv.getLayoutParams();
		beizhu_gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping the "add" placeholder opens the source popup; pu is created in onCreate
				// after initView, but before any tap can happen.
				if (piclist.get(position).equals("add")) {
					pu.OpenNewPopWindow(pw_selectp, beizhu_gv);
				}else if (piclist.get(position).equals("look")) {
					
				} 
			}
		});
		
	}
	
	/**
	 * Builds the packing-fee note popup; its text is filled from packText at the moment it is
	 * shown, not here.
	 */
	private void initBaozhuangfeiPw() {
		baozhuangfei_view = getLayoutInflater().inflate(R.layout.pw_baozhuangfeishuoming, null, false);
		baozhuangfei_pop = new PopupWindow(baozhuangfei_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		baozhuangfei_pop.setFocusable(true);
		baozhuangfei_pop.setOutsideTouchable(false);
		baozhuangfei_pop.setBackgroundDrawable(new BitmapDrawable());
		
		baozhuangfei_iv = (ImageView) baozhuangfei_view.findViewById(R.id.pw_youhui_iv);
		baozhuangfei_tvs = (TextView) baozhuangfei_view.findViewById(R.id.pw_pack_tv);
		baozhuangfei_iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				baozhuangfei_pop.dismiss();
			}
		});
	}
	
	/***
	 * 活动选择的popupwindow
	 */
	private void initHuodongPw() {
		// Called every time the activity list is parsed, so a new popup and adapter replace the
		// previous ones.
		huodong_view = getLayoutInflater().inflate(R.layout.pw_huodong, null, false);
		huodong_pop = new PopupWindow(huodong_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		huodong_pop.setFocusable(true);
		huodong_pop.setOutsideTouchable(false);
		huodong_pop.setBackgroundDrawable(new BitmapDrawable());
		huodong_iv = (ImageView) huodong_view.findViewById(R.id.pw_huodong_iv);
		huodong_lv = (ListView) huodong_view.findViewById(R.id.pw_huodong_lv);
		huodong_confirm_tv = (TextView) huodong_view.findViewById(R.id.pw_huodong_tv);
		huodong_iv.setOnClickListener(HuodongOnclick);
		huodong_confirm_tv.setOnClickListener(HuodongOnclick);
		huodongLvAdapter = new HuodongLvAdapter(this);
		huodong_lv.setAdapter(huodongLvAdapter);
		huodongLvAdapter.clear();
		huodongLvAdapter.addSubList(huodonglist, huodong_id, "");
		
		// Preselects each row whose nact_id equals huodong_id, so a matching activity shows as
		// selected.
		for (int i = 0; i < huodonglist.size(); i++) {
			if (huodong_id.equals(huodonglist.get(i).getNact_id())) {
				huodongLvAdapter.setSelect(i);
			}
		}
		
		huodongLvAdapter.notifyDataSetChanged();
		huodong_lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A row tap stores nact_id and updates the summary text right away; the price is
				// only queried again when the popup's confirm button is pressed.
				nact_id = huodongLvAdapter.getList().get(position).getNact_id();
				huodongLvAdapter.setSelect(position);
				huodongLvAdapter.notifyDataSetChanged();
				huodong_tv.setText(huodongLvAdapter.getList().get(position).getSsub_name());
				huodong_tvs.setVisibility(View.VISIBLE);
				huodong_tvs.setText("(-¥"+huodongLvAdapter.getList().get(position).getNreduct_amount()+")");
			}
		});
	}

	/**
	 * View fields used by initHuodongPw and HuodongOnclick.
	 */
	private ListView huodong_lv;
	private TextView huodong_confirm_tv;
	private ImageView huodong_iv;

	/**
	 * Builds the discount-breakdown popup. Its three text views are filled by
	 * COMFIRM_QUERY_SUCCESS, so this must run before any price query is started, as onCreate does.
	 */
	private void initYouhuishuomingPw() {
		youhuishuoming_view = getLayoutInflater().inflate(R.layout.pw_youhuishuoming, null, false);
		youhuishuoming_pop = new PopupWindow(youhuishuoming_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		youhuishuoming_pop.setFocusable(true);
		youhuishuoming_pop.setOutsideTouchable(false);
		youhuishuoming_pop.setBackgroundDrawable(new BitmapDrawable());

		youhuishuoming_iv = (ImageView) youhuishuoming_view.findViewById(R.id.pw_youhui_iv);
		youhuishuoming_tv1 = (TextView) youhuishuoming_view.findViewById(R.id.pw_youhui_tv1);
		youhuishuoming_tv2 = (TextView) youhuishuoming_view.findViewById(R.id.pw_youhui_tv2);
		youhuishuoming_tv3 = (TextView) youhuishuoming_view.findViewById(R.id.pw_youhui_tv3);

		youhuishuoming_iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				youhuishuoming_pop.dismiss();
			}
		});

	}

	/***
	 * 缺货商品
	 * 
	 */
	private void initQuehuoPw() {
		// Built only after msg_list_list has been filled in TAOCANBUY_SUCCESS, since the adapter
		// is loaded from it.
		quehuo_view = getLayoutInflater().inflate(R.layout.pw_select_common, null, false);
		quehuo_pop = new PopupWindow(quehuo_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		quehuo_pop.setFocusable(true);
		quehuo_pop.setOutsideTouchable(false);
		quehuo_pop.setBackgroundDrawable(new BitmapDrawable());
		
		quehuo_lv = (ListView) quehuo_view.findViewById(R.id.pw_select_common_lv);
		pw_select_common_ll = (LinearLayout) quehuo_view.findViewById(R.id.pw_select_common_ll);

		quehuolvAdapter = new ConfrimQuehuoAdapter(this);
		quehuo_lv.setAdapter(quehuolvAdapter);
		quehuolvAdapter.clear();
		quehuolvAdapter.addSubList(msg_list_list);
		quehuolvAdapter.notifyDataSetChanged();
		quehuo_lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The chosen title is stored in quehuoText, which unblocks submission, and the id
				// in quehuoId, which is sent with the order.
				quehuoText = quehuolvAdapter.getProvince_list().get(position).getTitle();
				quehuoId = quehuolvAdapter.getProvince_list().get(position).getId();
				quehuolvAdapter.setSelectItem(position);
				quehuolvAdapter.notifyDataSetChanged();
				quehuo_content_tv.setText(quehuoText);
				quehuo_content_tv.setTextColor(getResources().getColor(R.color.common_three));
				quehuo_pop.dismiss();
			}
		});

		// Tapping the popup's outer container closes it without changing the selection.
		pw_select_common_ll.setOnClickListener(new OnClickListener() { 
			public void onClick(View v) {
				quehuo_pop.dismiss();
			}
		});
	}

	private ConfrimQuehuoAdapter quehuolvAdapter;

	/**
	 * Routes taps on the summary rows and on the submit button; each popup row only opens when its
	 * backing data was loaded, because the popup is created only then.
	 */
	@Override 
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_order_confrim_tv:
			// The remark is read at submit time and sent as `comment` by getBuyOrderRunnable.
			comment = beizhu_et.getText().toString().trim();
			// Submission goes on only after an out-of-stock handling option has been picked. If no
			// options were loaded, the order is submitted without one.
			if (quehuoText.equals("") && msg_list_list != null && msg_list_list.size() > 0) {
				if (msg_list_list != null && msg_list_list.size() > 0) {
					ToastUtil.showToast(this, "请选择当商品质检不合格，部分缺货时的处理方式");
					quehuo_pop.showAtLocation(v, Gravity.CENTER, 0, 0);
				}
			}else {
				// isHavadizhi is "Y" once the response had at least one address or the address
				// picker returned one.
				if(isHavadizhi.equals("Y")){
					if(kucunS){// 检库存
						if(kucunS){
							// Disabled so a second tap cannot start another order;
							// CONFIRM_BUYSS_SUCCESS, CONFIRM_BUYSSS_FALL and the no-network code
							// 100 make it clickable again.
							confrim_tv.setClickable(false);
							new Thread(getBuyOrderRunnable).start();
						}
					}else{
						// Reached when kucunS is false.
						ToastUtil.showToast(this, "购买商品数量达不到起拍数，请重新修改数量");
					}
					
				}else{
					ToastUtil.showToast(this, "请添加收货地址");
				}
			}
			
			break;
		case R.id.confirm_order_youhuj_ll:
			// youhuij_pop is created only when use_youhui is non-empty, so this check also keeps a
			// null popup from being shown.
			if (use_youhui != null && use_youhui.length() > 0) {
				youhuij_pop.showAtLocation(v, Gravity.CENTER, 0, 0);
			}
			break;
			
		case R.id.confirm_order_quehuo_select_ll:
			if (msg_list_list != null && msg_list_list.size() > 0) {
				quehuo_pop.showAtLocation(v, Gravity.CENTER, 0, 0);
			}
			break;
			
		case R.id.confirm_order_huodong_ll:
			// huodong_pop is built only from a non-empty activity list, so the same check guards
			// it.
			if (huodong != null && huodong.length() > 0) {
				huodong_pop.showAtLocation(v, Gravity.CENTER, 0, 0);
			}
			break;
		case R.id.confirm_order_baozhuangfei_iv:
			// packText stays empty until the pack-info response succeeds, and until then the tap
			// does nothing.
			if(!packText.equals("")){
				baozhuangfei_tvs.setText(packText);
				baozhuangfei_pop.showAtLocation(v, Gravity.CENTER, 0, 0);
			}
			break;
		case R.id.confirm_order_youhui_iv:
			// Built in onCreate, so it is present here.
			youhuishuoming_pop.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;
			
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order);
		Intent intent = getIntent();
		// getStringExtra returns null for a missing key, so these fields can be null rather than
		// "".
		npro_id = intent.getStringExtra("npro_id");
		selectId = intent.getStringExtra("selectId");
		num = intent.getStringExtra("num");
		sppv_ids = intent.getStringExtra("sppv_ids");
		ncar_id = intent.getStringExtra("ncar_id");
		ninfo_id = intent.getStringExtra("ninfo_id");
		isTaocan = intent.getStringExtra("isTaocan");
		tcnmeal_id = intent.getStringExtra("tcnmeal_id");
		tcval = intent.getStringExtra("tcval");
		tccount = intent.getStringExtra("tccount");
		tcnaddr_id = intent.getStringExtra("tcnaddr_id");
		myData = new MyData();
		initView();
		// pu and its loading popup are created after initView; the grid listener set there uses pu
		// only when tapped.
		pu = new PopupWindowUtil(this);
		loading = pu.uploading();
		initTips();
		initPwSelectPicture();
		initBaozhuangfeiPw();
		// All fixed popups exist before the worker threads start, so the handlers can write to
		// their views.
		initYouhuishuomingPw();
		// The two threads below run at the same time and each path hides ll_load, so the indicator
		// disappears when the first one finishes.
		ll_load.setVisibility(View.VISIBLE);
		
		new Thread(buyShoppingTaocan).start();
		
		new Thread(packInfoShopping).start();
	}

	/**
	 * Created during construction on the main thread, so messages posted from the worker threads
	 * run here on the main thread.
	 */
	Handler handlers = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case COMFIRM_QUERY_SUCCESS:
				try {
					// A response whose "success" is not "Y" leaves the price views showing their
					// earlier values.
					JSONObject object = new JSONObject(queeyMoney);
					boolean success = object.getString("success").equals("Y");
					if (success) {
						JSONObject content = object.getJSONObject("content");
						money_tv.setText("¥" + content.getString("jine"));
						yunfei_tv.setText("¥" + content.getString("yunfei"));
						baozhuangfei_tv.setText("¥" + content.getString("npackage"));
						youhui_tv.setText("-¥" + content.getString("zongyouhui"));
						heji_tv.setText("¥" + content.getString("zuizongjia"));
						
						// The breakdown popup shows coupon, activity and total savings from the
						// same response.
						youhuishuoming_tv1.setText("-¥"+content.getString("youhui_price"));
						youhuishuoming_tv2.setText("-¥"+content.getString("huodong_price"));
						youhuishuoming_tv3.setText("-¥"+content.getString("zongyouhui"));
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 1801:
				// The adapter sends a map with "totalPrice" and "quantity"; only the quantity is
				// used, and it becomes the new package count in num.
				Map<String, Object> map = (Map<String, Object>) msg.obj;
				float totalPrice = (Float) map.get("totalPrice");
				int quantity = (Integer) map.get("quantity");
				
				number_tv.setText("共" + quantity +"件,合计");
				num = String.valueOf(quantity);
				try {
					pdnnum=Integer.parseInt(object.getString("nnum"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// With one item, val and meal_val keep the values from the first parse and only
				// the id string and price change.
				if(taocanprolist.size()==1){
					try {
						// The single-item quantity is the new count times the item's nnum. For
						// example, 2 × 3 = 6 gives "p1_6_s1".
						itemCount=Integer.parseInt(num)*Integer.parseInt(taocanprolist.get(0).getNnum());
						npro_id_list2=taocanprolist.get(0).getNpro_id()+"_"+itemCount+"_"+taocanprolist.get(0).getNsp_id();
						
						npro_id_list2.toString();
						nmeal_price=Float.parseFloat(object.getString("nmeal_price"));
						nmeal_pricennum=Integer.parseInt(num);
						// Package price is the unit price times the package count, for example
						// 12.5 × 2 = 25.0, stored as "25.0".
						ntaocan_priceS=nmeal_price*nmeal_pricennum;
						ntaocan_price=String.valueOf(ntaocan_priceS);
						
						new Thread(confirmMoneyQuery).start();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					// The accumulators are cleared so segments from an earlier quantity are not
					// kept.
					text2="";
					val="";
					vals="";
					
					int nnum=Integer.parseInt(taocanprolist.get(0).getNnum());
					for (int i = 0; i < taocanprolist.size(); i++) {
						try {
							nmeal_price=Float.parseFloat(object.getString("nmeal_price"));
							nmeal_pricennum=Integer.parseInt(taocanprolist.get(i).getNnum());
							nmeal_pricennums=Integer.parseInt(num);
							ntaocan_priceS=nmeal_price*nmeal_pricennums;
							ntaocan_price=String.valueOf(ntaocan_priceS);
							num=num;
							int count=Integer.parseInt(num);
							// Each item's quantity is its nnum times the package count; with count
							// 2 and items (p1, nnum 1, s1) and (p2, nnum 3, s2), text2 becomes
							// "p1_2_s1@p2_6_s2@".
							int partCount=nmeal_pricennum*count;
	
							text2=text2+taocanprolist.get(i).getNpro_id()+"_"+partCount+"_"+taocanprolist.get(i).getNsp_id()+"@";
							// Overwritten on each pass, so it ends as "<nmeal_id>_<quantity>|",
							// for example "m1_2|", which becomes meal_val.
							val=nmeal_id+"_"+String.valueOf(quantity)+"|";
	
							// Uses the per-package nnum, not the multiplied count, so the example
							// above gives "s1_1|s2_3|".
							vals=vals+taocanprolist.get(i).getNsp_id()+"_"+Integer.parseInt(taocanprolist.get(i).getNnum())+"|";
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					meal_val=val;
					npro_id_list2="";
					//text2提交的商品的pro_id，nnum, nsp_id
					npro_id_list2=text2.substring(0,text2.length()-1);
					npro_id_list2.toString();
					
					vals.substring(0,vals.length()-1);
					
					new Thread(confirmMoneyQuery).start();
				}
				
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Any exception thrown while handling a message is caught at the end, so a missing JSON key
	 * stops the rest of that case without a message to the user.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			try {
				switch (msg.what) {
				case TAOCANBUY_SUCCESS:
					// The package response is read from buyShoppingS, which the worker thread set
					// before sending this code.
					JSONObject object = new JSONObject(buyShoppingS);
					boolean success = object.getString("success").equals("Y");
					
					if (success) {
						JSONArray content = object.getJSONArray("content");
						// Kept in the field so later quantity changes (message 1801) can read
						// nmeal_price and nnum.
						ConfirmOrderActivityS.this.object=content.getJSONObject(0);
						TaocanConfirmOrderInfo attt = new TaocanConfirmOrderInfo();
						attt.setSmeal_title(ConfirmOrderActivityS.this.object.getString("smeal_title"));
						attt.setIs_meal(ConfirmOrderActivityS.this.object.getString("is_meal"));
						attt.setSmeal_subtitle(ConfirmOrderActivityS.this.object.getString("smeal_subtitle"));
						attt.setSmeal_stype(ConfirmOrderActivityS.this.object.getString("smeal_stype"));
						attt.setSmeal_stype_mb4(ConfirmOrderActivityS.this.object.getString("smeal_stype_mb4"));
						attt.setKucun_nnum(ConfirmOrderActivityS.this.object.getString("kucun_nnum"));
						attt.setNnum(ConfirmOrderActivityS.this.object.getString("nnum"));
						attt.setNmeal_id(ConfirmOrderActivityS.this.object.getString("nmeal_id"));
						attt.setSmeal_name(ConfirmOrderActivityS.this.object.getString("smeal_name"));
						attt.setSpic(ConfirmOrderActivityS.this.object.getString("spic"));
						attt.setNsp_list(ConfirmOrderActivityS.this.object.getJSONArray("nsp_list"));
						ataocan_list = new ArrayList<TaocanConfirmOrderInfo>();
						ataocan_list.add(attt);
						taocanlvAdapter.clear();
						// The adapter receives the list, a fixed flag, the package price and its
						// discount price.
						taocanlvAdapter.addSubList(ataocan_list,"否",ConfirmOrderActivityS.this.object.getString("nmeal_price"),ConfirmOrderActivityS.this.object.getString("nmeal_discount_price"));
						taocanlvAdapter.notifyDataSetChanged();
						// getJSONArray throws when the key is absent, so "msg_list", "address" and
						// "nsp_list" must all be present; otherwise the catch skips the rest,
						// including hiding ll_load.
						JSONArray msg_list = ConfirmOrderActivityS.this.object.getJSONArray("msg_list");
						if (msg_list != null && msg_list.length() > 0) {
							msg_list_list= new ArrayList<ConfirmQuehuoInfo>();
							for (int i = 0; i < msg_list.length(); i++) {
								JSONObject jsonObject = msg_list.getJSONObject(i);
								ConfirmQuehuoInfo info = new ConfirmQuehuoInfo();
								info.jsonToObj(jsonObject);
								msg_list_list.add(info);
							}
							// Only here, with options present, is the out-of-stock popup created.
							initQuehuoPw();
						}
						
						JSONArray ja2 = ConfirmOrderActivityS.this.object.getJSONArray("address");
						if (ja2 != null && ja2.length() > 0) {
							address_list = new ArrayList<ConfirmOrderAddressInfo>();
							for (int i = 0; i < ja2.length(); i++) {
								JSONObject jsonObject = ja2.getJSONObject(i);
								ConfirmOrderAddressInfo info = new ConfirmOrderAddressInfo();
								info.jsonToObj(jsonObject);
								address_list.add(info);
							}
							if (address_list != null && !address_list.isEmpty()) {
								noaddress_ll.setVisibility(View.GONE);
								havaaddress_ll.setVisibility(View.VISIBLE);
								
								
								// An address chosen in the picker (isselectAddress "Y") is kept;
								// otherwise the first address from the response becomes the
								// selection.
								if(isselectAddress.equals("")){
									naddr_id = address_list.get(0).getNaddr_id();
									sname_tv.setText(address_list.get(0).getScontact());
									// Masks the phone as the first 3 characters, "****", then
									// everything from index 7, for example "12345678901" becomes
									// "123****8901"; a value shorter than 7 characters throws and
									// ends the case.
									shone_tv.setText(address_list.get(0).getSphone().substring(0, 3) + "****"
											+ address_list.get(0).getSphone().substring(7));
									saddress_tv.setText(address_list.get(0).getSprovince_name() + address_list.get(0).getScity_name()
											+ address_list.get(0).getSdistrict_name() + address_list.get(0).getSaddress());
								}
								
								isHavadizhi = "Y";
								// Opens the address picker with the current naddr_id; the picked
								// address comes back under select_requestCode.
								havaaddress_ll.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										if(isselectAddress.equals("")){
											Intent intent = new Intent(ConfirmOrderActivityS.this,
													ShoppingCardAddressActivity.class);
											
											intent.putExtra("addressId", naddr_id);
											intent.putExtra("updateAddress", "否");
											intent.putExtra("norder_id", "");
											startActivityForResult(intent, select_requestCode);
										}else{
											Intent intent = new Intent(ConfirmOrderActivityS.this,
													ShoppingCardAddressActivity.class);
											
											intent.putExtra("addressId", naddr_id);
											intent.putExtra("updateAddress", "否");
											intent.putExtra("norder_id", "");
											startActivityForResult(intent, select_requestCode);
										}
									}
								});

							}
						} else {
							noaddress_ll.setVisibility(View.VISIBLE);
							havaaddress_ll.setVisibility(View.GONE);

							// "N" makes the submit button show the add-address message instead of
							// ordering.
							isHavadizhi = "N";
							noaddress_ll.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(ConfirmOrderActivityS.this,
											ShoppingCardAddressActivity.class);

									intent.putExtra("addressId", "");
									intent.putExtra("updateAddress", "否");
									intent.putExtra("norder_id", "");
									startActivityForResult(intent, select_requestCode);
								}
							});

						}
						
						// The items are parsed into taocanprolist. This array must have at least
						// one item, because the size check below reads taocanprolist.
						JSONArray ja = ConfirmOrderActivityS.this.object.getJSONArray("nsp_list");
						if (ja != null && ja.length() > 0) {
							taocanprolist = new ArrayList<TaocanConfirmOrderProlist>();
							for (int i = 0; i < ja.length(); i++) {
								JSONObject jsonObject = ja.getJSONObject(i);
								TaocanConfirmOrderProlist info = new TaocanConfirmOrderProlist();
								info.jsonToObj(jsonObject);
								taocanprolist.add(info);
							}
							
							 kucunS=true;
							 changpinS=true;
							
						}
						// Package count from the response; in the multi-item loop it multiplies
						// each item's nnum.
						int nnum=Integer.parseInt(ConfirmOrderActivityS.this.object.getString("nnum"));
						nmeal_id=ConfirmOrderActivityS.this.object.getString("nmeal_id");
						if(taocanprolist.size()==1){
							// Item quantity is the item nnum times the package count, for example
							// 3 × 2 = 6, giving "p1_6_s1".
							itemCount=Integer.parseInt(taocanprolist.get(0).getNnum())*Integer.parseInt(ConfirmOrderActivityS.this.object.getString("nnum"));
							// In the single-item case the price is the item's nmeal_price times
							// the item's nnum, for example 10.0 × 3 = 30.0.
							nmeal_price=Float.parseFloat(taocanprolist.get(0).getNmeal_price());
							nmeal_pricennum=Integer.parseInt(taocanprolist.get(0).getNnum());
							ntaocan_priceS=nmeal_price*nmeal_pricennum;
							ntaocan_price=String.valueOf(ntaocan_priceS);
							npro_id_list="";
							
							npro_id_list2=taocanprolist.get(0).getNpro_id()+"_"+itemCount+"_"+taocanprolist.get(0).getNsp_id();
							npro_id_list2.toString();
			
							nuc_id="";
							nact_id="";
							// val, vals and meal_val each end with '|', which the Runnables strip
							// before sending.
							val=taocanprolist.get(0).getNsp_id()+"_"+taocanprolist.get(0).getNnum()+"|";
							vals=taocanprolist.get(0).getNsp_id()+"_"+taocanprolist.get(0).getNnum()+"|";
							meal_val=taocanprolist.get(0).getNmeal_id()+"_"+taocanprolist.get(0).getNnum()+"|";
							num=ConfirmOrderActivityS.this.object.getString("nnum");
						}else{
							// text2, val and vals append to their current contents, while meal_val
							// is overwritten and ends with the last item's nmeal_id and the
							// package count.
							for (int i = 0; i < taocanprolist.size(); i++) {
								int nnum1=Integer.parseInt(taocanprolist.get(i).getNnum());//商品数量
								nmeal_price=Float.parseFloat(ConfirmOrderActivityS.this.object.getString("nmeal_price"));
								nmeal_pricennum=Integer.parseInt(ConfirmOrderActivityS.this.object.getString("nnum"));
								ntaocan_priceS=nmeal_price*nmeal_pricennum;
								ntaocan_price=String.valueOf(ntaocan_priceS);
								
								// With package count 2 and items (p1, 1, s1) and (p2, 3, s2) this
								// gives "p1_2_s1@p2_6_s2@", and the next lines store it without
								// the last '@'.
								text2=text2+taocanprolist.get(i).getNpro_id()+"_"+nnum1*nnum+"_"+taocanprolist.get(i).getNsp_id()+"@";
								
								// 提交的商品的pro_id，nnum, nsp_id
								npro_id_list2="";
								npro_id_list2=text2.substring(0,text2.length()-1);
								npro_id_list2.toString();
								
								val=val+taocanprolist.get(i).getNsp_id()+"_"+taocanprolist.get(i).getNnum()+"|";
								meal_val=taocanprolist.get(i).getNmeal_id()+"_"+nnum+"|";
								
								vals=vals+taocanprolist.get(i).getNsp_id()+"_"+nnum1+"|";
								num=ConfirmOrderActivityS.this.object.getString("nnum");
								
							}
							// One price query runs after all items are folded in; the single-item
							// branch does not start one, and its totals come from the response
							// fields below.
							new Thread(confirmMoneyQuery).start();
						}
						
						// Initial totals from the package response; a later COMFIRM_QUERY_SUCCESS
						// replaces them.
						money_tv.setText("¥" + ConfirmOrderActivityS.this.object.getString("jine"));
						yunfei_tv.setText("¥" + ConfirmOrderActivityS.this.object.getString("yunfei"));
						baozhuangfei_tv.setText("¥" + ConfirmOrderActivityS.this.object.getString("npackage"));
						youhui_tv.setText("-¥" + ConfirmOrderActivityS.this.object.getString("youhui_price"));
						number_tv.setText("共" + ConfirmOrderActivityS.this.object.getString("nnum")+"件,合计");
						totalprice=ConfirmOrderActivityS.this.object.getString("jine");
						heji_tv.setText("¥" + ConfirmOrderActivityS.this.object.getString("zuizongjia"));
					}
					// Reached for both "Y" and non-"Y" responses, but not when parsing throws.
					ll_load.setVisibility(View.GONE);
					break;
				case CONFIRM_BUYSS_SUCCESS:
					confrim_tv.setClickable(true);
					// On "Y" the "msg" field carries the new order id, which is passed as
					// norder_id to PayOrderActivity before the MY_CONFIRM_ORDER broadcast and
					// finish(); otherwise "msg" is shown as a toast.
					JSONObject object3 = new JSONObject(confirmBuy);
					boolean confirmBuy_ss = object3.getString("success").equals("Y");
					if (confirmBuy_ss) {
						object3.getString("msg");

						Intent intent = new Intent(ConfirmOrderActivityS.this, PayOrderActivity.class);
						intent.putExtra("norder_id", object3.getString("msg"));
						startActivity(intent);
						Intent intent2 = new Intent(GlobalParams.MY_CONFIRM_ORDER);
						sendBroadcast(intent2);
						finish();
					} else {

						ToastUtil.showToast(ConfirmOrderActivityS.this, object3.getString("msg"));
					}

					break;
				case CONFIRM_BUYSSS_FALL:
					confrim_tv.setClickable(true);
					break;
				case CONFIRM_BUYSSCART_SUCCESS:
					confrim_tv.setClickable(true);
					// Same handling as the direct order above, but for the cart order response in
					// confirmBuyCart.
					JSONObject object4 = new JSONObject(confirmBuyCart);
					boolean confirmBuy_ssCart = object4.getString("success").equals("Y");
					if (confirmBuy_ssCart) {
						object4.getString("msg");
						Intent intent = new Intent(ConfirmOrderActivityS.this, PayOrderActivity.class);
						intent.putExtra("norder_id", object4.getString("msg"));
						startActivity(intent);
						Intent intent2 = new Intent(GlobalParams.MY_CONFIRM_ORDER);
						sendBroadcast(intent2);
						finish();
					} else {

						ToastUtil.showToast(ConfirmOrderActivityS.this, object4.getString("msg"));
					}

					break;
				case CONFIRM_BUYSSCART_FALL:
					confrim_tv.setClickable(true);
					break;
				case COMFIRM_YOUHUI_SUCCESS:
					JSONObject object5 = new JSONObject(confirmYouhui);
					boolean youhui_ss = object5.getString("success").equals("Y");
					if (youhui_ss) {

						JSONObject content = object5.getJSONObject("content");
						use_youhui = content.getJSONArray("use_youhui");
						no_use_youhui = content.getJSONArray("no_use_youhui");
						if (use_youhui != null && use_youhui.length() > 0) {
							// The lists are cleared before refilling so a repeated response does
							// not duplicate coupons.
							keyongYouhui.clear();
							for (int i = 0; i < use_youhui.length(); i++) {
								JSONObject jsonObject = use_youhui.getJSONObject(i);
								ConfrimOrderYouhuiInfo info = new ConfrimOrderYouhuiInfo();
								info.jsonToObj(jsonObject);
								keyongYouhui.add(info);
							}
							youhuj_tv.setText(keyongYouhui.size() + "张可用");
							// The coupon popup is built only when usable coupons exist, and it is
							// rebuilt on every such response.
							initYhjPw();
						}
						
						if(no_use_youhui!=null && no_use_youhui.length()>0){
							bukeyongYouhui.clear();
							for (int i = 0; i < no_use_youhui.length(); i++) {
								JSONObject jsonObject = no_use_youhui.getJSONObject(i);
								ConfrimOrderYouhuiInfo info = new ConfrimOrderYouhuiInfo();
								info.jsonToObj(jsonObject);
								bukeyongYouhui.add(info);
							}
						}

					}
					break;
				case COMFIRM_ACTIVITY_SUCCESS:
					JSONObject object6 = new JSONObject(confirmHudong);
					boolean huodong_ss = object6.getString("success").equals("Y");
					if (huodong_ss) {
						JSONObject content = object6.getJSONObject("content");
						huodong = content.getJSONArray("huodong");
						// The outer loop runs once per element and each pass clears huodonglist
						// first, so the list ends with one entry per element, while initHuodongPw
						// and any matching price query run once per pass.
						for (int i = 0; i < huodong.length(); i++) {
							if (huodong != null && huodong.length() > 0) {
								huodonglist.clear();
								for (int j = 0; j < huodong.length(); j++) {
									JSONObject jsonObject = huodong.getJSONObject(j);
									HuodongInfo info = new HuodongInfo();
									info.jsonToObj(jsonObject);
									huodonglist.add(info);
								}
								for(int j=0; j<huodonglist.size(); j++){
									if(huodong_id.equals(huodonglist.get(j).getNact_id())){
										huodong_tv.setText(huodonglist.get(j).getSsub_name());
										huodong_tvs.setVisibility(View.VISIBLE);
										huodong_tvs.setText("(-¥"+huodonglist.get(j).getNreduct_amount()+")");
										// A preselected activity is applied at once and the price
										// is queried again with its nact_id.
										nact_id=huodonglist.get(j).getNact_id();
										new Thread(confirmMoneyQuery).start();
									}
								}
								
								initHuodongPw();
							
							}
						}

					}
					break;
				case GET_PACK_INFO_SUCCESS:
					// packText stays empty on a non-"Y" result, which keeps the fee-note icon
					// inactive.
					if (packInfo.getSuccess().equals("Y")) {
						packText = packInfo.getMsg();
					}
					ll_load.setVisibility(View.GONE);
					break;
				case GET_PACK_INFO_FALL:
					ll_load.setVisibility(View.GONE);
					break;
				case TAOCANBUY_FALL:
					ll_load.setVisibility(View.GONE);
					break;
				// Sent by every Runnable when there is no network; it also re-enables the submit
				// button disabled in onClick.
				case 100:
					ll_load.setVisibility(View.GONE);
					confrim_tv.setClickable(true);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.toString();
			}
		}

	};

	/**
	 * Sends the current address, coupon, activity and package strings for a price quote. Success
	 * goes to `handlers`; failure codes go to either handler, neither of which handles
	 * COMFIRM_QUERY_FALL, so a failed query leaves the shown prices unchanged.
	 */
	Runnable confirmMoneyQuery = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(ConfirmOrderActivityS.this)) {
					handler.sendEmptyMessage(100);
				} else {
					// The trailing '|' of meal_val is removed, "m1_2|" becoming "m1_2"; an empty
					// meal_val makes substring throw, which ends in COMFIRM_QUERY_FALL.
					queeyMoney = myData.confirmOrderMoneyQuery(npro_id_list,nuc_id, naddr_id, nact_id, npro_id_list2, ntaocan_price, meal_val.substring(0,meal_val.length()-1), npro_id_list3);
					if (queeyMoney != null) {
						handlers.sendEmptyMessage(COMFIRM_QUERY_SUCCESS);
					} else {
						handlers.sendEmptyMessage(COMFIRM_QUERY_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(COMFIRM_QUERY_FALL);
			}
		}
	};
	
	/**
	 * Submits the package order with the selected coupon, activity, address, remark, photos,
	 * out-of-stock option and count; the raw reply goes to confirmBuy.
	 */
	Runnable getBuyOrderRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(ConfirmOrderActivityS.this)) {
					handler.sendEmptyMessage(100);
				} else {
					// vals loses its trailing '|', so "s1_1|s2_3|" is sent as "s1_1|s2_3".
					confirmBuy = myData.buyConfirmOrderS(nuc_id, piclist, nact_id, naddr_id, comment, vals.substring(0,vals.length()-1), tcnmeal_id, "套餐直接购买", num, quehuoId, ninfo_id);
					if (confirmBuy != null) {
						handler.sendEmptyMessage(CONFIRM_BUYSS_SUCCESS);
					} else {
						handler.sendEmptyMessage(CONFIRM_BUYSSS_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(CONFIRM_BUYSSS_FALL);
			}
		}
	};
	
	/**
	 * Submits a cart order using ncar_id from the Intent; its reply is handled by the
	 * CONFIRM_BUYSSCART_* cases.
	 */
	Runnable getBuyCartOrderRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(ConfirmOrderActivityS.this)) {
					handler.sendEmptyMessage(100);
				} else {
					confirmBuyCart = myData.buyCartConfirmOrder(nuc_id, ncar_id, naddr_id, piclist, nact_id, "购物车购买", comment, "",quehuoId);
					if (confirmBuyCart != null) {
						handler.sendEmptyMessage(CONFIRM_BUYSSCART_SUCCESS);
					} else {
						handler.sendEmptyMessage(CONFIRM_BUYSSCART_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(CONFIRM_BUYSSCART_FALL);
			}
		}
	};
	
	/**
	 * Loads the packing-fee note with argument "1"; the result object is read in
	 * GET_PACK_INFO_SUCCESS.
	 */
	Runnable packInfoShopping = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(ConfirmOrderActivityS.this)) {
					handler.sendEmptyMessage(100);
				} else {
					packInfo = myData.getPackInfo("1");
					if (packInfo != null) {
						handler.sendEmptyMessage(GET_PACK_INFO_SUCCESS);
					} else {
						handler.sendEmptyMessage(GET_PACK_INFO_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(GET_PACK_INFO_FALL);
			}
		}
	};
	
	Runnable buyShoppingTaocan = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(ConfirmOrderActivityS.this)) {
					handler.sendEmptyMessage(100);
				} else {
					// The response string is parsed by TAOCANBUY_SUCCESS; a null result is
					// reported as TAOCANBUY_FALL, which only hides ll_load.
					buyShoppingS = myData.taocanBuy(tcnmeal_id, tcval, tccount, tcnaddr_id);
					if (buyShoppingS != null) {
						handler.sendEmptyMessage(TAOCANBUY_SUCCESS);
					} else {
						handler.sendEmptyMessage(TAOCANBUY_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(TAOCANBUY_FALL);
			}
		}
	};

	Runnable youhuiShopping = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(ConfirmOrderActivityS.this)) {
					handler.sendEmptyMessage(100);
				} else {
					
					// The last character of npro_idS is dropped before sending; if npro_idS is
					// empty, substring throws and COMFIRM_YOUHUI_FALL is sent.
					confirmYouhui = myData.buyShoppingyouhuiS(totalprice, npro_idS.substring(0, npro_idS.length() - 1));
					if (confirmYouhui != null) {
						handler.sendEmptyMessage(COMFIRM_YOUHUI_SUCCESS);
					} else {
						handler.sendEmptyMessage(COMFIRM_YOUHUI_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(COMFIRM_YOUHUI_FALL);
			}
		}
	};

	Runnable huodongShopping = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(ConfirmOrderActivityS.this)) {
					handler.sendEmptyMessage(100);
				} else {
					// Queries activities for npro_id_list; the reply is parsed in
					// COMFIRM_ACTIVITY_SUCCESS.
					confirmHudong = myData.buyShoppinghuodong(npro_id_list);
					if (confirmHudong != null) {
						handler.sendEmptyMessage(COMFIRM_ACTIVITY_SUCCESS);
					} else {
						handler.sendEmptyMessage(COMFIRM_ACTIVITY_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(COMFIRM_ACTIVITY_FALL);
			}
		}
	};

	View.OnClickListener HuodongOnclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pw_huodong_iv:
				huodong_pop.dismiss();
				break;
			// Confirm closes the popup and requeries the price with the nact_id stored by the last
			// row tap.
			case R.id.pw_huodong_tv:
				huodong_pop.dismiss();
				new Thread(confirmMoneyQuery).start();
				break;
			default:
				break;
			}
		}
	};

	View.OnClickListener HhjOnclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pw_youhui_iv:
				youhuij_pop.dismiss();
				break;
			// The two headers switch tabs through showBottom: 1 lists usable coupons, 2 unusable
			// ones.
			case R.id.pw_youhui_keyong_ll:
				showBottom(1);
				break;
			case R.id.pw_youhui_bukeyong_ll:
				showBottom(2);
				break;
			// The query uses whatever nuc_id the list taps left, including "" after a deselect.
			case R.id.pw_youhui_bukeyong_confirm_tv:
				// 发起接口查询查看价格
				new Thread(confirmMoneyQuery).start();
				youhuij_pop.dismiss();
				
				break;

			default:
				break;
			}
		};
	};

	private void initYhjPw() {
		// Builds the coupon popup, opening on the usable list; it reads keyongYouhui and
		// bukeyongYouhui as they stand when called.
		youhuij_view = getLayoutInflater().inflate(R.layout.pw_youhui, null, false);
		youhuij_pop = new PopupWindow(youhuij_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		youhuij_pop.setFocusable(true);
		youhuij_pop.setOutsideTouchable(false);
		youhuij_pop.setBackgroundDrawable(new BitmapDrawable());

		pw_youhui_ll = (LinearLayout) youhuij_view.findViewById(R.id.pw_youhui_ll);
		pw_youhui_iv = (ImageView) youhuij_view.findViewById(R.id.pw_youhui_iv);
		pw_youhui_keyong_ll = (LinearLayout) youhuij_view.findViewById(R.id.pw_youhui_keyong_ll);
		pw_youhui_keyong_tv = (TextView) youhuij_view.findViewById(R.id.pw_youhui_keyong_tv);
		pw_youhui_bukeyong_ll = (LinearLayout) youhuij_view.findViewById(R.id.pw_youhui_bukeyong_ll);
		pw_youhui_bukeyong_tv = (TextView) youhuij_view.findViewById(R.id.pw_youhui_bukeyong_tv);
		pw_youhui_bukeyong_lv = (ListView) youhuij_view.findViewById(R.id.pw_youhui_bukeyong_lv);
		pw_youhui_bukeyong_nohin_ll = (LinearLayout) youhuij_view.findViewById(R.id.pw_youhui_bukeyong_nohin_ll);
		pw_youhui_bukeyong_confirm_tv = (TextView) youhuij_view.findViewById(R.id.pw_youhui_bukeyong_confirm_tv);
		keyong_iv = (ImageView) youhuij_view.findViewById(R.id.pw_youhui_keyong_iv);
		bukeyong_iv = (ImageView) youhuij_view.findViewById(R.id.pw_youhui_bukeyong_iv);
		youhuijLvAdapter = new YouhuijLvAdapter(this);
		pw_youhui_bukeyong_lv.setAdapter(youhuijLvAdapter);
		youhuijLvAdapter.addSubList(keyongYouhui, "可用");
		youhuijLvAdapter.notifyDataSetChanged();
		pw_youhui_keyong_tv.setText("可用优惠券(" + keyongYouhui.size() + ")");
		pw_youhui_bukeyong_tv.setText("不可用优惠券(" + bukeyongYouhui.size() + ")");

		pw_youhui_bukeyong_lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With exactly one usable coupon a tap toggles it on and off through
				// isselecthuodong; with more, a tap selects a coupon but cannot clear it.
				if(keyongYouhui.size()==1){
					// 只有一张可用时，再次点击取消选中
					if(!isselecthuodong){
						isselecthuodong=true;

						nuc_id = youhuijLvAdapter.getList().get(position).getNuc_id();
						youhuj_tv.setText(youhuijLvAdapter.getList().get(position).getScoupon_name());
						youhuj_tvs.setVisibility(View.VISIBLE);
						youhuj_tvs.setText("(-¥"+youhuijLvAdapter.getList().get(position).getNreduct_amount()+")");
						youhuijLvAdapter.setSelect(position);
						youhuijLvAdapter.notifyDataSetChanged();
					}else{
						isselecthuodong=false;

						// An empty nuc_id means the next price query carries no coupon.
						nuc_id = "";
						youhuj_tv.setText(keyongYouhui.size()+"张可用");
						youhuj_tvs.setVisibility(View.GONE);
						youhuijLvAdapter.setSelect(-1);
						youhuijLvAdapter.notifyDataSetChanged();
					}
					
				}else{
					nuc_id = youhuijLvAdapter.getList().get(position).getNuc_id();
					youhuj_tv.setText(youhuijLvAdapter.getList().get(position).getScoupon_name());
					youhuj_tvs.setVisibility(View.VISIBLE);
					youhuj_tvs.setText("(-¥"+youhuijLvAdapter.getList().get(position).getNreduct_amount()+")");
					youhuijLvAdapter.setSelect(position);
					youhuijLvAdapter.notifyDataSetChanged();
				}
			}
		});
		
		pw_youhui_iv.setOnClickListener(HhjOnclick);
		pw_youhui_keyong_ll.setOnClickListener(HhjOnclick);
		pw_youhui_bukeyong_ll.setOnClickListener(HhjOnclick);
		pw_youhui_bukeyong_confirm_tv.setOnClickListener(HhjOnclick);	
	}

	/**
	 * 设置toolbar状态
	 * 
	 * @param type
	 */
	private void showBottom(int type) {

		// Both tabs are reset first so that only the chosen one ends up marked and bold.
		keyong_iv.setVisibility(View.INVISIBLE);
		bukeyong_iv.setVisibility(View.INVISIBLE);
		pw_youhui_keyong_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		pw_youhui_bukeyong_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

		switch (type) {
		case 1:
			keyong_iv.setVisibility(View.VISIBLE);
			pw_youhui_keyong_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			// An empty list shows the "none" container in place of the list and confirm button.
			if (keyongYouhui.size() == 0) {
				pw_youhui_bukeyong_confirm_tv.setVisibility(View.GONE);
				pw_youhui_bukeyong_lv.setVisibility(View.GONE);
				pw_youhui_bukeyong_nohin_ll.setVisibility(View.VISIBLE);
			} else {
				pw_youhui_bukeyong_confirm_tv.setVisibility(View.VISIBLE);
				pw_youhui_bukeyong_lv.setVisibility(View.VISIBLE);
				pw_youhui_bukeyong_nohin_ll.setVisibility(View.GONE);
			}
			youhuijLvAdapter.clear();
			youhuijLvAdapter.addSubList(keyongYouhui, "可用");
			youhuijLvAdapter.notifyDataSetChanged();
			
			break;
		case 2:
			bukeyong_iv.setVisibility(View.VISIBLE);
			pw_youhui_bukeyong_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			if (bukeyongYouhui.size() == 0) {
				pw_youhui_bukeyong_confirm_tv.setVisibility(View.GONE);
				pw_youhui_bukeyong_lv.setVisibility(View.GONE);
				pw_youhui_bukeyong_nohin_ll.setVisibility(View.VISIBLE);
			} else {
				// The confirm button's visibility is not changed in this tab, so it stays as the
				// previous tab left it.
				pw_youhui_bukeyong_lv.setVisibility(View.VISIBLE);
				pw_youhui_bukeyong_nohin_ll.setVisibility(View.GONE);
			}
			youhuijLvAdapter.clear();
			youhuijLvAdapter.addSubList(bukeyongYouhui, "不可用");
			youhuijLvAdapter.notifyDataSetChanged();
			
			break;
		default:
			break;
		}
	}

	OnClickListener selectPictureOnclick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pw_select_picture_take_tv:
				// On API 23+ both storage and camera must be granted; if either is missing the
				// permissions are requested and the camera is not opened on this tap.
				String[] permissions = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA };
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					int sdCardPermission = ContextCompat.checkSelfPermission(ConfirmOrderActivityS.this, permissions[0]);
					int CameraPermission = ContextCompat.checkSelfPermission(ConfirmOrderActivityS.this, permissions[1]);
					if (sdCardPermission != PackageManager.PERMISSION_GRANTED || CameraPermission != PackageManager.PERMISSION_GRANTED) {
						requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE , Manifest.permission.CAMERA }, 1);
					} else {
						useCamera();
					}
				} else {
					useCamera();
				}
				pw_selectp.dismiss();
				break;
			case R.id.pw_select_picture_select_tv:
				// No break follows, so control continues into the cancel case and the popup is
				// dismissed.
				getLocalpic();
			case R.id.pw_select_picture_cancel_tv:
				pw_selectp.dismiss();
				break;
			default:
				break;
			}
		}
	};

	private void getLocalpic(){
		// 把已选的图片交给相册选择页
		for (int i = 0; i < piclist.size(); i++) {
			if (!piclist.get(i).equals("add")&&!piclist.get(i).equals("look")) {
				LoadImageAdapter.mSelectedImage.add(piclist.get(i));
			}
		}
		Intent intent = new Intent(ConfirmOrderActivityS.this, CommonImageSelectedActivity.class);
		// The limit of 3 is given both as an extra and through the static imagesize field; the
		// result comes back under request code 1002.
		intent.putExtra("size", 3);
		LoadImageAdapter.imagesize = 3;
		startActivityForResult(intent, 1002);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results with any other code, such as a cancelled picker or camera, are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case select_requestCode:
				try {
					// The picker returns the chosen address in extras; the phone is shown here
					// without masking.
					naddr_id = data.getStringExtra("naddr_id");
					scontact = data.getStringExtra("scontact");
					sphone = data.getStringExtra("sphone");
					sprovince_name = data.getStringExtra("sprovince_name");
					scity_name = data.getStringExtra("scity_name");
					sdistrict_name = data.getStringExtra("sdistrict_name");
					address = data.getStringExtra("saddress");

					sname_tv.setText(scontact);
					shone_tv.setText(sphone);
					saddress_tv.setText(sprovince_name + scity_name + sdistrict_name + address);
					// "Y" keeps a later package response from replacing this address with the
					// first one in its list.
					isselectAddress="Y";
					isHavadizhi = "Y";
					noaddress_ll.setVisibility(View.GONE);
					havaaddress_ll.setVisibility(View.VISIBLE);
					// The price depends on the address, so it is queried again with the new
					// naddr_id.
					new Thread(confirmMoneyQuery).start();
				} catch (Exception e) {
					e.toString();
				}
				break;
			case select_PIC_BY_TACK_PHOTO:
                try {
					new StringBuilder("---------").append(FileProvider.getUriForFile(ConfirmOrderActivityS.this, "com.xykj.customview.fileproviders", file)).toString();
					// The "add" placeholder is moved after the new path and dropped at three
					// photos, so ["a", "add"] becomes ["a", new, "add"] and ["a", "b", "add"]
					// becomes ["a", "b", new].
					if (piclist.size() > 0 && piclist.size() <= 3) {
						piclist.remove("add");
						piclist.add(file.getAbsolutePath());
						if (piclist.size() < 3) {
							piclist.add("add");
						}
						setAdapter(); // 重新刷新图片
						pu.DismissPopWindow(pw_selectp);
					}
					
					// 把该文件发送到媒体库刷新
					Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					intentBc.setData(Uri.fromFile(file));
					sendBroadcast(intentBc);
				} catch (Exception e) {
                	e.toString();
                }
                break;
			case 1002: // 相册选择
                try {
                	// The gallery returns the full selection, so piclist is replaced rather than
                	// appended to.
                	piclist.clear();// 全部清空，用相册返回给的集合替换
                	List<String> mSelectedImage = LoadImageAdapter.mSelectedImage;
                	piclist.addAll(mSelectedImage);
                	if (piclist.size() < 3) {
                		piclist.add("add");
                	}
                	setAdapter();
                	// The shared static list is cleared after copying so the next getLocalpic
                	// starts from piclist alone.
                	LoadImageAdapter.mSelectedImage.clear();
                	pu.DismissPopWindow(pw_selectp);
                } catch (Exception e) {
                	e.toString();
                }
            	break;
			
			default:
				break;
			}
		}
	}

}
