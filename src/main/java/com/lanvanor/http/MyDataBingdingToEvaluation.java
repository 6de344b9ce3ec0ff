/*
 * Client calls to the mall's Android API, each sending one synchronous form POST through
 * OkHttpUtils and blocking the calling thread until the body is read. Methods come in three result
 * shapes. Those returning CommonJsonResult give back the parsed object, or null when its success
 * field is empty. Those returning String give back the raw body text, or null when it does not
 * parse as a CommonJsonResult. Those returning a typed list decode the content field only when
 * success is "Y". Every exception raised inside a request is caught, and the method returns null,
 * so null covers network, parse and server-side failures alike.
 */
package com.lanvanor.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.MyEvaluationDetailsInfo;
import com.lanvanor.mode.TaocanConfirmOrderInfo1;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * MyData's calls from bingdingPhone to evaluationList, in alphabetical order; MyData extends this.
 */
public abstract class MyDataBingdingToEvaluation {
	/**
	 * A single Gson instance serves every call; Gson is thread-safe, so worker threads can call
	 * these methods at the same time.
	 */
	private Gson gson = new Gson();

	/**
	 * Compresses and uploads the pictures; MyData holds this call.
	 */
	public abstract String UploadPic(List<String> picPathsl, int len);

	/**
	 * 绑定手机号
	 * 
	 * @return
	 */
	public CommonJsonResult bingdingPhone(String token, String sphone,
			String smscode) {
		CommonJsonResult mCommonJsonResult = null;
		try {
			// Here token is the caller's argument, not GlobalParams.TOKEN, so binding can use a
			// token the caller holds before it is stored globally.
			String htmlCode = OkHttpUtils.post()
					.url("http://api.mall-shop.example/android/bindsphone?")
					.addParams("token", token).addParams("sphone", sphone)
					.addParams("smscode", smscode).build().execute().body()
					.string();
			mCommonJsonResult = gson.fromJson(htmlCode,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			// Only an empty success value counts as failure. Any other value, such as "N", is
			// returned so the caller can read the server's reply. A body that parses to null makes
			// getSuccess throw, and the catch turns it into null.
			if (mCommonJsonResult.getSuccess().equals("")) {
				mCommonJsonResult = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			mCommonJsonResult = null;
		}
		return mCommonJsonResult;
	}

	/**
	 * 购物车确认订单接口
	 * 
	 * @param nuc_id
	 *            优惠券id
	 * @param carlist
	 *            购物车编号
	 * @param naddr_id
	 *            地址id
	 * @param pic
	 *            留言图片
	 * @param nact_id
	 *            红包id
	 * @return
	 */
	public String buyCartConfirmOrder(String nuc_id, String carlist,
			String naddr_id, List<String> pic, String nact_id, String stype,
			String comment, String nact_id2, String buymsg_id) {
		// Pictures are uploaded first, with 2 passed as len, before the order is posted. This runs
		// outside the try, so anything UploadPic throws reaches the caller.
		String PIC = UploadPic(pic, 2);
		// A null upload result is sent as an empty pic parameter, so the order is still posted
		// without pictures.
		if (PIC == null) {
			PIC = "";
		}
		String htmlCode = "";
		try {
			htmlCode = OkHttpUtils.post()
					.url("http://api.mall-shop.example/android/get_order?")
					.addParams("token", GlobalParams.TOKEN)
					.addParams("nuc_id", nuc_id)
					.addParams("carlist", carlist)
					.addParams("naddr_id", naddr_id).addParams("pic", PIC)
					.addParams("nact_id", nact_id).addParams("stype", stype)
					.addParams("comment", comment)
					.addParams("nact_id2", nact_id2)
					.addParams("buymsg_id", buymsg_id).build().execute()
					.body().string();
			// The parse only checks that the body is a CommonJsonResult. The raw text is returned
			// unchanged, and the caller parses it again for its own fields.
			CommonJsonResult mCommonJsonResult = gson.fromJson(htmlCode,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (mCommonJsonResult == null) {
				htmlCode = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			// An IO failure or malformed JSON both end here and give null, the same as an empty
			// body that Gson parses to null.
			htmlCode = null;
		}
		return htmlCode;
	}

	/**
	 * 立即购买发送订单选项
	 * 
	 * @param nuc_id
	 *            优惠券id
	 * @param pic
	 *            留言图片
	 * @param nact_id
	 *            红包id
	 * @param naddr_id
	 *            地址id
	 * @param spp_ids
	 *            选择属性id
	 * @param sppv_ids
	 *            选择属性值
	 * @param stype
	 *            订单类型 -single 单产品购买-orderlist 购买多个-setmeal 套餐li
	 * @param comment
	 *            留言信息
	 * @param npro_id
	 *            产品id
	 * @param nnum
	 *            产品数量
	 * @param nact_id2
	 *            抵扣券id（用于换购以满减）
	 * @param buymsg_id
	 *            开启短信通道选项 1开启
	 * @param ninfo_id
	 *            参与免费活动id （注意：必须有此活动下的其它优惠券都不能使用）
	 * @return
	 */
	public String buyConfirmOrder(String nuc_id, List<String> pic,
			String nact_id, String naddr_id, String spp_ids, String sppv_ids,
			String stype, String comment, String npro_id, String nnum,
			String nact_id2, String buymsg_id, String ninfo_id) {
		// Posts to the same get_order endpoint as buyCartConfirmOrder, but sends product,
		// attribute and quantity fields instead of carlist.
		String PIC = UploadPic(pic, 2);
		if (PIC == null) {
			PIC = "";
		}
		String htmlCode = "";
		try {
			htmlCode = OkHttpUtils.post()
					.url("http://api.mall-shop.example/android/get_order?")
					.addParams("token", GlobalParams.TOKEN)
					.addParams("nuc_id", nuc_id).addParams("pic", PIC)
					.addParams("nact_id", nact_id)
					.addParams("naddr_id", naddr_id)
					.addParams("spp_ids", spp_ids)
					.addParams("sppv_ids", sppv_ids).addParams("stype", stype)
					.addParams("comment", comment).addParams("npro_id", npro_id)
					.addParams("nnum", nnum).addParams("nact_id2", nact_id2)
					.addParams("buymsg_id", buymsg_id)
					.addParams("ninfo_id", ninfo_id).build().execute().body()
					.string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(htmlCode,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (mCommonJsonResult == null) {
				htmlCode = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			htmlCode = null;
		}
		return htmlCode;
	}

	/**
	 * 立即购买发送订单选项(服务)
	 * 
	 * @param nuc_id
	 *            优惠券id
	 * @param pic
	 *            留言图片
	 * @param nact_id
	 *            红包id
	 * @param naddr_id
	 *            地址id
	 * @param comment
	 *            留言信息
	 * @param val
	 *            订单 购买套餐手机号码选择 数量 单位，
	 * @param nmeal_id
	 *            购买套餐服务id
	 * @param stype
	 *            （类型有如下）service 单购买服务
	 * @param nnum
	 *            产品数量
	 * @param buymsg_id
	 *            开启短信通道选项 1开启
	 * @param ninfo_id
	 *            参与免费活动id （注意：必须有此活动下的其它优惠券都不能使用）
	 * @return
	 */
	public String buyConfirmOrderS(String nuc_id, List<String> pic,
			String nact_id, String naddr_id, String comment, String val,
			String nmeal_id, String stype, String nnum, String buymsg_id,
			String ninfo_id) {

		// Uses the get_order endpoint a third time, with service fields val and nmeal_id in place
		// of product attributes.
		String PIC = UploadPic(pic, 2);
		if (PIC == null) {
			PIC = "";
		}
		String htmlCode = "";
		try {
			htmlCode = OkHttpUtils.post()
					.url("http://api.mall-shop.example/android/get_order?")
					.addParams("token", GlobalParams.TOKEN)
					.addParams("nuc_id", nuc_id).addParams("pic", PIC)
					.addParams("nact_id", nact_id)
					.addParams("naddr_id", naddr_id)
					.addParams("comment", comment).addParams("val", val)
					.addParams("nmeal_id", nmeal_id).addParams("stype", stype)
					.addParams("nnum", nnum).addParams("buymsg_id", buymsg_id)
					.addParams("ninfo_id", ninfo_id).build().execute().body()
					.string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(htmlCode,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (mCommonJsonResult == null) {
				htmlCode = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			htmlCode = null;
		}
		return htmlCode;
	}

	/**
	 * 立即购买提交订单
	 * 
	 * @param npro_id
	 * @param spp_ids
	 *            属性ID
	 * @param nnum
	 *            产品数量
	 * @param sppv_ids
	 *            属性值id
	 * 
	 * @return
	 */
	public CommonJsonResult buyShopping(String npro_id, String spp_ids,
			String nnum, String sppv_ids) {
		CommonJsonResult mCommonJsonResult = null;
		try {
			// Same form fields as buyShoppingS, but sent to pro_info_buy, and the parsed result is
			// returned instead of raw text.
			String htmlCode = OkHttpUtils.post()
					.url("http://api.mall-shop.example/android/pro_info_buy?")
					.addParams("token", GlobalParams.TOKEN)
					.addParams("npro_id", npro_id).addParams("spp_ids", spp_ids)
					.addParams("nnum", nnum).addParams("sppv_ids", sppv_ids)
					.build().execute().body().string();
			mCommonJsonResult = gson.fromJson(htmlCode,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			// An empty success becomes null, and any other value is passed back as is.
			if (mCommonJsonResult.getSuccess().equals("")) {
				mCommonJsonResult = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			mCommonJsonResult = null;
		}
		return mCommonJsonResult;
	}

	/**
	 * 加入购物车服务
	 * 
	 * @param npro_id
	 *            产品id
	 * @param spp_ids
	 *            属性ID
	 * @param nnum
	 *            产品数量
	 * @param sppv_ids
	 *            属性值id
	 * 
	 * @return
	 */
	public CommonJsonResult buyShoppingS(String npro_id, String spp_ids,
			String nnum, String sppv_ids) {
		CommonJsonResult mCommonJsonResult = null;
		try {
			// Sends the buyShopping fields to sp_car_list_buy and treats an empty success as
			// failure in the same way.
			String htmlCode = OkHttpUtils.post()
					.url("http://api.mall-shop.example/android/sp_car_list_buy?")
					.addParams("token", GlobalParams.TOKEN)
					.addParams("npro_id", npro_id).addParams("spp_ids", spp_ids)
					.addParams("nnum", nnum).addParams("sppv_ids", sppv_ids)
					.build().execute().body().string();
			mCommonJsonResult = gson.fromJson(htmlCode,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (mCommonJsonResult.getSuccess().equals("")) {
				mCommonJsonResult = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			mCommonJsonResult = null;
		}
		return mCommonJsonResult;
	}

	/**
	 * 加入购物车服务提交到订单
	 * 
	 * @param npro_id
	 *            产品id
	 * @param spp_ids
	 *            属性ID
	 * @param nnum
	 *            产品数量
	 * @param sppv_ids
	 *            属性值id
	 * 
	 * @return
	 */
	public String buyShoppingSS(String npro_id, String spp_ids, String nnum,
			String sppv_ids) {
		String htmlCode = "";
		try {
			// Same four fields as buyShoppingS, sent to sp_car_list_buy2. It returns the raw body
			// instead of a parsed result.
			htmlCode = OkHttpUtils
					.post()
					.url("http://api.mall-shop.example/android/sp_car_list_buy2?")
					.addParams("token", GlobalParams.TOKEN)
					.addParams("npro_id", npro_id).addParams("spp_ids", spp_ids)
					.addParams("nnum", nnum).addParams("sppv_ids", sppv_ids)
					.build().execute().body().string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(htmlCode,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (mCommonJsonResult == null) {
				htmlCode = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			htmlCode = null;
		}
		return htmlCode;
	}

	/**
	 * 服务购物车到订单
	 * 
	 * @param car_id
	 *            购物车编号
	 * 
	 * @return
	 */
	public String buyShoppingSSSSS(String car_id) {
		String htmlCode = "";
		try {
			// The car_id argument goes out under the form name ncar_id.
			htmlCode = OkHttpUtils
					.post()
					.url("http://api.mall-shop.example/android/sp_car_list_car2?")
					.addParams("token", GlobalParams.TOKEN)
					.addParams("ncar_id", car_id).build().execute().body()
					.string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(htmlCode,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (mCommonJsonResult == null) {
				htmlCode = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			htmlCode = null;
		}
		return htmlCode;
	}

	/**
	 * 套餐购物到订单列表
	 * 
	 * @param val
	 *            购买套餐手机号码选择 数据内容格式如下【list【网络编号】 值intelnet【分钟】 值novehic【次】 值sms【M】
	 *            值call【条】 值wah【G】】
	 * @param nmeal_id
	 *            套餐编号
	 * 
	 * @return
	 */
	public List<TaocanConfirmOrderInfo1> buyShoppingSSSSSS(String val,
			String nmeal_id) {
		List<TaocanConfirmOrderInfo1> mTaocanConfirmOrderInfo = null;
		try {
			// Sends the package choice string val unchanged; this method does no formatting of it.
			String htmlCode = OkHttpUtils
					.post()
					.url("http://api.mall-shop.example/android/pro_setmeal_buy?")
					.addParams("token", GlobalParams.TOKEN)
					.addParams("val", val).addParams("nmeal_id", nmeal_id)
					.build().execute().body().string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(htmlCode,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			// Only "Y" decodes content, as a JSON array, into TaocanConfirmOrderInfo1 items. Any
			// other value leaves the result null, so the caller cannot tell a refusal from a
			// network error. Content that is not a valid array throws, and the catch also gives
			// null.
			if (mCommonJsonResult.getSuccess().equals("Y")) {
				mTaocanConfirmOrderInfo = gson.fromJson(
						mCommonJsonResult.getContent(),
						new TypeToken<List<TaocanConfirmOrderInfo1>>() {
						}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			mTaocanConfirmOrderInfo = null;
		}
		return mTaocanConfirmOrderInfo;
	}

	/**
	 * 活动是否有效
	 * 
	 * @param npro_id_list
	 *            商品id
	 * 
	 * @return
	 */
	public String buyShoppinghuodong(String npro_id_list) {
		String htmlCode = "";
		try {
			// The product id list goes out as one string, in whatever format the caller built.
			htmlCode = OkHttpUtils
					.post()
					.url("http://api.mall-shop.example/android/get_order_huodong2?")
					.addParams("token", GlobalParams.TOKEN)
					.addParams("npro_id_list", npro_id_list).build().execute()
					.body().string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(htmlCode,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (mCommonJsonResult == null) {
				htmlCode = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			htmlCode = null;
		}
		return htmlCode;
	}

	/**
	 * 订单优惠券
	 * 
	 * @param nprice
	 *            订单价格
	 * 
	 * @return
	 */
	public String buyShoppingyouhui(String nprice) {
		String htmlCode = "";
		try {
			// Sends only the order price, so the reply depends on price and token alone;
			// buyShoppingyouhuiS adds product ids.
			htmlCode = OkHttpUtils
					.post()
					.url("http://api.mall-shop.example/android/get_order_youhui?")
					.addParams("token", GlobalParams.TOKEN)
					.addParams("nprice", nprice).build().execute().body()
					.string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(htmlCode,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (mCommonJsonResult == null) {
				htmlCode = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			htmlCode = null;
		}
		return htmlCode;
	}

	/**
	 * 订单优惠券
	 * 
	 * @param nprice
	 *            订单价格
	 * @param npro_ids
	 *            商品id
	 * 
	 * @return
	 */
	public String buyShoppingyouhuiS(String nprice, String npro_ids) {
		String htmlCode = "";
		try {
			// Uses get_order_youhui2 with product ids, so the reply can also depend on which items
			// are in the order.
			htmlCode = OkHttpUtils
					.post()
					.url("http://api.mall-shop.example/android/get_order_youhui2?")
					.addParams("token", GlobalParams.TOKEN)
					.addParams("nprice", nprice).addParams("npro_ids", npro_ids)
					.build().execute().body().string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(htmlCode,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (mCommonJsonResult == null) {
				htmlCode = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			htmlCode = null;
		}
		return htmlCode;
	}

	/**
	 * 取消收藏
	 * 
	 * @param idlist
	 *            收藏编号
	 * @return
	 */
	public CommonJsonResult cancelCollect(String idlist) {
		CommonJsonResult mCommonJsonResult = null;
		try {
			// A null token is sent as an empty string so the request still goes out; the server's
			// reply then decides the result.
			String htmlCode = OkHttpUtils
					.post()
					.url("http://api.mall-shop.example/android/userfavcancel?")
					.addParams("token",
							GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
					.addParams("idlist", idlist).build().execute().body()
					.string();
			mCommonJsonResult = gson.fromJson(htmlCode,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (mCommonJsonResult.getSuccess().equals("")) {
				mCommonJsonResult = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			mCommonJsonResult = null;
		}
		return mCommonJsonResult;
	}

	/**
	 * 取消订单
	 * 
	 * @param comment
	 *            取消订单原因
	 * @return
	 */
	public CommonJsonResult cancelOrder(String comment, String norder_id) {
		CommonJsonResult mCommonJsonResult = null;
		try {
			// The cancel reason and order id are sent as given; this method does not check them.
			String htmlCode = OkHttpUtils
					.post()
					.url("http://api.mall-shop.example/android/sp_order_quxiao?")
					.addParams("token",
							GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
					.addParams("comment", comment)
					.addParams("norder_id", norder_id).build().execute()
					.body().string();
			mCommonJsonResult = gson.fromJson(htmlCode,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (mCommonJsonResult.getSuccess().equals("")) {
				mCommonJsonResult = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			mCommonJsonResult = null;
		}
		return mCommonJsonResult;
	}

	/**
	 * 取消申请
	 * 
	 * @param nrefund_id
	 *            退款申请id
	 * @return
	 */
	public CommonJsonResult cexiaoApply(String nrefund_id) {
		CommonJsonResult mCommonJsonResult = null;
		try {
			// Posted to sp_refund_quxiao with the refund id only, besides the token.
			String htmlCode = OkHttpUtils
					.post()
					.url("http://api.mall-shop.example/android/sp_refund_quxiao?")
					.addParams("token",
							GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
					.addParams("nrefund_id", nrefund_id).build().execute()
					.body().string();
			mCommonJsonResult = gson.fromJson(htmlCode,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (mCommonJsonResult.getSuccess().equals("")) {
				mCommonJsonResult = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			mCommonJsonResult = null;
		}
		return mCommonJsonResult;
	}

	/**
	 * 清空通知消息
	 * 
	 * @return
	 */
	public CommonJsonResult clearInfo() {
		CommonJsonResult mCommonJsonResult = null;
		try {
			// Sends no id, so the request covers every notification message for this token.
			String htmlCode = OkHttpUtils
					.post()
					.url("http://api.mall-shop.example/android/user_msg_qchu?")
					.addParams("token", GlobalParams.TOKEN).build().execute()
					.body().string();
			mCommonJsonResult = gson.fromJson(htmlCode,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (mCommonJsonResult.getSuccess().equals("")) {
				mCommonJsonResult = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			mCommonJsonResult = null;
		}
		return mCommonJsonResult;
	}

	/**
	 * 套餐购买到订单列表价格
	 * 
	 * @param nuc_id
	 *            优惠券id
	 * @param nmeal_id
	 *            套餐id
	 * @param naddr_id
	 *            地址id
	 * @param val
	 *            套餐手机号数及内容（具体百度）
	 * @param ntaocan_price
	 *            手机号选择必须字段（已选套餐总价，为空时输入0{ntaocan_price: 70})
	 * @param npackage
	 *            自定义套餐必须字段（邮寄价格及套餐安装价格 其他默认套餐及海报、沙盘等为0{npackage: 30})
	 * @return
	 */
	public String confirmMoneyQueryS(String nuc_id, String nmeal_id,
			String naddr_id, String val, String ntaocan_price, String npackage) {
		String htmlCode = "";
		try {
			// All prices and ids travel as strings. For example, ntaocan_price "70" is sent as the
			// text 70, and the server does the arithmetic.
			htmlCode = OkHttpUtils
					.post()
					.url("http://api.mall-shop.example/android/pro_setmeal_price?")
					.addParams("token", GlobalParams.TOKEN)
					.addParams("nuc_id", nuc_id).addParams("nmeal_id", nmeal_id)
					.addParams("naddr_id", naddr_id).addParams("val", val)
					.addParams("ntaocan_price", ntaocan_price)
					.addParams("npackage", npackage).build().execute().body()
					.string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(htmlCode,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (mCommonJsonResult == null) {
				htmlCode = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			htmlCode = null;
		}
		return htmlCode;
	}

	/**
	 * 加载所需价格
	 * 
	 * @param nuc_id
	 *            优惠券id
	 * @param naddr_id
	 *            地址id
	 * @param nact_id
	 *            红包id
	 * @return
	 */
	public String confirmOrderMoneyQuery(String npro_id_list, String nuc_id,
			String naddr_id, String nact_id, String npro_id_list2,
			String ntaocan_price, String meal_val, String npro_id_list3) {
		String htmlCode = "";
		try {
			// Posts all eight pricing inputs to get_order_price2, including three separate product
			// id lists and the package value meal_val.
			htmlCode = OkHttpUtils
					.post()
					.url("http://api.mall-shop.example/android/get_order_price2?")
					.addParams("token", GlobalParams.TOKEN)
					.addParams("npro_id_list", npro_id_list)
					.addParams("nuc_id", nuc_id)
					.addParams("naddr_id", naddr_id)
					.addParams("nact_id", nact_id)
					.addParams("npro_id_list2", npro_id_list2)
					.addParams("ntaocan_price", ntaocan_price)
					.addParams("meal_val", meal_val)
					.addParams("npro_id_list3", npro_id_list3).build()
					.execute().body().string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(htmlCode,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (mCommonJsonResult == null) {
				htmlCode = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			htmlCode = null;
		}
		return htmlCode;
	}

	/**
	 * 确认收货返回结果为Y为成功，其他则为失败
	 * 
	 * @param norder_id
	 *            订单id
	 * @return
	 */
	public CommonJsonResult confrimShouhuo(String norder_id) {
		CommonJsonResult mCommonJsonResult = null;
		try {
			String htmlCode = OkHttpUtils
					.post()
					.url("http://api.mall-shop.example/android/sp_order_querenshouhuo?")
					.addParams("token",
							GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
					.addParams("norder_id", norder_id).build().execute()
					.body().string();
			mCommonJsonResult = gson.fromJson(htmlCode,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			// An empty success gives null; "Y" or any other value is returned for the caller to
			// check.
			if (mCommonJsonResult.getSuccess().equals("")) {
				mCommonJsonResult = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			mCommonJsonResult = null;
		}
		return mCommonJsonResult;
	}

	/**
	 * 删除地址
	 * 
	 * @param naddr_id
	 *            地址id
	 * @return
	 */
	public CommonJsonResult delectAddress(String naddr_id) {
		CommonJsonResult mCommonJsonResult = null;
		try {
			// Posts to deluserinfoaddress; delectAddressS differs only by sending the same id to
			// sp_car_list_address_del.
			String htmlCode = OkHttpUtils
					.post()
					.url("http://api.mall-shop.example/android/deluserinfoaddress?")
					.addParams("token",
							GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
					.addParams("naddr_id", naddr_id).build().execute().body()
					.string();
			mCommonJsonResult = gson.fromJson(htmlCode,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (mCommonJsonResult.getSuccess().equals("")) {
				mCommonJsonResult = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			mCommonJsonResult = null;
		}
		return mCommonJsonResult;
	}

	/**
	 * 删除地址
	 * 
	 * @param naddr_id
	 *            地址id
	 * @return
	 */
	public CommonJsonResult delectAddressS(String naddr_id) {
		CommonJsonResult mCommonJsonResult = null;
		try {
			// Same request shape as delectAddress, sent to the cart address endpoint.
			String htmlCode = OkHttpUtils
					.post()
					.url("http://api.mall-shop.example/android/sp_car_list_address_del?")
					.addParams("token",
							GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
					.addParams("naddr_id", naddr_id).build().execute().body()
					.string();
			mCommonJsonResult = gson.fromJson(htmlCode,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (mCommonJsonResult.getSuccess().equals("")) {
				mCommonJsonResult = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			mCommonJsonResult = null;
		}
		return mCommonJsonResult;
	}

	/**
	 * 删除银行卡
	 * 
	 * @param nubank_id
	 *            银行卡id
	 * @return
	 */
	public CommonJsonResult delectBack(String nubank_id) {
		CommonJsonResult mCommonJsonResult = null;
		try {
			// The bank card id goes out under the form name nubank_id.
			String htmlCode = OkHttpUtils
					.post()
					.url("http://api.mall-shop.example/android/user_bank_del?")
					.addParams("token",
							GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
					.addParams("nubank_id", nubank_id).build().execute()
					.body().string();
			mCommonJsonResult = gson.fromJson(htmlCode,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (mCommonJsonResult.getSuccess().equals("")) {
				mCommonJsonResult = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			mCommonJsonResult = null;
		}
		return mCommonJsonResult;
	}

	/**
	 * 删除发圈Id
	 * 
	 * @param ninfo_id
	 *            发圈Id
	 * @return
	 */
	public CommonJsonResult delectFaquan(String ninfo_id) {
		CommonJsonResult mCommonJsonResult = null;
		try {
			// Deletes by ninfo_id through sm_info_hairpin_del, with the same empty-success rule as
			// the other deletes.
			String htmlCode = OkHttpUtils
					.post()
					.url("http://api.mall-shop.example/android/sm_info_hairpin_del?")
					.addParams("token",
							GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
					.addParams("ninfo_id", ninfo_id).build().execute()
					.body().string();
			mCommonJsonResult = gson.fromJson(htmlCode,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (mCommonJsonResult.getSuccess().equals("")) {
				mCommonJsonResult = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			mCommonJsonResult = null;
		}
		return mCommonJsonResult;
	}

	/**
	 * 删除足迹
	 * 
	 * @param nft_id
	 *            足迹id
	 * @return
	 */
	public CommonJsonResult delectFoot(String nft_id, String stype) {
		CommonJsonResult mCommonJsonResult = null;
		try {
			// Along with the footprint id it sends stype, so one endpoint can serve more than one
			// footprint kind.
			String htmlCode = OkHttpUtils
					.post()
					.url("http://api.mall-shop.example/android/sp_footlist_del?")
					.addParams("token",
							GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
					.addParams("nft_id", nft_id).addParams("stype", stype)
					.build().execute().body().string();
			mCommonJsonResult = gson.fromJson(htmlCode,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (mCommonJsonResult.getSuccess().equals("")) {
				mCommonJsonResult = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			mCommonJsonResult = null;
		}
		return mCommonJsonResult;
	}

	/**
	 * 删除订单
	 * 
	 * @param norder_id
	 *            订单id
	 * @return
	 */
	public CommonJsonResult delectOrder(String norder_id) {
		CommonJsonResult mCommonJsonResult = null;
		try {
			// Sends only the order id and token. An empty success means failure, and anything else
			// is passed back.
			String htmlCode = OkHttpUtils
					.post()
					.url("http://api.mall-shop.example/android/sp_order_del?")
					.addParams("token",
							GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
					.addParams("norder_id", norder_id).build().execute()
					.body().string();
			mCommonJsonResult = gson.fromJson(htmlCode,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (mCommonJsonResult.getSuccess().equals("")) {
				mCommonJsonResult = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			mCommonJsonResult = null;
		}
		return mCommonJsonResult;
	}

	/**
	 * 我的评价页面评论头部数量
	 * 
	 * @return
	 */
	public String evaluationCnterTopNumber() {
		String htmlCode = "";
		try {
			// Token is the only form field, so the counts returned belong to the current user.
			htmlCode = OkHttpUtils
					.post()
					.url("http://api.mall-shop.example/android/sp_evaluation_num?")
					.addParams("token",
							GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
					.build().execute().body().string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(htmlCode,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (mCommonJsonResult == null) {
				htmlCode = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			htmlCode = null;
		}
		return htmlCode;
	}

	/**
	 * 评价详情
	 * 
	 * @param neval_id
	 *            我的评价中的id
	 * @return
	 */
	public String evaluationDetails(String neval_id) {
		String htmlCode = "";
		try {
			// The detail body is returned raw, so the caller parses content into its own detail
			// model.
			htmlCode = OkHttpUtils
					.post()
					.url("http://api.mall-shop.example/android/sp_evaluation_xq?")
					.addParams("token",
							GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
					.addParams("neval_id", neval_id).build().execute().body()
					.string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(htmlCode,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (mCommonJsonResult == null) {
				htmlCode = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			htmlCode = null;
		}
		return htmlCode;
	}

	/**
	 * 已经对订单的进行评价
	 * 
	 * @param norder_id
	 *            订单id
	 * @return
	 */
	public List<MyEvaluationDetailsInfo> evaluationList(String norder_id) {
		List<MyEvaluationDetailsInfo> mGuigeInfo = null;
		try {
			String htmlCode = OkHttpUtils
					.post()
					.url("http://api.mall-shop.example/android/sp_evaluation_norder_id?")
					.addParams("token",
							GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
					.addParams("norder_id", norder_id).build().execute()
					.body().string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(htmlCode,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			// Only "Y" decodes content into MyEvaluationDetailsInfo items; any other value returns
			// null, the same as an error.
			if (mCommonJsonResult.getSuccess().equals("Y")) {
				mGuigeInfo = gson.fromJson(mCommonJsonResult.getContent(),
						new TypeToken<List<MyEvaluationDetailsInfo>>() {
						}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			// Also covers a null parse result and content that is not a JSON array.
			mGuigeInfo = null;
		}
		return mGuigeInfo;
	}
}
