/*
 * Calls the mall's Android API as blocking form POSTs. Each method builds a request with
 * OkHttpUtils, adds its fields, runs it on the calling thread and parses the body with one shared
 * Gson into CommonJsonResult. Most methods also send the shared GlobalParams.TOKEN. The methods
 * report results in four ways: the parsed object, the raw JSON text, a status string ("Y", the
 * server msg or a fixed prompt), or null. Methods that take picture lists first turn them into a
 * string with UploadPic, and stop early if that gives null. Exceptions thrown while sending or
 * parsing are caught and returned as null.
 */
package com.lanvanor.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mode.CommonJsonResult;
import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.Response;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 封装从服务器获取数据的类
 */
public abstract class MyDataPhoneLoginToYanzheng extends MyDataHomeToPhoneCodeLogin {

	/**
	 * Gson instances are thread-safe, so this one instance is reused by every method here.
	 */
	private Gson gson = new Gson();


	/**
	 * 发送手机号请求验证码
	 * token sphone
	 * success 
	 * msg 
	 */
	public CommonJsonResult phoneLoginSendCode(String sphone){
		// Stays null unless the server returns a body that parses and has a non-empty success
		// field. For example, a reply with success "" gives null, and so does any network or parse
		// error.
		CommonJsonResult jsonResult = null;
		String url = "http://api.mall.example/android/sphonesmslgoinsend?";
		try{
			// execute() sends the request synchronously and blocks until the reply arrives, so
			// this must run off the Android main thread. A null TOKEN is sent as an empty string.
			Response response = OkHttpUtils.post().url(url)
					.addParams("token",GlobalParams.TOKEN == null? "": GlobalParams.TOKEN)
					.addParams("sphone",sphone)
					.build().execute();
			
			// string() consumes the response body, so the text is read once and kept here for
			// parsing.
			String result = response.body().string();
			Type type = new TypeToken<CommonJsonResult>() {}.getType();
			jsonResult = gson.fromJson(result, type);
			// If parsing gives null or success is null, this line throws NullPointerException. The
			// catch below then turns that into a null return, the same as an empty success.
			if(jsonResult.getSuccess().equals(""))
				jsonResult = null;
		}catch(Exception e){
			// Every failure lands here and yields null: network, body read, JSON syntax or the
			// null dereference above. The caller cannot tell which one happened.
			e.printStackTrace();
			e.toString();
			jsonResult = null;
		}
        
		return jsonResult;
	}

	/* 发送支付验证码
	token  
	norder_id 
	success msg
	*/
	public CommonJsonResult sendPayCode(String nid){
		// Same contract as phoneLoginSendCode, keyed by the order id sent as norder_id. Null means
		// there was no usable reply.
		CommonJsonResult jsonResult = null;
		String url = "http://api.mall.example/android/sp_car_pay_num?";
		try{
			Response response = OkHttpUtils.post().url(url)
					.addParams("token",GlobalParams.TOKEN == null? "": GlobalParams.TOKEN)
					.addParams("norder_id",nid)
					.build().execute();
			
			String result = response.body().string();
			Type type = new TypeToken<CommonJsonResult>() {}.getType();
			jsonResult = gson.fromJson(result, type);
			if(jsonResult.getSuccess().equals(""))
				jsonResult = null;
		}catch(Exception e){
			e.printStackTrace();
			e.toString();
			jsonResult = null;
		}
        
		return jsonResult;
	}
	
	/* 下载信息
	token  
	ninfo_id 
	success
	 */
	public String sm_info_down(String nid){
		// Returns the raw JSON text, not the parsed object, and leaves the field reading to the
		// caller. It returns null on error or when the body parses to nothing.
		String json = null;
		CommonJsonResult jsonResult = null;
		String url = "http://api.mall.example/android/sm_info_down?";
		try{
			Response response = OkHttpUtils.post().url(url)
					.addParams("token",GlobalParams.TOKEN == null? "": GlobalParams.TOKEN)
					.addParams("ninfo_id",nid)
					.build().execute();
			
			String result = response.body().string();
			Type type = new TypeToken<CommonJsonResult>() {}.getType();
			jsonResult = gson.fromJson(result, type);
			// Only a non-null parse is checked. The success value is never inspected, so a failure
			// reply still comes back as its JSON text.
			if(jsonResult != null)
				json = result;
		}catch(Exception e){
			e.printStackTrace();
			e.toString();
			json = null;
		}
        
		return json;
	}
	
	/* 下载信息申请
	   token 
	   ninfo_id
	   success
	 */
	public String sm_info_down_apply(String nid){
		// Same raw-JSON contract as sm_info_down, posted to the apply endpoint with the same
		// ninfo_id field.
		String json = null;
		CommonJsonResult jsonResult = null;
		String url = "http://api.mall.example/android/sm_info_down_apply?";
		try{
			Response response = OkHttpUtils.post().url(url)
					.addParams("token",GlobalParams.TOKEN == null? "": GlobalParams.TOKEN)
					.addParams("ninfo_id",nid)
					.build().execute();
			
			String result = response.body().string();
			Type type = new TypeToken<CommonJsonResult>() {}.getType();
			jsonResult = gson.fromJson(result, type);
			if(jsonResult != null)
				json = result;
		}catch(Exception e){
			e.printStackTrace();
			e.toString();
			json = null;
		}
        
		return json;
	}
	
	/* 我的订单——提交评价
	 token  
	 norder_id 
	 nstar
	 scomment 
	 pic
	 is_anonymity
	 success msg
	 */
	public CommonJsonResult submitEvaluation(String orderId,String star,String comment,String pic,String is_anonymity){
		// The rating, comment, picture string and anonymity flag are sent exactly as passed. No
		// UploadPic step runs here.
		CommonJsonResult jsonResult = null;
		String url = "http://api.mall.example/android/sp_evaluation_add?";
		try{
			Response response = OkHttpUtils.post().url(url)
					.addParams("token",GlobalParams.TOKEN == null? "": GlobalParams.TOKEN)
					.addParams("norder_id",orderId)
					.addParams("nstar",star)
					.addParams("scomment",comment)
					.addParams("pic",pic)
					.addParams("is_anonymity",is_anonymity)
					.build().execute();
			
			String result = response.body().string();
			Type type = new TypeToken<CommonJsonResult>() {}.getType();
			jsonResult = gson.fromJson(result, type);
			if(jsonResult.getSuccess().equals(""))
				jsonResult = null;
		}catch(Exception e){
			e.printStackTrace();
			e.toString();
			jsonResult = null;
		}
        
		return jsonResult;
	}
	
	/* 我要发布提交
	   token  
	   stitle 
	   nprice 
	   npro_ids
	   pic
	   npromeal_ids
	   sbrand_ids
	   ninfo_id
	   sflower_ids
	   video
	   video_pic
	   success 
	 */
	public String submitFaquan(String stitle,String nprice,String npro_ids,String pic,
			String npromeal_ids,String sbrand_ids,String ninfo_id,String sflower_ids,
			String video,String video_pic){
		// Publishes an entry in one POST of ten caller-supplied fields plus the token. Picture and
		// video values are passed as ready strings and are not uploaded here. The raw JSON is
		// returned when it parses.
		String json = null;
		CommonJsonResult jsonResult = null;
		String url = "http://api.mall.example/android/sm_info_add?";
		try{
			Response response = OkHttpUtils.post().url(url)
					.addParams("token",GlobalParams.TOKEN == null? "": GlobalParams.TOKEN)
					.addParams("stitle",stitle)
					.addParams("nprice",nprice)
					.addParams("npro_ids",npro_ids)
					.addParams("pic",pic)
					.addParams("npromeal_ids", npromeal_ids)
					.addParams("sbrand_ids", sbrand_ids)
					.addParams("ninfo_id", ninfo_id)
					.addParams("sflower_ids", sflower_ids)
					.addParams("video", video)
					.addParams("video_pic", video_pic)
					.build().execute();
			
			String result = response.body().string();
			Type type = new TypeToken<CommonJsonResult>() {}.getType();
			jsonResult = gson.fromJson(result, type);
			if(jsonResult != null)
				json = result;
		}catch(Exception e){
			e.printStackTrace();
			e.toString();
			json = null;
		}
        
		return json;
	}
	
	/* 反馈
	   token  
	   stype 
	   scontent 
	   sphone
	   imglist
	   success  msg
	 */
	public String submitFeed(String stype,String scontent,String sphone,
			List<String> pics){
		// Returns one of four outcomes: "Y" on success, the server msg otherwise, a fixed prompt
		// when the picture upload gives null, or null on a request or parse error. Callers must
		// compare the result with "Y" rather than test for null.
		String reult = null;
		CommonJsonResult jsonResult = null;
		String url = "http://api.mall.example/android/userfeedback?";
		// The upload runs before the feedback POST and outside the try, so anything it throws
		// reaches the caller instead of becoming null.
		String imgList = UploadPic(pics,2);
		if(imgList == null)
			return "上传图片失败";
		try{
			Response response = OkHttpUtils.post().url(url)
					.addParams("token",GlobalParams.TOKEN == null? "": GlobalParams.TOKEN)
					.addParams("stype",stype)
					.addParams("scontent",scontent)
					.addParams("sphone",sphone)
					.addParams("imglist", imgList)
					.build().execute();
			
			String result = response.body().string();
			Type type = new TypeToken<CommonJsonResult>() {}.getType();
			jsonResult = gson.fromJson(result, type);
			// For example, success "N" with msg "x" returns "x". A null success throws, and the
			// catch ends the call with null.
			if(jsonResult.getSuccess().equals("Y"))
				reult = "Y";
			else
				reult = jsonResult.getMsg();
		}catch(Exception e){
			e.printStackTrace();
			e.toString();
			reult = null;
		}
        
		return reult;
	}
	
	/* 我要入驻提交
	   token   nsettle_id	 sname
	   sqiye_name spay_type sreal_name
	   sphone    scontact   slogo
	   sapply_pic
	   success  msg
	 */
	public String submitRuzhu(String nsettle_id, String sname, String sqiye_name, String spay_type,
			String sreal_name, String sphone, String scontact,  List<String> slogo, List<String> sapply_pic,
			String ntrade_id,String sprovince_code,String scity_code,String sdistrict_code,String sprovince_name,
			String scity_name,String sdistrict_name){
		// Returns the raw body when success is non-null. It returns a fixed prompt when a picture
		// step fails, and null on error.
		String reult = null;
		CommonJsonResult jsonResult = null;
		String url = "http://api.mall.example/android/cm_settlement_pay?";
		// Logo pictures are uploaded first, then the application pictures, all before any request.
		// A null logo list, or a null result from either upload, returns the prompt without
		// posting.
		String slogo_pic = UploadPic(slogo, 2);
		if(slogo == null || slogo_pic == null)
			return "请选择图片";
		String sapply_pics = UploadPic(sapply_pic, 2);
		if(sapply_pics == null)
			return "请选择图片";
		try{
			// Sends the same fields as submitRuzhuS to the same endpoint, plus the trade id and
			// the province, city and district codes and names.
			Response response = OkHttpUtils.post().url(url)
					.addParams("token",GlobalParams.TOKEN == null? "": GlobalParams.TOKEN)
					.addParams("nsettle_id",nsettle_id)
					.addParams("sname",sname)
					.addParams("sqiye_name",sqiye_name)
					.addParams("spay_type",spay_type)
					.addParams("sreal_name",sreal_name)
					.addParams("sphone",sphone)
					.addParams("scontact",scontact)
					.addParams("slogo",slogo_pic)
					.addParams("sapply_pic",sapply_pics)
					.addParams("ntrade_id",ntrade_id)
					.addParams("sprovince_code",sprovince_code)
					.addParams("scity_code",scity_code)
					.addParams("sdistrict_code",sdistrict_code)
					.addParams("sprovince_name",sprovince_name)
					.addParams("scity_name",scity_name)
					.addParams("sdistrict_name",sdistrict_name)
					.build().execute();
			
			String result = response.body().string();
			Type type = new TypeToken<CommonJsonResult>() {}.getType();
			jsonResult = gson.fromJson(result, type);
			// This accepts any non-null success value, "N" included. Callers must inspect the
			// returned JSON to learn the outcome.
			if(jsonResult.getSuccess()!=null)
				reult = result;
		}catch(Exception e){
			e.printStackTrace();
			e.toString();
			reult = null;
		}
        
		return reult;
	}
	
	/* 最终提交
	 * token  nsettle_id	sname
	sqiye_name spay_type sreal_name
	  sphone  scontact  slogo
	 sapply_pic  ntrade_id
	 success   msg
	 */
	public String submitRuzhuS(String nsettle_id, String sname, String sqiye_name, String spay_type,
			String sreal_name, String sphone, String scontact, List<String> slogo, List<String> sapply_pic,
			String ntrade_id){
		// Same flow and return contract as submitRuzhu, but without the trade-region code and name
		// fields.
		String reult = null;
		CommonJsonResult jsonResult = null;
		String url = "http://api.mall.example/android/cm_settlement_pay?";
		String slogo_pic = UploadPic(slogo, 2);
		if(slogo == null || slogo_pic == null)
			return "请选择图片";
		String sapply_pics = UploadPic(sapply_pic, 2);
		if(sapply_pics == null)
			return "请选择图片";
		try{
			Response response = OkHttpUtils.post().url(url)
					.addParams("token",GlobalParams.TOKEN == null? "": GlobalParams.TOKEN)
					.addParams("nsettle_id",nsettle_id)
					.addParams("sname",sname)
					.addParams("sqiye_name",sqiye_name)
					.addParams("spay_type",spay_type)
					.addParams("sreal_name",sreal_name)
					.addParams("sphone",sphone)
					.addParams("scontact",scontact)
					.addParams("slogo",slogo_pic)
					.addParams("sapply_pic",sapply_pics)
					.addParams("ntrade_id",ntrade_id)
					.build().execute();
			
			String result = response.body().string();
			Type type = new TypeToken<CommonJsonResult>() {}.getType();
			jsonResult = gson.fromJson(result, type);
			if(jsonResult.getSuccess()!=null)
				reult = result;
		}catch(Exception e){
			e.printStackTrace();
			e.toString();
			reult = null;
		}
        
		return reult;
	}
	
	
	/* 退款退货提交
	    token
		nrefund_id   sphone
		slogi_company  slogi_code
		slogi_comment  pic
	    success   msg
	 */
	public String submitTuikuan(String nrefund_id,String sphone,String slogi_company,
			String slogi_code,String slogi_comment,List<String> pic){
		// Uploads the pictures, then posts the return-shipping details. The string result works
		// like submitFeed's: "Y", the server msg, the upload prompt, or null.
		String reult = null;
		CommonJsonResult jsonResult = null;
		String url = "http://api.mall.example/android/sp_refund_tuihuo?";
		String imgList = UploadPic(pic,2);
		if(imgList == null)
			return "上传图片失败";
		try{
			Response response = OkHttpUtils.post().url(url)
					.addParams("token",GlobalParams.TOKEN == null? "": GlobalParams.TOKEN)
					.addParams("nrefund_id",nrefund_id)
					.addParams("sphone",sphone)
					.addParams("slogi_company",slogi_company)
					.addParams("slogi_code",slogi_code)
					.addParams("slogi_comment", slogi_comment)
					.addParams("pic", imgList)
					.build().execute();
			
			String result = response.body().string();
			Type type = new TypeToken<CommonJsonResult>() {}.getType();
			jsonResult = gson.fromJson(result, type);
			if(jsonResult.getSuccess().equals("Y"))
				reult = "Y";
			else
				reult = jsonResult.getMsg();
		}catch(Exception e){
			e.printStackTrace();
			e.toString();
			reult = null;
		}
        
		return reult;
	}

	/**
	 * 选择套餐
	 * token nmeal_id val count naddr_id
	 */
	public String taocanBuy(String nmeal_id,String val,String count,String naddr_id)
	{
		// Returns the raw JSON when the body parses, null otherwise. The success field is not
		// checked.
		String reult = null;
		CommonJsonResult jsonResult = null;
		String url = "http://api.mall.example/android/sp_car_list_buy2?";
		try{
			Response response = OkHttpUtils.post().url(url)
					.addParams("token",GlobalParams.TOKEN)
					.addParams("nmeal_id",nmeal_id)
					.addParams("val",val)
					.addParams("count",count)
					.addParams("naddr_id",naddr_id)
					.build().execute();

			String result = response.body().string();
			Type type = new TypeToken<CommonJsonResult>() {}.getType();
			jsonResult = gson.fromJson(result, type);
			if(jsonResult!=null)
				reult = result;
		}catch(Exception e){
			e.printStackTrace();
			e.toString();
			reult = null;
		}

		return reult;
	}
	
	/**
	* 我的订单：提醒发货
	    token
		norder_id
		success   msg
	 */
	public CommonJsonResult tixinfahuo(String norder_id){
		// Same parsed-result contract as phoneLoginSendCode: the CommonJsonResult, or null when
		// success is empty or anything fails.
		CommonJsonResult jsonResult = null;
		String url = "http://api.mall.example/android/sp_order_tixingfahuo?";
		try{
			Response response = OkHttpUtils.post().url(url)
					.addParams("token",GlobalParams.TOKEN == null? "": GlobalParams.TOKEN)
					.addParams("norder_id",norder_id)
					.build().execute();
			
			String result = response.body().string();
			Type type = new TypeToken<CommonJsonResult>() {}.getType();
			jsonResult = gson.fromJson(result, type);
			if(jsonResult.getSuccess().equals(""))
				jsonResult = null;
		}catch(Exception e){
			e.printStackTrace();
			e.toString();
			jsonResult = null;
		}
        
		return jsonResult;
	}
	
   /**
	* 取消退款退货
	  token  nrefund_id
	  success  msg
	 */
	public CommonJsonResult tuikuandelect(String nrefund_id){
		// Cancels by nrefund_id. Returns the parsed result, or null on an empty success or any
		// error.
		CommonJsonResult jsonResult = null;
		String url = "http://api.mall.example/android/sp_refund_del?";
		try{
			Response response = OkHttpUtils.post().url(url)
					.addParams("token",GlobalParams.TOKEN == null? "": GlobalParams.TOKEN)
					.addParams("nrefund_id",nrefund_id)
					.build().execute();
			
			String result = response.body().string();
			Type type = new TypeToken<CommonJsonResult>() {}.getType();
			jsonResult = gson.fromJson(result, type);
			if(jsonResult.getSuccess().equals(""))
				jsonResult = null;
		}catch(Exception e){
			e.printStackTrace();
			e.toString();
			jsonResult = null;
		}
        
		return jsonResult;
	}

	/* 选择套餐，套餐拼接价格
	 * token  nmeal_id	val
	 */
	public  String updateMoneyS(String nmeal_id,String val){
		// Returns the raw JSON for the nmeal_id and val pair, or null on error. No success field
		// is checked.
		String reult = null;
		CommonJsonResult jsonResult = null;
		String url = "http://api.mall.example/android/pro_setmeal_computer?";
		try{
			Response response = OkHttpUtils.post().url(url)
					.addParams("token",GlobalParams.TOKEN)
					.addParams("nmeal_id",nmeal_id)
					.addParams("val",val)
					.build().execute();

			String result = response.body().string();
			Type type = new TypeToken<CommonJsonResult>() {}.getType();
			jsonResult = gson.fromJson(result, type);
			if(jsonResult!=null)
				reult = result;
		}catch(Exception e){
			e.printStackTrace();
			e.toString();
			reult = null;
		}

		return reult;
	}
	
   /**
	* 设置支付密码
	  token  stype	 oldpwd  newpwd
	  success  msg
	  oldpwd：旧密码
	  newpwd：新密码
	 */
	public CommonJsonResult updatePayPassword(String stype,String oldpwd,String newpwd){
		// stype, oldpwd and newpwd are sent as given. Returns the parsed result, or null when
		// success is empty or on error.
		CommonJsonResult jsonResult = null;
		String url = "http://api.mall.example/android/user_pay_passwd?";
		try{
			Response response = OkHttpUtils.post().url(url)
					.addParams("token",GlobalParams.TOKEN == null? "": GlobalParams.TOKEN)
					.addParams("stype",stype)
					.addParams("oldpwd",oldpwd)
					.addParams("newpwd",newpwd)
					.build().execute();
			
			String result = response.body().string();
			Type type = new TypeToken<CommonJsonResult>() {}.getType();
			jsonResult = gson.fromJson(result, type);
			if(jsonResult.getSuccess().equals(""))
				jsonResult = null;
		}catch(Exception e){
			e.printStackTrace();
			e.toString();
			jsonResult = null;
		}
        
		return jsonResult;
	}
	
	/* 个人信息——图片更新
	  token  stype
	  value（上传的图片）
	  成功标识Y
	 */
	public String updatePersonInfo(String stype,List<String> list){
		// Gives the same four-way string result as submitFeed. The uploaded picture string is sent
		// as value for the given stype, to the endpoint updatePersonInfos also uses.
		String reult = null;
		CommonJsonResult jsonResult = null;
		String url = "http://api.mall.example/android/modifyuserinfo?";
		String imgList = UploadPic(list, 2);
		if(imgList == null)
			return "上传图片失败";
		try{
			Response response = OkHttpUtils.post().url(url)
					   .addParams("token",GlobalParams.TOKEN == null? "": GlobalParams.TOKEN)
					   .addParams("stype",stype)
					   .addParams("value", imgList)
					   .build().execute();
			  
			   String result = response.body().string();
			   Type type = new TypeToken<CommonJsonResult>() {}.getType();
			   jsonResult = gson.fromJson(result, type);
				if(jsonResult.getSuccess().equals("Y"))
					reult = "Y";
				else
					reult = jsonResult.getMsg();
			}catch(Exception e){
				e.printStackTrace();
				e.toString();
				reult = null;
			}
	        
			return reult;
	}
	
	/* 个人信息——文字项更新
	  token  stype  value
	  success msg
	 */
	public CommonJsonResult updatePersonInfos(String stype,String value){
		// Text counterpart of updatePersonInfo: value is posted unchanged with no upload step.
		// Returns the parsed result or null.
		CommonJsonResult jsonResult = null;
		String url = "http://api.mall.example/android/modifyuserinfo?";
		try{
			Response response = OkHttpUtils.post().url(url)
					.addParams("token",GlobalParams.TOKEN == null? "": GlobalParams.TOKEN)
					.addParams("stype",stype)
					.addParams("value",value)
					.build().execute();
			
			String result = response.body().string();
			Type type = new TypeToken<CommonJsonResult>() {}.getType();
			jsonResult = gson.fromJson(result, type);
			if(jsonResult.getSuccess().equals(""))
				jsonResult = null;
		}catch(Exception e){
			e.printStackTrace();
			e.toString();
			jsonResult = null;
		}
        
		return jsonResult;
	}
	
	/**
	 * 编辑规格
	 * token ncar_id spp_ids sppv_ids
	 * success msg
	 */
	public CommonJsonResult updateRule(String ncar_id,String spp_ids,String sppv_ids){
		// Posts the cart line's spec ids. Returns the parsed result, or null on an empty success
		// or error.
		CommonJsonResult jsonResult = null;
		String url = "http://api.mall.example/android/sp_car_list_spec?";
		try{
			Response response = OkHttpUtils.post().url(url)
					.addParams("token",GlobalParams.TOKEN == null? "": GlobalParams.TOKEN)
					.addParams("ncar_id",ncar_id)
					.addParams("spp_ids",spp_ids)
					.addParams("sppv_ids",sppv_ids)
					.build().execute();
			
			String result = response.body().string();
			Type type = new TypeToken<CommonJsonResult>() {}.getType();
			jsonResult = gson.fromJson(result, type);
			if(jsonResult.getSuccess().equals(""))
				jsonResult = null;
		}catch(Exception e){
			e.printStackTrace();
			e.toString();
			jsonResult = null;
		}
        
		return jsonResult;
	}
	
	/**
	 * 编辑套餐
	 * token  nmeal_id  ncar_id  val  count
	 */
	public  String updateTaocan(String nmeal_id,String ncar_id,String val,String count){
		// Uses the same sp_car_list_spec endpoint as updateRule, but sends meal, val and count
		// instead of spec ids. Returns the raw JSON or null.
		String reult = null;
		CommonJsonResult jsonResult = null;
		String url = "http://api.mall.example/android/sp_car_list_spec?";
		try{
			Response response = OkHttpUtils.post().url(url)
					.addParams("token",GlobalParams.TOKEN)
					.addParams("nmeal_id",nmeal_id)
					.addParams("ncar_id",ncar_id)
					.addParams("val",val)
					.addParams("count",count)
					.build().execute();

			String result = response.body().string();
			Type type = new TypeToken<CommonJsonResult>() {}.getType();
			jsonResult = gson.fromJson(result, type);
			if(jsonResult!=null)
				reult = result;
		}catch(Exception e){
			e.printStackTrace();
			e.toString();
			reult = null;
		}

		return reult;
	}
	
	/**
	 * VIP中心
	 */
	public String vipCenter(){
		// Sends only the token. Returns the raw JSON, or null on error.
		String reult = null;
		CommonJsonResult jsonResult = null;
		String url = "http://api.mall.example/android/usermember?";
		try{
			Response response = OkHttpUtils.post().url(url)
					.addParams("token",GlobalParams.TOKEN == null? "": GlobalParams.TOKEN)
					.build().execute();

			String result = response.body().string();
			Type type = new TypeToken<CommonJsonResult>() {}.getType();
			jsonResult = gson.fromJson(result, type);
			if(jsonResult!=null)
				reult = result;
		}catch(Exception e){
			e.printStackTrace();
			e.toString();
			reult = null;
		}

		return reult;
	}
	
	/**
	 * 微信登录绑定手机号
	 */
	public CommonJsonResult weixinlogin(String token,String sphone){
		// Sends the token argument instead of GlobalParams.TOKEN, and sends it unchanged even when
		// null. Returns the parsed result or null.
		CommonJsonResult jsonResult = null;
		String url = "http://api.mall.example/android/bindsphonesendsms?";
		try{
			Response response = OkHttpUtils.post().url(url)
					.addParams("token",token)
					.addParams("sphone",sphone)
					.build().execute();
			
			String result = response.body().string();
			Type type = new TypeToken<CommonJsonResult>() {}.getType();
			jsonResult = gson.fromJson(result, type);
			if(jsonResult.getSuccess().equals(""))
				jsonResult = null;
		}catch(Exception e){
			e.printStackTrace();
			e.toString();
			jsonResult = null;
		}
        
		return jsonResult;
	}
	
	/**
	 * 续费
	 * nsettle_id，spay_type，npkid
	 */
	public String xufei(String nsettle_id,String spay_type,String npkid){
		// Posts to the same settlement endpoint as submitRuzhu, with no token field, keyed by
		// npkid. Returns the raw JSON or null.
		String reult = null;
		CommonJsonResult jsonResult = null;
		String url = "http://api.mall.example/android/cm_settlement_pay?";
		try{
			Response response = OkHttpUtils.post().url(url)
					.addParams("nsettle_id",nsettle_id)
					.addParams("spay_type",spay_type)
					.addParams("npkid",npkid).build().execute();

			String result = response.body().string();
			Type type = new TypeToken<CommonJsonResult>() {}.getType();
			jsonResult = gson.fromJson(result, type);
			if(jsonResult!=null) {
				reult = result;
			}
		}catch(Exception e){
			e.printStackTrace();
			e.toString();
			reult = null;
		}

		return reult;
	}
	
	/**
	 * 云仓续费
	 nsettle_id,spay_type,nwh_id
	 */
	public String xufeiYuncan(String nsettle_id,String spay_type,String nwh_id){
		// Same as xufei, but sends nwh_id in place of npkid.
		String reult = null;
		CommonJsonResult jsonResult = null;
		String url = "http://api.mall.example/android/cm_settlement_pay?";
		try{
			Response response = OkHttpUtils.post().url(url)
					.addParams("nsettle_id",nsettle_id)
					.addParams("spay_type",spay_type)
					.addParams("nwh_id",nwh_id).build().execute();

			String result = response.body().string();
			Type type = new TypeToken<CommonJsonResult>() {}.getType();
			jsonResult = gson.fromJson(result, type);
			if(jsonResult!=null)
				reult = result;
		}catch(Exception e){
			e.printStackTrace();
			e.toString();
			reult = null;
		}

		return reult;
	}
	
	/** 用验证码确认订单支付 */
	public CommonJsonResult yanzhengPayCode(String norder_id,String code){
		// Sends norder_id with a code. Returns the parsed result, or null on an empty success or
		// error.
		CommonJsonResult jsonResult = null;
		String url = "http://api.mall.example/android/sp_car_pay?";
		try{
			Response response = OkHttpUtils.post().url(url)
					.addParams("token",GlobalParams.TOKEN == null? "": GlobalParams.TOKEN)
					.addParams("norder_id",norder_id)
					.addParams("code",code)
					.build().execute();
			
			String result = response.body().string();
			Type type = new TypeToken<CommonJsonResult>() {}.getType();
			jsonResult = gson.fromJson(result, type);
			if(jsonResult.getSuccess().equals(""))
				jsonResult = null;
		}catch(Exception e){
			e.printStackTrace();
			e.toString();
			jsonResult = null;
		}
        
		return jsonResult;
	}
	
	/** 用支付密码确认订单支付 */
	public CommonJsonResult yanzhengPayCodeS(String norder_id,String spwd){
		// Same as yanzhengPayCode, but sends spwd in place of code, to the password endpoint.
		CommonJsonResult jsonResult = null;
		String url = "http://api.mall.example/android/sp_car_pay_pwd?";
		try{
			Response response = OkHttpUtils.post().url(url)
					.addParams("token",GlobalParams.TOKEN == null? "": GlobalParams.TOKEN)
					.addParams("norder_id",norder_id)
					.addParams("spwd",spwd)
					.build().execute();
			
			String result = response.body().string();
			Type type = new TypeToken<CommonJsonResult>() {}.getType();
			jsonResult = gson.fromJson(result, type);
			if(jsonResult.getSuccess().equals(""))
				jsonResult = null;
		}catch(Exception e){
			e.printStackTrace();
			e.toString();
			jsonResult = null;
		}
        
		return jsonResult;
	}
	
	/** 用支付密码确认下载申请 */
	public CommonJsonResult yanzhengPayCodeSS(String napply_id,String spwd){
		// Keyed by napply_id on the download-password endpoint, with the same parsed-result
		// contract.
		CommonJsonResult jsonResult = null;
		String url = "http://api.mall.example/android/sm_info_down_pwd?";
		try{
			Response response = OkHttpUtils.post().url(url)
					.addParams("token",GlobalParams.TOKEN == null? "": GlobalParams.TOKEN)
					.addParams("napply_id",napply_id)
					.addParams("spwd",spwd)
					.build().execute();
			
			String result = response.body().string();
			Type type = new TypeToken<CommonJsonResult>() {}.getType();
			jsonResult = gson.fromJson(result, type);
			if(jsonResult.getSuccess().equals(""))
				jsonResult = null;
		}catch(Exception e){
			e.printStackTrace();
			e.toString();
			jsonResult = null;
		}
        
		return jsonResult;
	}
}
