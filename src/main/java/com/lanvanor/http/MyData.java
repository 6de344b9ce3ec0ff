/*
 * Sends blocking form POSTs to the mall server through OkHttpUtils and turns each JSON reply into
 * a CommonJsonResult, the raw reply text, or a short status string. Most calls send
 * GlobalParams.TOKEN as the session token. Password login and both WeChat calls store the msg of a
 * "Y" reply as the new token, and Shopcertification clears it on a "登录超时" reply. UploadPic is the
 * shared first step of Shopcertification and applyRefund: its result becomes a form field of the
 * request that follows. Every request runs synchronously through execute(), so callers must stay
 * off Android's main thread. Exceptions are caught and become a null return.
 */
package com.lanvanor.http;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.util.DataCleanManager;
import com.lanvanor.util.ImageScale;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's calls to the mall server. Those from bingdingPhone on stand in its superclasses, each
 * holding a stretch of them in alphabetical order, from MyDataPhoneLoginToYanzheng down to
 * MyDataBingdingToEvaluation.
 */
public class MyData extends MyDataPhoneLoginToYanzheng {
	
	/**
	 * One Gson instance parses the replies of every method on this object.
	 */
	private Gson gson = new Gson();
	private String TAG = "我的网络接口";

	/**
	 * 手机号码密码登录
	 */
	public CommonJsonResult PhoneNumberPasswordLoginn(String telphone,
			String password) {
		try {
			// The token is sent empty because this call is what obtains one.
			String response = OkHttpUtils
					.post()
					.url("http://api.mall.example/android/sphonepwdlogin?")
					.addParams("token", "")
					.addParams("sphone", telphone)
					.addParams("pwd", password)
					.build()
					.execute().body().string();
			
			CommonJsonResult data = gson.fromJson(response,
					new TypeToken<CommonJsonResult>() {}.getType());
			
			// A reply whose success field is empty gives null. A reply that has no success field
			// throws a NullPointerException on equals, and the catch also turns that into null.
			if (!data.getSuccess().equals("")) {
				if (data.getSuccess().equals("Y")) {
					// On "Y" the server puts the session token in msg. It is stored with the phone
					// number so that later calls in this class send it.
					GlobalParams.TOKEN = data.getMsg();
					GlobalParams.loginPhone = telphone;
				}
				// Failed replies such as "N" are also returned, so the caller can show msg.
				return data;
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return null;
	}

	/**
	 * 忘记密码校验验证码
	 */
	public CommonJsonResult ForgotpasswordCode(String phone, String code) {
		try {
			String response = OkHttpUtils
					.post()
					.url("http://api.mall.example/android/modifypasswordverifycode?")
					.addParams("sphone", phone)
					.addParams("smscode", code)
					.build()
					.execute().body().string();
			
			CommonJsonResult data = gson.fromJson(response,
					new TypeToken<CommonJsonResult>() {}.getType());
			// The shared rule in this class: an empty success field gives null, and any other
			// value, failures included, returns the result for the caller to check.
			if (data.getSuccess().equals("")) {
				return null;
			} else {
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return null;
	}
	
	/**
	 * 修改密码校验验证码  已登录时使用token
	 */
	public CommonJsonResult ForgotpasswordCodeS(String code) {
		try {
			// This is the same endpoint as ForgotpasswordCode, but it names the logged-in user by
			// token instead of by phone. A null token is sent as "".
			String response = OkHttpUtils
					.post()
					.url("http://api.mall.example/android/modifypasswordverifycode?")
					.addParams("token", GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
					.addParams("smscode", code)
					.build()
					.execute().body().string();
			
			CommonJsonResult data = gson.fromJson(response,
					new TypeToken<CommonJsonResult>() {}.getType());
			if (data.getSuccess().equals("")) {
				return null;
			} else {
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return null;
	}

	/**
	 * 忘记密码设置新密码
	 */
	public CommonJsonResult ForgotpasswordSetting(String phone, String code,
			String password) {
		try {
			// It sends again the phone and SMS code that ForgotpasswordCode checked, together with
			// the new password.
			String response = OkHttpUtils
					.post()
					.url("http://api.mall.example/android/modifypassword?")
					.addParams("sphone", phone)
					.addParams("smscode", code)
					.addParams("pwd", password)
					.build()
					.execute().body().string();
			
			CommonJsonResult data = gson.fromJson(response,
					new TypeToken<CommonJsonResult>() {}.getType());
			if (data.getSuccess().equals("")) {
				return null;
			} else {
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return null;
	}

	/**
	 * 自动登录验证
	 */
	public CommonJsonResult autoLogin(String token) {
		try {
			String response = OkHttpUtils
					.post()
					.url("http://api.mall.example/android/checktoken?")
					.addParams("token", token)
					.build()
					.execute().body().string();
			
			CommonJsonResult data = gson.fromJson(response,
					new TypeToken<CommonJsonResult>() {}.getType());
			// This rule is stricter than the others. The result is non-null only when success is
			// "Y" and msg is exactly "令牌有效". The method never writes GlobalParams.TOKEN; it only
			// checks the token it is given.
			if (data.getSuccess().equals("") || !data.getSuccess().equals("Y") || !data.getMsg().equals("令牌有效")) {
				return null;
			} else {
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return null;
	}
	
	/**
	 * 微信登录服务器接口
	 */
	public String WeixinLogin(String openid, String nickname,String headimgurl, String sex, String unionid, String recUid) {
		// The reply is declared outside the try so that the fall-through return at the end can
		// hand it back.
		String response = null;
		try {
			response = OkHttpUtils
					.post()
					.url("http://api.mall.example/android/applogin?")
					.addParams("openid", openid)
					.addParams("nickname", nickname)
					.addParams("headimgurl", headimgurl)
					.addParams("sex", sex)
					.addParams("unionid", unionid)
					.addParams("nrec_uid", recUid)
					.build()
					.execute().body().string();
			
			CommonJsonResult data = gson.fromJson(response,
					new TypeToken<CommonJsonResult>() {}.getType());
			// If success is "Y", the token is stored and the raw reply returned. Any other success
			// value falls through to the final return, which also gives back the raw reply. Only a
			// reply that parses to null gives null here.
			if (data != null) {
				if (data.getSuccess().equals("Y")) {
					GlobalParams.TOKEN = data.getMsg();
					return response;
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			// The reply is cleared so that a body that was read but failed to parse, or had no
			// success field, is not returned.
			response = null;
		}
		return response;
	}
	
	/**
	 * 微信绑定服务器接口
	 */
	public String WeixinLoginS(String openid, String nickname,String headimgurl, String sex, String unionid, String recUid) {
		try {
			String response = OkHttpUtils
					.post()
					.url("http://api.mall.example/android/appbind?")
					.addParams("token", GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
					.addParams("openid", openid)
					.addParams("nickname", nickname)
					.addParams("headimgurl", headimgurl)
					.addParams("sex", sex)
					.addParams("unionid", unionid)
					.addParams("nrec_uid", recUid)
					.build()
					.execute().body().string();
			
			CommonJsonResult data = gson.fromJson(response,
					new TypeToken<CommonJsonResult>() {}.getType());
			// The raw reply is returned whatever success holds. Only a "Y" reply replaces the
			// token with msg.
			if (data != null) {
				if (data.getSuccess().equals("Y")) {
					GlobalParams.TOKEN = data.getMsg();
				}
				return response;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return null;
	}
	
	/**
	 * 用户中心设置--账户安全
	 */
	public String Accountsecurity() {
		try {
			String response = OkHttpUtils
					.post()
					.url("http://api.mall.example/android/usersecurity?")
					.addParams("token", GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
					.build()
					.execute().body().string();
			// The reply is returned unparsed, so the caller reads the JSON itself.
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return null;
	}
	
	/**
	 * 用户中心--绑定店铺
	 */
	public String Shopcertification(String sphone,String shopname,String scontact,String areacode,String areaname,String saddress,List<String> licensepaths,String nshop_id) {
		// The upload runs first and blocks. If it fails, or there are no images, licensepath
		// becomes "" and the bind request is still sent.
		String licensepath = UploadPic(licensepaths, 2);//图片压缩到2M以内后上传
		if(licensepath==null)licensepath="";
		try {
			String response = OkHttpUtils
					.post()
					.url("http://api.mall.example/android/bindshop?")
					.addParams("token", GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
					.addParams("sphone", sphone)
					.addParams("shopname", shopname)
					.addParams("scontact", scontact)
					.addParams("areacode", areacode)
					.addParams("areaname", areaname)
					.addParams("saddress", saddress)
					.addParams("nshop_id", nshop_id)
					.addParams("licensepath", licensepath)
					.build()
					.execute().body().string();
			
			CommonJsonResult data = gson.fromJson(response,
					new TypeToken<CommonJsonResult>() {}.getType());
			// This check runs before the success test. A timed-out session clears the token, so
			// later calls send "" until the next login.
			if(data.getMsg().equals("登录超时")){
				GlobalParams.TOKEN=null;
			}
			// The result is "Y" on success, otherwise the server's msg. Null comes only from an
			// exception.
			if(data.getSuccess().equals("Y")){
				return "Y";
			}else{
				return data.getMsg();
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return null;
	}
	
	/**
	 * 修改密码发送短信
	 */
	public CommonJsonResult UpdatePassFindPassSendCode(String telphone) {
		try {
			// Both token and phone are sent. The S variant below sends only the token.
			String response = OkHttpUtils
					.post()
					.url("http://api.mall.example/android/modifypasswordsendsms?")
					.addParams("token", GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
					.addParams("sphone", telphone)
					.build()
					.execute().body().string();
			
			CommonJsonResult data = gson.fromJson(response,
					new TypeToken<CommonJsonResult>() {}.getType());
			
			if (data.getSuccess().equals("")) {
				return null;
			} else {
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return null;
	}
	
	/**
	 * 修改密码发送短信  原来有token
	 */
	public CommonJsonResult UpdatePassFindPassSendCodeS() {
		try {
			String response = OkHttpUtils
					.post()
					.url("http://api.mall.example/android/modifypasswordsendsms?")
					.addParams("token", GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
					.build()
					.execute().body().string();
			
			CommonJsonResult data = gson.fromJson(response,
					new TypeToken<CommonJsonResult>() {}.getType());
			
			if (data.getSuccess().equals("")) {
				return null;
			} else {
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return null;
	}

	/**
	 * 压缩并上传图片，成功时返回服务器给出的信息
	 */
	public String UploadPic(List<String> picPathsl, int len){
		String path = null;
		File file;
		List<File> filess = new ArrayList<File>();
		// Paths are taken in order until the first entry equal to "add". For example, ["a.jpg",
		// "add", "b.jpg"] uploads only a.jpg.
		for (int i = 0; i < picPathsl.size(); i++) {
			File	fileS =null;
			if (picPathsl.get(i).equals("add")) {
				break;
			}
			file = new File(picPathsl.get(i));
			// Each image is decoded at a sampled size and saved to a new file whose name has the
			// prefix "temp+". The original file is never sent.
			Bitmap temp = ImageScale.decodeSampledBitmapFromResource(file.getPath());
			fileS = ImageScale.saveMyBitmap("temp+"+file.getName(), temp);
			// 超过 len MB 时继续压缩
			while (fileS.length() > len*1024*1024) {
				// Each pass decodes the last saved copy and overwrites it under the same name.
				// With len 2 the loop runs until the file is at most 2,097,152 bytes.
				temp = ImageScale.decodeSampledBitmapFromResource(fileS.getPath());
				fileS = ImageScale.saveMyBitmap("temp+"+file.getName(), temp);
			}
			
			filess.add(fileS);
		}
		try {
				String response=null;
				// With no files, either from an empty list or "add" first, the request is still
				// sent with only token and maxlength.
				PostFormBuilder s = OkHttpUtils
						.post()
						.url("http://api.mall.example/android/upload_pic?")
						.addParams("token", GlobalParams.TOKEN);
				for (int j = 0; j < filess.size(); j++) {
					// Every part uses field "pic" and is renamed to its index plus the original
					// extension. For example, the second file, "photo.png", is sent as "1.png".
					s.addFile("pic", j+filess.get(j).getName().substring(filess.get(j).getName().lastIndexOf(".")), filess.get(j));
				}
				s.addParams("maxlength", "2048");
				response = s.build().execute().body().string();
				CommonJsonResult data = gson.fromJson(response, new TypeToken<CommonJsonResult>() {}.getType());
				// On "Y", msg is the value that callers place in their own requests. Any other
				// reply gives null.
				if (data.getSuccess().equals("Y")) {
					return data.getMsg();
				}
				return null;
		} catch (Exception e) {
			e.toString();
		} finally {
			// The finally block deletes each compressed copy after the request, whether it
			// returned or threw.
			for (int j = 0; j < filess.size(); j++) {
				try {
					DataCleanManager.deleteFolderFile(filess.get(j).getCanonicalPath(),true);
				} catch (Exception e) {
					e.toString();
				}
			}
		}
		return path;
	}
	
	/**
	 * 分销申请弹框的信息
	 */
	public CommonJsonResult DistributionPayInfo(String type,String pay) {
		try {
			// The request sends the chosen application type and pay way. The reply follows the
			// usual empty-success-gives-null rule.
			String response = OkHttpUtils
					.post()
					.url("http://api.mall.example/android/user_dislog_add?")
					.addParams("token", GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
					.addParams("sapply_type", type)
					.addParams("spay_way", pay)
					.build()
					.execute().body().string();
			
			CommonJsonResult data = gson.fromJson(response,
					new TypeToken<CommonJsonResult>() {}.getType());
			if (data.getSuccess().equals("")) {
				return null;
			} else {
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return null;
	}

	/**
	 * 分销申请成功信息
	 */
	public String ApplyDistributionSuccess() {
		try {
			String response = OkHttpUtils
					.post()
					.url("http://api.mall.example/android/user_pay_apply_xq?")
					.addParams("token", GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
					.build()
					.execute().body().string();
			// The reply is returned as raw text for the caller to parse.
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return null;
	}
	
	/**
	 * 查询使用优惠后的订单金额
	 */
	public String YouhuiconfirmOrderMoneyQuery(String npro_id_list,String nuc_id,String naddr_id,String nact_id,String npro_id_list2,String nact_id2) {
		String s = null;
		try {
			String response = OkHttpUtils
					.post()
					.url("http://api.mall.example/android/get_order_price2?")
					.addParams("token", GlobalParams.TOKEN)
					.addParams("npro_id_list", npro_id_list)
					.addParams("nuc_id", nuc_id)
					.addParams("naddr_id", naddr_id)
					.addParams("nact_id", nact_id)
					.addParams("npro_id_list2", npro_id_list2)
					.addParams("nact_id2", nact_id2)
					.build()
					.execute().body().string();
			
			// The reply is parsed only as a check. A non-JSON body throws and becomes null, an
			// empty body parses to null, and otherwise the raw text goes back to the caller.
			CommonJsonResult data = gson.fromJson(response,
					new TypeToken<CommonJsonResult>() {}.getType());
			if (data != null) {
				return response;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return s;
	}
	/**
	 * 添加：银行卡绑定
	 */
	public CommonJsonResult bingdingCard(String bankid, String banknamecard,String subbankid, String ischeckSelected, String realname) {
		try {
			// The bank, card number, branch, default flag and real name go to the server as form
			// fields. The reply uses the shared empty-success rule.
			String response = OkHttpUtils
					.post()
					.url("http://api.mall.example/android/user_bank_add?")
					.addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.addParams("nbank_id", bankid)
					.addParams("sbank_code", banknamecard)
					.addParams("nubank_id", subbankid)
					.addParams("is_default", ischeckSelected)
					.addParams("sreal_name", realname)
					.build()
					.execute().body().string();

			CommonJsonResult data = gson.fromJson(response,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (data.getSuccess().equals("")) {
				return null;
			} else {
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return null;
	}
	

	/**
	 * 添加收货地址
	 */
	public CommonJsonResult addAddress(String contact,String phone, String province, String area,String detailAddress,String isDefault,String uaId){
		try {
			// The province and area arguments are sent as areacode and areaname, and uaId as
			// naddr_id.
			String response = OkHttpUtils
					.post()
					.url("http://api.mall.example/android/modifyuserinfoaddress?")
					.addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.addParams("scontact", contact)
					.addParams("sphone", phone)
					.addParams("areacode", province)
					.addParams("areaname", area)
					.addParams("saddress", detailAddress)
					.addParams("is_default", isDefault)
					.addParams("naddr_id", uaId)
					.build()
					.execute().body().string();

			CommonJsonResult data = gson.fromJson(response,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (data.getSuccess().equals("")) {
				return null;
			} else {
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return null;
	}
	/**
	 * 添加收货地址
	 */
	public CommonJsonResult addAddressS(String contact,String phone, String sprovince_code, String scity_code,String sdistrict_code,String sprovince_name,String scity_name,String sdistrict_name,String saddress,String isDefault){
		try {
			// This form of adding an address sends separate codes and names for province, city and
			// district.
			String response = OkHttpUtils
					.post()
					.url("http://api.mall.example/android/sp_car_list_address_add?")
					.addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.addParams("scontact", contact)
					.addParams("sphone", phone)
					.addParams("sprovince_code", sprovince_code)
					.addParams("scity_code", scity_code)
					.addParams("sdistrict_code", sdistrict_code)
					.addParams("sprovince_name", sprovince_name)
					.addParams("scity_name", scity_name)
					.addParams("sdistrict_name", sdistrict_name)
					.addParams("saddress", saddress)
					.addParams("is_default", isDefault)
					.build()
					.execute().body().string();

			CommonJsonResult data = gson.fromJson(response,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (data.getSuccess().equals("")) {
				return null;
			} else {
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return null;
	}
	/**
	 * 修改收货地址
	 */
	public CommonJsonResult addAddressSS(String contact,String phone, String sprovince_code, String scity_code,String sdistrict_code,String sprovince_name,String scity_name,String sdistrict_name,String saddress,String isDefault,String naddr_id){
		try {
			// The fields are the same as in addAddressS, plus naddr_id to pick the address to
			// update, and the request goes to the update endpoint.
			String response = OkHttpUtils
					.post()
					.url("http://api.mall.example/android/sp_car_list_address_update?")
					.addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.addParams("scontact", contact)
					.addParams("sphone", phone)
					.addParams("sprovince_code", sprovince_code)
					.addParams("scity_code", scity_code)
					.addParams("sdistrict_code", sdistrict_code)
					.addParams("sprovince_name", sprovince_name)
					.addParams("scity_name", scity_name)
					.addParams("sdistrict_name", sdistrict_name)
					.addParams("saddress", saddress)
					.addParams("is_default", isDefault)
					.addParams("naddr_id", naddr_id)
					.build()
					.execute().body().string();
			
			CommonJsonResult data = gson.fromJson(response,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (data.getSuccess().equals("")) {
				return null;
			} else {
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return null;
	}

	/**
	 * 添加或者取消商品收藏
	 */
	public CommonJsonResult addAndcancelCollect(String type,String proId){
		try {
			// The stype value picks adding or cancelling. It is the same endpoint as
			// addAndcancelCollectS, which sends nmeal_id where this method sends npro_id.
			String response = OkHttpUtils
					.post()
					.url("http://api.mall.example/android/pro_info_collect?")
					.addParams("token", GlobalParams.TOKEN)
					.addParams("stype", type)
					.addParams("npro_id", proId)
					.build()
					.execute().body().string();

			CommonJsonResult data = gson.fromJson(response,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (data.getSuccess().equals("")) {
				return null;
			} else {
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return null;
	}
	/**
	 * 添加或者取消套餐收藏
	 */
	public CommonJsonResult addAndcancelCollectS(String type,String meal_id){
		try {
			String response = OkHttpUtils
					.post()
					.url("http://api.mall.example/android/pro_info_collect?")
					.addParams("token", GlobalParams.TOKEN)
					.addParams("stype", type)
					.addParams("nmeal_id", meal_id)
					.build()
					.execute().body().string();
			
			CommonJsonResult data = gson.fromJson(response,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (data.getSuccess().equals("")) {
				return null;
			} else {
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return null;
	}
	
	/**
	 * 申请发票
	 */
	public CommonJsonResult applyFapiao(String order_id,String type,String stitle_type,String stitle,String stax_num,String sbank_name,String sbank_account,String sent_address,String sent_tel){
		try {
			// All invoice fields are passed through unchanged. An empty success field gives null.
			String response = OkHttpUtils
					.post()
					.url("http://api.mall.example/android/sp_order_invoice_add?")
					.addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.addParams("norder_id", order_id)
					.addParams("stype", type)
					.addParams("stitle_type", stitle_type)
					.addParams("stitle", stitle)
					.addParams("stax_num", stax_num)
					.addParams("sbank_name", sbank_name)
					.addParams("sbank_account", sbank_account)
					.addParams("sent_address", sent_address)
					.addParams("sent_tel", sent_tel)
					.build()
					.execute().body().string();
			
			CommonJsonResult data = gson.fromJson(response,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (data.getSuccess().equals("")) {
				return null;
			} else {
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return null;
	}
	
	/**
	 * 申请退款
	 */
	public String applyRefund(String detail_id,String sreason,String refundcomment,List<String> pics,String iaff,String type,String nprice){
		// As in Shopcertification, the pictures are compressed and uploaded first, and a failed
		// upload sends pic as "". This method never clears the token on a timed-out reply.
		String pickpic = UploadPic(pics, 2);
		if(pickpic==null)pickpic="";
		try {
			String response = OkHttpUtils
					.post()
					.url("http://api.mall.example/android/sp_refund_weifahuoadd?")
					.addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.addParams("ndetail_id", detail_id)
					.addParams("sreason", sreason)
					.addParams("srefund_comment", refundcomment)
					.addParams("pic", pickpic)
					.addParams("shuo_sstatus", iaff)
					.addParams("srefund_type", type)
					.addParams("nprice", nprice)
					.build()
					.execute().body().string();
			
			CommonJsonResult data = gson.fromJson(response,
					new TypeToken<CommonJsonResult>() {}.getType());
			// The result is "Y" on success, otherwise the server's msg. Null comes only from an
			// exception.
			if(data.getSuccess().equals("Y")){
				return "Y";
			}else{
				return data.getMsg();
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return null;
	}
	
	/**
	 * 申请退款之前获取信息接口
	 */
	public String applyTuikuanInfo(String detail_id){
		String s =null;
		try {
			String response = OkHttpUtils
					.post()
					.url("http://api.mall.example/android/sp_refund_weifahuo?")
					.addParams("token", GlobalParams.TOKEN)
					.addParams("ndetail_id", detail_id)
					.build()
					.execute().body().string();
			
			// As in YouhuiconfirmOrderMoneyQuery, parsing only screens out a null or non-JSON
			// reply before the raw text is returned.
			CommonJsonResult data = gson.fromJson(response,
					new TypeToken<CommonJsonResult>() {
					}.getType());
			if (data != null) {
				return response;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return s;
	}
}
