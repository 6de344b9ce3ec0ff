/*
 * Shows a list of package deals and lets the user configure, buy, add to cart or share one of
 * them. getView draws each row. When the adapter type is "不可选择", tapping a row copies that row's
 * fields into adapter fields and calls initPw, which builds a popup with spec rows, a detail web
 * page, a quantity stepper and the cart and buy buttons. Network calls run on new threads and post
 * result codes to handler, which updates views on the thread that built the adapter. A broadcast
 * with the DAPEITAOCAN_SELECT_NUMBER action carries the selection and its total, and these decide
 * whether the popup may submit; the receiver must later be released through unregisterReceiver.
 */
package com.lanvanor.adapter;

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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvanor.activity.ConfirmOrderActivityS;
import com.lanvanor.activity.LoginCodeLoginActivity;
import com.lanvanor.activity.MaterialcircleActivity;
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

public class DapeiTaocanLvAdapter extends BaseAdapter {
	/**
	 * Rows backing the adapter. addSubList appends to this list and getView indexes it by
	 * position; setList replaces it outright.
	 */
	private List<YouhuiTaocan1Info> list;
	private LayoutInflater inflater = null;
	private Handler mHandler;
	/**
	 * Host activity. It is used to inflate views, register the receiver, show toasts and start
	 * activities.
	 */
	private Activity act = null;
	/**
	 * Only stored and returned through setSelect and getSelect; nothing else in this class reads
	 * it.
	 */
	private int select = 0;
	private PopupWindow pw_taocanyouhui_pw;
	private View pw_taocanyouhui_view;
	private RefreshBroads broadcastReceivers;
	/**
	 * Created anew by each initPw call. Message 101 in handler uses it, so that message must not
	 * arrive before a popup has been opened.
	 */
	private DapeiTaocanGuigeLvAapter guigeAdapter;
	private OvalImageView pw_dapeitaocan_iv;
	private TextView pw_dapeitaocan_money_tv, pw_dapeitaocan_kcun_tv,pw_dapeitaocan_taocan_tv
	,pw_dapeitaocan_qiding_tv, pw_dapeitaocan_select_tv,pw_dapeitaocan_yuanjia_tv,pw_dapeitaocan_jiesheng_tv
	,pw_dapeitaocan_submit_tv,pw_dapeitaocan_number_tv,pw_dapeitaocan_gouwuche_tv,pw_dapeitaocan_goumai_tv
	;
	private ImageView pw_dapeitaocan_jian_iv,pw_dapeitaocan_jia_iv;

	/**
	 * type picks the row mode: "不可选择" wires the popup, steppers and share, and "可选择" shows a
	 * checkbox. nmeal_id is the package last opened or shared, and every network runnable sends
	 * it.
	 */
	private String type, val_list, nmeal_id = "",nnum;
	/**
	 * Set by the receiver to ncount. In M3 it is added to the last valid total to give the next
	 * target; it stays 0 until the first broadcast arrives.
	 */
	int ncountbeishu = 0;
	private WebView pw_dapeitaocan_wb;
	/**
	 * state is the stype of the row last opened (M1 to M4) and drives every switch below. selected
	 * is the selection string sent to the server.
	 */
	private String selectedName, state, selectedCount, zuheType, qidingType, store_nsale_price,isshuaxin;
	/**
	 * Parsed with Integer.parseInt in the M2 and M3 branches and in the receiver, so it must hold
	 * a non-zero integer string for those rules.
	 */
	private String ncount;//必须选择商品数量
	private String sface_img;
	private String selected;
	private String isSelectNumber;
	private ImageView pw_dapeitaocan_close_iv;
	private List<YouhuiTaocan2Info> details_list = new ArrayList<>();
	private LinearLayout pw_dapeitaocan_nokucun_ll,pw_dapeitaocan_nokucunnumber_ll;
	/**
	 * Set to "Y" when any detail's nnum equals its ncount. In M1 it caps the popup plus button at
	 * one package.
	 */
	private String isNotKucun="";
	YouhuiTaocan1Info info;
	private String npromeal_idss;
	/**
	 * In M3, the last selected total that was an exact multiple of ncount. The "next target" label
	 * adds ncountbeishu to it.
	 */
	private int selectedCountS = 0;
	int beishus = 0;
	private String url="";
	/**
	 * Static, so every instance of this adapter shares it. It holds one flag per row index,
	 * rebuilt by initDate, and getView reads it by position, so it needs at least list.size()
	 * entries.
	 */
	private static List<Boolean> isSelected;
	/**
	 * Built for M1 rows as "nsp_id_ncount|" per detail. For example, details (5,2) and (7,1) give
	 * "5_2|7_1|", and the trailing bar is cut to "5_2|7_1" before cart or buy.
	 */
	private String M1select="";
	/**
	 * The row's nbuy_count. The value "0" makes the popup show its no-stock bar instead of the
	 * stepper.
	 */
	private String nbuy_count="";
	/**
	 * Package quantity. Both the row steppers and the popup stepper share it, and the cart and buy
	 * requests send it as a string.
	 */
	private int count=0;
	private String xianshimoney="";
	/**
	 * isSubmit means the current selection meets the rule for state. isSubmitNumber becomes true
	 * after confirm is pressed with isSubmit set, and it unlocks the popup stepper for non-M1
	 * packages.
	 */
	private boolean isSubmit=false,isSubmitNumber=false;
	/**
	 * Filled by joinShoppingS on a worker thread and read by the JOINCARD_SUCCESS case on the
	 * handler thread.
	 */
	private CommonJsonResult jsonBuyCard;
	/**
	 * money holds the raw JSON from updateMoneyS, which GET_MONEY_SUCCESS parses.
	 */
	private String money = "",val="";
	/**
	 * Index of the row whose popup was opened last. A refreshed price is written back into that
	 * row.
	 */
	private int viewP = 0;
    /**
     * Copied from the opened row's qujian and kejiesheng, and shown as the popup's price and
     * saving.
     */
    private String Money,jieshengMoney;
	private MyListView pw_dapeitaocan_lv;

	/*分享*/
	private PopupWindow pw_share;
	private View v_share;
	private IWXAPI wxApi;
	private LinearLayout share_ll,share_weixin,share_weixinf;
	private ImageView share_close_iv;
	/**
	 * Filled from the server's share JSON on the handler thread before xiaochengxu or todiWeixin
	 * reads them on their own threads.
	 */
	private String webpageUrl="",userName="",path="",hdImageData="",title="",desc="";

	/**
	 * Registers the refresh receiver, builds the share popup once and creates the WeChat API
	 * object. It also starts with an empty isSelected, which resets the static list for every
	 * instance.
	 */
	public DapeiTaocanLvAdapter(final Activity act, Handler mHandler, String type, String npromeal_idss) {
		this.mHandler = mHandler;
		this.act = act;
		this.type = type;
		this.npromeal_idss = npromeal_idss;
		list = new ArrayList<>();
		inflater = LayoutInflater.from(act);

		broadcastReceivers = new RefreshBroads();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(GlobalParams.DAPEITAOCAN_SELECT_NUMBER);
		// The flag overload of registerReceiver exists from API 33. RECEIVER_NOT_EXPORTED limits
		// the receiver to broadcasts sent from inside this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			act.registerReceiver(broadcastReceivers, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			act.registerReceiver(broadcastReceivers, intentFilter);
		}

		PwShare();
		wxApi = WXAPIFactory.createWXAPI(act, "YOUR_WX_APP_ID");
		wxApi.registerApp("YOUR_WX_APP_ID");

		// getView calls isSelected.get(position), so addSubList (through initDate) must fill this
		// before any row is drawn.
		isSelected = new ArrayList<Boolean>();
	}

	 /**
	  * 分享
	  */
	 private void PwShare() {
		 // The share popup is inflated once and reused for every row's share icon; only nmeal_id
		 // changes between uses.
		 LayoutInflater lif_share = act.getLayoutInflater();
		 v_share = lif_share.inflate(R.layout.pw_share, null);
		 pw_share = new PopupWindow(v_share, ViewGroup.LayoutParams.MATCH_PARENT,
				 ViewGroup.LayoutParams.MATCH_PARENT, false);
		 pw_share.setFocusable(true);
		 pw_share.setOutsideTouchable(true);
		 // A background drawable is set so that outside touches and the back key can dismiss the
		 // popup.
		 pw_share.setBackgroundDrawable(new BitmapDrawable());
		 share_ll = (LinearLayout) v_share.findViewById(R.id.pw_share_ll);
		 share_close_iv = (ImageView) v_share.findViewById(R.id.pw_share_close_iv);
		 share_weixin = (LinearLayout) v_share.findViewById(R.id.pw_share_weixin_ll);
		 share_weixinf = (LinearLayout) v_share.findViewById(R.id.pw_share_weixinf_ll);
		 share_ll.setOnClickListener(shareOnclick);
		 share_close_iv.setOnClickListener(shareOnclick);
		 share_weixin.setOnClickListener(shareOnclick);
		 share_weixinf.setOnClickListener(shareOnclick);
	 }

	 /**
	  * The backdrop and the close icon only dismiss the popup. The weixinf item leads to a
	  * mini-program card in a chat, and the weixin item leads to a feed post. Each share item
	  * dismisses the popup whether or not WeChat is installed.
	  */
	 View.OnClickListener shareOnclick = new View.OnClickListener() {
		 @Override
		 public void onClick(View v) {
			 switch (v.getId()){
				 case R.id.pw_share_ll:
					 pw_share.dismiss();
					 break;
				 case R.id.pw_share_close_iv:
					 pw_share.dismiss();
					 break;
				 case R.id.pw_share_weixinf_ll:
					 boolean isWeixinAvilible_f = isWeixinAvilible(act);
					 if (isWeixinAvilible_f){
						 new Thread(getXiaochengxuInfo).start();
					 }else {
						 Toast.makeText(act, "您还没有安装微信，请先安装微信客户端", Toast.LENGTH_SHORT).show();
					 }
					 pw_share.dismiss();
					 break;
				 case R.id.pw_share_weixin_ll:
					 boolean isWeixinAvilible_s = isWeixinAvilible(act);
					 if (isWeixinAvilible_s){
						 new Thread(getXiaochengxuInfos).start();
					 }else {
						 Toast.makeText(act, "您还没有安装微信，请先安装微信客户端", Toast.LENGTH_SHORT).show();
					 }
					 pw_share.dismiss();
					 break;
			 }
		 }
	 };

	 /**
	  * 判断是否安装微信
	  */
	 public static boolean isWeixinAvilible(Context context) {
		 // Scans the installed packages for an exact package-name match. It returns false when the
		 // list is null or nothing matches.
		 final PackageManager packageManager = context.getPackageManager();
		 List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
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
	 * Feed-post branch. It fetches share data for nmeal_id and posts 100 when offline,
	 * GET_SHARE_SUCCESSS on a non-null reply, and GET_SHARE_FALLS on null or any exception.
	 */
	Runnable getXiaochengxuInfos = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(act)) {
					handler.sendEmptyMessage(100);
				} else {
					// The reply goes into fenxianginfos, not fenxianginfo, so the mini-program
					// branch cannot overwrite it before its message is handled.
					fenxianginfos = myData.getXiaochengxuInfoS("套餐", nmeal_id);
					if (fenxianginfos != null){
						handler.sendEmptyMessage(GET_SHARE_SUCCESSS);
					}else {
						handler.sendEmptyMessage(GET_SHARE_FALLS);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(GET_SHARE_FALLS);
			}
		}
	};

	 /**
	  * 获取参数  分享微信小程序
	  */
	 Runnable getXiaochengxuInfo = new Runnable() {
		 @Override
		 public void run() {
			 try {
				 if (!NetWorkHelper.isNetworkAvailable(act)) {
					 handler.sendEmptyMessage(100);
				 } else {
					 fenxianginfo = myData.getXiaochengxuInfoS("套餐", nmeal_id);
					 if (fenxianginfo != null){
						 handler.sendEmptyMessage(GET_SHARE_SUCCESS);
					 }else {
						 handler.sendEmptyMessage(GET_SHARE_FALL);
					 }
				 }
			 } catch (Exception e) {
				 e.toString();
				 handler.sendEmptyMessage(GET_SHARE_FALL);
			 }
		 }
	 };
	/**
	 * One raw JSON string for each share target, so each result code reads only its own reply.
	 */
	private String fenxianginfo,fenxianginfos;
	 /**
	  * Built on the thread that constructs the adapter, so all view updates below run there. Any
	  * exception, such as bad JSON or a view not yet created, is caught and dropped, which leaves
	  * the screen unchanged; the failure codes and 100 do nothing.
	  */
	 Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
					case GET_MONEY_SUCCESS:
						// The reply must have success "Y" and a content object with ntaocan_price
						// and nyouhui_price; any other success value is ignored.
						JSONObject jsonMoney = new JSONObject(money);
						String success = jsonMoney.getString("success");
						if (success.equals("Y")) {
							JSONObject jsonContent = jsonMoney.getJSONObject("content");
							String ntaocan_price = jsonContent.getString("ntaocan_price");
							String nyouhui_price = jsonContent.getString("nyouhui_price");
							pw_dapeitaocan_yuanjia_tv.setText(ntaocan_price);
							pw_dapeitaocan_jiesheng_tv.setText("为你节省¥ " + nyouhui_price);
							// Writes the new price and saving into the row last opened, then
							// redraws the list so the row shows them.
							list.get(viewP).setQujian(ntaocan_price);
							list.get(viewP).setKejiesheng("¥" + nyouhui_price);
							notifyDataSetChanged();
						}
						break;

					case JOINCARD_SUCCESS:
						// Both outcomes show the server's msg text, so the user sees the result
						// either way.
						if (jsonBuyCard.getSuccess().equals("Y")) {
							ToastUtil.showToast(act, jsonBuyCard.getMsg());
						} else {
							ToastUtil.showToast(act, jsonBuyCard.getMsg());
						}
						break;

					case BUY_SUCCESS://立即购买
						// Qualified with the class name because the local variable has the same
						// name as the field that holds the raw reply.
						JSONObject jsonlijiBuy = new JSONObject(DapeiTaocanLvAdapter.this.jsonlijiBuy);
						String successS = jsonlijiBuy.getString("success");
						if (successS.equals("Y")) {
							// On success the order screen receives the package id, the selection
							// and the quantity with isTaocan "Y". The single-product extras are
							// passed as empty strings.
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
							intent.putExtra("ninfo_id", "");
							act.startActivity(intent);
						}else {
							String errorMsg = jsonlijiBuy.getString("msg");
							ToastUtil.showToast(act, errorMsg);
						}
						break;
					case 100:
						break;
					case GET_MONEY_FALL:
						break;
					case GET_SHARE_SUCCESS:
						JSONObject jsonInfo = new JSONObject(fenxianginfo);
						String	successInfo = jsonInfo.getString("success");
						if (successInfo.equals("Y")) {
							webpageUrl = jsonInfo.getString("webpageUrl");
							userName = jsonInfo.getString("userName");
							path = jsonInfo.getString("path");
							hdImageData = jsonInfo.getString("hdImageData");
							title = jsonInfo.getString("title");
							desc = jsonInfo.getString("desc");
							xiaochengxu();//小程序
						}
						break;
					case GET_SHARE_FALL:
						break;
					case GET_SHARE_SUCCESSS:
						JSONObject jsonInfos = new JSONObject(fenxianginfos);
						String	successInfos = jsonInfos.getString("success");
						if (successInfos.equals("Y")) {
							webpageUrl = jsonInfos.getString("webpageUrl");
							userName = jsonInfos.getString("userName");
							path = jsonInfos.getString("path");
							hdImageData = jsonInfos.getString("hdImageData");
							title = jsonInfos.getString("title");
							desc = jsonInfos.getString("desc");
							todiWeixin();//微信
						}
						break;
					case GET_SHARE_FALLS:
						break;
					// Spec selection. The Bundle carries money, kucun, xuanzhi, position and pic,
					// and position is parsed as an int index into the spec list. The views updated
					// here are the same ones the popup's item click updates.
					case 101://规格选择
						Bundle data = msg.getData();
						String itemMoney = data.getString("money");
						String kucun = data.getString("kucun");
						String xuanzhi = data.getString("xuanzhi");
						String itemPosition = data.getString("position");
						String pic = data.getString("pic");
						guigeAdapter.setSelectItem(Integer.parseInt(itemPosition));
						guigeAdapter.notifyDataSetChanged();
						LoadImageUtils.loadImage(act, pic, pw_dapeitaocan_iv);
						// The price is shown only when store_nsale_price is non-empty, which the
						// row handlers allow only for M3 and M4.
						if (!store_nsale_price.equals("")){
							pw_dapeitaocan_money_tv.setText("¥" + itemMoney);
						}
						pw_dapeitaocan_kcun_tv.setText("库存:" + kucun);
						pw_dapeitaocan_select_tv.setText("已选择:\"" + xuanzhi + "\"");
						break;
				}
			} catch (Exception e) {
				e.toString();
			}
		};
	};

	/**
	 * Runs on its own thread because it downloads the thumbnail from hdImageData. If the download
	 * fails, the page goes without a thumbnail.
	 */
	private void todiWeixin() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = webpageUrl;
					final WXMediaMessage msg_w = new WXMediaMessage(webpage);
					msg_w.title = title;
					msg_w.description = desc;
					Bitmap src = null;
					// The try-with-resources closes the stream even when decoding fails; a null
					// src means the post goes without a thumbnail.
					try (InputStream in = new URL(hdImageData).openStream()) {
						src = BitmapFactory.decodeStream(in);
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (src != null) {
						// Scales the image to 100×100 and frees each intermediate bitmap after its
						// copy is made.
						Bitmap bms = Bitmap.createScaledBitmap(src, 100, 100, true);
						src.recycle();
						Bitmap thumb = Bitmap.createScaledBitmap(bms, 100, 100, true);
						bms.recycle();
						msg_w.thumbData = Util.bmpToByteArray(thumb, true);
					}

					SendMessageToWX.Req req_w = new SendMessageToWX.Req();
					// Uses the current time as the transaction tag, so each request carries a
					// distinct tag.
					req_w.transaction = String.valueOf(System.currentTimeMillis());
					req_w.message = msg_w;
					// The timeline scene posts to the user's feed rather than to a single chat.
					req_w.scene = SendMessageToWX.Req.WXSceneTimeline;

					wxApi.sendReq(req_w);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 小程序
	 */
	private void xiaochengxu() {
		// Sends a mini program card to a chat session with a 200×200 thumbnail downloaded from
		// hdImageData. If the download fails, the card goes without a thumbnail.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
					miniProgramObj.webpageUrl = webpageUrl; // 网页链接
					miniProgramObj.userName = userName;     // 小程序原始id
					miniProgramObj.path = path;            //小程序页面路径
					WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
					msg.title = title;                    // 小程序消息title
					msg.description = desc;               // 小程序消息desc
					Bitmap thumbBmp= null;
					try (InputStream in = new URL(hdImageData).openStream()) {
						thumbBmp = BitmapFactory.decodeStream(in);
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (thumbBmp != null) {
						Bitmap scaledBitmap = Bitmap.createScaledBitmap(thumbBmp, 200, 200, true);
						thumbBmp.recycle();
						Bitmap bmp = Bitmap.createScaledBitmap(scaledBitmap, 200, 200, true);
						scaledBitmap.recycle();
						msg.thumbData = Util.bmpToByteArray(bmp, true);  // 小程序消息封面图片
					}

					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = "";
					req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
					req.message = msg;
					wxApi.sendReq(req);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	//重置选中状态
	private void initDate() {
		// Replaces the list with one false per row, so every earlier check is cleared. An empty or
		// null list yields an empty flag list.
		isSelected = new ArrayList<Boolean>();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				isSelected.add(false);
			}
		}
	}

	 /**
	  * Builds a new popup each call from the fields the row handler has just set, such as state,
	  * ncount, details_list and nbuy_count. position is the row index as a string; the steppers
	  * parse it back to write count into that row.
	  */
	 private void initPw(final String position) {
		LayoutInflater lif = act.getLayoutInflater();
		pw_taocanyouhui_view = lif.inflate(R.layout.pw_dapeitaocan, null, false);
		// 创建一个PopuWidow对象
		pw_taocanyouhui_pw = new PopupWindow(pw_taocanyouhui_view, ViewGroup.LayoutParams.MATCH_PARENT,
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
		 pw_dapeitaocan_jian_iv = (ImageView) pw_taocanyouhui_view.findViewById(R.id.pw_dapeitaocan_jian_iv);//减
		 pw_dapeitaocan_number_tv = (TextView) pw_taocanyouhui_view.findViewById(R.id.pw_dapeitaocan_number_tv);//数量
		 pw_dapeitaocan_jia_iv = (ImageView) pw_taocanyouhui_view.findViewById(R.id.pw_dapeitaocan_jia_iv);//加
		 pw_dapeitaocan_gouwuche_tv = (TextView) pw_taocanyouhui_view.findViewById(R.id.pw_dapeitaocan_gouwuche_tv);
		 pw_dapeitaocan_goumai_tv = (TextView) pw_taocanyouhui_view.findViewById(R.id.pw_dapeitaocan_goumai_tv);
		 pw_dapeitaocan_wb = (WebView) pw_taocanyouhui_view.findViewById(R.id.pw_dapeitaocan_wb);
		 pw_dapeitaocan_nokucun_ll = (LinearLayout) pw_taocanyouhui_view.findViewById(R.id.pw_dapeitaocan_nokucun_ll);//无库存底框
		 pw_dapeitaocan_nokucunnumber_ll = (LinearLayout) pw_taocanyouhui_view.findViewById(R.id.pw_dapeitaocan_nokucunnumber_ll);//加减
		 // Cart and buy start disabled. M1 enables them at once; other types enable them only when
		 // confirm is pressed with isSubmit set.
		 pw_dapeitaocan_gouwuche_tv.setEnabled(false);
		 pw_dapeitaocan_goumai_tv.setEnabled(false);
		 pw_dapeitaocan_number_tv.setText(count+"");
		 if (nbuy_count.equals("0")){
			 pw_dapeitaocan_nokucun_ll.setVisibility(View.VISIBLE);//无库存底框
			 pw_dapeitaocan_nokucunnumber_ll.setVisibility(View.GONE);//加减
		 }else {
			 pw_dapeitaocan_nokucun_ll.setVisibility(View.GONE);//无库存底框
			 pw_dapeitaocan_nokucunnumber_ll.setVisibility(View.VISIBLE);//加减
		 }
		 // The detail page is addressed by nmeal_id, with an empty token.
		 url = "http://api.mall.example/detail/proinfo_detail.aspx?nmeal_id="+nmeal_id+"&token=";
		 pw_dapeitaocan_wb.loadUrl(url);
		 pw_dapeitaocan_wb.getSettings().setJavaScriptEnabled(true);
		 // Returning true after loadUrl keeps every link click inside this WebView.
		 pw_dapeitaocan_wb.setWebViewClient(new WebViewClient(){
			 @Override
			 public boolean shouldOverrideUrlLoading(WebView view, String url) {
				 //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
				 view.loadUrl(url);
				 return true;
			 }
		 });

		 // M1 packages have a fixed item list, so they can be bought at once. The stock check
		 // compares strings: nnum "2" and ncount "2" set isNotKucun to "Y".
		 if (state.equals("M1")){
			 isSubmit = true;
			 pw_dapeitaocan_gouwuche_tv.setEnabled(true);
			 pw_dapeitaocan_goumai_tv.setEnabled(true);
			 pw_dapeitaocan_gouwuche_tv.setTextColor(act.getResources().getColor(R.color.white));
			 pw_dapeitaocan_goumai_tv.setTextColor(act.getResources().getColor(R.color.white));

			 isNotKucun = "";
			 for (int i = 0; i < details_list.size(); i++) {
				 if (details_list.get(i).getNnum().equals(details_list.get(i).getNcount())){
					 isNotKucun = "Y";
				 }
			 }
		 }
		 LoadImageUtils.loadImage(act, sface_img, pw_dapeitaocan_iv);
		 if (!store_nsale_price.equals("")){
			 pw_dapeitaocan_money_tv.setText("¥" + store_nsale_price);
		 }
		 // Reads the first detail, so details_list must not be empty; get(0) throws
		 // IndexOutOfBoundsException and the popup is never shown.
		 pw_dapeitaocan_kcun_tv.setText("库存:" + details_list.get(0).getNnum());
		 pw_dapeitaocan_select_tv.setText("已选择:\"" + val_list + "\"");
		 pw_dapeitaocan_taocan_tv.setText(zuheType);
		 pw_dapeitaocan_qiding_tv.setText(qidingType);

		 // Sums the counts stored on each detail. A non-zero total restores the submit state from
		 // an earlier selection, using the same rules the receiver applies.
		 int selectedCount_ = 0;
		 for (int i = 0; i < details_list.size(); i++) {
			 int count = details_list.get(i).getCount();
			 selectedCount_ += count;
		 }

		 if (selectedCount_ > 0){
			 switch (state) {
				 case "M1":
					 isSubmit = true;
					 isSubmitNumber = true;
					 break;
				 case "M2":
					 // M2 needs at least ncount items. For example, with ncount 3 and 2 selected,
					 // the label reads "已选2/3" and isSubmit stays false.
					 pw_dapeitaocan_qiding_tv.setText("已选" + selectedCount_ + "/" + ncount);
					 if (selectedCount_ >= Integer.parseInt(ncount)){
						 isSubmit = true;
						 pw_dapeitaocan_submit_tv.setBackgroundResource(R.drawable.common_twenty_jb);
					 }else {
						 isSubmit = false;
						 pw_dapeitaocan_gouwuche_tv.setTextColor(act.getResources().getColor(R.color.common_flow_tv));
						 pw_dapeitaocan_goumai_tv.setTextColor(act.getResources().getColor(R.color.common_flow_tv));
						 pw_dapeitaocan_submit_tv.setBackgroundResource(R.drawable.common_twenty_bg_bg_strok_common_esixs);
					 }
					 break;
				 case "M3":
					 // M3 needs an exact multiple of ncount. With ncount 3, a total of 6 passes
					 // and shows "已选6/6". A total of 7 fails; because 7 ≥ 3, the label shows
					 // selectedCountS plus ncountbeishu, such as 6+3, giving "已选7/9".
					 if (selectedCount_ % Integer.parseInt(ncount) == 0) {
						 pw_dapeitaocan_submit_tv.setBackgroundResource(R.drawable.common_twenty_jb);
						 selectedCountS = selectedCount_;//底部总量
						 beishus = selectedCountS + ncountbeishu;
						 pw_dapeitaocan_qiding_tv.setText("已选" + selectedCount_ + "/" + selectedCount_);
						 isSubmit = true;
					 } else {
						 pw_dapeitaocan_submit_tv.setBackgroundResource(R.drawable.common_twenty_bg_bg_strok_common_esixs);
						 pw_dapeitaocan_qiding_tv.setText("已选" + selectedCount_ + "/" + ncount);
						 if (selectedCount_ >= Integer.parseInt(ncount)){
							 beishus = selectedCountS + ncountbeishu;
							 pw_dapeitaocan_qiding_tv.setText("已选" + selectedCount_ + "/" + beishus);
						 }
						 isSubmit = false;
					 }
					 break;
				 case "M4":
					 // The outer check already requires a positive total, so this branch submits
					 // for any M4 selection.
					 if (selectedCount_ > 0){
						 isSubmit = true;
						 pw_dapeitaocan_submit_tv.setBackgroundResource(R.drawable.common_twenty_jb);
					 }else {
						 isSubmit = false;
						 isSubmitNumber = false;
						 pw_dapeitaocan_gouwuche_tv.setTextColor(act.getResources().getColor(R.color.common_flow_tv));
						 pw_dapeitaocan_goumai_tv.setTextColor(act.getResources().getColor(R.color.common_flow_tv));
						 pw_dapeitaocan_submit_tv.setBackgroundResource(R.drawable.common_twenty_bg_bg_strok_common_esixs);
					 }
					 break;
			 }
		 }

		 pw_dapeitaocan_yuanjia_tv.setText(Money);
		 pw_dapeitaocan_jiesheng_tv.setText("为你节省¥ " + jieshengMoney);



		 // Each popup gets its own spec adapter, given handler, ncount, state, the details and
		 // nbuy_count.
		 guigeAdapter = new DapeiTaocanGuigeLvAapter(act, handler,ncount,state);
		 pw_dapeitaocan_lv.setAdapter(guigeAdapter);
		 guigeAdapter.addSubList(details_list,nbuy_count);
		 guigeAdapter.notifyDataSetChanged();

		 // Tapping a spec row marks it and shows that detail's image, stock and value text. The
		 // price appears only when store_nsale_price is set.
		 pw_dapeitaocan_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 @Override
			 public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
				 guigeAdapter.setSelectItem(p);
				 guigeAdapter.notifyDataSetChanged();
				 LoadImageUtils.loadImage(act, details_list.get(p).getSface_img(), pw_dapeitaocan_iv);
				 if (!store_nsale_price.equals("")){
					 pw_dapeitaocan_money_tv.setText("¥" + details_list.get(p).getStore_nsale_price());
				 }
				 pw_dapeitaocan_kcun_tv.setText("库存:" + details_list.get(p).getNnum());
				 pw_dapeitaocan_select_tv.setText("已选择:\"" + details_list.get(p).getVal_list() + "\"");
			 }
		 });

		 pw_dapeitaocan_submit_tv.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 // When isSubmit is set, this unlocks the stepper and the cart and buy buttons,
				 // then requests the price for nmeal_id and selected. Otherwise it locks the
				 // stepper again.
				 if (isSubmit){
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

		 pw_dapeitaocan_gouwuche_tv.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 // The quantity is read back from the popup's number text. A zero count shows a
				 // toast in every type instead of sending a request.
				 count = Integer.parseInt(pw_dapeitaocan_number_tv.getText().toString());
				 switch (state) {
					 case "M1":
						 if (count == 0){
							 ToastUtil.showToast(act, "套餐数量不能为0");
						 }else {
							 // Cuts the trailing "|" from M1select. This relies on details_list
							 // being non-empty, so the string has at least one entry.
							 selected = M1select.substring(0, M1select.length() - 1);

							 new Thread(joinShoppingS).start();
						 }
						 break;
					 case "M2":
						 if (count == 0){
							 ToastUtil.showToast(act, "套餐数量不能为0");
						 }else {
							 // For M2 to M4, selected comes from the last broadcast and is sent
							 // only while isSubmit holds.
							 if (isSubmit) {
								 new Thread(joinShoppingS).start();
							 }
						 }
						 break;
					 case "M3":
						 if (count == 0){
							 ToastUtil.showToast(act, "套餐数量不能为0");
						 }else {
							 if (isSubmit) {
								 new Thread(joinShoppingS).start();
							 }
						 }
						 break;
					 case "M4":
						 if (count == 0){
							 ToastUtil.showToast(act, "套餐数量不能为0");
						 }else {
							 if (isSubmit) {
								 new Thread(joinShoppingS).start();
							 }
						 }
						 break;
				 }
			 }
		 });

		 pw_dapeitaocan_goumai_tv.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View view) {
				 // Applies the same checks as the cart button but starts lijiBuy; a successful
				 // reply opens the order screen.
				 count = Integer.parseInt(pw_dapeitaocan_number_tv.getText().toString());
				 switch (state) {
					 case "M1":
						 if (count == 0){
							 ToastUtil.showToast(act, "套餐数量不能为0");
						 }else {
							 selected = M1select.substring(0, M1select.length() - 1);
							 new Thread(lijiBuy).start();
						 }
						 break;
					 case "M2":
						 if (count == 0){
							 ToastUtil.showToast(act, "套餐数量不能为0");
						 }else {
							 if (isSubmit) {
								 new Thread(lijiBuy).start();
							 }
						 }
						 break;
					 case "M3":
						 if (count == 0){
							 ToastUtil.showToast(act, "套餐数量不能为0");
						 }else {
							 if (isSubmit) {
								 new Thread(lijiBuy).start();
							 }
						 }
						 break;
					 case "M4":
						 if (count == 0){
							 ToastUtil.showToast(act, "套餐数量不能为0");
						 }else {
							 if (isSubmit) {
								 new Thread(lijiBuy).start();
							 }
						 }
						 break;
				 }
			 }
		 });

		 pw_dapeitaocan_jian_iv.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 // M1 decrements while the count is above 0. Other types also need confirm to have
				 // been pressed, and at 0 they only grey the icon. Each change is written to the
				 // opened row and the list is redrawn, so the row's badge matches the popup.
				 if (state.equals("M1")){
					 if (count > 0) {
						 count = count -1;
						 pw_dapeitaocan_number_tv.setText(count+"");
						 pw_dapeitaocan_jian_iv.setImageResource(R.drawable.common_buynumber_subtract_black);
						 (list.get(Integer.parseInt(position))).setCount(count);
						 notifyDataSetChanged();
					 }
				 }else {
					 if (isSubmit && isSubmitNumber) {
						 if (count == 0) {
							 pw_dapeitaocan_jian_iv.setImageResource(R.drawable.shoppingcart_number_subtract_grey);
						 } else {
							 count = count - 1;
							 pw_dapeitaocan_number_tv.setText(count + "");
							 (list.get(Integer.parseInt(position))).setCount(count);
							 notifyDataSetChanged();
						 }
					 }
				 }
			 }
		 });

		 pw_dapeitaocan_jia_iv.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 if (state.equals("M1")){
					 // When a detail's stock equals its required count, going from 1 to 2 is
					 // undone at once: count returns to 1, a toast appears and the row is written
					 // a second time.
					 if (isNotKucun.equals("Y")){
						 count = count + 1;
						 pw_dapeitaocan_number_tv.setText(count + "");
						 pw_dapeitaocan_jian_iv.setImageResource(R.drawable.common_buynumber_subtract_black);
						 (list.get(Integer.parseInt(position))).setCount(count);
						 notifyDataSetChanged();
						 if (count > 1) {
							 count = 1;
							 ToastUtil.showToast(act, "此套餐某产品库存不足");
							 pw_dapeitaocan_number_tv.setText(count + "");
							 pw_dapeitaocan_jian_iv.setImageResource(R.drawable.common_buynumber_subtract_black);
							 (list.get(Integer.parseInt(position))).setCount(count);
							 notifyDataSetChanged();
						 }
					 }else {
						 count = count + 1;
						 pw_dapeitaocan_number_tv.setText(count + "");
						 pw_dapeitaocan_jian_iv.setImageResource(R.drawable.common_buynumber_subtract_black);
						 (list.get(Integer.parseInt(position))).setCount(count);
						 notifyDataSetChanged();
					 }
				 }else {
					 // Non-M1 packages increase only after confirm unlocked the stepper, and they
					 // have no upper bound here.
					 if (isSubmit && isSubmitNumber) {
							 count = count + 1;
							 pw_dapeitaocan_number_tv.setText(count + "");
							 pw_dapeitaocan_jian_iv.setImageResource(R.drawable.common_buynumber_subtract_black);
							 (list.get(Integer.parseInt(position))).setCount(count);
							 notifyDataSetChanged();
					 }
				 }
			 }
		 });

		 pw_dapeitaocan_close_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pw_taocanyouhui_pw.dismiss();
			}
		});

		// 设置PopuWindow显示位置（按照父控件的位置进行显示）
		// 参数1：根节点(View),PopupWindow所在父容器；
		// 参数2：显示的位置；
		// 参数3：表示左上角x坐标值(离参数2提供的x坐标的偏移量)；
		// 参数4：表示左上角y坐标值(离参数2提供的y坐标的偏移量)；
		pw_taocanyouhui_pw.showAtLocation(pw_taocanyouhui_view, Gravity.CENTER, 0, 0);

	}

//获取更新金额
	Runnable updateMoney = new Runnable() {
		// Fetches the price for nmeal_id and selected. The handler puts the reply into the popup
		// and into the row at viewP.
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(act)) {
					handler.sendEmptyMessage(100);
				} else {
					money = myData.updateMoneyS(nmeal_id, selected);
					if (money != null) {
						handler.sendEmptyMessage(GET_MONEY_SUCCESS);
					} else {
						handler.sendEmptyMessage(GET_MONEY_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(GET_MONEY_FALL);
			}
		}
	};

	/**
	 * Raw reply from taocanBuy, which BUY_SUCCESS parses on the handler thread.
	 */
	private String jsonlijiBuy;

	/**
	 * Sends nmeal_id, selected, count and an empty remark. It posts BUY_SUCCESS on a non-null
	 * reply, BUY_FALL on null or any exception, and 100 when offline.
	 */
	Runnable lijiBuy = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(act)) {
					handler.sendEmptyMessage(100);
				} else {
					String remark = "";
					jsonlijiBuy = myData.taocanBuy(nmeal_id, selected, count+"", remark);
					if (jsonlijiBuy != null) {
						handler.sendEmptyMessage(BUY_SUCCESS);
					} else {
						handler.sendEmptyMessage(BUY_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(BUY_FALL);
			}
		}
	};

	/**
	 * Sends the same fields as lijiBuy to the cart call and stores the parsed result in
	 * jsonBuyCard for JOINCARD_SUCCESS.
	 */
	Runnable joinShoppingS = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(act)) {
					handler.sendEmptyMessage(100);
				} else {
					String remark = "";
					jsonBuyCard = myData.joinShoppingS(nmeal_id, selected, count+"", remark);
					if (jsonBuyCard != null) {
						handler.sendEmptyMessage(JOINCARD_SUCCESS);
					} else {
						handler.sendEmptyMessage(JOINCARD_FALL);
					}
				}
			} catch (Exception e) {
				e.toString();
				handler.sendEmptyMessage(JOINCARD_FALL);
			}
		}
	};

	/**
	 * One MyData instance serves every network runnable in this adapter.
	 */
	private MyData myData = new MyData();
	/**
	 * Result codes for handler. The bare values 100 (offline) and 101 (spec selection) are outside
	 * this set and must not collide with it.
	 */
	private static final int GET_MONEY_SUCCESS = 1;
	private static final int GET_MONEY_FALL = 2;
	private static final int JOINCARD_SUCCESS = 3;
	private static final int JOINCARD_FALL = 4;
	private static final int GET_SHARE_SUCCESSS = 5;
	private static final int GET_SHARE_FALLS = 6;
	private static final int GET_SHARE_SUCCESS = 7;
	private static final int GET_SHARE_FALL = 8;
	private static final int BUY_SUCCESS = 9;
	private static final int BUY_FALL = 10;

	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
			// The tag holds the row index. getView sets the tag before it attaches this listener
			// or calls setChecked.
			isSelected.set((Integer) compoundButton.getTag(), b);
		}
	};

	/**
	 * Returns the live shared list, not a copy, so callers see the flags as the user toggles them.
	 */
	public static List<Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * Replaces the flag list for every instance. Its size must still cover every row that getView
	 * draws.
	 */
	public static void setIsSelected(List<Boolean> isSelected) {
		DapeiTaocanLvAdapter.isSelected = isSelected;
	}

	/**
	 * Appends the rows, then clears every selection flag through initDate so the flag list matches
	 * the new row count.
	 */
	public void addSubList(List<YouhuiTaocan1Info> subList,String isshuaxin) {
		this.list.addAll(subList);
		this.isshuaxin = isshuaxin;
		initDate();
	}

	/**
	 * Empties only the rows. isSelected keeps its old size until the next addSubList rebuilds it.
	 */
	public void clear() {
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<YouhuiTaocan1Info> getList() {
		return list;
	}

	public int getSelect() {
		return select;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call makes a new holder and looks up every view again. convertView is reused only
		// to skip inflation.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_dapeitaocan, null);
		}
		holder.item_dapeitaocan_iv = (OvalImageView) convertView
				.findViewById(R.id.item_dapeitaocan_iv);
		holder.item_title_tv = (TextView) convertView
				.findViewById(R.id.item_title_tv);
		holder.item_stitle_tv = (TextView) convertView
				.findViewById(R.id.item_stitle_tv);
		holder.item_stitle_tvs = (TextView) convertView
				.findViewById(R.id.item_stitle_tvs);
		holder.item_type_tv = (TextView) convertView
				.findViewById(R.id.item_type_tv);
		holder.item_select_ll = (LinearLayout) convertView
				.findViewById(R.id.item_select_ll);
		holder.item_select_tv = (TextView) convertView
				.findViewById(R.id.item_select_tv);
		holder.item_money_tv = (TextView) convertView
				.findViewById(R.id.item_money_tv);
		holder.item_dapeitaocan_sc_tv = (TextView) convertView
				.findViewById(R.id.item_dapeitaocan_sc_tv);
		holder.item_qiding_tv = (TextView) convertView
				.findViewById(R.id.item_qiding_tv);
		 holder.item_dapeitaocan_jian_iv = (ImageView) convertView
				 .findViewById(R.id.item_dapeitaocan_jian_iv);//减
		 holder.item_dapeitaocan_number_tv = (TextView) convertView
				 .findViewById(R.id.item_dapeitaocan_number_tv);//数量
		 holder.item_dapeitaocan_add_iv = (ImageView) convertView
				 .findViewById(R.id.item_dapeitaocan_add_iv);//加
		 holder.item_dapeitaocan_jsmoney_iv = (TextView) convertView
				 .findViewById(R.id.item_dapeitaocan_jsmoney_iv);//节省金额
		 holder.item_dapeitaocan_share_iv = (ImageView) convertView
				 .findViewById(R.id.item_dapeitaocan_share_iv);//分享
		holder.item_commom_ponteres_cb = (CheckBox) convertView
				.findViewById(R.id.item_commom_ponteres_cb);
		holder.item_dapeitaocan_ll = (LinearLayout) convertView
				.findViewById(R.id.item_dapeitaocan_ll);
		// info is a field that each drawn row overwrites. The click handlers below therefore read
		// their row through the view tag, never through info.
		info = list.get(position);

		LoadImageUtils.loadImage(act, info.getSpic(),
				holder.item_dapeitaocan_iv);

		holder.item_title_tv.setText(info.getSmeal_title());
		holder.item_stitle_tv.setText(info.getSmeal_subtitle());
		holder.item_stitle_tvs.setText("已售" + info.getSold_count() + "件");
		// Names longer than nine characters are cut to nine followed by "...".
		if((info.getSmeal_name()).length() > 9){
			holder.item_type_tv.setText((info.getSmeal_name()).substring(0, 9)+"...");
		}else {
			holder.item_type_tv.setText(info.getSmeal_name());
		}
		// The row stepper's minus icon and number appear only while the row count is above zero.
		if (info.getCount() > 0){
			holder.item_dapeitaocan_jian_iv.setVisibility(View.VISIBLE);
			holder.item_dapeitaocan_number_tv.setVisibility(View.VISIBLE);
			holder.item_dapeitaocan_number_tv.setText(info.getCount()+"");
		}else {
			holder.item_dapeitaocan_jian_iv.setVisibility(View.GONE);
			holder.item_dapeitaocan_number_tv.setVisibility(View.GONE);
			holder.item_dapeitaocan_number_tv.setText("0");
		}

		switch (info.getStype()) {
			case "M1":
				holder.item_select_tv.setText("请查看套餐清单");
				break;
			case "M2":
				holder.item_select_tv.setText("请选择套餐商品");
				break;
			case "M3":
				holder.item_select_tv.setText("请组合套餐商品");
				break;
			case "M4":
				holder.item_select_tv.setText("请搭配套餐商品");
				break;
		}
		holder.item_money_tv.setText(info.getQujian());
		holder.item_dapeitaocan_jsmoney_iv.setText("¥"+info.getKejiesheng());
		if (info.getStype().equals("M4")){
			if (info.getStype_mb4().equals("起订金额")){
				holder.item_qiding_tv.setText(info.getNprice()+"元起订");
			}else {
				holder.item_qiding_tv.setText(info.getNcount()+"件起订");
			}

		}else {
			holder.item_qiding_tv.setText(info.getNcount()+"件/套");
		}

		// Only this mode wires the popup, the row steppers and share. In the other modes these
		// views have no listeners.
		if (type.equals("不可选择")) {
			holder.item_money_tv.setTag(position);
			holder.item_money_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewP = (Integer) v.getTag();
					// Fields are reset before they are rebuilt from the new row. store_nsale_price
					// stays "" for M1 and M2, so the popup hides the price for those types.
					store_nsale_price = "";
					M1select = "";
					nmeal_id = list.get((Integer) v.getTag()).getNmeal_id();
					nbuy_count = list.get((Integer) v.getTag()).getNbuy_count();
					state = list.get((Integer) v.getTag()).getStype();
					ncount = list.get((Integer) v.getTag()).getNcount();// 必须选择商品数量
					String stype_mb4 = list.get((Integer) v.getTag()).getStype_mb4();
					
					String nprice = list.get((Integer) v.getTag()).getNprice();
					Money = list.get((Integer) v.getTag()).getQujian();
					jieshengMoney = list.get((Integer) v.getTag()).getKejiesheng();
					count = list.get((Integer) v.getTag()).getCount();
					
					// Sets the popup's prompt and the initial counter label, such as "已选0/3" for
					// M2 or M3 with ncount 3.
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
							if (stype_mb4.equals("起订金额")) {
								qidingType = nprice + "元起订";
							} else {
								qidingType = ncount + "件起订";
							}
							break;
					}
					details_list = list.get((Integer) v.getTag()).getDetail_list();
					// Only M1 builds the selection string, from all of its details, because its
					// items are fixed.
					if (state.equals("M1")){
						for (int i = 0; i < details_list.size(); i++) {
							String nsp_id = details_list.get(i).getNsp_id();
							String ncount = details_list.get(i).getNcount();
							M1select = M1select+nsp_id+"_"+ncount+"|";
						}
					}
					if (!state.equals("M1") && !state.equals("M2")){
						store_nsale_price = list.get((Integer) v.getTag()).getDetail_list().get(0).getStore_nsale_price();
					}
					// Reads the first detail, so details_list must not be empty.
					nnum = list.get((Integer) v.getTag()).getDetail_list().get(0).getNcount();
					val_list = list.get((Integer) v.getTag()).getDetail_list().get(0).getVal_list();
					sface_img = list.get((Integer) v.getTag()).getDetail_list().get(0).getSface_img();

					initPw(position+"");
				}
			});

			holder.item_select_ll.setTag(position);
			holder.item_select_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Does the same as the price handler, so either part of the row opens the same
					// popup.
					store_nsale_price = "";
					M1select = "";
					nmeal_id = list.get((Integer) v.getTag()).getNmeal_id();
					nbuy_count = list.get((Integer) v.getTag()).getNbuy_count();
					state = list.get((Integer) v.getTag()).getStype();
					ncount = list.get((Integer) v.getTag()).getNcount();// 必须选择商品数量
					String stype_mb4 = list.get((Integer) v.getTag()).getStype_mb4();
					
					String nprice = list.get((Integer) v.getTag()).getNprice();
					Money = list.get((Integer) v.getTag()).getQujian();
					jieshengMoney = list.get((Integer) v.getTag()).getKejiesheng();
					count = list.get((Integer) v.getTag()).getCount();
					// viewP is set from both row handlers. GET_MONEY_SUCCESS writes the refreshed
					// price back into the row at viewP.
					viewP = (Integer) v.getTag();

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
							if (stype_mb4.equals("起订金额")) {
								qidingType = nprice + "元起订";
							} else {
								qidingType = ncount + "件起订";
							}
							break;
					}
					details_list = list.get((Integer) v.getTag()).getDetail_list();
					if (state.equals("M1")){
						for (int i = 0; i < details_list.size(); i++) {
							String nsp_id = details_list.get(i).getNsp_id();
							String ncount = details_list.get(i).getNcount();
							M1select = M1select+nsp_id+"_"+ncount+"|";
						}
					}
					if (!state.equals("M1") && !state.equals("M2")){
						store_nsale_price = list.get((Integer) v.getTag()).getDetail_list().get(0).getStore_nsale_price();
					}
					nnum = list.get((Integer) v.getTag()).getDetail_list().get(0).getNcount();
					val_list = list.get((Integer) v.getTag()).getDetail_list().get(0).getVal_list();
					sface_img = list.get((Integer) v.getTag()).getDetail_list().get(0).getSface_img();

					initPw(position+"");

				}
			});

		 holder.item_dapeitaocan_add_iv.setTag(position);
		 holder.item_dapeitaocan_add_iv.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 // M1 rows increment from any value. Other types increment only when the count is
				 // already non-zero, so they get their first unit through the popup.
				 count = list.get((Integer) v.getTag()).getCount();
				 if (list.get((Integer) v.getTag()).getStype().equals("M1")){
					 count = count+1;
					 list.get((Integer) v.getTag()).setCount(count);
					 notifyDataSetChanged();
				 }else {
					 if (count != 0){
						 count = count+1;
						 list.get((Integer) v.getTag()).setCount(count);
						 notifyDataSetChanged();
					 }
				 }
			 }
		 });

		 holder.item_dapeitaocan_jian_iv.setTag(position);
		 holder.item_dapeitaocan_jian_iv.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 // Has no lower-bound check. The minus icon is visible only when the count is
				 // above zero, so a tap leaves the count at zero or more.
				 count = list.get((Integer) v.getTag()).getCount() -1;
				 list.get((Integer) v.getTag()).setCount(count);
				 notifyDataSetChanged();
			 }
		 });

		 holder.item_dapeitaocan_share_iv.setTag(position);
		 holder.item_dapeitaocan_share_iv.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 // Records this row's package so the share runnables fetch data for it, then shows
				 // the shared popup.
				 nmeal_id = list.get((Integer) v.getTag()).getNmeal_id();
				 pw_share.showAtLocation(v_share, Gravity.CENTER, -1, -1);
			 }
		 });

		}
		if (type.equals("可选择")) {
			holder.item_commom_ponteres_cb.setVisibility(View.VISIBLE);
			// The id is matched as a whole comma-separated entry, so an id of "12" does not
			// match when npromeal_idss is "112,5".
			if (("," + npromeal_idss + ",").contains("," + info.getNmeal_id() + ",")){
				// The flag is forced true each time the row is drawn. A row listed in
				// npromeal_idss therefore appears checked again on redraw.
				isSelected.set(position, true);
				holder.item_commom_ponteres_cb.setTag(position);
				holder.item_commom_ponteres_cb
						.setChecked(isSelected.get(position));
			}
		} else {
			holder.item_commom_ponteres_cb.setVisibility(View.GONE);
		}
		// The tag and listener are set before setChecked. The callback that setChecked fires then
		// writes the same value back to the same index, not to an index left by a recycled row.
		holder.item_commom_ponteres_cb.setTag(position);
		holder.item_commom_ponteres_cb
				.setOnCheckedChangeListener(onCheckedChangeListener);
		holder.item_commom_ponteres_cb
				.setChecked(isSelected.get(position));

		holder.item_dapeitaocan_sc_tv.setTag(position);
		holder.item_dapeitaocan_sc_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null token opens the login screen. Otherwise the next screen gets the row's
				// title and package id.
				if (GlobalParams.TOKEN == null){
					Intent intent = new Intent(act, LoginCodeLoginActivity.class);
					act.startActivity(intent);
				}else {
					Intent intent = new Intent(act, MaterialcircleActivity.class);
					intent.putExtra("npro_id", "");
					intent.putExtra("name", (list.get((Integer) v.getTag())).getSmeal_title());
					intent.putExtra("nmeal_id", (list.get((Integer) v.getTag())).getNmeal_id());
					act.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	public void setList(List<YouhuiTaocan1Info> list) {
		// isSelected is not resized here, and getView reads it by position.
		this.list = list;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	/**
	 * Unregisters the receiver that the constructor registered. The screen calls it once, when it
	 * is destroyed.
	 */
	public void unregisterReceiver() {
		// Unregistering the same receiver a second time throws IllegalArgumentException, so this
		// must run only once.
		act.unregisterReceiver(broadcastReceivers);
	}

	/**
	 * Reads selected, selectedName and selectedCount from the extras and recomputes isSubmit with
	 * the same rules initPw uses. It reads ncount, state and the popup views set by the last
	 * initPw call, so it relies on a popup having been opened.
	 */
	private class RefreshBroads extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			selected = bundle.getString("selected");
			selectedName = bundle.getString("selectedName");
			selectedCount = bundle.getString("selectedCount");//总数量
			// Stores ncount as the step for M3, so the next target is the last valid total plus
			// one more set.
			ncountbeishu = Integer.parseInt(ncount);
			switch (state) {
				case "M1":
					isSubmit = true;
					isSubmitNumber = true;
					break;
				case "M2":
					pw_dapeitaocan_qiding_tv.setText("已选" + selectedCount + "/" + ncount);
					if (Integer.parseInt(selectedCount) >= Integer.parseInt(ncount)){
						isSubmit = true;
						pw_dapeitaocan_submit_tv.setBackgroundResource(R.drawable.common_twenty_jb);
					}else {
						isSubmit = false;
						pw_dapeitaocan_gouwuche_tv.setTextColor(act.getResources().getColor(R.color.common_flow_tv));
						pw_dapeitaocan_goumai_tv.setTextColor(act.getResources().getColor(R.color.common_flow_tv));
						pw_dapeitaocan_submit_tv.setBackgroundResource(R.drawable.common_twenty_bg_bg_strok_common_esixs);
					}
					break;
				case "M3":
					// For example, with ncount 2, a total of 4 passes, shows "已选4/4" and stores 4
					// as selectedCountS. A later total of 5 fails and shows "已选5/6".
					if (Integer.parseInt(selectedCount) % Integer.parseInt(ncount) == 0) {
						pw_dapeitaocan_submit_tv.setBackgroundResource(R.drawable.common_twenty_jb);
						selectedCountS = Integer.parseInt(selectedCount);//底部总量
						beishus = selectedCountS + ncountbeishu;
						pw_dapeitaocan_qiding_tv.setText("已选" + selectedCount + "/" + selectedCount);
						isSubmit = true;
					} else {
						pw_dapeitaocan_submit_tv.setBackgroundResource(R.drawable.common_twenty_bg_bg_strok_common_esixs);
						pw_dapeitaocan_qiding_tv.setText("已选" + selectedCount + "/" + ncount);
						if (Integer.parseInt(selectedCount) >= Integer.parseInt(ncount)){
							beishus = selectedCountS + ncountbeishu;
							pw_dapeitaocan_qiding_tv.setText("已选" + selectedCount + "/" + beishus);
						}
						isSubmit = false;
					}
					break;
				case "M4":
					if (Integer.parseInt(selectedCount) > 0){
						isSubmit = true;
						pw_dapeitaocan_submit_tv.setBackgroundResource(R.drawable.common_twenty_jb);
					}else {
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
	 * Holds the views of one row. getView builds a fresh holder each call and never stores it on
	 * the view.
	 */
	public class ViewHolder {
		private OvalImageView item_dapeitaocan_iv;
		private TextView item_title_tv,item_stitle_tv,item_stitle_tvs;
		private TextView item_type_tv,item_select_tv,item_money_tv,item_dapeitaocan_sc_tv,item_qiding_tv,item_dapeitaocan_number_tv,
				item_dapeitaocan_jsmoney_iv;
		private ImageView item_dapeitaocan_add_iv,item_dapeitaocan_share_iv,item_dapeitaocan_jian_iv;
		private CheckBox item_commom_ponteres_cb;
		private LinearLayout item_select_ll,item_dapeitaocan_ll;
	}
}
