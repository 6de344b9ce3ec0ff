/*
 * Backs a list of bundle offers. Each row shows one YouhuiTaocan1Info and wires buttons for
 * details, material, sharing, quantity and spec selection. Tapping a row's select area copies that
 * row's data into adapter-wide fields and builds a popup with initPw. A broadcast from spec
 * selection then updates the state for the bundle type (M1–M4), which decides whether the confirm,
 * cart and buy buttons work. Network calls run on new threads through MyData and report back by
 * message code to the handler, which updates views, shows toasts, opens order confirmation or
 * starts a WeChat share. The receiver registered in the constructor is released only by
 * unregisterReceiver.
 */
package com.lanvanor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvanor.activity.ConfirmOrderActivityS;
import com.lanvanor.activity.LoginCodeLoginActivity;
import com.lanvanor.activity.MaterialcircleActivity;
import com.lanvanor.activity.TaocanDetailsActivity;
import com.lanvanor.http.MyData;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mall.R;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.YouhuiTaocan1Info;
import com.lanvanor.mode.YouhuiTaocan2Info;
import com.lanvanor.simcpux.Util;
import com.lanvanor.util.LoadImageUtils;
import com.lanvanor.util.NetWorkHelper;
import com.lanvanor.util.ToastUtil;
import com.lanvanor.view.MyListView;
import com.lanvanor.view.OvalImageView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 
 * 搭配套餐列表的适配器
 *
 */
@SuppressLint("HandlerLeak") 
public class DapeiTaocanLvAdapters extends BaseAdapter {
	/**
	 * Message codes for the handler. Each worker runnable sends its success code when the MyData
	 * call returns non-null, and its failure code on null or on an exception. The pairs are: price
	 * 1/2, cart 3/4, timeline share 5/6, chat mini-program share 7/8, buy 9/10.
	 */
	private static final int BUY_FALL = 10;
	private static final int BUY_SUCCESS = 9;
	private static final int GET_MONEY_FALL = 2;
	private static final int GET_MONEY_SUCCESS = 1;
	private static final int GET_SHARE_FALL = 8;
	private static final int GET_SHARE_FALLS = 6;
	private static final int GET_SHARE_SUCCESS = 7;
	private static final int GET_SHARE_SUCCESSS = 5;
	private static final int JOINCARD_FALL = 4;
	private static final int JOINCARD_SUCCESS = 3;
	private LayoutInflater inflater = null; 
	private List<YouhuiTaocan1Info> list ;
	private Activity act = null;//当前Activity对象
	/**
	 * Only read and written through getSelect and setSelect; nothing else in this adapter uses it.
	 */
	private int select = 0;
	private String nmeal_id = "";
	private View pw_taocanyouhui_view;
	private PopupWindow pw_taocanyouhui_pw;
	private OvalImageView pw_dapeitaocan_iv;
	private TextView pw_dapeitaocan_money_tv;
	private TextView pw_dapeitaocan_kcun_tv;
	private TextView pw_dapeitaocan_select_tv;
	private ImageView pw_dapeitaocan_close_iv;
	private TextView pw_dapeitaocan_taocan_tv;
	private TextView pw_dapeitaocan_qiding_tv;//起订类型
	private MyListView pw_dapeitaocan_lv;//规格列表
	private TextView pw_dapeitaocan_yuanjia_tv;//原价
	private TextView pw_dapeitaocan_jiesheng_tv;//节省价格
	private TextView pw_dapeitaocan_submit_tv;//确定
	private ImageView pw_dapeitaocan_jian_iv;//减
	private TextView pw_dapeitaocan_number_tv;//购买数量
	private ImageView pw_dapeitaocan_jia_iv;//加
	private TextView pw_dapeitaocan_gouwuche_tv;//加入购物车
	private TextView pw_dapeitaocan_goumai_tv;//立即购买
	private DapeiTaocanGuigeLvAapter guigeAdapter;
	/**
	 * ncount, state, Money, jieshengMoney, zuheType and qidingType are copied from the tapped row
	 * in the select click handler, and initPw and the receiver read them afterwards.
	 */
	private String ncount;//个数
	private String state;//几M
	private String Money;//套餐原价
	private String jieshengMoney;//节省金额
	private String zuheType;//组合类型
	private String qidingType;//起订类型
	/**
	 * Reparsed from ncount on every broadcast and used as the step for the M3 target shown in the
	 * popup.
	 */
	int ncountbeishu = 0;
	private WebView pw_dapeitaocan_wb;
	private List<YouhuiTaocan2Info> details_list = new ArrayList<YouhuiTaocan2Info>();
	private LinearLayout pw_dapeitaocan_nokucun_ll;
	private LinearLayout pw_dapeitaocan_nokucunnumber_ll;
	int beishus = 0;
	private String url = "";
	private String isSelectNumber;//是否选择了数量
	private String selected = "";
	private String selectedName = "";
	private String selectedCount = "";
	private int selectedCountS = 0;
	private String nnum;//额外判断库存是否为0
	/**
	 * For M1 bundles, one "nsp_id_ncount|" segment per detail item. The trailing pipe is cut off
	 * before the string is sent as the selection.
	 */
	private String M1select = "";//M1状态下的select
	private CommonJsonResult jsonBuyCard;
	private String jsonlijiBuy;
	private String val_list;//规格
	private String sface_img;//套餐图片url
	/**
	 * A value of "0" makes initPw show the out-of-stock panel in place of the quantity controls.
	 */
	private String nbuy_count = "";//是否有库存 的标记
	private View v_share;
	private PopupWindow pw_share;
	private LinearLayout share_ll,share_weixin,share_weixinf;
	private ImageView share_close_iv;
	private IWXAPI wxApi;
	
	/**
	 * Quantity shared by the popup and the row buttons. Cart and buy reread it from the popup's
	 * number text, and the row +/- buttons reload it from the row's model before changing it.
	 */
	private int count = 0;//套餐个数
	/**
	 * Set by state: true at once for M1, and for M2–M4 only when the broadcast count meets that
	 * type's rule. It gates the confirm button and the cart and buy requests.
	 */
	private boolean isSubmit = false;//否提交；false不提交，true提交
	/**
	 * Becomes true when confirm succeeds, or on an M1 broadcast. For M2–M4 the popup's +/- buttons
	 * only act while both this and isSubmit are true.
	 */
	private boolean isSubmitNumber = false;//选择数量的确定按钮是否可以购买；
	/**
	 * Raw JSON text returned by the price request; the GET_MONEY_SUCCESS case parses it.
	 */
	private String money = "";
	private String val = "";
	private Handler mHandler;
	private RefreshBroads broadcastReceivers;
	/**
	 * These six share fields are filled from the server's share JSON in the handler, then read by
	 * xiaochengxu or todiWeixin on their own threads.
	 */
	private String webpageUrl = "";
	private String userName = "";
	private String path = "";
	private String hdImageData = "";
	private String title = "";
	private String desc = "";
	private String fenxianginfo;
	private String fenxianginfos;
	/**
	 * Reset to "" on each select tap and filled only for M3/M4 bundles. Because of that, the
	 * popup's price text is set only for those two types.
	 */
	private String store_nsale_price;
	//分享
	OnClickListener shareOnclick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.pw_share_ll:
					pw_share.dismiss();
					break;
				case R.id.pw_share_close_iv:
					pw_share.dismiss();
					break;
				case R.id.pw_share_weixinf_ll:
					// This path fetches into fenxianginfo and reports code 7, which leads to
					// xiaochengxu sending a mini-program card to a chat.
					if(isWeixinAvilible(act)){
						new Thread(getXiaochengxuInfo).start();
					}else{
						Toast.makeText(act, "您还没有安装微信，请先安装微信客户端", Toast.LENGTH_SHORT).show();
					}
					pw_share.dismiss();
					break;
				case R.id.pw_share_weixin_ll:
					// This path fetches into fenxianginfos and reports code 5, which leads to
					// todiWeixin sending a web page to the timeline.
					if(isWeixinAvilible(act)){
						new Thread(getXiaochengxuInfos).start();
					}else{
						Toast.makeText(act, "您还没有安装微信，请先安装微信客户端", Toast.LENGTH_SHORT).show();
					}
					pw_share.dismiss();
					break;
	
			}
		}
	};
	/**
	 * 微信小程序
	 */
	Runnable getXiaochengxuInfos = new Runnable() {
		@Override
		public void run() {
			try{
				if(!NetWorkHelper.isNetworkAvailable(act)){ 
					handler.sendEmptyMessage(100);
				}else{
					fenxianginfos = myData.getXiaochengxuInfoS("套餐",nmeal_id);
					if(fenxianginfos != null){
						handler.sendEmptyMessage(GET_SHARE_SUCCESSS);
					}else{
						handler.sendEmptyMessage(GET_SHARE_FALLS);
					}	
				}
			}catch(Exception e){
				e.toString();
				handler.sendEmptyMessage(GET_SHARE_FALLS);
			}
		}
	};
	/**
	 * 微信小程序
	 */
	Runnable getXiaochengxuInfo = new Runnable() {
		@Override
		public void run() {
			try{
				if(!NetWorkHelper.isNetworkAvailable(act)){ 
					handler.sendEmptyMessage(100);
				}else{
					fenxianginfo = myData.getXiaochengxuInfoS("套餐",nmeal_id);
					if(fenxianginfo != null){
						handler.sendEmptyMessage(GET_SHARE_SUCCESS);
					}else{
						handler.sendEmptyMessage(GET_SHARE_FALL);
					}	
				}
			}catch(Exception e){
				e.toString();
				handler.sendEmptyMessage(GET_SHARE_FALL);
			}
		}
	};
	/**
	 * The handler is created without a Looper argument, so it runs on the looper of the thread
	 * that built the adapter. Any exception in a case, such as a missing JSON key or an unparsable
	 * number, is swallowed by the outer catch and leaves the views unchanged.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			try{
				switch (msg.what) {
				case GET_MONEY_SUCCESS: 
						// Expects
						// {"success":..,"content":{"ntaocan_price":..,"nyouhui_price":..}}. Only
						// "Y" updates the original-price and savings texts.
						JSONObject json1 = new JSONObject(money);  
					    String success = json1.getString("success").toString();
					    if(success.equals("Y")){
						    JSONObject json2 = json1.getJSONObject("content");  
						    String Money = json2.getString("ntaocan_price").toString();
						    String jieshengmoney = json2.getString("nyouhui_price").toString();//节省金额
						    pw_dapeitaocan_yuanjia_tv.setText(Money);
						    pw_dapeitaocan_jiesheng_tv.setText("为你节省:"+jieshengmoney);
					    }
					break;
				case GET_MONEY_FALL:
					break;
				case JOINCARD_SUCCESS:
					// Both branches show the server's message, so the user sees the result text
					// whether or not the item was added.
					if(jsonBuyCard.getSuccess().equals("Y")){
						ToastUtil.showToast(act, jsonBuyCard.getMsg());
					}else{
						ToastUtil.showToast(act, jsonBuyCard.getMsg());
					}
					break;
				case JOINCARD_FALL:
					break;
				case GET_SHARE_FALL:
					break;
				case GET_SHARE_SUCCESS:
					// All six keys must be present: getString throws on a missing key, the outer
					// catch takes it, and no share is sent.
					JSONObject jsonShare = new JSONObject(fenxianginfo);  
				    String success1 = jsonShare.getString("success").toString();
				    if(success1.equals("Y")){
				    	webpageUrl = jsonShare.getString("webpageUrl").toString();
				    	userName = jsonShare.getString("userName").toString();
				    	path = jsonShare.getString("path").toString();
				    	hdImageData = jsonShare.getString("hdImageData").toString();
				    	title = jsonShare.getString("title").toString();
				    	desc = jsonShare.getString("desc").toString();
				    	xiaochengxu();
				    }
					break;
				case GET_SHARE_FALLS:
					break;
				case GET_SHARE_SUCCESSS:
					JSONObject jsonShares = new JSONObject(fenxianginfos);  
				    String success2 = jsonShares.getString("success").toString();
				    if(success2.equals("Y")){
				    	webpageUrl = jsonShares.getString("webpageUrl").toString();
				    	userName = jsonShares.getString("userName").toString();
				    	path = jsonShares.getString("path").toString();
				    	hdImageData = jsonShares.getString("hdImageData").toString();
				    	title = jsonShares.getString("title").toString();
				    	desc = jsonShares.getString("desc").toString();
				    	todiWeixin();
				    }
					break;
				case BUY_SUCCESS: 
					// On "Y" it opens ConfirmOrderActivityS in bundle mode. The single-product
					// extras are empty, and it passes the bundle id, the selected spec string and
					// the quantity captured when buy was tapped.
					JSONObject jsonBuy = new JSONObject(jsonlijiBuy);  
				    String success3 = jsonBuy.getString("success").toString();
				    if(success3.equals("Y")){
				    	Intent intent = new Intent(act, ConfirmOrderActivityS.class);
						intent.putExtra("npro_id", "");
						intent.putExtra("selectId", "");
						intent.putExtra("num", "");
						intent.putExtra("sppv_ids", "");
						intent.putExtra("ncar_id", "");
						intent.putExtra("tcnmeal_id", nmeal_id);
						intent.putExtra("tcval", selected);
						intent.putExtra("tccount", count+"");
						intent.putExtra("tcnaddr_id", "");
						intent.putExtra("isTaocan", "Y");
						act.startActivity(intent);
				    }else{
				    	ToastUtil.showToast(act, jsonBuy.getString("msg").toString());
				    }
					break;
				case BUY_FALL:
					break;
				// Code 101 carries a Bundle of strings (money, kucun, xuanzhi, position, pic).
				// position must parse as an int to move the spec highlight, or the whole update is
				// skipped by the catch.
				case 101:
					Bundle b = msg.getData();
					String money = b.getString("money");
					String kucun = b.getString("kucun");
					String xuanzhi = b.getString("xuanzhi");
					String position = b.getString("position");
					String pic = b.getString("pic");
					guigeAdapter.setSelectItem(Integer.parseInt(position));  
					guigeAdapter.notifyDataSetChanged();
					LoadImageUtils.loadImage(act, pic, pw_dapeitaocan_iv);
					// store_nsale_price is "" unless the bundle is M3 or M4, so only those types
					// show the spec's sale price here.
					if(!store_nsale_price.equals("")){
						pw_dapeitaocan_money_tv.setText("¥"+money);//市场价
					}
					pw_dapeitaocan_kcun_tv.setText("库存:"+kucun);//库存
					pw_dapeitaocan_select_tv.setText("已选择:\""+xuanzhi+"\"");//已选择
					break;
				}
			}catch (Exception e) {
			}
		}
	};
	private MyData myData = new MyData();
	/**
	 * The list starts empty; callers fill it with addSubList or setList. The constructor registers
	 * the spec-selection receiver, builds the share popup once, and creates and registers the
	 * WeChat API instance used by both share methods.
	 */
	public DapeiTaocanLvAdapters(Activity act,Handler mHandler) {
		this.mHandler = mHandler;
		this.act = act;
		this.list = new ArrayList<YouhuiTaocan1Info>(); 
		inflater = LayoutInflater.from(act);
		
		broadcastReceivers = new RefreshBroads();
		IntentFilter itfs = new IntentFilter();
		itfs.addAction(GlobalParams.DAPEITAOCAN_SELECT_NUMBER);
		act.registerReceiver(broadcastReceivers, itfs);
		
		PwShare();
		
		wxApi = WXAPIFactory.createWXAPI(act,
				"YOUR_WX_APP_ID");
		wxApi.registerApp("YOUR_WX_APP_ID");
	}
	/**
	 * Unregisters the receiver that the constructor registered. The screen calls it once, when it
	 * is destroyed.
	 */
	public void unregisterReceiver() {
		act.unregisterReceiver(broadcastReceivers);
	}
	/**
	 * 监听选择规格发送的广播
	 */
	private class RefreshBroads extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intents) {
			
			Bundle b = intents.getExtras(); 
			selected = b.getString("selected"); 
			selectedName = b.getString("selectedName"); 
			selectedCount = b.getString("selectedCount"); 
			
			ncountbeishu = Integer.parseInt(ncount);
			switch (state) {
			// M1 bundles have fixed contents, so any broadcast makes both confirm and quantity
			// changes available.
			case "M1":
				isSubmit = true;
				isSubmitNumber = true;
				break;
			case "M2":
				// Example with ncount "3": selectedCount "2" shows "已选2/3", keeps confirm off and
				// greys the cart and buy texts; selectedCount "3" or more turns confirm on.
				pw_dapeitaocan_qiding_tv.setText("已选"+selectedCount+"/"+ncount);
				if(Integer.parseInt(selectedCount)>=Integer.parseInt(ncount)){
					isSubmit = true;
					pw_dapeitaocan_submit_tv.setBackgroundResource(R.drawable.common_twenty_jb);
				}else{
					isSubmit = false;
					pw_dapeitaocan_gouwuche_tv.setTextColor(act.getResources().getColor(R.color.common_flow_tv));
					pw_dapeitaocan_goumai_tv.setTextColor(act.getResources().getColor(R.color.common_flow_tv));
					pw_dapeitaocan_submit_tv.setBackgroundResource(R.drawable.common_twenty_bg_bg_strok_common_esixs);
				}
				break;
			case "M3":
				// M3 needs a whole multiple of ncount. Example with ncount 3: a count of 6 gives
				// 6%3 == 0, so selectedCountS becomes 6, beishus becomes 9, the text reads "已选6/6"
				// and confirm turns on. A later count of 7 is not a multiple and is at least 3, so
				// the text shows "已选7/9" from 6+3.
				if(Integer.parseInt(selectedCount)%Integer.parseInt(ncount) == 0){
					pw_dapeitaocan_submit_tv.setBackgroundResource(R.drawable.common_twenty_jb);
					selectedCountS = Integer.parseInt(selectedCount);
					beishus = selectedCountS+ncountbeishu;
					pw_dapeitaocan_qiding_tv.setText("已选"+selectedCount+"/"+selectedCount);
					isSubmit = true;
				}else{
					pw_dapeitaocan_submit_tv.setBackgroundResource(R.drawable.common_twenty_bg_bg_strok_common_esixs);
					pw_dapeitaocan_qiding_tv.setText("已选"+selectedCount+"/"+ncount);
					if(Integer.parseInt(selectedCount)>=Integer.parseInt(ncount)){
						beishus = selectedCountS+ncountbeishu;
						pw_dapeitaocan_qiding_tv.setText("已选"+selectedCount+"/"+beishus);
					}
					isSubmit = false;
				}
				break;
			case "M4":
				// M4 accepts any positive selection. At zero, confirm and the quantity buttons are
				// locked and the cart and buy texts are greyed.
				if(Integer.parseInt(selectedCount)>0){
					isSubmit = true;
					pw_dapeitaocan_submit_tv.setBackgroundResource(R.drawable.common_twenty_jb);
				}else{
					isSubmit = false;
					isSubmitNumber = false;
					pw_dapeitaocan_gouwuche_tv.setTextColor(act.getResources().getColor(R.color.common_flow_tv));
					pw_dapeitaocan_goumai_tv.setTextColor(act.getResources().getColor(R.color.common_flow_tv));
					pw_dapeitaocan_submit_tv.setBackgroundResource(R.drawable.common_twenty_bg_bg_strok_common_esixs);
				}
				break;
			}
		}
	}

	/**
	 * Called after confirm. It asks for the bundle price for nmeal_id plus the current selected
	 * spec string, and stores the raw response in money.
	 */
	Runnable updateMoney = new Runnable() {
		@Override
		public void run() {
			try{
				if(!NetWorkHelper.isNetworkAvailable(act)){ 
					handler.sendEmptyMessage(100);
				}else{
					money = myData.updateMoneyS(nmeal_id,selected);
					if(money != null){
						handler.sendEmptyMessage(GET_MONEY_SUCCESS);
					}else{
						handler.sendEmptyMessage(GET_MONEY_FALL);
					}	
				}
			}catch(Exception e){
				e.toString();
				handler.sendEmptyMessage(GET_MONEY_FALL);
			}
		}
	};
	/**
	 * Adds count copies of the bundle with the selected spec string to the cart; the response
	 * object goes to jsonBuyCard.
	 */
	Runnable joinShoppingS = new Runnable() {
		@Override
		public void run() {
			try{
				if(!NetWorkHelper.isNetworkAvailable(act)){ 
					handler.sendEmptyMessage(100);
				}else{
					jsonBuyCard = myData.joinShoppingS(nmeal_id,selected,count+"","");
					if(jsonBuyCard != null){
						handler.sendEmptyMessage(JOINCARD_SUCCESS);
					}else{
						handler.sendEmptyMessage(JOINCARD_FALL);
					}	
				}
			}catch(Exception e){
				e.toString();
				handler.sendEmptyMessage(JOINCARD_FALL);
			}
		}
	};
	/**
	 * Buy-now request with the same arguments as the cart request. On a "Y" reply the handler
	 * opens order confirmation.
	 */
	Runnable lijiBuy = new Runnable() {
		@Override
		public void run() {
			try{
				if(!NetWorkHelper.isNetworkAvailable(act)){ 
					handler.sendEmptyMessage(100);
				}else{
					jsonlijiBuy = myData.taocanBuy(nmeal_id,selected,count+"","");
					if(jsonlijiBuy != null){
						handler.sendEmptyMessage(BUY_SUCCESS);
					}else{
						handler.sendEmptyMessage(BUY_FALL);
					}	
				}
			}catch(Exception e){
				e.toString();
				handler.sendEmptyMessage(BUY_FALL);
			}
		}
	};
	/**
	 * 分享视图
	 * */
	private void PwShare(){
		v_share = act.getLayoutInflater().inflate(R.layout.pw_share, null);
		pw_share = new PopupWindow(v_share,android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,false);
		pw_share.setFocusable(true);
		pw_share.setOutsideTouchable(true);
		pw_share.setBackgroundDrawable(new BitmapDrawable());
		 
		share_ll = (LinearLayout)v_share.findViewById(R.id.pw_share_ll);
		share_close_iv = (ImageView)v_share.findViewById(R.id.pw_share_close_iv);
		share_weixin = (LinearLayout)v_share.findViewById(R.id.pw_share_weixin_ll);
		share_weixinf = (LinearLayout)v_share.findViewById(R.id.pw_share_weixinf_ll);
		
		share_ll.setOnClickListener(shareOnclick);
		share_close_iv.setOnClickListener(shareOnclick);
		share_weixin.setOnClickListener(shareOnclick);
		share_weixinf.setOnClickListener(shareOnclick);
	}
	/**
	 * popoup界面
	 * @param position 
	 */
	private void initPw(final String position){
		pw_taocanyouhui_view = act.getLayoutInflater().inflate(R.layout.pw_dapeitaocan, null,false);
		pw_taocanyouhui_pw =new PopupWindow(pw_taocanyouhui_view,ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		pw_taocanyouhui_pw.setFocusable(true);
		pw_taocanyouhui_pw.setOutsideTouchable(false);
		pw_taocanyouhui_pw.setBackgroundDrawable(new BitmapDrawable());
		
		pw_dapeitaocan_iv = (OvalImageView) pw_taocanyouhui_view.findViewById(R.id.pw_dapeitaocan_iv);
		pw_dapeitaocan_money_tv = (TextView) pw_taocanyouhui_view.findViewById(R.id.pw_dapeitaocan_money_tv);
		pw_dapeitaocan_kcun_tv = (TextView) pw_taocanyouhui_view.findViewById(R.id.pw_dapeitaocan_kcun_tv);
		pw_dapeitaocan_select_tv = (TextView) pw_taocanyouhui_view.findViewById(R.id.pw_dapeitaocan_select_tv);
		pw_dapeitaocan_close_iv = (ImageView) pw_taocanyouhui_view.findViewById(R.id.pw_dapeitaocan_close_iv);
		pw_dapeitaocan_taocan_tv = (TextView) pw_taocanyouhui_view.findViewById(R.id.pw_dapeitaocan_taocan_tv);
		pw_dapeitaocan_qiding_tv = (TextView) pw_taocanyouhui_view.findViewById(R.id.pw_dapeitaocan_qiding_tv);
		pw_dapeitaocan_lv = (MyListView) pw_taocanyouhui_view.findViewById(R.id.pw_dapeitaocan_lv);
		pw_dapeitaocan_yuanjia_tv = (TextView) pw_taocanyouhui_view.findViewById(R.id.pw_dapeitaocan_yuanjia_tv);
		pw_dapeitaocan_jiesheng_tv = (TextView) pw_taocanyouhui_view.findViewById(R.id.pw_dapeitaocan_jiesheng_tv);
		pw_dapeitaocan_submit_tv = (TextView) pw_taocanyouhui_view.findViewById(R.id.pw_dapeitaocan_submit_tv);

		pw_dapeitaocan_jian_iv = (ImageView) pw_taocanyouhui_view.findViewById(R.id.pw_dapeitaocan_jian_iv);
		pw_dapeitaocan_number_tv = (TextView) pw_taocanyouhui_view.findViewById(R.id.pw_dapeitaocan_number_tv);
		pw_dapeitaocan_jia_iv = (ImageView) pw_taocanyouhui_view.findViewById(R.id.pw_dapeitaocan_jia_iv);
		
		pw_dapeitaocan_gouwuche_tv = (TextView) pw_taocanyouhui_view.findViewById(R.id.pw_dapeitaocan_gouwuche_tv);
		pw_dapeitaocan_goumai_tv = (TextView) pw_taocanyouhui_view.findViewById(R.id.pw_dapeitaocan_goumai_tv);
		
		pw_dapeitaocan_wb = (WebView) pw_taocanyouhui_view.findViewById(R.id.pw_dapeitaocan_wb);
		pw_dapeitaocan_nokucun_ll = (LinearLayout) pw_taocanyouhui_view.findViewById(R.id.pw_dapeitaocan_nokucun_ll);
		pw_dapeitaocan_nokucunnumber_ll = (LinearLayout) pw_taocanyouhui_view.findViewById(R.id.pw_dapeitaocan_nokucunnumber_ll);

		// Cart and buy start disabled. They are enabled by a successful confirm, or at once below
		// for M1.
		pw_dapeitaocan_gouwuche_tv.setEnabled(false);
		pw_dapeitaocan_goumai_tv.setEnabled(false);
		pw_dapeitaocan_number_tv.setText(""+count);
		
		//默认显示库存都不为0
		if(nbuy_count.equals("0")){
			pw_dapeitaocan_nokucun_ll.setVisibility(View.VISIBLE);
			pw_dapeitaocan_nokucunnumber_ll.setVisibility(View.GONE);
		}else{
			pw_dapeitaocan_nokucun_ll.setVisibility(View.GONE);
			pw_dapeitaocan_nokucunnumber_ll.setVisibility(View.VISIBLE);
		}
		
		// Loads the bundle's detail page with an empty token. The WebViewClient loads each
		// followed link in the same view and returns true, so navigation stays inside the popup.
		url = "http://api.mall.example/detail/proinfo_detail.aspx?nmeal_id="
					+nmeal_id+"&"+"token="+"";
			pw_dapeitaocan_wb.loadUrl(url);
	        pw_dapeitaocan_wb.getSettings().setJavaScriptEnabled(true);
	        pw_dapeitaocan_wb.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

            });
		
		// An M1 bundle needs no spec choice, so cart and buy are enabled and shown in white
		// immediately.
		if(state.equals("M1")){
			isSubmit = true;
			pw_dapeitaocan_gouwuche_tv.setEnabled(true);
			pw_dapeitaocan_goumai_tv.setEnabled(true);
			pw_dapeitaocan_gouwuche_tv.setTextColor(act.getResources().getColor(R.color.white));
			pw_dapeitaocan_goumai_tv.setTextColor(act.getResources().getColor(R.color.white));
		}
		LoadImageUtils.loadImage(act, sface_img, pw_dapeitaocan_iv);
		if(!store_nsale_price.equals("")){
			pw_dapeitaocan_money_tv.setText("¥"+store_nsale_price);//市场价
		}
		
		// The stock text starts from the first detail item; an empty detail list throws
		// IndexOutOfBoundsException here.
		pw_dapeitaocan_kcun_tv.setText("库存:"+details_list.get(0).getNnum());//库存
		pw_dapeitaocan_select_tv.setText("已选择:\""+val_list+"\"");//已选择
		pw_dapeitaocan_taocan_tv.setText(zuheType);//套餐名称
		pw_dapeitaocan_qiding_tv.setText(qidingType);//起订类型
		pw_dapeitaocan_yuanjia_tv.setText(Money);//原价
		pw_dapeitaocan_jiesheng_tv.setText("为你节省:"+jieshengMoney);//节省價
		
		// The spec adapter gets this handler plus ncount and state, so its messages arrive in the
		// handler's cases.
		guigeAdapter = new DapeiTaocanGuigeLvAapter(act,handler,ncount,state);
		pw_dapeitaocan_lv.setAdapter(guigeAdapter);
		guigeAdapter.addSubList(details_list,nbuy_count);
		guigeAdapter.notifyDataSetChanged();
		// A direct tap on a spec shows that spec's image, stock and spec text, and its sale price
		// for M3/M4. This is the same update the handler's code 101 performs from a Bundle.
		pw_dapeitaocan_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				guigeAdapter.setSelectItem(position);  
				guigeAdapter.notifyDataSetChanged();
				LoadImageUtils.loadImage(act, details_list.get(position).getSface_img(), pw_dapeitaocan_iv);
				if(!store_nsale_price.equals("")){
					pw_dapeitaocan_money_tv.setText("¥"+details_list.get(position).getStore_nsale_price());//市场价
				}
				pw_dapeitaocan_kcun_tv.setText("库存:"+details_list.get(position).getNnum());//库存
				pw_dapeitaocan_select_tv.setText("已选择:\""+details_list.get(position).getVal_list()+"\"");//已选择
			}
		});
		
		pw_dapeitaocan_submit_tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Confirm only acts when the state rule is met. It then unlocks the quantity
				// buttons, enables cart and buy, and refreshes the price for the current
				// selection. Otherwise it only relocks the quantity buttons.
				if(isSubmit){
					isSubmitNumber = true;
					pw_dapeitaocan_gouwuche_tv.setEnabled(true);
					pw_dapeitaocan_goumai_tv.setEnabled(true);
					pw_dapeitaocan_gouwuche_tv.setTextColor(act.getResources().getColor(R.color.white));
					pw_dapeitaocan_goumai_tv.setTextColor(act.getResources().getColor(R.color.white));
					new Thread(updateMoney).start();
				}else{
					isSubmitNumber = false;
				}
			}
		});
		pw_dapeitaocan_gouwuche_tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The quantity is read back from the popup's number text, so the request uses
				// exactly the value on screen. A zero quantity is rejected in every state.
				count = Integer.parseInt(pw_dapeitaocan_number_tv.getText()+"");
				switch (state) {
				case "M1":
					if(count == 0){
						ToastUtil.showToast(act, "套餐数量不能为0");
					}else{
						// M1 sends its precomputed item list. Example: "5_2|8_1|" becomes
						// "5_2|8_1" after dropping the last character.
						selected = M1select.substring(0,M1select.length()-1);
						new Thread(joinShoppingS).start();
					}
					break;
				case "M2":
					if(count == 0){
						ToastUtil.showToast(act, "套餐数量不能为0");
					}else{
						// M2–M4 also require isSubmit from the latest broadcast. Without it the
						// tap does nothing and shows no message.
						if(isSubmit){
							new Thread(joinShoppingS).start();
						}
					}
					break;
				case "M3":
					if(count == 0){
						ToastUtil.showToast(act, "套餐数量不能为0");
					}else{
						if(isSubmit){
							new Thread(joinShoppingS).start();
						}
					}
					break;
				case "M4":
					if(count == 0){
						ToastUtil.showToast(act, "套餐数量不能为0");
					}else{
						if(isSubmit){
							new Thread(joinShoppingS).start();
						}
					}
					break;
				default:
					break;
				}
			}
		});
		// Mirrors the cart handler state by state, but starts lijiBuy, whose success opens the
		// order screen.
		pw_dapeitaocan_goumai_tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				count = Integer.parseInt(pw_dapeitaocan_number_tv.getText()+"");
				switch (state) {
				case "M1":
					if(count == 0){
						ToastUtil.showToast(act, "套餐数量不能为0");
					}else{
						selected = M1select.substring(0,M1select.length()-1);
						new Thread(lijiBuy).start();
					}
					break;
				case "M2":
					if(count == 0){
						ToastUtil.showToast(act, "套餐数量不能为0");
					}else{
						if(isSubmit){
							new Thread(lijiBuy).start();
						}
					}
					break;
				case "M3":
					if(count == 0){
						ToastUtil.showToast(act, "套餐数量不能为0");
					}else{
						if(isSubmit){
							new Thread(lijiBuy).start();
						}
					}
					break;
				case "M4":
					if(count == 0){
						ToastUtil.showToast(act, "套餐数量不能为0");
					}else{
						if(isSubmit){
							new Thread(lijiBuy).start();
						}
					}
					break;
				default:
					break;
				}
			}
		});
		pw_dapeitaocan_jian_iv.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// Minus works for M1 whenever count is above 0. Other types need a confirmed
				// selection first. Each change is written to the row's model and the list is
				// redrawn, so the row counter shows the same quantity.
				if(state.equals("M1")){
					if(count > 0){
						count--;
						pw_dapeitaocan_number_tv.setText(count+"");
						pw_dapeitaocan_jian_iv.setImageResource(R.drawable.common_buynumber_subtract_black);
						list.get(Integer.parseInt(position)).setCount(count);
						notifyDataSetChanged();
					}
				}else{
					if(isSubmit&&isSubmitNumber){
						// At zero the count stays and only the icon turns grey, so the quantity
						// never goes negative here.
						if(count == 0){
							pw_dapeitaocan_jian_iv.setImageResource(R.drawable.shoppingcart_number_subtract_grey);
						}else{
							count--;
							pw_dapeitaocan_number_tv.setText(count+"");
							list.get(Integer.parseInt(position)).setCount(count);
							notifyDataSetChanged();
						}
					}
				}
			}
		});
		pw_dapeitaocan_jia_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Plus has no upper limit. M1 always adds; other types only add after confirm.
				if(state.equals("M1")){
					count++;
					pw_dapeitaocan_number_tv.setText(count+"");
					pw_dapeitaocan_jian_iv.setImageResource(R.drawable.common_buynumber_subtract_black);
					list.get(Integer.parseInt(position)).setCount(count);
					notifyDataSetChanged();
				}else{
					if(isSubmit&&isSubmitNumber){
						count++;
						pw_dapeitaocan_number_tv.setText(count+"");
						pw_dapeitaocan_jian_iv.setImageResource(R.drawable.common_buynumber_subtract_black);
						list.get(Integer.parseInt(position)).setCount(count);
						notifyDataSetChanged();
					}
				}
			}
		});
		pw_dapeitaocan_close_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pw_taocanyouhui_pw.dismiss();
			}
		});
		
		pw_taocanyouhui_pw.showAtLocation(pw_taocanyouhui_view, Gravity.CENTER, -2, -2);
	}
	/**
	 * 判断手机里面有没有安装微信
	 * @param context
	 * @return
	 */
	public static boolean isWeixinAvilible(Context context) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * 分享微信,直接分享网址
	 */
	private void todiWeixin(){
			new Thread(new Runnable() {
			    public void run() {
					try{
						//初始化一个WXWebpageObject对象
						WXWebpageObject webpage = new WXWebpageObject();
						webpage.webpageUrl = webpageUrl;	
						//配置初始化WXMediaMessage
						WXMediaMessage msg = new WXMediaMessage(webpage);
						msg.title =  title;//标题
						msg.description = desc;//描述
						Bitmap src = null;
						try (InputStream in = new URL(hdImageData).openStream()) {
							src = BitmapFactory.decodeStream(in);
						} catch (IOException e) {
							e.printStackTrace();
						}//实例化图片
						if (src != null) {
							Bitmap thumb = Bitmap.createScaledBitmap(src, 100,100, true);
							src.recycle();
							Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 100, 100, true);
							thumb.recycle();
							msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
						}
						//发送消息
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = String.valueOf(System.currentTimeMillis());
						req.message = msg;
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
						wxApi.sendReq(req); 
					}catch(Exception e){
						e.printStackTrace();
					}
					
			    }
			}).start();
	}
	/**
	 * 分享到微信小程序
	 */
	private void xiaochengxu(){
			new Thread(new Runnable() {
			    @SuppressWarnings("deprecation")
                public void run() {
					try{
						//初始化一个WXMiniProgramObject对象
						WXMiniProgramObject webpage = new WXMiniProgramObject();
						webpage.webpageUrl = webpageUrl;	
						webpage.userName = userName;//小程序原始ID
						webpage.path = path;//小程序页面路径
						//配置初始化WXMediaMessage
						WXMediaMessage msg = new WXMediaMessage(webpage);
						msg.title =  title;//标题
						msg.description = desc;//描述
						Bitmap thumb = null;
						try (InputStream in = new URL(hdImageData).openStream()) {
							thumb = BitmapFactory.decodeStream(in);
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (thumb != null) {
							Bitmap thumb1 = Bitmap.createScaledBitmap(thumb, 200, 200, true);
							thumb.recycle();
							Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb1, 200, 200, true);
							thumb1.recycle();
							msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
						}
						//发送消息
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = "";
						req.scene = SendMessageToWX.Req.WXSceneSession;
						req.message = msg;
						wxApi.sendReq(req); 
					}catch(Exception e){
						e.printStackTrace();
					}
					
			    }
			}).start();
	}
	public int getSelect() {
		return select;
	}


	public void setSelect(int select) {
		this.select = select;
	}


	/**
	 * The row count is the size of the model list. getItem and getItemId both return the position
	 * itself, not the model object.
	 */
	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Appends to the current list without calling notifyDataSetChanged, so the caller must trigger
	 * the redraw.
	 */
	public void addSubList(List<YouhuiTaocan1Info> data) {
		this.list.addAll(data);
	}
	
	public void clear() {
		if(list != null && list.size() >0){
			list.clear();
		}
	}

	public List<YouhuiTaocan1Info> getList() {
		return list;
	}

	/**
	 * Replaces the list reference. Later addSubList, clear and count changes act on the caller's
	 * own list object.
	 */
	public void setList(List<YouhuiTaocan1Info> list) {
		this.list = list;
	}
	
	/**
	 * A holder is made on every bind and not stored as a tag, so all views are looked up again
	 * each time. Click listeners are reset with the position as a tag, so a recycled view always
	 * acts on its current row.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_dapeitaocan, null);
		}
		
		holder.item_dapeitaocan_iv = (OvalImageView) convertView.findViewById(R.id.item_dapeitaocan_iv);
		holder.item_title_tv = (TextView) convertView.findViewById(R.id.item_title_tv);
		holder.item_stitle_tv = (TextView) convertView.findViewById(R.id.item_stitle_tv);
		holder.item_stitle_tvs = (TextView) convertView.findViewById(R.id.item_stitle_tvs);
		holder.item_type_tv = (TextView) convertView.findViewById(R.id.item_type_tv);
		holder.item_select_ll = (LinearLayout) convertView.findViewById(R.id.item_select_ll);
		holder.item_select_tv = (TextView) convertView.findViewById(R.id.item_select_tv);
		holder.item_money_tv = (TextView) convertView.findViewById(R.id.item_money_tv);
		holder.item_dapeitaocan_sc_tv = (TextView) convertView.findViewById(R.id.item_dapeitaocan_sc_tv);
		holder.item_qiding_tv = (TextView) convertView.findViewById(R.id.item_qiding_tv);
		
		holder.item_dapeitaocan_jian_iv = (ImageView) convertView.findViewById(R.id.item_dapeitaocan_jian_iv);
		holder.item_dapeitaocan_number_tv = (TextView) convertView.findViewById(R.id.item_dapeitaocan_number_tv);
		holder.item_dapeitaocan_add_iv = (ImageView) convertView.findViewById(R.id.item_dapeitaocan_add_iv);
		holder.item_dapeitaocan_jsmoney_iv = (TextView) convertView.findViewById(R.id.item_dapeitaocan_jsmoney_iv);
		holder.item_dapeitaocan_share_iv = (ImageView) convertView.findViewById(R.id.item_dapeitaocan_share_iv);
		holder.item_dapeitaocan_ll = (LinearLayout) convertView.findViewById(R.id.item_dapeitaocan_ll);
		
		// info holds the model of the row being bound, and each bind overwrites it.
		info = list.get(position);
		LoadImageUtils.loadImage(act, info.getSpic(), holder.item_dapeitaocan_iv);//套餐图片
		holder.item_title_tv.setText(info.getSmeal_title());
		holder.item_stitle_tv.setText(info.getSmeal_subtitle());
		holder.item_type_tv.setText(info.getSmeal_name());//组合类型
		holder.item_stitle_tvs.setText("已售"+info.getSold_count()+"件");//售出个数
		// The minus button and the counter appear only when the row's count is above zero; the
		// row's minus handler relies on this to stay at or above zero.
		if(info.getCount()>0){
			holder.item_dapeitaocan_jian_iv.setVisibility(View.VISIBLE);
			holder.item_dapeitaocan_number_tv.setVisibility(View.VISIBLE);
			holder.item_dapeitaocan_number_tv.setText(info.getCount()+"");
		}else{
			holder.item_dapeitaocan_jian_iv.setVisibility(View.GONE);
			holder.item_dapeitaocan_number_tv.setVisibility(View.GONE);
			holder.item_dapeitaocan_number_tv.setText("0");
		}
		
		switch (info.getStype()) {
		case "M1":
			holder.item_select_tv.setText("请查看套餐清单");//选择
			break;
		case "M2":
			holder.item_select_tv.setText("请选择套餐商品");//选择
			break;
		case "M3":
			holder.item_select_tv.setText("请组合套餐商品");//选择
			break;
		case "M4":
			holder.item_select_tv.setText("请搭配套餐商品");//选择
			break;
		default:
			break;
		}
		
		holder.item_money_tv.setText(info.getQujian());//套餐原价
		holder.item_dapeitaocan_jsmoney_iv.setText("¥"+info.getKejiesheng());//节省金额
		// M4 rows state either a minimum amount or a minimum item count. Example: nprice "50"
		// gives "50元起订" and ncount "2" gives "2件起订"; other types show "2件/套".
		if(info.getStype().equals("M4")){
			if(info.getStype_mb4().equals("起订金额")){
				holder.item_qiding_tv.setText(info.getNprice()+"元起订");//起定条件
			}else{
				holder.item_qiding_tv.setText(info.getNcount()+"件起订");//起定条件
			}
		}else{
			holder.item_qiding_tv.setText(info.getNcount()+"件/套");//起定条件
		}
		
		holder.item_dapeitaocan_ll.setTag(position);
		holder.item_dapeitaocan_ll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A null login token sends the user to the login screen instead of the bundle
				// details.
				if(GlobalParams.TOKEN == null){
					Intent intent = new Intent(act, LoginCodeLoginActivity.class);
					act.startActivity(intent);
				}else{
					Intent intent = new Intent(act, TaocanDetailsActivity.class);
					intent.putExtra("nmeal_id", list.get((Integer) v.getTag()).getNmeal_id());
					intent.putExtra("quanjian", list.get((Integer) v.getTag()).getQujian());
					intent.putExtra("ninfo_id", "");
					act.startActivity(intent);
				}
			}
		});
		
		holder.item_select_ll.setTag(position);
		holder.item_select_ll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Resets the shared popup state, then copies this row's data into the fields
				// initPw and the receiver read. The copying must finish before initPw runs.
				store_nsale_price = "";
				
				//初始化
				M1select = "";
				nmeal_id = list.get((Integer) v.getTag()).getNmeal_id();
				nbuy_count = list.get((Integer) v.getTag()).getNbuy_count();
				state = list.get((Integer) v.getTag()).getStype();
				ncount = list.get((Integer) v.getTag()).getNcount();//个数
				final String stype_mb4 = list.get((Integer) v.getTag()).getStype_mb4();//上订条件（金额，个数）
				final String nprice1 = list.get((Integer) v.getTag()).getNprice();//金额
				Money = list.get((Integer) v.getTag()).getQujian();
				jieshengMoney = list.get((Integer) v.getTag()).getKejiesheng();
				count = list.get((Integer) v.getTag()).getCount();
				switch (state) {
				case "M1":
					zuheType = "请查看套餐清单";
					qidingType = "";
					break;
				case "M2":
					zuheType = "请选择套餐商品";//组合类型
					qidingType = "已选0/"+ncount;//起订类型
					break;
				case "M3":
					zuheType = "请组合套餐商品";//组合类型
					qidingType = "已选0/"+ncount;//起订类型
					break;
				case "M4":
					zuheType = "请搭配套餐商品";//组合类型
					if(stype_mb4.equals("起订金额")){
						qidingType = nprice1+"元起订";//起订类型
					}else{
						qidingType = ncount+"件起订";//起订类型	
					}
					break;
				}
				details_list = list.get((Integer) v.getTag()).getDetail_list();
				if(state.equals("M1")){
					// Example: details with (nsp_id 5, ncount 2) and (8, 1) produce "5_2|8_1|".
					for (int i = 0; i < details_list.size(); i++) {
						M1select = M1select+details_list.get(i).getNsp_id()+"_"+details_list.get(i).getNcount()+"|";
					}
				}
				
				// M1 and M2 keep store_nsale_price at "", so only M3 and M4 bundles show a sale
				// price in the popup.
				if(state.equals("M1")||state.equals("M2")){
				}else{
					store_nsale_price = list.get((Integer) v.getTag()).getDetail_list().get(0).getStore_nsale_price();//市场价
					
				}
				// These three values come from the first detail item, so a row with an empty
				// detail list throws here before the popup opens.
				nnum = list.get((Integer) v.getTag()).getDetail_list().get(0).getNcount();//库存个数
				val_list = list.get((Integer) v.getTag()).getDetail_list().get(0).getVal_list();//规格
				sface_img = list.get((Integer) v.getTag()).getDetail_list().get(0).getSface_img();
				
				
				initPw(""+(Integer) v.getTag());//初始化popwindow
				
			}
		});
		
		holder.item_dapeitaocan_add_iv.setTag(position);
		holder.item_dapeitaocan_add_iv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// For M1 the row's plus always adds. For other types it adds only when the count
				// is already nonzero, so their first quantity has to be set in the popup after
				// confirm.
				count = list.get((Integer) v.getTag()).getCount();
				if(list.get((Integer) v.getTag()).getStype().equals("M1")){
					count++;
					list.get((Integer) v.getTag()).setCount(count);
					notifyDataSetChanged();
				}else if(count != 0){
					count++;
					list.get((Integer) v.getTag()).setCount(count);
					notifyDataSetChanged();
				}
			}
		});
		holder.item_dapeitaocan_jian_iv.setTag(position);
		holder.item_dapeitaocan_jian_iv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Lowers the count with no bound check of its own. The button is shown only when
				// the count is above zero.
				count = list.get((Integer) v.getTag()).getCount();
				count--;
				list.get((Integer) v.getTag()).setCount(count);
				notifyDataSetChanged();
			}
		});
		holder.item_dapeitaocan_share_iv.setTag(position);
		holder.item_dapeitaocan_share_iv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stores the row's bundle id for the share-info fetch that the share popup's
				// WeChat items start.
				nmeal_id = list.get((Integer) v.getTag()).getNmeal_id();
				pw_share.showAtLocation(v_share, Gravity.CENTER, 0, 0);
			}
		});
		holder.item_dapeitaocan_sc_tv.setTag(position);
		holder.item_dapeitaocan_sc_tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With a login token, opens the material screen for this bundle with its title;
				// without one, opens login.
				if(GlobalParams.TOKEN == null){
					Intent intent = new Intent(act, LoginCodeLoginActivity.class);
					act.startActivity(intent);
				}else{
					Intent intent = new Intent(act, MaterialcircleActivity.class);
					intent.putExtra("npro_id", "");
					intent.putExtra("nmeal_id", list.get((Integer) v.getTag()).getNmeal_id());
					intent.putExtra("name", list.get((Integer) v.getTag()).getSmeal_title());//套餐名称
					act.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's views for one bind only; getView fills it fresh on every call.
	 */
	public class ViewHolder {
		private OvalImageView item_dapeitaocan_iv;//套餐图片
		private TextView item_title_tv;//套餐标题
		private TextView item_stitle_tv;//副标题
		private TextView item_stitle_tvs;//已售个数
		private TextView item_type_tv;//组合类型
		private LinearLayout item_select_ll;//选择整个布局
		private TextView item_select_tv;//选择
		private TextView item_qiding_tv;//起定类型
		private TextView item_money_tv;
		private TextView item_dapeitaocan_jsmoney_iv;//节省金额
		private TextView item_dapeitaocan_sc_tv;//素材圈
		private ImageView item_dapeitaocan_add_iv;//加法
		private TextView item_dapeitaocan_number_tv;//个数
		private ImageView item_dapeitaocan_jian_iv;//减法
		private ImageView item_dapeitaocan_share_iv;//分享
		private LinearLayout item_dapeitaocan_ll;
	}
	
	YouhuiTaocan1Info info;
}
