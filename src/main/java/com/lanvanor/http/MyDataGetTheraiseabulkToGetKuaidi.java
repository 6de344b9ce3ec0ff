/*
 * Wraps a set of the app's server endpoints as blocking calls, each posting through OkHttpUtils,
 * reading the whole reply body as text and turning it into a result or null. Most calls first
 * parse the body into a CommonJsonResult envelope. Methods that return typed lists decode the
 * envelope's content only when its success flag is "Y", while methods that return a String hand
 * back the raw JSON whenever the envelope parses, leaving the flag to the caller. The session
 * token comes from the shared GlobalParams.TOKEN, and getVersion writes back into GlobalParams.
 * Two methods call the public WeChat OAuth endpoints instead and parse those replies directly. Any
 * exception, from network errors to bad JSON, is caught and reported as a null return.
 */
package com.lanvanor.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.NewVersionInfo;
import com.lanvanor.mode.TheraiseabulkInfo;
import com.lanvanor.mode.TheraiseabulklistInfo;
import com.lanvanor.mode.WeixinAccesstokenInfo;
import com.lanvanor.mode.WeixinUserInfo;
import com.lanvanor.mode.YouhuiTaocan1Info;
import com.lanvanor.mode.YuncanDetailsInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * MyData's calls from getTheraiseabulkInfo to getkuaidiInfo, in alphabetical order; MyData extends this.
 */
public abstract class MyDataGetTheraiseabulkToGetKuaidi extends MyDataGetNotifacationToGetTaocan {
	/**
	 * One Gson instance serves every method here; Gson keeps no per-call state, so concurrent
	 * calls from several threads can share it.
	 */
	private Gson gson = new Gson();

	
	
	//团购分类
	public List<TheraiseabulkInfo> getTheraiseabulkInfo() {
		// Stays null unless the server reports success, so callers get null both for a failed
		// request and for a reply whose success flag is anything but "Y".
		List<TheraiseabulkInfo> listInfo = null;
		String result = "";
		try {
			// execute() blocks the calling thread until the exchange finishes, so on Android this
			// must run off the main thread; a missing token is sent as an empty string rather than
			// dropped.
			result = OkHttpUtils.post()
					.url("http://api.lanvanor.com/android/actgrouppurchasecata?")
					.addParams("token", (GlobalParams.TOKEN != null) ? GlobalParams.TOKEN : "")
					.build().execute().body().string();
			// Two-stage decode: the envelope first, then its content string; Gson yields null for
			// an empty body, which makes the getSuccess() call below throw and the catch return
			// null.
			CommonJsonResult commonJsonResult = gson.fromJson(result,new TypeToken<CommonJsonResult>() {}.getType());
			// Only the exact value "Y" counts as success; any other value leaves listInfo null
			// without reaching the content decode.
			if (commonJsonResult.getSuccess().equals("Y")) {// 成功
				// The anonymous TypeToken subclass keeps the generic element type at runtime, so
				// Gson builds TheraiseabulkInfo objects rather than plain maps.
				listInfo = gson.fromJson(commonJsonResult.getContent(),new TypeToken<List<TheraiseabulkInfo>>() {}.getType());
			}
		} catch (Exception e) {
			// Checked and runtime exceptions alike are printed and swallowed here, so the caller
			// only ever sees the null result below.
			e.printStackTrace();
			e.toString();
			listInfo = null;
		}
		// A null here stands for failure of any kind; the method does not separate a network error
		// from a rejected request.
		return listInfo;
	}
	
	//团购列表
	public List<TheraiseabulklistInfo> getTheraiseabulklistInfo(int pageIndex,int pageSize,String ngroup_id) {
		List<TheraiseabulklistInfo> listInfo = null;
		String result = "";
		try {
			// Paging numbers travel as decimal strings: pageIndex 2 with pageSize 10 posts "2" and
			// "10"; ngroup_id is passed exactly as given.
			result = OkHttpUtils.post()
					.url("http://api.lanvanor.com/android/actgrouppurchase?")
					.addParams("token", (GlobalParams.TOKEN != null) ? GlobalParams.TOKEN : "")
					.addParams("pageIndex", String.valueOf(pageIndex))
					.addParams("pageSize", String.valueOf(pageSize))
					.addParams("ngroup_id", ngroup_id)
					.build().execute().body().string();
			CommonJsonResult commonJsonResult = gson.fromJson(result,new TypeToken<CommonJsonResult>() {}.getType());
			if (commonJsonResult.getSuccess().equals("Y")) {// 成功
				// An empty content array decodes to an empty list, not null, so callers can tell
				// "no results" apart from a failed call.
				listInfo = gson.fromJson(commonJsonResult.getContent(),new TypeToken<List<TheraiseabulklistInfo>>() {}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			listInfo = null;
		}
		return listInfo;
	}
	/*
	 * 可提现金额
	 * 接口名称： /android/user_amount
  		接口描述： 获取可提现金额
  		请求类型： json
  		请求信息包含： 
  		stype (string) 提现方式 1 微信 2 支付宝
  		  
  		token (string) 用户登录凭证
	 */
	public String getTixianMoney(String stype) {
		String list = null;
		String result = "";
		try {
			// Unlike the calls that substitute an empty string, this one passes GlobalParams.TOKEN
			// as it is.
			result = OkHttpUtils.post().url("http://api.lanvanor.com/android/user_amount?")
					.addParams("token", GlobalParams.TOKEN)
					.addParams("stype", stype)
					.build().execute().body().string();
			// The envelope is parsed only as a validity test; its success flag is never read in
			// this method.
			CommonJsonResult commonJsonResult = gson.fromJson(result, new TypeToken<CommonJsonResult>() {}.getType());
			if (commonJsonResult != null) {
				// Returns the unparsed reply body, so the caller must decode it and check the
				// success flag itself; a body Gson reads as null, such as an empty one, leaves the
				// result null.
				list = result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			list = null;
		}
		return list;
	}
	/*
	 * 退货详情
	 *  接口名称： /android/sp_refund_xq
   	   接口描述： 获取退货详情
	   请求类型： json
	   请求信息包含： 
	    nrefund_id (int) 退货记录ID
	  
	   token (String) 用户登录凭证
	 */
	public String getTuikuanDetails(String nrefund_id) {
		String list = null;
		String result = "";
		try {
			// Same raw-body pattern as getTixianMoney: token passed as is, refund id sent as the
			// string it was given.
			result = OkHttpUtils.post().url("http://api.lanvanor.com/android/sp_refund_xq?")
					.addParams("token", GlobalParams.TOKEN)
					.addParams("nrefund_id", nrefund_id)
					.build().execute().body().string();
			// A body that is not a JSON object makes Gson throw here, so such a reply comes back
			// as null rather than as text.
			CommonJsonResult commonJsonResult = gson.fromJson(result, new TypeToken<CommonJsonResult>() {}.getType());
			if (commonJsonResult != null) {
				list = result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			list = null;
		}
		return list;
	}
	//版本升级
	public NewVersionInfo getVersion()  {
		NewVersionInfo info = null;
		String result = "";
		List<NewVersionInfo> listInfo = null;
		
		try {
			// No token or other parameter is posted with this request.
			result = OkHttpUtils.post()
					.url("http://api.lanvanor.com/android/newver?")
					.build().execute().body().string();
			CommonJsonResult commonJsonResult = gson.fromJson(result,new TypeToken<CommonJsonResult>() {}.getType());
			if (commonJsonResult.getSuccess().equals("Y")) {// 成功
				listInfo = gson.fromJson(commonJsonResult.getContent(),new TypeToken<List<NewVersionInfo>>() {}.getType());
				// Only the first entry is used and its version string must parse as an int: "12"
				// sets VER_SERVER to 12, while "1.2" throws NumberFormatException and the method
				// returns null with neither global changed.
				GlobalParams.VER_SERVER = Integer.parseInt(listInfo.get(0).getNver_no());
				// An empty content list throws IndexOutOfBoundsException at get(0) before either
				// global is written, so the method then returns null and GlobalParams keeps its
				// old values.
				GlobalParams.VER_UPDATEURL = listInfo.get(0).getSurl();
				// The caller receives the same first entry whose values were just stored in
				// GlobalParams.
				info = listInfo.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			info = null;
		}
		return info;
	}
	//获取微信access_token
	/*
	返回说明
	{
	  "access_token":"ACCESS_TOKEN",  //网页授权接口调用凭证
	  "expires_in":7200,  //access_token接口调用凭证超时时间，单位（秒）
	  "refresh_token":"REFRESH_TOKEN",  //用户刷新access_token
	  "openid":"OPENID",  //用户唯一标识
	  "scope":"SCOPE",  //用户授权的作用域，使用逗号（,）分隔
	  "unionid":"UNIONID"
	}
	若请求失败，返回
	{
	  "errcode":ERRCODE,  
	  "errmsg":"ERRMSG" 
	}
	 */
	public WeixinAccesstokenInfo getWeixinAccesstoken(String code) {
		WeixinAccesstokenInfo weixinAccesstokenInfo = null;
		String result = "";

		try {
			// Exchanges the authorization code from the WeChat login flow for an access token and
			// openid; appid, secret and grant_type authorization_code go in the form body with it.
			result = OkHttpUtils.post()
					.url("https://api.weixin.qq.com/sns/oauth2/access_token")
					.addParams("code", code)
					.addParams("appid", "YOUR_WECHAT_APP_ID")
					.addParams("secret", "YOUR_WECHAT_APP_SECRET")
					.addParams("grant_type", "authorization_code")
					.build().execute().body().string();
			// The reply is parsed straight into WeixinAccesstokenInfo with no CommonJsonResult
			// envelope, because it comes from WeChat rather than from the app's server.
			weixinAccesstokenInfo = gson.fromJson(result, new TypeToken<WeixinAccesstokenInfo>() {}.getType());
			// A token read as empty turns the result into null; a null token makes this equals()
			// call throw, which also ends in null through the catch.
			if (weixinAccesstokenInfo.getAccess_token().equals("")) {// 失败
				weixinAccesstokenInfo = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			weixinAccesstokenInfo = null;
		}
		return weixinAccesstokenInfo;
	}
	//获取微信用户信息
	//用authorization_code兑换access_token后，假如在scope中包含了snsapi_userinfo时，就可以调用本接口来获取用户的基本信息了
	/**
	 * openid	用户的唯一标识
	 * nickname	用户昵称
	 * sex	用户的性别，值为1时是男性，值为2时是女性，值为0时是未知
	 * province	用户个人资料填写的省份
	 * city	普通用户个人资料填写的城市
	 * country	国家，如中国为CN
	 * headimgurl	用户头像，用户没有头像时该项为空
	 * privilege	用户特权信息，json 数组
	 */
	public WeixinUserInfo getWeixinUserInfo(String access_token, String openid) {
		WeixinUserInfo weixinUserInfo = null;
		
		String result = "";
		try {
			// Needs the access_token and openid produced by getWeixinAccesstoken, so that call
			// must come first.
			result = OkHttpUtils.post().url("https://api.weixin.qq.com/sns/userinfo")
					.addParams("access_token", access_token)
					.addParams("openid", openid).build().execute().body()
					.string();
			
			// A WeChat error reply is a JSON object too, and Gson ignores fields it has no slot
			// for, so it parses into a non-null object with unset fields; callers should check the
			// fields, not just null.
			weixinUserInfo = gson.fromJson(result, new TypeToken<WeixinUserInfo>() {}.getType());
			if (weixinUserInfo == null) {// 失败
				weixinUserInfo = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			weixinUserInfo = null;
		}
		return weixinUserInfo;
	}
	//获取小程序信息
	
	 
	/*
	 * 接口名称： /android/share
  		接口描述： 获取产品分享信息
  		请求类型： json
  		请求信息包含： 
  		stype (String) 1 产品 2 餐网红
  		  
  		  
    	token (String) 用户登录凭证
   		
    	npro_id (int) 产品ID
	 */
	public String getXiaochengxuInfo(String stype, String npro_id) {
		String list = null;
		String result = "";
		try {
			// Posts to the share endpoint keyed by npro_id; like the other raw-body calls, a
			// parsable envelope returns the body unchanged whatever its success flag.
			result = OkHttpUtils.post().url("http://api.lanvanor.com/android/share?")
					.addParams("token", (GlobalParams.TOKEN != null) ? GlobalParams.TOKEN : "")
					.addParams("stype", stype).addParams("npro_id", npro_id)
					.build().execute().body().string();
			CommonJsonResult commonJsonResult = gson.fromJson(result, new TypeToken<CommonJsonResult>() {}.getType());
			if (commonJsonResult != null) {
				list = result; 
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			list = null;
		}
		return list;
	}
	/*
	 * stype (String) 1 产品 2 餐网红
  		  
  		token (String) 用户登录凭证
   		
    	nmeal_id (int) 套餐ID
	 */
	public String getXiaochengxuInfoS(String stype, String nmeal_id) {
		String list = null;
		String result = "";
		try {
			// Same share endpoint keyed by nmeal_id instead of npro_id; getXiaochengxuInfoSSSSS
			// and getXiaochengxuInfoZZZ post this identical parameter set.
			result = OkHttpUtils.post().url("http://api.lanvanor.com/android/share?")
					.addParams("token", (GlobalParams.TOKEN != null) ? GlobalParams.TOKEN : "")
					.addParams("stype", stype).addParams("nmeal_id", nmeal_id)
					.build().execute().body().string();
			CommonJsonResult commonJsonResult = gson.fromJson(result, new TypeToken<CommonJsonResult>() {}.getType());
			if (commonJsonResult != null) {
				list = result; 
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			list = null;
		}
		return list;
	}
	//团购
	public String getXiaochengxuInfoSS(String stype, String npro_id) {
		String list = null;
		String result = "";
		try {
			// Keys the share request by np_id, filled from the npro_id argument, rather than by
			// npro_id or nmeal_id.
			result = OkHttpUtils.post().url("http://api.lanvanor.com/android/share?")
					.addParams("token", (GlobalParams.TOKEN != null) ? GlobalParams.TOKEN : "")
					.addParams("stype", stype).addParams("np_id", npro_id)
					.build().execute().body().string();
			CommonJsonResult commonJsonResult = gson.fromJson(result, new TypeToken<CommonJsonResult>() {}.getType());
			if (commonJsonResult != null) {
				list = result; 
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			list = null;
		}
		return list;
	}
	//团购2
	public String getXiaochengxuInfoSSSSS(String stype, String nmeal_id) {
		String list = null;
		String result = "";
		try {
			// Posts the same token, stype and nmeal_id keys as getXiaochengxuInfoS.
			result = OkHttpUtils.post().url("http://api.lanvanor.com/android/share?")
					.addParams("token", (GlobalParams.TOKEN != null) ? GlobalParams.TOKEN : "")
					.addParams("stype", stype).addParams("nmeal_id", nmeal_id)
					.build().execute().body().string();
			CommonJsonResult commonJsonResult = gson.fromJson(result, new TypeToken<CommonJsonResult>() {}.getType());
			if (commonJsonResult != null) {
				list = result; 
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			list = null;
		}
		return list;
	}
	public String getXiaochengxuInfoZZZ(String stype, String nmeal_id) {
		String list = null;
		String result = "";
		try {
			// Request identical in form to getXiaochengxuInfoS; only the stype and nmeal_id values
			// vary.
			result = OkHttpUtils.post().url("http://api.lanvanor.com/android/share?")
					.addParams("token", (GlobalParams.TOKEN != null) ? GlobalParams.TOKEN : "")
					.addParams("stype", stype).addParams("nmeal_id", nmeal_id)
					.build().execute().body().string();
			CommonJsonResult commonJsonResult = gson.fromJson(result, new TypeToken<CommonJsonResult>() {}.getType());
			if (commonJsonResult != null) {
				list = result; 
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			list = null;
		}
		return list;
	}
	
	/*
	 * 接口名称： /android/pro_info_userpro
  		接口描述： 获取会员专属优惠
  		请求类型： json
  		请求信息包含： 
  		token (String) 用户登录凭证
  		npro_id (int) 产品ID
  		返回说明：
  		获取成功：
	 	{"success":"Y","content":"100","errMsg":""}
	 */
	public String getYouhui(String npro_id) {
		String list = null;
		String result = "";
		try {
			// Token passed as is; the discount value sits in the envelope's content field inside
			// the returned body, and extracting it is left to the caller.
			result = OkHttpUtils.post().url("http://api.lanvanor.com/android/pro_info_userpro?")
					.addParams("token", GlobalParams.TOKEN).addParams("npro_id", npro_id)
					.build().execute().body().string();
			CommonJsonResult commonJsonResult = gson.fromJson(result, new TypeToken<CommonJsonResult>() {}.getType());
			if (commonJsonResult != null) {
				list = result; 
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			list = null;
		}
		return list;
	}
	
	
	/*
	 * 套餐列表
	  接口名称： /android/pro_info_taocan
  		
   		请求信息包含： 
        npro_id (int) 产品ID
         */
	public List<YouhuiTaocan1Info> getYouhuiTaocan(String npro_id) {
		List<YouhuiTaocan1Info> list = null;
		String result = "";
		try {
			// A missing token becomes an empty string here, so the request is still sent without a
			// login.
			result = OkHttpUtils.post().url("http://api.lanvanor.com/android/pro_info_taocan?")
					.addParams("token", (GlobalParams.TOKEN != null) ? GlobalParams.TOKEN : "")
								.addParams("npro_id", npro_id)
					.build().execute().body().string();
			CommonJsonResult commonJsonResult = gson.fromJson(result, new TypeToken<CommonJsonResult>() {}.getType());
			// Only "Y" leads to decoding content into YouhuiTaocan1Info objects; any other flag
			// returns null.
			if (commonJsonResult.getSuccess().equals("Y")) {// 成功
				list = gson.fromJson(commonJsonResult.getContent(), new TypeToken<List<YouhuiTaocan1Info>>() {}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			list = null;
		}
		return list;
	}
	
	//套餐
	public List<YouhuiTaocan1Info> getYouhuiTaocanS(String npro_od,String smeal_title,String nmealcata_id,int pageindex, int pagesize) {
		List<YouhuiTaocan1Info> list = null;
		String result = "";
		try {
			// The paging keys here are lower-case pageindex and pagesize, unlike the
			// pageIndex/pageSize keys of the other paged calls, and the product key is npro_od.
			result = OkHttpUtils.post().url("http://api.lanvanor.com/android/pro_info_taocan2?")
					.addParams("token", (GlobalParams.TOKEN != null) ? GlobalParams.TOKEN : "")
								.addParams("npro_od", npro_od)
								.addParams("smeal_title", smeal_title)
								.addParams("nmealcata_id", nmealcata_id)
								.addParams("pageindex", String.valueOf(pageindex))
								.addParams("pagesize", String.valueOf(pagesize))
					.build().execute().body().string();
			CommonJsonResult commonJsonResult = gson.fromJson(result, new TypeToken<CommonJsonResult>() {}.getType());
			if (commonJsonResult.getSuccess().equals("Y")) {// 成功
				// Decoded with the same YouhuiTaocan1Info item type as getYouhuiTaocan, so the
				// content of both endpoints is read into one shape.
				list = gson.fromJson(commonJsonResult.getContent(), new TypeToken<List<YouhuiTaocan1Info>>() {}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			list = null;
		}
		return list;
	}
	
	
	/*云餐详情
	接口名称： /android/share_cang_xq
		接口描述： 获取云餐详情
		请求类型： json
		请求信息包含：
		nwh_id (int) 云餐ID
	 */
	public List<YuncanDetailsInfo> getYuncanDetailsInfo(String nwh_id){
		List<YuncanDetailsInfo> listInfo = null;
		String result = "";
		try {
			// Only nwh_id is posted; this call sends no token at all.
			result = OkHttpUtils.post().url("http://api.lanvanor.com/android/share_cang_xq?")
					.addParams("nwh_id", nwh_id)
					.build().execute().body().string();
			CommonJsonResult commonJsonResult = gson.fromJson(result, new TypeToken<CommonJsonResult>() {}.getType());
			if (commonJsonResult.getSuccess().equals("Y")) {// 成功
				// The content is decoded as a List, so it must be a JSON array; a single object
				// there makes Gson throw and the method return null.
				listInfo = gson.fromJson(commonJsonResult.getContent(), new TypeToken<List<YuncanDetailsInfo>>() {}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			listInfo = null;
		}
		return listInfo;
	}

	
	/*
	 * 爆卤列表及支付
接口名称： /android/sm_info_faquan_list
接口描述： 获取爆卤列表及支付信息
请求类型： json
请求信息包含： 
  
  txt (String) 搜索内容
是 无
stype (String) 类型 1 美食 2 订单
是 无
pageIndex (Int) Page index
是 无
pageSize (int） 每页分页数量
是 无

 * 
 */
	public String getsm_info_faquan_list(String txt,String stype,int pageindex, int pagesize) {
		String list = null;
		String result = "";
		try {
			// Search with paging: txt, stype and the page values are posted, pageindex 1 with
			// pagesize 20 going out as "1" and "20"; the raw body is returned for the caller to
			// decode.
			result = OkHttpUtils.post().url("http://api.lanvanor.com/android/sm_info_faquan_list?")
					.addParams("token", (GlobalParams.TOKEN != null) ? GlobalParams.TOKEN : "")
								.addParams("txt", txt)
								.addParams("stype", stype)
								.addParams("pageIndex", String.valueOf(pageindex))
								.addParams("pageSize", String.valueOf(pagesize))
					.build().execute().body().string();
			CommonJsonResult commonJsonResult = gson.fromJson(result, new TypeToken<CommonJsonResult>() {}.getType());
			if (commonJsonResult != null) {
				list = result; 
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			list = null;
		}
		
		return list;
	}
	//菜谱
	/*
	 * stype (String) 1 菜谱 2 套餐
	 * nuser_id (int) 用户ID
	 * */
	public String getsm_info_faquan_listS(String stype,String nuser_id,int pageindex, int pagesize) {
		String list = null;
		String result = "";
		try {
			// Although it shares a name with the five-argument overload below, this overload posts
			// to sm_info_hairpin_list, filtered by nuser_id.
			result = OkHttpUtils.post().url("http://api.lanvanor.com/android/sm_info_hairpin_list?")
					.addParams("token", (GlobalParams.TOKEN != null) ? GlobalParams.TOKEN : "")
								.addParams("stype", stype)
								.addParams("nuser_id", nuser_id)
								.addParams("pageIndex", String.valueOf(pageindex))
								.addParams("pageSize", String.valueOf(pagesize))
					.build().execute().body().string();
			CommonJsonResult commonJsonResult = gson.fromJson(result, new TypeToken<CommonJsonResult>() {}.getType());
			if (commonJsonResult != null) {
				list = result; 
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			list = null;
		}
		
		return list;
	}
	
	/*
	接口名称： /android/sm_info_faquan_list
		接口描述： 获取爆卤列表及支付信息
		请求类型： json
		请求信息包含：
		txt (String) 搜索内容
		是 无
		stype (String) 类型 1 美食 2 订单
		是 无
		pageIndex (Int) Page index
		是 无
		pageSize (int） 每页分页数量
		是 无
		npro_id (int） 产品ID
		
	 * 
	 */
	public String getsm_info_faquan_listS(String txt,String stype,int pageindex, int pagesize,String npro_id) {
		String list = null;
		String result = "";
		try {
			// Same search as getsm_info_faquan_list plus an npro_id filter, on the
			// sm_info_faquan_list endpoint.
			result = OkHttpUtils.post().url("http://api.lanvanor.com/android/sm_info_faquan_list?")
					.addParams("token", (GlobalParams.TOKEN != null) ? GlobalParams.TOKEN : "")
								.addParams("txt", txt)
								.addParams("stype", stype)
								.addParams("pageIndex", String.valueOf(pageindex))
								.addParams("pageSize", String.valueOf(pagesize))
								.addParams("npro_id", npro_id)
					.build().execute().body().string();
			CommonJsonResult commonJsonResult = gson.fromJson(result, new TypeToken<CommonJsonResult>() {}.getType());
			if (commonJsonResult != null) {
				list = result; 
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			list = null;
		}
		
		return list;
	}

	/*
	接口名称： /android/sm_info_hairpin_list
		请求信息包含：
		stype (String) 类型
		pageIndex (Int) Page index
		pageSize (int） 每页分页数量
	 */
	public String getsm_info_faquan_listSS(String stype,int pageindex, int pagesize) {
		String list = null;
		String result = "";
		try {
			// Hairpin list with only stype and paging, no user or article id.
			result = OkHttpUtils.post().url("http://api.lanvanor.com/android/sm_info_hairpin_list?")
					.addParams("token", (GlobalParams.TOKEN != null) ? GlobalParams.TOKEN : "")
								.addParams("stype", stype)
								.addParams("pageIndex", String.valueOf(pageindex))
								.addParams("pageSize", String.valueOf(pagesize))
					.build().execute().body().string();
			CommonJsonResult commonJsonResult = gson.fromJson(result, new TypeToken<CommonJsonResult>() {}.getType());
			if (commonJsonResult != null) {
				list = result; 
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			list = null;
		}
		
		return list;
	}
	
	/*
	 * 菜谱列表
接口名称： /android/sm_info_faquan_list
		接口描述： 获取发卤列表及支付信息
		请求类型： json
		请求信息包含： 
		  
		  txt (String) 搜索内容
		是 无
		stype (String) 类型 1 美食 2 订单
		是 无
		pageIndex (Int) Page index 
		是 无
		pageSize (int） 每页分页数量
		是 无
		nbrand_id （int） 品牌id
		是 无
		
 	*/
	public String getsm_info_faquan_listSS(String txt,String stype,int pageindex, int pagesize,String nbrand_id) {
		String list = null;
		String result = "";
		try {
			// Called with five arguments this overload goes to sm_info_faquan_list, while the
			// three-argument getsm_info_faquan_listSS goes to sm_info_hairpin_list.
			result = OkHttpUtils.post().url("http://api.lanvanor.com/android/sm_info_faquan_list?")
					.addParams("token", (GlobalParams.TOKEN != null) ? GlobalParams.TOKEN : "")
								.addParams("txt", txt)
								.addParams("stype", stype)
								.addParams("pageIndex", String.valueOf(pageindex))
								.addParams("pageSize", String.valueOf(pagesize))
								.addParams("nbrand_id", nbrand_id)
					.build().execute().body().string();
			CommonJsonResult commonJsonResult = gson.fromJson(result, new TypeToken<CommonJsonResult>() {}.getType());
			if (commonJsonResult != null) {
				list = result; 
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			list = null;
		}
		
		return list;
	}
	
	/*
	 * 接口名称： /android/sm_info_hairpin_fabumoney
		请求信息包含： 
		ninfo_id (int） 文章id
		pageIndex (Int) Page index
		pageSize (int） 每页分页数量
	 */
	public String getsm_info_faquan_listSSS(String ninfo_id,int pageindex, int pagesize) {
		String list = null;
		String result = "";
		try {
			// Posts to sm_info_hairpin_fabumoney for a single ninfo_id with paging.
			result = OkHttpUtils.post().url("http://api.lanvanor.com/android/sm_info_hairpin_fabumoney?")
					.addParams("token", (GlobalParams.TOKEN != null) ? GlobalParams.TOKEN : "")
								.addParams("ninfo_id", ninfo_id)
								.addParams("pageIndex", String.valueOf(pageindex))
								.addParams("pageSize", String.valueOf(pagesize))
					.build().execute().body().string();
			CommonJsonResult commonJsonResult = gson.fromJson(result, new TypeToken<CommonJsonResult>() {}.getType());
			if (commonJsonResult != null) {
				list = result; 
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			list = null;
		}
		
		return list;
	}
	
	/*
	 * 接口名称： /android/sm_info_faquan_list
		接口描述： 获取发卤列表及支付信息
		请求类型： json
		请求信息包含： 
		  
		  txt (String) 搜索内容
		是 无
		stype (String) 类型 1 美食 2 订单
		是 无
		pageIndex (Int) Page index
		是 无
		pageSize (int） 每页分页数量
		是 无
		nmeal_id（int） 套餐id
		是 无
	 */
	public String getsm_info_faquan_listSSS(String txt,String stype,int pageindex, int pagesize,String nmeal_id) {
		String list = null;
		String result = "";
		try {
			// The five-argument overloads S, SS and SSS differ only in this last key: npro_id,
			// nbrand_id or nmeal_id respectively, all on sm_info_faquan_list.
			result = OkHttpUtils.post().url("http://api.lanvanor.com/android/sm_info_faquan_list?")
					.addParams("token", (GlobalParams.TOKEN != null) ? GlobalParams.TOKEN : "")
								.addParams("txt", txt)
								.addParams("stype", stype)
								.addParams("pageIndex", String.valueOf(pageindex))
								.addParams("pageSize", String.valueOf(pagesize))
								.addParams("nmeal_id", nmeal_id)
					.build().execute().body().string();
			CommonJsonResult commonJsonResult = gson.fromJson(result, new TypeToken<CommonJsonResult>() {}.getType());
			if (commonJsonResult != null) {
				list = result; 
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			list = null;
		}
		
		return list;
	}

	/**
	 * 
	 * 接口名称： /android/sm_info_hairpin_fabumoney
		接口描述： 获取发卤列表及支付信息
		请求类型： json
		请求信息包含： 
		  
		pageIndex (Int) Page index
		是 无
		pageSize (int） 每页分页数量
	 */
	public String getsm_info_faquan_listSSSS(int pageindex, int pagesize) {
		String list = null;
		String result = "";
		try {
			// Same endpoint as the three-argument getsm_info_faquan_listSSS but without ninfo_id,
			// so only token and paging are posted.
			result = OkHttpUtils.post().url("http://api.lanvanor.com/android/sm_info_hairpin_fabumoney?")
					.addParams("token", (GlobalParams.TOKEN != null) ? GlobalParams.TOKEN : "")
								.addParams("pageIndex", String.valueOf(pageindex))
								.addParams("pageSize", String.valueOf(pagesize))
					.build().execute().body().string();
			CommonJsonResult commonJsonResult = gson.fromJson(result, new TypeToken<CommonJsonResult>() {}.getType());
			if (commonJsonResult != null) {
				list = result; 
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			list = null;
		}
		
		return list;
	}
	
	/*
	 * 用户金额
	 * 接口名称： /android/user_amount
	 */
	
	public CommonJsonResult getuser_amount() {
		CommonJsonResult info = null;
		String result = "";
		try {
			// Same endpoint as getTixianMoney but without stype, and the parsed envelope is
			// returned instead of the raw text.
			result = OkHttpUtils.post()
					.url("http://api.lanvanor.com/android/user_amount?")
					.addParams("token", (GlobalParams.TOKEN!=null)?GlobalParams.TOKEN:"")
					.build().execute().body().string();
			info = gson.fromJson(result, new TypeToken<CommonJsonResult>() {}.getType());
			// Only an empty success value is treated as failure here; "N" or any other value is
			// returned, so callers still check getSuccess() themselves. A body Gson reads as null
			// makes this call throw and the catch return null.
			if (info.getSuccess().equals("")) {// 失败
				info = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			info = null;
		}
		
		return info;
	}
	/*
	 * 接口名称： /android/sm_info_hairpin_list
		请求信息包含： 
	 stype (String) 类型
	 ninfo_id (int） 文章id
			是 无
	  pageIndex (Int) Page index
	   是 无
		pageSize (int） 每页分页数量
	 */
	
	public String getsm_info_faquan_listSSSSSSS(String stype,String ninfo_id,int pageindex, int pagesize) {
		String list = null;
		String result = "";
		try {
			// Filtered by both stype and ninfo_id, whereas the three-argument
			// getsm_info_faquan_listSS sends stype alone to this endpoint.
			result = OkHttpUtils.post().url("http://api.lanvanor.com/android/sm_info_hairpin_list?")
					.addParams("token", (GlobalParams.TOKEN != null) ? GlobalParams.TOKEN : "")
								.addParams("stype", stype)
								.addParams("ninfo_id", ninfo_id)
								.addParams("pageIndex", String.valueOf(pageindex))
								.addParams("pageSize", String.valueOf(pagesize))
					.build().execute().body().string();
			CommonJsonResult commonJsonResult = gson.fromJson(result, new TypeToken<CommonJsonResult>() {}.getType());
			if (commonJsonResult != null) {
				list = result; 
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			list = null;
		}	
		return list;
	}
	
	/*
	 * 快递信息
	 * 接口名称： /android/cm_express_list
		请求信息包含： 
	 nrefund_id (int） 退货记录ID
	 */
	
	public String getkuaidiInfo(String nrefund_id) {
		String list = null;
		String result = "";
		try {
			// Token passed as is, like getTuikuanDetails, and keyed by the same nrefund_id that
			// getTuikuanDetails takes.
			result = OkHttpUtils.post().url("http://api.lanvanor.com/android/cm_express_list?")
					.addParams("token", GlobalParams.TOKEN)
								.addParams("nrefund_id", nrefund_id)
								
					.build().execute().body().string();
			
			CommonJsonResult commonJsonResult = gson.fromJson(result, new TypeToken<CommonJsonResult>() {}.getType());
			// As with the other raw-body calls, the reply is returned whenever it parses as an
			// envelope, whether the server reported success or not.
			if (commonJsonResult != null) {
				list = result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			list = null;
		}
		
		return list;
	}
}
