/*
 * Wraps shop-server endpoints as blocking form POSTs. They cover invoices, withdrawals, articles,
 * areas, bank cards, bills, top-up, product details and reviews, packages and distributor data.
 * Most methods follow one path: build a form with OkHttpUtils (usually with GlobalParams.TOKEN),
 * run it on the calling thread, read the body and parse it into CommonJsonResult with the shared
 * Gson. The method then returns the raw text, the parsed object, or its content field parsed a
 * second time into a model list. Every catch block logs the exception and returns null. Only
 * getAddressInfo and getCommodityDetailsRule write to GlobalParams.
 */
package com.lanvanor.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mode.AddressInfo;
import com.lanvanor.mode.BackAccountInfo;
import com.lanvanor.mode.BackInfo;
import com.lanvanor.mode.BilldetailsInfo;
import com.lanvanor.mode.CommodityDetailsCanshuInfo;
import com.lanvanor.mode.CommodityEvaluationInfo;
import com.lanvanor.mode.CommonDetailsRuleInfo;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.CommonPinterestInfo;
import com.lanvanor.mode.DapeiTaocanTabInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.Response;

import java.util.List;

public abstract class MyDataFapiaoToGetFloaderHead extends MyDataBingdingToEvaluation {

	/**
	 * One Gson instance serves every method in this class. Gson keeps no per-call state, so
	 * concurrent calls can share it.
	 */
	private Gson gson = new Gson();



	/**
	 * 用户发票详情
	 *
	 *
	 */
	public String fapiaoDetails(String norder_sub_id) {
		// Sends the sub-order id under the form key norder_id. The token is added as-is, without
		// the null-to-empty guard most other methods use. Returns the whole reply text whenever it
		// parses as a JSON object, so a failure reply from the server still reaches the caller,
		// who must check its success flag.
		String result =null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/sp_order_invoice_sourc?")
					.addParams("token",GlobalParams.TOKEN)
					.addParams("norder_id",norder_sub_id)
					.build()
					.execute();

			// The HTTP status is never checked; whatever body comes back is parsed. Malformed JSON
			// makes Gson throw, and the catch below turns that into null.
			result = response.body().string();
			CommonJsonResult jsonResult = gson.fromJson(result,new TypeToken<CommonJsonResult>(){}.getType());
			if (jsonResult != null){
				result = result;
			}else{
				result = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			result = null;
		}
		return result;
	}

	/**
	 * 提现
	 *
	 *
	 */
	public CommonJsonResult faqitixian( String nprice,String spwd, String nubank_id) {
		// Submits a withdrawal with amount, password and bank-card id and returns the parsed
		// reply. The caller reads the success flag and message to tell acceptance from rejection,
		// because only a reply with an empty flag is replaced by null here.
		CommonJsonResult jsonResult  = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/user_cash_add?")
					.addParams("token",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.addParams("nprice",nprice)
					.addParams("spwd",spwd)
					.addParams("nubank_id",nubank_id)
					.build()
					.execute();
			String returnLaString = response.body().string();
			jsonResult = gson.fromJson(returnLaString,new TypeToken<CommonJsonResult>(){}.getType());
			// If Gson returns null for the body, getSuccess throws a NullPointerException, which
			// the catch converts to a null result. A reply of "N", for example, passes through
			// untouched.
			if (jsonResult.getSuccess().equals("")) {
				jsonResult = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			jsonResult = null;
		}
		return jsonResult;
	}

	/**
	 * 返利提现
	 *
	 *
	 */
	public CommonJsonResult faqitixianS( String nprice) {
		// Same flow and null rules as faqitixian, but the form carries only the token and the
		// amount.
		CommonJsonResult jsonResult  = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/user_config_fanliadd?")
					.addParams("token",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.addParams("nprice",nprice)
					.build()
					.execute();

			String returnLaString = response.body().string();
			jsonResult = gson.fromJson(returnLaString,new TypeToken<CommonJsonResult>(){}.getType());
			if (jsonResult.getSuccess().equals("")) {
				jsonResult = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			jsonResult = null;
		}
		return jsonResult;
	}

	/**
	 * 获取文章
	 *
	 *
	 */
	public String getAbout(String skey) {
		// The skey argument goes out under the form key stype. The result stays null when Gson
		// yields no object, and otherwise holds the raw text.
		String result  = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/getarticel?")
					.addParams("token",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.addParams("stype",skey)
					.build()
					.execute();
			String returnLaString = response.body().string();
			CommonJsonResult jsonResult = gson.fromJson(returnLaString,new TypeToken<CommonJsonResult>(){}.getType());
			if (jsonResult != null) {
				result = returnLaString;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			result = null;
		}
		return result;
	}

	/**
	 * 按 skey 取参数
	 *
	 *
	 */
	public CommonJsonResult getActBorder( String skey) {
		// Looks up a server parameter by key. Unlike the text-returning methods, this keeps the
		// parsed result only when the success flag is exactly "Y".
		CommonJsonResult jsonResult = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/GetParam?")
					.addParams("skey",skey)
					.addParams("token",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.build()
					.execute();
			String returnString = response.body().string();
			jsonResult = gson.fromJson(returnString,new TypeToken<CommonJsonResult>(){}.getType());
			// A reply with any other flag, or one whose flag is missing (which throws and is
			// caught), gives the caller null.
			if (!jsonResult.getSuccess().equals("Y")) {
				jsonResult = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			jsonResult = null;
		}
		return jsonResult;
	}

	/**
	 * 得到优惠明细
	 *
	 *
	 */
	public String getActYouhui( String npro_id) {
		// Returns the raw reply text for a product id whenever it parses. The caller interprets
		// the discount fields and the success flag.
		String result = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/pro_info_userpro?")
					.addParams("token",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.addParams("npro_id",npro_id)
					.build()
					.execute();

			String returnString = response.body().string();
			CommonJsonResult  jsonResult = gson.fromJson(returnString,new TypeToken<CommonJsonResult>(){}.getType());
			if (jsonResult != null) {
				result = returnString;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			result = null;
		}
		return result;
	}

	/**
	 * 地址
	 *
	 *
	 */
	public List<AddressInfo> getAddressInfo(String topid) {
		// Fetches child areas of topid, for example provinces, then cities, then districts, one
		// level per call. No token is sent.
		List<AddressInfo> list = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/area?")
					.addParams("topid",topid)
					.build()
					.execute();
			String returnLaString = response.body().string();
			CommonJsonResult  jsonResult = gson.fromJson(returnLaString,new TypeToken<CommonJsonResult>(){}.getType());
			// Runs before the success check, so a login-timeout message clears the shared token
			// even though this method still returns null afterwards. Other code that reads
			// GlobalParams.TOKEN will then see null.
			if(jsonResult.getMsg().equals("登录超时")){
				{
					GlobalParams.TOKEN=null;
				}
			}
			// The content field holds the list as a JSON string, so it is parsed a second time
			// with a TypeToken for the element type. A non-"Y" reply leaves the list null.
			if (jsonResult.getSuccess().equals("Y")) {
				list = gson.fromJson(jsonResult.getContent(), new TypeToken<List<AddressInfo>>(){}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			list = null;
		}
		return list;
	}

	/**
	 * 用户银行卡列表
	 *
	 *
	 */
	public List<BackAccountInfo> getBackAccountInfo() {
		// Lists the logged-in user's bank cards. Null means a request error or a non-"Y" reply; an
		// empty list means the server sent an empty array.
		List<BackAccountInfo> list = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/user_bank_list?")
					.addParams("token",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.build()
					.execute();
			String returnString = response.body().string();
			CommonJsonResult  jsonResult = gson.fromJson(returnString,new TypeToken<CommonJsonResult>(){}.getType());
			if (jsonResult.getSuccess().equals("Y")) {
				list = gson.fromJson(jsonResult.getContent(), new TypeToken<List<BackAccountInfo>>(){}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			list = null;
		}
		return list;
	}

	/**
	 * 取得所有银行卡
	 *
	 *
	 */
	public List<BackInfo> getBackInfo() {
		// Same shape as getBackAccountInfo, but it reads the endpoint for all selectable banks and
		// parses into BackInfo.
		List<BackInfo> list = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/cm_bank_list?")
					.addParams("token",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.build()
					.execute();
			String returnString = response.body().string();
			CommonJsonResult  jsonResult = gson.fromJson(returnString,new TypeToken<CommonJsonResult>(){}.getType());
			if (jsonResult.getSuccess().equals("Y")) {
				list = gson.fromJson(jsonResult.getContent(), new TypeToken<List<BackInfo>>(){}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			list = null;
		}
		return list;
	}

	/**
	 * 账单详情
	 *
	 *
	 */
	public List<BilldetailsInfo> getBilldetailsInfo(String nlog_id) {
		// Bill lines for one log entry. The explicit else assignment changes nothing, since the
		// list starts as null.
		List<BilldetailsInfo> list = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/user_amount_list_xq?")
					.addParams("token",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.addParams("nlog_id",nlog_id)
					.build()
					.execute();
			String retrunString = response.body().string();
			CommonJsonResult  jsonResult = gson.fromJson(retrunString,new TypeToken<CommonJsonResult>(){}.getType());
			if (jsonResult.getSuccess().equals("Y")) {
				list = gson.fromJson(jsonResult.getContent(), new TypeToken<List<BilldetailsInfo>>(){}.getType());
			}else {
				list = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			list = null;
		}
		return list;
	}

	/**
	 * 充值中心
	 *
	 *
	 */
	public String getCCK() {
		// Returns the body text without parsing it, so malformed JSON reaches the caller instead
		// of becoming null here. Only an exception while sending or reading yields null.
		String result = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/cm_store_card?")
					.addParams("token",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.build()
					.execute();
			String returnString = response.body().string();
			if (returnString != null) {
				result = returnString;
			}else {
				result = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			result = null;
		}
		return result;
	}

	/**
	 * 充值
	 *
	 *
	 */
	public String getChongzhiMoney(String np_id) {
		// Top-up detail for one price option. The token is sent without a null guard. The raw text
		// is returned whenever it parses, whatever its success flag.
		String money = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/cm_store_card_price_xq?")
					.addParams("token",GlobalParams.TOKEN)
					.addParams("np_id",np_id)
					.build()
					.execute();
			String returnString = response.body().string();
			CommonJsonResult  jsonResult = gson.fromJson(returnString,new TypeToken<CommonJsonResult>(){}.getType());
			if (jsonResult != null) {
				money = returnString;
			} else {
				money = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			money = null;
		}
		return money;
	}

	/**
	 * 商品详情参数
	 *
	 *
	 */
	public List<CommodityDetailsCanshuInfo> getCommodityDetailsCanshuInfo(String npro_id) {
		// Product parameter list. It uses the same two-step parse as the other list methods, and a
		// non-"Y" reply gives null.
		List<CommodityDetailsCanshuInfo> list = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/pro_info_prams?")
					.addParams("token",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.addParams("npro_id",npro_id)
					.build()
					.execute();
			String returnString = response.body().string();
			CommonJsonResult  jsonResult = gson.fromJson(returnString,new TypeToken<CommonJsonResult>(){}.getType());
			if (jsonResult.getSuccess().equals("Y")) {
				list = gson.fromJson(jsonResult.getContent(), new TypeToken<List<CommodityDetailsCanshuInfo>>(){}.getType());
			}else {
				list = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			list = null;
		}
		return list;
	}

	/**
	 * 商品详情规格
	 *
	 *
	 */
	public List<CommonDetailsRuleInfo> getCommodityDetailsRule(String npro_id) {
		// Returns the product's spec list. On success it also stores the reply's distributor title
		// in GlobalParams as a side effect.
		List<CommonDetailsRuleInfo> list = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/pro_info_spec?")
					.addParams("token",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.addParams("npro_id",npro_id)
					.build()
					.execute();
			String returnString = response.body().string();
			CommonJsonResult  jsonResult = gson.fromJson(returnString,new TypeToken<CommonJsonResult>(){}.getType());
			// The title is written only on a "Y" reply, so after a failed call GlobalParams still
			// holds the value from the last product that loaded successfully.
			if (jsonResult.getSuccess().equals("Y")) {
				//经销商标签头
				GlobalParams.sdistribution_title = jsonResult.getSdistribution_title();
				list = gson.fromJson(jsonResult.getContent(), new TypeToken<List<CommonDetailsRuleInfo>>(){}.getType());
			} else {
				list = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			list = null;
		}
		return list;
	}

	/**
	 * 商品详情规格s
	 *
	 *
	 */
	public String getCommodityDetailsRuleS(String npro_id) {
		// Hits the same spec endpoint as getCommodityDetailsRule but returns the raw text. It does
		// not update the distributor title.
		String result = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/pro_info_spec?")
					.addParams("token",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.addParams("npro_id",npro_id)
					.build()
					.execute();
			String returnString = response.body().string();
			CommonJsonResult  jsonResult = gson.fromJson(returnString,new TypeToken<CommonJsonResult>(){}.getType());
			if (jsonResult != null) {
				result = returnString;
			} else {
				result = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			result = null;
		}
		return result;
	}

	/**
	 * 用户评论列表
	 *
	 *
	 */
	public List<CommodityEvaluationInfo> getCommodityEvaluationInfo(String npro_id, String sordercol, int pageindex, int pagesize) {
		// Paged review list for a product, with the sort column sent under the key order. The ints
		// are turned into strings, so pageindex 2 with pagesize 10 goes out as "2" and "10"; the
		// server decides which records those mean.
		List<CommodityEvaluationInfo> list = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/pro_info_pingjia_list?")
					.addParams("token",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.addParams("npro_id",npro_id)
					.addParams("order",sordercol)
					.addParams("pageindex",String.valueOf(pageindex))
					.addParams("pagesize",String.valueOf(pagesize))
					.build()
					.execute();
			String re = response.body().string();
			CommonJsonResult  jsonResult = gson.fromJson(re,new TypeToken<CommonJsonResult>(){}.getType());
			if (jsonResult.getSuccess().equals("Y")) {
				list = gson.fromJson(jsonResult.getContent(), new TypeToken<List<CommodityEvaluationInfo>>(){}.getType());
				list.size();
			} else {
				list = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			list = null;
		}
		return list;
	}

	/**
	 * 用户评论列表 搭配s
	 *
	 *
	 */
	public List<CommodityEvaluationInfo> getCommodityEvaluationInfoS(String nmeal_id, String sordercol, int pageindex, int pagesize) {
		// Same review endpoint and paging as getCommodityEvaluationInfo, but it identifies a
		// package by nmeal_id instead of a product by npro_id.
		List<CommodityEvaluationInfo> list = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/pro_info_pingjia_list?")
					.addParams("token",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.addParams("nmeal_id",nmeal_id)
					.addParams("order",sordercol)
					.addParams("pageindex",String.valueOf(pageindex))
					.addParams("pagesize",String.valueOf(pagesize))
					.build()
					.execute();
			String re = response.body().string();
			CommonJsonResult  jsonResult = gson.fromJson(re,new TypeToken<CommonJsonResult>(){}.getType());
			if (jsonResult.getSuccess().equals("Y")) {
				list = gson.fromJson(jsonResult.getContent(), new TypeToken<List<CommodityEvaluationInfo>>(){}.getType());
				list.size();
			} else {
				list = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			list = null;
		}
		return list;
	}

	/**
	 * 商品详情显示
	 *
	 *
	 */
	public String getCommonInfo(String npro_id) {
		// Product detail page data as raw reply text. Null only on an exception or when Gson
		// yields no object.
		String result = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/pro_info_xq?")
					.addParams("token",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.addParams("npro_id",npro_id)
					.build()
					.execute();
			String returnString = response.body().string();
			CommonJsonResult jsonResult = gson.fromJson(returnString,new TypeToken<CommonJsonResult>(){}.getType());

			if (jsonResult != null) {
				result = returnString;
			} else {
				result = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			result = null;
		}
		return result;
	}

	/**
	 * 商品规格价格显示
	 *
	 *
	 */
	public String getCommonInfoS(String nact_id, String nsp_id, String nnum, String nact_id2) {
		// Asks the server to price a chosen spec and quantity under the two activity ids. The
		// quantity is passed as a string exactly as given, and the raw reply is returned.
		String result = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/pro_info_spec_check?")
					.addParams("token",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.addParams("nact_id",nact_id)
					.addParams("nsp_id",nsp_id)
					.addParams("nnum",nnum)
					.addParams("nact_id2",nact_id2)
					.build()
					.execute();
			String returnString = response.body().string();
			CommonJsonResult  jsonResult = gson.fromJson(returnString,new TypeToken<CommonJsonResult>(){}.getType());
			if (jsonResult != null) {
				result = returnString;
			} else {
				result = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			result = null;
		}
		return result;
	}

	/**
	 * 确认收获列表
	 *
	 *
	 */
	public List<CommonPinterestInfo> getCommonPinterestInfo(String norder_sub_id) {
		// Items of an order awaiting receipt confirmation. Like fapiaoDetails, it sends the
		// sub-order id under the key norder_id.
		List<CommonPinterestInfo> list = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/sp_order_querenshouhuo_pro?")
					.addParams("token",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.addParams("norder_id",norder_sub_id)
					.build()
					.execute();
			String returnString = response.body().string();
			CommonJsonResult  jsonResult = gson.fromJson(returnString,new TypeToken<CommonJsonResult>(){}.getType());
			if (jsonResult.getSuccess().equals("Y")) {
				list = gson.fromJson(jsonResult.getContent(), new TypeToken<List<CommonPinterestInfo>>(){}.getType());
			}else{
				list = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			list = null;
		}
		return list;
	}

	/**
	 * 搭配套餐分类
	 *
	 *
	 */
	public List<DapeiTaocanTabInfo> getDapeiTaocanTabInfo() {
		// Package category tabs. Only the token is sent, and a non-"Y" reply gives null.
		List<DapeiTaocanTabInfo> list = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/pro_setmeal_cata?")
					.addParams("token",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.build()
					.execute();
			String returnString = response.body().string();
			CommonJsonResult  jsonResult = gson.fromJson(returnString,new TypeToken<CommonJsonResult>(){}.getType());
			if(jsonResult.getSuccess().equals("Y")){
				list = gson.fromJson(jsonResult.getContent(), new TypeToken<List<DapeiTaocanTabInfo>>(){}.getType());
			} else {
				list = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			list = null;
		}
		return list;
	}

	/**
	 * 经销商信息
	 *
	 *
	 */
	public String getDistributionManeger() {
		// Distributor information as unparsed body text. This method and the next two share the
		// same unchecked flow as getCCK.
		String result = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/user_dislog?")
					.addParams("token",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.build()
					.execute();
			String re = response.body().string();
			if (re != null) {
				result = re;
			} else {
				result = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			result = null;
		}
		return result;
	}

	/**
	 * 经销商规则
	 *
	 *
	 */
	public String getDistributionRule() {
		// Distributor rules text, returned without parsing.
		String result = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/user_dislog_guize?")
					.addParams("token",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.build()
					.execute();
			String re = response.body().string();
			if (re != null) {
				result = re;
			} else {
				result = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			result = null;
		}
		return result;
	}

	/**
	 * 经销商类型
	 *
	 *
	 */
	public String getDistributionType() {
		// Distributor type options, returned without parsing.
		String result = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/user_dislog_add_stype?")
					.addParams("token",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.build()
					.execute();
			String re = response.body().string();
			if (re != null) {
				result = re;
			} else {
				result = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			result = null;
		}
		return result;
	}

	/**
	 * 评价
	 *
	 *
	 */
	public String getEvaluationNumber(String npro_id) {
		// Review summary for a product, returned as raw text when it parses.
		String result = null;
		try {
			// A missing token is sent as an empty string.
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/pro_info_pingjia?")
					.addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.addParams("npro_id",npro_id)
					.build()
					.execute();

			String returnString = response.body().string();
			CommonJsonResult  jsonResult = gson.fromJson(returnString,new TypeToken<CommonJsonResult>(){}.getType());
			if (jsonResult != null) {
				result = returnString;
			}else{
				result = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			result = null;
		}
		return result;
	}

	/**
	 * 发圈费用明细
	 *
	 *
	 */
	public String getFaquanMoneyInfo() {
		// Fee details, sent with only the token and no null guard. It returns the raw reply
		// whenever the reply parses.
		String result = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/sm_info_hairpin?")
					.addParams("token", GlobalParams.TOKEN)
					.build()
					.execute();
			String returnString= response.body().string();
			CommonJsonResult jsonResult =gson.fromJson(returnString,new TypeToken<CommonJsonResult>(){}.getType());
			if (jsonResult != null) {
				result = returnString;
			}else{
				result = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			result = null;
		}
		return result;
	}

	/**
	 * 资讯头条
	 *
	 *
	 */
	public String getFloaderHeadDetailsInfo(String ninfo_id) {
		// One headline item by ninfo_id, returned as raw text when it parses.
		String result =null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/Headlines_xq?")
					.addParams("token",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.addParams("ninfo_id",ninfo_id)
					.build()
					.execute();
			String returnString = response.body().string();
			CommonJsonResult jsonResult = gson.fromJson(returnString, new TypeToken<CommonJsonResult>(){}.getType());
			if (jsonResult != null) {
				result = returnString;
			}else{
				result = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			result = null;
		}
		return result;
	}
}
