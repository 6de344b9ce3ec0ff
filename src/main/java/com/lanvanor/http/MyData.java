package com.lanvanor.http;

import android.graphics.Bitmap;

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
import com.lanvanor.mode.CommonJsonResultFenxiao;
import com.lanvanor.mode.CommonJsonResultIntercenter;
import com.lanvanor.mode.CommonPinterestInfo;
import com.lanvanor.mode.DapeiTaocanTabInfo;
import com.lanvanor.mode.FlowershopVideoInfo;
import com.lanvanor.mode.HeadTiaoListInfo;
import com.lanvanor.mode.ListBrandEvaluationInfo;
import com.lanvanor.mode.ListInfo;
import com.lanvanor.mode.MyArefundreturnInfo;
import com.lanvanor.mode.MyArefundreturnInfos;
import com.lanvanor.mode.MyBillInfo;
import com.lanvanor.mode.MyBillScreenInfo;
import com.lanvanor.mode.MyCustomerserviceDetailsInfo;
import com.lanvanor.mode.MyCustomerserviceTagInfo;
import com.lanvanor.mode.MyCustomerservicelistInfo;
import com.lanvanor.mode.MyEvaluationDetailsInfo;
import com.lanvanor.mode.MyFeedbackTypeInfo;
import com.lanvanor.mode.MyFootprintInfo;
import com.lanvanor.mode.MyFootprintInfos;
import com.lanvanor.mode.MyInfo;
import com.lanvanor.mode.MyIntegralcenterInfo;
import com.lanvanor.mode.MyMarginInfo;
import com.lanvanor.mode.MyOrderCanInfo;
import com.lanvanor.mode.MyOrderInfo;
import com.lanvanor.mode.MyOrderLookLogisticsInfo;
import com.lanvanor.mode.MyOrderLookLogisticsInfoduotiao;
import com.lanvanor.mode.MyOrderLookLogisticsInfoduotiaos;
import com.lanvanor.mode.MyShippingaddressInfo;
import com.lanvanor.mode.MyShopcertificationInfo;
import com.lanvanor.mode.MyTopUpInfo;
import com.lanvanor.mode.MyWithSuccessInfo;
import com.lanvanor.mode.MycouponsInfo;
import com.lanvanor.mode.MydistributionVipInfo;
import com.lanvanor.mode.MydistributionsShoppingActivitysInfo;
import com.lanvanor.mode.MydistributionsShoppingInfo;
import com.lanvanor.mode.MyevaluationCnterHavaInfo;
import com.lanvanor.mode.MyevaluationCnterNotInfo;
import com.lanvanor.mode.MyinfoInfo;
import com.lanvanor.mode.NewVersionInfo;
import com.lanvanor.mode.NotifationnListInfo;
import com.lanvanor.mode.OptimizingbrandHeadInfo;
import com.lanvanor.mode.OptimizingbrandListsInfo;
import com.lanvanor.mode.OptimizingbrandTagInfos;
import com.lanvanor.mode.PersonalcenterInfo;
import com.lanvanor.mode.RuzhuAppayInfo;
import com.lanvanor.mode.SearchClassifyInfo;
import com.lanvanor.mode.SearchFahuoInfo;
import com.lanvanor.mode.SearchPinpaiInfo;
import com.lanvanor.mode.SharedYunCangInfo;
import com.lanvanor.mode.SharedYunCangTagInfo;
import com.lanvanor.mode.ShoppingCardAddressInfo;
import com.lanvanor.mode.TaocanConfirmOrderInfo1;
import com.lanvanor.mode.TheraiseabulkInfo;
import com.lanvanor.mode.TheraiseabulklistInfo;
import com.lanvanor.mode.WeixinAccesstokenInfo;
import com.lanvanor.mode.WeixinUserInfo;
import com.lanvanor.mode.YouhuiTaocan1Info;
import com.lanvanor.mode.YunCangintroductionInfo;
import com.lanvanor.mode.YuncanDetailsInfo;
import com.lanvanor.util.DataCleanManager;
import com.lanvanor.util.GetMediaPlayTimeUtil;
import com.lanvanor.util.ImageScale;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import okhttp3.Response;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

// Methods that call the server over HTTP, read the JSON reply and turn it
// into data objects or text.
/**
 * 封装从服务器获取数据的类
 *
 * Each method makes a blocking POST through execute(), so it must not run on the Android main
 * thread. Every failure, whether network, HTTP body, parse or a null field, is caught and reported
 * only as a null return. Callers cannot tell these cases apart.
 */
public class MyData {
	
	private Gson gson = new Gson();
	private String TAG = "我的网络接口";

	/**
	 * 手机号码密码登录
	 */
	public CommonJsonResult PhoneNumberPasswordLoginn(String telphone,
			String password) {
		try {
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
			
			if (!data.getSuccess().equals("")) {
				if (data.getSuccess().equals("Y")) {
					GlobalParams.TOKEN = data.getMsg();
					GlobalParams.loginPhone = telphone;
				}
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
			if(data.getMsg().equals("登录超时")){
				GlobalParams.TOKEN=null;
			}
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
		for (int i = 0; i < picPathsl.size(); i++) {
			File	fileS =null;
			if (picPathsl.get(i).equals("add")) {
				break;
			}
			file = new File(picPathsl.get(i));
			Bitmap temp = ImageScale.decodeSampledBitmapFromResource(file.getPath());
			fileS = ImageScale.saveMyBitmap("temp+"+file.getName(), temp);
			// 超过 len MB 时继续压缩
			while (fileS.length() > len*1024*1024) {
				temp = ImageScale.decodeSampledBitmapFromResource(fileS.getPath());
				fileS = ImageScale.saveMyBitmap("temp+"+file.getName(), temp);
			}
			
			filess.add(fileS);
		}
		try {
				String response=null;
				PostFormBuilder s = OkHttpUtils
						.post()
						.url("http://api.mall.example/android/upload_pic?")
						.addParams("token", GlobalParams.TOKEN);
				for (int j = 0; j < filess.size(); j++) {
					s.addFile("pic", j+filess.get(j).getName().substring(filess.get(j).getName().lastIndexOf(".")), filess.get(j));
				}
				s.addParams("maxlength", "2048");
				response = s.build().execute().body().string();
				CommonJsonResult data = gson.fromJson(response, new TypeToken<CommonJsonResult>() {}.getType());
				if (data.getSuccess().equals("Y")) {
					return data.getMsg();
				}
				return null;
		} catch (Exception e) {
			e.toString();
		} finally {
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


	/**
	 * 绑定手机号
	 * 
	 * @return
	 */
	public CommonJsonResult bingdingPhone(String token, String sphone,
			String smscode) {
		CommonJsonResult mCommonJsonResult = null;
		try {
			String htmlCode = OkHttpUtils.post()
					.url("http://api.mall-shop.example/android/bindsphone?")
					.addParams("token", token).addParams("sphone", sphone)
					.addParams("smscode", smscode).build().execute().body()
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
		String PIC = UploadPic(pic, 2);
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
			String htmlCode = OkHttpUtils.post()
					.url("http://api.mall-shop.example/android/pro_info_buy?")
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
			String htmlCode = OkHttpUtils
					.post()
					.url("http://api.mall-shop.example/android/pro_setmeal_buy?")
					.addParams("token", GlobalParams.TOKEN)
					.addParams("val", val).addParams("nmeal_id", nmeal_id)
					.build().execute().body().string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(htmlCode,
					new TypeToken<CommonJsonResult>() {
					}.getType());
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
			if (mCommonJsonResult.getSuccess().equals("Y")) {
				mGuigeInfo = gson.fromJson(mCommonJsonResult.getContent(),
						new TypeToken<List<MyEvaluationDetailsInfo>>() {
						}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			mGuigeInfo = null;
		}
		return mGuigeInfo;
	}



	/**
	 * One Gson instance is reused for both the envelope parse and the inner content parse.
	 */

	/**
	 * 用户发票详情
	 *
	 *
	 */
	public String fapiaoDetails(String norder_sub_id) {
		String result =null;
		try {
			// The sub-order id is sent under the name norder_id. The token is sent as stored,
			// without the empty-string substitution most other methods use.
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/sp_order_invoice_sourc?")
					.addParams("token",GlobalParams.TOKEN)
					.addParams("norder_id",norder_sub_id)
					.build()
					.execute();

			// The body is read once into a string because the response body can only be consumed a
			// single time.
			result = response.body().string();
			// The parsed object only checks that the body is JSON. The raw string is what gets
			// returned. An empty body parses to null, and malformed JSON throws and is caught, so
			// both return null.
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
			// Only an empty success flag maps to null. Any other value, such as "N", is returned,
			// so the caller must check getSuccess() itself. An empty body makes Gson return null,
			// and the resulting exception is caught and also yields null.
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
		// This follows the same result rules as faqitixian: only an empty success flag becomes
		// null.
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
		String result  = null;
		try {
			// The key is sent as the stype parameter, not as skey.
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
		CommonJsonResult jsonResult = null;
		try {
			// The key goes out under the name skey, unlike getAbout, which sends it as stype.
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/GetParam?")
					.addParams("skey",skey)
					.addParams("token",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.build()
					.execute();
			String returnString = response.body().string();
			jsonResult = gson.fromJson(returnString,new TypeToken<CommonJsonResult>(){}.getType());
			// Unlike the withdrawal calls, only an explicit "Y" is passed back. Every other flag,
			// or a null one, becomes null.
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
		List<AddressInfo> list = null;
		try {
			// This is the only request here sent without a token.
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/area?")
					.addParams("topid",topid)
					.build()
					.execute();
			String returnLaString = response.body().string();
			CommonJsonResult  jsonResult = gson.fromJson(returnLaString,new TypeToken<CommonJsonResult>(){}.getType());
			// This check runs before the success check, so a "登录超时" message clears the global
			// token even when the call fails. Later requests then send an empty token. A missing
			// msg throws here, which skips the token reset and yields null.
			if(jsonResult.getMsg().equals("登录超时")){
				{
					GlobalParams.TOKEN=null;
				}
			}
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
		List<BackAccountInfo> list = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/user_bank_list?")
					.addParams("token",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.build()
					.execute();
			String returnString = response.body().string();
			CommonJsonResult  jsonResult = gson.fromJson(returnString,new TypeToken<CommonJsonResult>(){}.getType());
			// Only a "Y" flag yields a list. Any other flag leaves the result null.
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
		List<BilldetailsInfo> list = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/user_amount_list_xq?")
					.addParams("token",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.addParams("nlog_id",nlog_id)
					.build()
					.execute();
			String retrunString = response.body().string();
			CommonJsonResult  jsonResult = gson.fromJson(retrunString,new TypeToken<CommonJsonResult>(){}.getType());
			// Only a "Y" flag yields a list. Any other flag leaves the result null.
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
		String result = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/cm_store_card?")
					.addParams("token",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.build()
					.execute();
			String returnString = response.body().string();
			// The body is passed through unparsed, so non-JSON replies reach the caller unchanged.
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
		String money = null;
		try {
			// The token is sent as stored, without the empty-string substitution. The full body is
			// returned, not just a price field.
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
		List<CommonDetailsRuleInfo> list = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/pro_info_spec?")
					.addParams("token",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.addParams("npro_id",npro_id)
					.build()
					.execute();
			String returnString = response.body().string();
			CommonJsonResult  jsonResult = gson.fromJson(returnString,new TypeToken<CommonJsonResult>(){}.getType());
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
		// This hits the same endpoint as getCommodityDetailsRule but returns the raw body and
		// never updates GlobalParams.sdistribution_title.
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
		List<CommodityEvaluationInfo> list = null;
		try {
			// Paging values go as decimal strings, for example pageindex 2 and pagesize 10 become
			// "2" and "10". The sort column is sent under the name order.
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
				// A "Y" reply with no content gives a null list, so this call throws and the catch
				// returns null. Callers therefore never get a list from an empty content field.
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
		List<CommodityEvaluationInfo> list = null;
		try {
			// This uses the same endpoint as getCommodityEvaluationInfo but keys the reviews by
			// nmeal_id instead of npro_id.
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
		String result = null;
		try {
			// The quantity travels as a string, so the caller does any numeric formatting.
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
		List<CommonPinterestInfo> list = null;
		try {
			// The sub-order id is sent under the parameter name norder_id.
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
		String result = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/user_dislog?")
					.addParams("token",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.build()
					.execute();
			String re = response.body().string();
			// The body is returned unparsed. Callers must read the success flag themselves.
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
		String result = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/user_dislog_guize?")
					.addParams("token",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.build()
					.execute();
			String re = response.body().string();
			// The body is returned unparsed. Callers must read the success flag themselves.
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
		String result = null;
		try {
			Response response = OkHttpUtils.post().url("https://api.shop.example/android/user_dislog_add_stype?")
					.addParams("token",GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
					.build()
					.execute();
			String re = response.body().string();
			// The body is returned unparsed. Callers must read the success flag themselves.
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
		String result = null;
		try {
			// The token is sent as stored, without the empty-string substitution.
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


	//启用 gson 解析
    
    /**
     * 获取 首页的花店视频
     * @return
     */
    public List<FlowershopVideoInfo> getFlowershopVideoInfo(String skeyWord,int pageIndex,int pageSize){
        List<FlowershopVideoInfo> list = null;
        try {
            String string = OkHttpUtils.post().url("http://api.mall.example/android/flower_video?")
                            .addParams("token", GlobalParams.TOKEN==null? "" : GlobalParams.TOKEN)
                            .addParams("spro_name", skeyWord)
                            .addParams("pageindex", String.valueOf(pageIndex))
                            .addParams("pagesize", String.valueOf(pageSize))
                            .build()
                            .execute().body().string();
            CommonJsonResult commonJsonResult = gson.fromJson(string,
                            new TypeToken<CommonJsonResult>() {
                            }.getType());
            if (commonJsonResult.getSuccess().equals("Y")) {
            	list = gson.fromJson(commonJsonResult.getContent(),
                                new TypeToken<List<FlowershopVideoInfo>>() {
                                }.getType());
            }
        } catch (Exception e) {
        	e.printStackTrace();
            e.toString();
        }
        return list;
    }
    
    public String getGetParam(String keys){
        String list = null;
        try {
            String string = OkHttpUtils.post().url("http://api.mall.example/android/GetParam?")
                            .addParams("skey", keys)
                            .build()
                            .execute().body().string();
            CommonJsonResult commonJsonResult = gson.fromJson(string,
                            new TypeToken<CommonJsonResult>() {
                            }.getType());
            if (commonJsonResult != null) {
            	list = string;
            }
        } catch (Exception e) {
        	e.printStackTrace();
            e.toString();
        }
        return list;
    }
    
    /**
     * 花店动态列表 
     * @param pageIndex
     * @param pageSize
     * @param ncataId
     * @return
     */
    public List<HeadTiaoListInfo> getHeadTiaoListInfo(int pageIndex,int pageSize,String ncataId){
        List<HeadTiaoListInfo> list = null;
        try {
            String string = OkHttpUtils.post().url("http://api.mall.example/android/Headlines?")
                            .addParams("token", GlobalParams.TOKEN==null? "" : GlobalParams.TOKEN)
                            .addParams("pageIndex", String.valueOf(pageIndex))
                            .addParams("pageSize", String.valueOf(pageSize))
                            .addParams("ncata_id", ncataId)
                            .build()
                            .execute().body().string();
            CommonJsonResult commonJsonResult = gson.fromJson(string,
                            new TypeToken<CommonJsonResult>() {
                            }.getType());
            if (commonJsonResult.getSuccess().equals("Y")) {
            	list = gson.fromJson(commonJsonResult.getContent(),
                                new TypeToken<List<HeadTiaoListInfo>>() {
                                }.getType());
            }
        } catch (Exception e) {
        	e.printStackTrace();
            e.toString();
        }
        return list;
    }
    public List<HeadTiaoListInfo> getHeadTiaoListInfoS(int pageIndex,int pageSize,String txt,String ncateId){
        List<HeadTiaoListInfo> list = null;
        try {
            String string = OkHttpUtils.post().url("http://api.mall.example/android/Headlines?")
                            .addParams("token", GlobalParams.TOKEN==null? "" : GlobalParams.TOKEN)
                            .addParams("pageIndex", String.valueOf(pageIndex))
                            .addParams("pageSize", String.valueOf(pageSize))
                            .addParams("txt", txt)
                            .addParams("ncata_id", ncateId)
                            .build()
                            .execute().body().string();
            CommonJsonResult commonJsonResult = gson.fromJson(string,
                            new TypeToken<CommonJsonResult>() {
                            }.getType());
            if (commonJsonResult.getSuccess().equals("Y")) {
            	list = gson.fromJson(commonJsonResult.getContent(),
                                new TypeToken<List<HeadTiaoListInfo>>() {
                                }.getType());
            }
        } catch (Exception e) {
        	e.printStackTrace();
            e.toString();
        }
        return list;
    }
    /**
     * 花店动态顶部数据 
     * @param ncataId
     * @return
     */
    public String getHuadiandingbu(String ncataId){
        String listd = null;
        try {
            String string = OkHttpUtils.post().url("http://api.mall.example/android/Headlines_toubu?")
                            .addParams("token", GlobalParams.TOKEN==null? "" : GlobalParams.TOKEN)
                            .addParams("ncata_id", ncataId)
                            .build()
                            .execute().body().string();
            CommonJsonResult commonJsonResult = gson.fromJson(string,
                            new TypeToken<CommonJsonResult>() {
                            }.getType());
            if (commonJsonResult != null) {
            	listd = string;
            }
        } catch (Exception e) {
        	e.printStackTrace();
            e.toString();
        }
        return listd;
    }
    
    /**
     * 获取 材料圈目录  
     * @return
     */
    public String getMaterialcircleTagInfo(){
        String listd = null;
        try {
            String string = OkHttpUtils.post().url("http://api.mall.example/android/Headlines_toubu2?")
                            .addParams("token", GlobalParams.TOKEN==null? "" : GlobalParams.TOKEN)
                            .build()
                            .execute().body().string();
            CommonJsonResult commonJsonResult = gson.fromJson(string,
                            new TypeToken<CommonJsonResult>() {
                            }.getType());
            if (commonJsonResult != null) {
            	listd = string;
            }
        } catch (Exception e) {
        	e.printStackTrace();
            e.toString();
        }
        return listd;
    }
    
    /**
     * 获取 积分转换规则
     * @return
     */
    public String getInterglcenterRule(){
        String listd = null;
        try {
            String string = OkHttpUtils.post().url("http://api.mall.example/android/user_scorelog_guize?")
                            .addParams("token", GlobalParams.TOKEN==null? "" : GlobalParams.TOKEN)
                            .build()
                            .execute().body().string();
            if (string != null) {
            	listd = string;
            }
        } catch (Exception e) {
        	e.printStackTrace();
            e.toString();
        }
        return listd;
    }
    
    /**
     * 获取品牌列表 
     * @return
     */
    public List<ListBrandEvaluationInfo> getListBrandEvaluationInfo(String npkdId,String strdId,int pageIndex,int pageSize){
        List<ListBrandEvaluationInfo> list = null;
        try {
            String string = OkHttpUtils.post().url("http://api.mall.example/android/pro_strat_log_list?")
                            .addParams("token", GlobalParams.TOKEN==null? "" : GlobalParams.TOKEN)
                            .addParams("npkid", npkdId)
                            .addParams("stype", strdId)
                            .addParams("pageindex", String.valueOf(pageIndex))
                            .addParams("pagesize", String.valueOf(pageSize))
                            .build()
                            .execute().body().string();
            CommonJsonResult commonJsonResult = gson.fromJson(string,
                            new TypeToken<CommonJsonResult>() {
                            }.getType());
            if (commonJsonResult.getSuccess().equals("Y")) {
            	list = gson.fromJson(commonJsonResult.getContent(),
                                new TypeToken<List<ListBrandEvaluationInfo>>() {
                                }.getType());
            }
        } catch (Exception e) {
        	e.printStackTrace();
            e.toString();
        }
        return list;
    }
    
    /**
     * 获取商品列表 
     * @return
     */
    public List<ListInfo> getListInfo(String skeyWord,String order,String nbrandId,String ncataId,
    		String nwhId,String nwhMax,String nwhMin,int pageIndex,int pageSize){
        List<ListInfo> list = null;
        try {
            String string = OkHttpUtils.post().url("http://api.mall.example/android/search_page_list?")
                            .addParams("token", GlobalParams.TOKEN==null? "" : GlobalParams.TOKEN)
                            .addParams("skeyword", skeyWord)
                            .addParams("order", order)
                            .addParams("nbrand_id", nbrandId)
                            .addParams("ncata_id", ncataId)
                            .addParams("nwh_id", nwhId)
                            .addParams("price_max", nwhMax)
                            .addParams("price_min", nwhMin)
                            .addParams("pageindex", String.valueOf(pageIndex))
                            .addParams("pagesize", String.valueOf(pageSize))
                            .build()
                            .execute().body().string();
            CommonJsonResult commonJsonResult = gson.fromJson(string,
                            new TypeToken<CommonJsonResult>() {
                            }.getType());
            if (commonJsonResult.getSuccess().equals("Y")) {
            	list = gson.fromJson(commonJsonResult.getContent(),
                                new TypeToken<List<ListInfo>>() {
                                }.getType());
            }
        } catch (Exception e) {
        	e.printStackTrace();
            e.toString();
        }
        return list;
    }
    
    /**
     * 点击系列进入的列表页 
     * @return
     */
    public List<ListInfo> getListInfoS(String nsporIds,int pageIndex,int pageSize){
        List<ListInfo> list = null;
        try {
            String string = OkHttpUtils.post().url("http://api.mall.example/android/search_page_list?")
                            .addParams("token", GlobalParams.TOKEN==null? "" : GlobalParams.TOKEN)
                            .addParams("ntrade_id", nsporIds)
                            .addParams("pageindex", String.valueOf(pageIndex))
                            .addParams("pagesize", String.valueOf(pageSize))
                            .build()
                            .execute().body().string();
            CommonJsonResult commonJsonResult = gson.fromJson(string,
                            new TypeToken<CommonJsonResult>() {
                            }.getType());
            if (commonJsonResult.getSuccess().equals("Y")) {
            	list = gson.fromJson(commonJsonResult.getContent(),
                                new TypeToken<List<ListInfo>>() {
                                }.getType());
            }
        } catch (Exception e) {
        	e.printStackTrace();
            e.toString();
        }
        return list;
    }
    
    
    /**
     * 获取商品列表 
     * @return
     */
    public List<ListInfo> getListInfoS(String skeyWord,String order,String nbrandId,String ncataId,
    		String nwhId,String nwhMax,String nwhMin,int pageIndex,int pageSize,String nspro_sectionId){
        List<ListInfo> list = null;
        try {
            String string = OkHttpUtils.post().url("http://api.mall.example/android/search_page_list?")
                            .addParams("token", GlobalParams.TOKEN==null? "" : GlobalParams.TOKEN)
                            .addParams("skeyword", skeyWord)
                            .addParams("order", order)
                            .addParams("nbrand_id", nbrandId)
                            .addParams("ncata_id", ncataId)
                            .addParams("nwh_id", nwhId)
                            .addParams("price_max", nwhMax)
                            .addParams("price_min", nwhMin)
                            .addParams("pageindex", String.valueOf(pageIndex))
                            .addParams("pagesize", String.valueOf(pageSize))
                            .addParams("nprosection_id", nspro_sectionId)
                            .build()
                            .execute().body().string();
            CommonJsonResult commonJsonResult = gson.fromJson(string,
                            new TypeToken<CommonJsonResult>() {
                            }.getType());
            if (commonJsonResult.getSuccess().equals("Y")) {
        		GlobalParams.title = commonJsonResult.getTitle();
            	list = gson.fromJson(commonJsonResult.getContent(),
                                new TypeToken<List<ListInfo>>() {
                                }.getType());
            }
        } catch (Exception e) {
        	e.printStackTrace();
            e.toString();
        }
        return list;
    }
    
    
    /**
     * 获取 我的 信息
     * @return
     */
    public List<MyInfo> getMyInfo(){
        List<MyInfo> list = null;
        try {
            String string = OkHttpUtils.post().url("http://api.mall.example/android/usercentre?")
                            .addParams("token", GlobalParams.TOKEN==null? "" : GlobalParams.TOKEN)
                            .build()
                            .execute().body().string();
            new StringBuilder().append(GlobalParams.TOKEN).append("...");
            CommonJsonResult commonJsonResult = gson.fromJson(string,
                            new TypeToken<CommonJsonResult>() {
                            }.getType());
            if (commonJsonResult.getSuccess().equals("Y")) {
            	list = gson.fromJson(commonJsonResult.getContent(),
                                new TypeToken<List<MyInfo>>() {
                                }.getType());
            }
        } catch (Exception e) {
        	e.printStackTrace();
            e.toString();
        }
        return list;
    }
    
    /**
     * 退货管理列表
     * @param refundType
     * @param search
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public List<MyArefundreturnInfos> getMyArefundreturnInfos(String refundType,String search,int pageIndex,int pageSize){
        List<MyArefundreturnInfos> list = null;
        try {
            String string = OkHttpUtils.post().url("http://api.mall.example/android/sp_refund_list?")
                            .addParams("token", GlobalParams.TOKEN==null? "" : GlobalParams.TOKEN)
                            .addParams("srefund_type", refundType)
                            .addParams("search", search)
                            .addParams("pageIndex", String.valueOf(pageIndex))
                            .addParams("pageSize", String.valueOf(pageSize))
                            .build()
                            .execute().body().string();
            CommonJsonResult commonJsonResult = gson.fromJson(string,
                            new TypeToken<CommonJsonResult>() {
                            }.getType());
            if (commonJsonResult.getSuccess().equals("Y")) {
                List<MyArefundreturnInfo> list2 =  gson.fromJson(commonJsonResult.getContent(),
                            new TypeToken<List<MyArefundreturnInfo>>() {
                            }.getType());
                list = gson.fromJson(list2.get(0).getList(), new TypeToken<List<MyArefundreturnInfos>>() {
                }.getType());
            }
        } catch (Exception e) {
        	e.printStackTrace();
            e.toString();
        }
        return list;
    }
    
    /**
     * 获取 我的足迹
     * @return
     */
    public List<MyFootprintInfo> getMyFootprintInfo(int pageIndex,int pageSize){
        List<MyFootprintInfo> list = null;
        try {
            String string = OkHttpUtils.post().url("http://api.mall.example/android/sp_footlist?")
                            .addParams("token", GlobalParams.TOKEN==null? "" : GlobalParams.TOKEN)
                            .addParams("pageindex", String.valueOf(pageIndex))
                            .addParams("pagesize", String.valueOf(pageSize))
                            .build()
                            .execute().body().string();
            CommonJsonResult commonJsonResult = gson.fromJson(string,
                            new TypeToken<CommonJsonResult>() {
                            }.getType());
            if (commonJsonResult.getSuccess().equals("Y")) {
            	list = gson.fromJson(commonJsonResult.getContent(),
                                new TypeToken<List<MyFootprintInfo>>() {
                                }.getType());
            }
        } catch (Exception e) {
        	e.printStackTrace();
            e.toString();
        }
        return list;
    }
    
    /**
     * 获取 我的收藏
     * @return
     */
    public List<MyFootprintInfos> getMyCollectionInfo(int pageIndex,int pageSize,String type){
        List<MyFootprintInfos> list = null;
        try {
            String string = OkHttpUtils.post().url("http://api.mall.example/android/userfav?")
                            .addParams("token", GlobalParams.TOKEN==null? "" : GlobalParams.TOKEN)
                            .addParams("pageindex", String.valueOf(pageIndex))
                            .addParams("pagesize", String.valueOf(pageSize))
                            .addParams("strkey", type)
                            .build()
                            .execute().body().string();
            CommonJsonResult commonJsonResult = gson.fromJson(string,
                            new TypeToken<CommonJsonResult>() {
                            }.getType());
            if (commonJsonResult.getSuccess().equals("Y")) {
            	list = gson.fromJson(commonJsonResult.getContent(),
                                new TypeToken<List<MyFootprintInfos>>() {
                                }.getType());
            }
        } catch (Exception e) {
        	e.printStackTrace();
            e.toString();
        }
        return list;
    }
    
    /**
     * 发票账单列表
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public List<MyBillInfo> getMyBillInfo(String nmouth,String nstype,int pageIndex,int pageSize){
        List<MyBillInfo> list = null;
        try {
        		String strings = OkHttpUtils.post().url("http://api.mall.example/android/user_amount_list?")
                            .addParams("token", GlobalParams.TOKEN==null? "" : GlobalParams.TOKEN)
                            .addParams("mouth", nmouth)
                            .addParams("stype", nstype)
                            .addParams("pageindex", String.valueOf(pageIndex))
                            .addParams("pagesize", String.valueOf(pageSize))
                            .build()
                            .execute().body().string();
            CommonJsonResult commonJsonResult = gson.fromJson(strings,
                            new TypeToken<CommonJsonResult>() {
                            }.getType());
            if (commonJsonResult.getSuccess().equals("Y")) {
            	list = gson.fromJson(commonJsonResult.getContent(),
                                new TypeToken<List<MyBillInfo>>() {
                                }.getType());
            }
        } catch (Exception e) {
        	e.printStackTrace();
            e.toString();
        }
        return list;
    }

    /**
     * 筛选每个月的参数
     * @param skey
     * @return
     */
    public List<MyBillScreenInfo> getMyBillScreenInfo(String skey){
        List<MyBillScreenInfo> list = null;
        try {
        		String strings = OkHttpUtils.post().url("http://api.mall.example/android/sp_order_param_val?")
                            .addParams("token", GlobalParams.TOKEN==null? "" : GlobalParams.TOKEN)
                            .addParams("skey", skey)
                            .build()
                            .execute().body().string();
            CommonJsonResult commonJsonResult = gson.fromJson(strings,
                            new TypeToken<CommonJsonResult>() {
                            }.getType());
            if (commonJsonResult.getSuccess().equals("Y")) {
            	list = gson.fromJson(commonJsonResult.getContent(),
                                new TypeToken<List<MyBillScreenInfo>>() {
                                }.getType());
            }
        } catch (Exception e) {
        	e.printStackTrace();
            e.toString();
        }
        return list;
    }

    /**
     * 我的反馈类型
     * @return
     */
    public List<MyFeedbackTypeInfo> getMyFeedbackTypeInfo(){
        List<MyFeedbackTypeInfo> list = null;
        try {
            String string = OkHttpUtils.post().url("http://api.mall.example/android/userfeedbackcata?")
                            .addParams("token", GlobalParams.TOKEN==null? "" : GlobalParams.TOKEN)
                            .build()
                            .execute().body().string();
            CommonJsonResult commonJsonResult = gson.fromJson(string,
                            new TypeToken<CommonJsonResult>() {
                            }.getType());
            if (commonJsonResult.getSuccess().equals("Y")) {
            	list = gson.fromJson(commonJsonResult.getContent(),
                                new TypeToken<List<MyFeedbackTypeInfo>>() {
                                }.getType());
            }
        } catch (Exception e) {
        	e.printStackTrace();
            e.toString();
        }
        return list;
    }
    
    /**
     * 我的客服列表
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public List<MyCustomerservicelistInfo> getMyCustomerservicelistInfo(int pageIndex,int pageSize,String ncateId,String sType){
        List<MyCustomerservicelistInfo> list = null;
        try {
            String string = OkHttpUtils.post().url("http://api.mall.example/android/userhelplist?")
                            .addParams("token", GlobalParams.TOKEN==null? "" : GlobalParams.TOKEN)
                            .addParams("pageIndex", String.valueOf(pageIndex))
                            .addParams("pageSize", String.valueOf(pageSize))
                            .addParams("ncata_id", ncateId)
                            .addParams("stype", sType)
                            .build()
                            .execute().body().string();
            CommonJsonResult commonJsonResult = gson.fromJson(string,
                            new TypeToken<CommonJsonResult>() {
                            }.getType());
            if (commonJsonResult.getSuccess().equals("Y")) {
            	list = gson.fromJson(commonJsonResult.getContent(),
                                new TypeToken<List<MyCustomerservicelistInfo>>() {
                                }.getType());
            }
        } catch (Exception e) {
        	e.printStackTrace();
            e.toString();
        }
        return list;
    }
    
    /**
     * 我的客服列表的目录
     * @param stype
     * @return
     */
    public List<MyCustomerserviceTagInfo> getMyCustomerserviceTagInfo(String stype){
        List<MyCustomerserviceTagInfo> list = null;
        try {
            String string = OkHttpUtils.post().url("http://api.mall.example/android/userhelpcata?")
                            .addParams("token", GlobalParams.TOKEN==null? "" : GlobalParams.TOKEN)
                            .addParams("stype", stype)
                            .build()
                            .execute().body().string();
            CommonJsonResult commonJsonResult = gson.fromJson(string,
                            new TypeToken<CommonJsonResult>() {
                            }.getType());
            if (commonJsonResult.getSuccess().equals("Y")) {
            	list = gson.fromJson(commonJsonResult.getContent(),
                                new TypeToken<List<MyCustomerserviceTagInfo>>() {
                                }.getType());
            }
        } catch (Exception e) {
        	e.printStackTrace();
            e.toString();
        }
        return list;
    }
    
    /**
     * 我的客服页详情 
     * @param ninfo_id
     * @return
     */
    public List<MyCustomerserviceDetailsInfo> getMyCustomerserviceDetailsInfo(String ninfo_id){
        List<MyCustomerserviceDetailsInfo> list = null;
        try {
            String string = OkHttpUtils.post().url("http://api.mall.example/android/userhelpdetails?")
                            .addParams("token", GlobalParams.TOKEN==null? "" : GlobalParams.TOKEN)
                            .addParams("ninfo_id", ninfo_id)
                            .build()
                            .execute().body().string();
            CommonJsonResult commonJsonResult = gson.fromJson(string,
                            new TypeToken<CommonJsonResult>() {
                            }.getType());
            if (commonJsonResult.getSuccess().equals("Y")) {
            	list = gson.fromJson(commonJsonResult.getContent(),
                                new TypeToken<List<MyCustomerserviceDetailsInfo>>() {
                                }.getType());
            }
        } catch (Exception e) {
        	e.printStackTrace();
            e.toString();
        }
        return list;
    }


	 
	/*--------------------我的->个人信息-----------------------*/
	public List<MyinfoInfo> getMyinfoInfo() {
		List<MyinfoInfo> minfolist = null;
		 
		try 
		 
		{  
			String url="http://api.mall.example/android/user_msg?";  
			
			String result= OkHttpUtils.post() 
				        .url(url)  
				        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)  
				        .build()  
				        .execute() .body() .string(); 
			
			Type type =new TypeToken<CommonJsonResult>() {}.getType();
			CommonJsonResult commonstate =gson.fromJson(result,type);
			if(commonstate.getSuccess().equals("Y")){			 
			 
			Type type2 =new TypeToken<List<MyinfoInfo>>() {}.getType(); 
			minfolist=gson.fromJson(commonstate.getContent(),type2);
			 
			}
	
		}
	
		catch(Exception e) { 
			e.printStackTrace();
			e.toString();
		}
		return minfolist; 
	}
	
	
	
	
	
	
	/*--------------------我的->保证金明细-----------------------*/
	public List<MyMarginInfo> getMyMarginInfo(int pageIndex,int pageSize) {
		List<MyMarginInfo> assaylist = null;
		 
		try 
		 
		{  
			String url="http://api.mall.example/android/user_baozhengjin_success?";  
			
			String result= OkHttpUtils.post() 
				        .url(url)  
				        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)  
				        .addParams("pageindex", String.valueOf(pageIndex))      
				        .addParams("pagesize", String.valueOf(pageSize))  
				        .build()  
				        .execute() .body() .string(); 
			
			Type type =new TypeToken<CommonJsonResult>() {}.getType();
			CommonJsonResult commonstate =gson.fromJson(result,type);
			if(commonstate.getSuccess().equals("Y")){			 
			 
			Type type2 =new TypeToken<List<MyMarginInfo>>() {}.getType(); 
			assaylist=gson.fromJson(commonstate.getContent(),type2);
			 
			}
	
		}
	
		catch(Exception e) { 
			e.printStackTrace();
			e.toString();
		}
		return assaylist; 
	}
	
	
		/*--------------------我的->订单参数-----------------------*/
		public List<MyOrderCanInfo> getMyOrderCanInfo(String skey) {
			List<MyOrderCanInfo> assaylist = null;
			 
			try 
			 
			{  
				String url="http://api.mall.example/android/sp_order_param_val?";  
				
				String result= OkHttpUtils.post() 
					        .url(url)  
					        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)  
					        .addParams("skey", skey)       
					        .build()  
					        .execute() .body() .string(); 
				
				Type type =new TypeToken<CommonJsonResult>() {}.getType();
				CommonJsonResult commonstate =gson.fromJson(result,type);
				if(commonstate.getSuccess().equals("Y")){			 
				 
				Type type2 =new TypeToken<List<MyOrderCanInfo>>() {}.getType(); 
				assaylist=gson.fromJson(commonstate.getContent(),type2);
				 
				}
		
			}
		
			catch(Exception e) { 
				e.printStackTrace();
				e.toString();
			}
			return assaylist; 
		}
	
	
	
		/*--------------------我的->我的订单-----------------------*/
		public List<MyOrderInfo> getMyOrderInfo(String nstatus,String is_eval,
				String spro_name,String sorder_num,int pageIndex,int pageSize) {
			List<MyOrderInfo> assaylist = null;
			 
			try 
			 
			{  
				String url="http://api.mall.example/android/sp_order_list?";  
				
				String result= OkHttpUtils.post() 
					        .url(url)  
					        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)  
					        .addParams("nstatus", nstatus)   //订单状态
					        .addParams("is_eval", is_eval)   //是否有评论
					        .addParams("spro_name", spro_name)
					        .addParams("sorder_num", sorder_num)  //订单号
					        .addParams("pageindex", String.valueOf(pageIndex))      
					        .addParams("pagesize", String.valueOf(pageSize))  
					        .build()  
					        .execute() .body() .string(); 
				
				Type type =new TypeToken<CommonJsonResult>() {}.getType();
				CommonJsonResult commonstate =gson.fromJson(result,type);
				if(commonstate.getSuccess().equals("Y")){			 
				 
				Type type2 =new TypeToken<List<MyOrderInfo>>() {}.getType(); 
				assaylist=gson.fromJson(commonstate.getContent(),type2);
				 
				}
		
			}
		
			catch(Exception e) { 
				e.printStackTrace();
				e.toString();
			}
			return assaylist; 
		}
		
		
		
		/*--------------------我的->我的订单-查看物流->单条-----------------------*/
		public List<MyOrderLookLogisticsInfo> getMyOrderLookLogisticsInfo(String norder_id) {
			List<MyOrderLookLogisticsInfo> assaylist = null;
			 
			try 
			 
			{  
				String url="http://api.mall.example/android/user_order_wuliu?";  
				
				String result= OkHttpUtils.post() 
					        .url(url)  
					        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)  
					        .addParams("norder_id", norder_id)   //订单号 
					        .build()  
					        .execute() .body() .string(); 
				
				Type type =new TypeToken<CommonJsonResult>() {}.getType();
				CommonJsonResult commonstate =gson.fromJson(result,type);
				if(commonstate.getSuccess().equals("Y")){			 
				 
				Type type2 =new TypeToken<List<MyOrderLookLogisticsInfo>>() {}.getType(); 
				assaylist=gson.fromJson(commonstate.getContent(),type2);
				 
				}
		
			}
		
			catch(Exception e) { 
				e.printStackTrace();
				e.toString();
			}
			return assaylist; 
		}
		
		
		
		
		/*--------------------我的->我的订单-查看物流->单条新-----------------------*/
		public List<MyOrderLookLogisticsInfo> getMyOrderLookLogisticsInfoS(String norder_id,String nlogi_id) {
			List<MyOrderLookLogisticsInfo> assaylist = null;
			 
			try 
			 
			{  
				String url="http://api.mall.example/android/user_order_wuliu?";  
				
				String result= OkHttpUtils.post() 
					        .url(url)  
					        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)  
					        .addParams("norder_id", norder_id)   //订单号  
					        .addParams("nlogi_id", nlogi_id)
					        .build()  
					        .execute() .body() .string(); 
				
				Type type =new TypeToken<CommonJsonResult>() {}.getType();
				CommonJsonResult commonstate =gson.fromJson(result,type);
				if(commonstate.getSuccess().equals("Y")){			 
				 
				Type type2 =new TypeToken<List<MyOrderLookLogisticsInfo>>() {}.getType(); 
				assaylist=gson.fromJson(commonstate.getContent(),type2);
				 
				}
		
			}
		
			catch(Exception e) { 
				e.printStackTrace();
				e.toString();
			}
			return assaylist; 
		}
		
		
		
		/*--------------------我的->我的订单-查看物流->多条-----------------------*/
	 
		public List<MyOrderLookLogisticsInfoduotiaos> getMyOrderLookLogisticsInfoduotiao(String norderId) {
			List<MyOrderLookLogisticsInfoduotiao> assaylist = null;
			List<MyOrderLookLogisticsInfoduotiaos> assaylist2 = null;
			try 
			 
			{  
				String url="http://api.mall.example/android/user_order_wuliu?";  
				
				String result= OkHttpUtils.post() 
					        .url(url)  
					        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)  
					        .addParams("norder_id", norderId)       
					        .build()  
					        .execute() .body() .string(); 
				
				Type type =new TypeToken<CommonJsonResult>() {}.getType();
				CommonJsonResult commonstate =gson.fromJson(result,type);
				if(commonstate.getSuccess().equals("Y")){			 
				 
				Type type2 =new TypeToken<List<MyOrderLookLogisticsInfoduotiao>>() {}.getType(); 
				assaylist=gson.fromJson(commonstate.getContent(),type2);
				
				// 物流明细取自第一条记录的 wuliu_list
				Type type3 =new TypeToken<List<MyOrderLookLogisticsInfoduotiaos>>() {}.getType(); 
				assaylist2=gson.fromJson(assaylist.get(0).getWuliu_list() ,type3);
				 
			 	
				}
		 
			}
		
			catch(Exception e) { 
				e.printStackTrace();
				e.toString();
			}
			return assaylist2;
		}
		
	
		
		
		
		
		/*--------------------我的->收货地址管理-----------------------*/
		public List<MyShippingaddressInfo> getMyShippingaddressInfo(String naddr_id,int pageIndex,int pageSize) {
			List<MyShippingaddressInfo> assaylist = null;
			 
			try 
			 
			{  
				String url="http://api.mall.example/android/userinfoaddress?";  
				
				String result= OkHttpUtils.post() 
					        .url(url)  
					        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)  
					        .addParams("naddr_id", naddr_id)       
					        .addParams("pageindex", String.valueOf(pageIndex))      
					        .addParams("pagesize", String.valueOf(pageSize))  
					        .build()  
					        .execute() .body() .string(); 
				
				Type type =new TypeToken<CommonJsonResult>() {}.getType();
				CommonJsonResult commonstate =gson.fromJson(result,type);
				if(commonstate.getSuccess().equals("Y")){			 
				 
				Type type2 =new TypeToken<List<MyShippingaddressInfo>>() {}.getType(); 
				assaylist=gson.fromJson(commonstate.getContent(),type2);
				 
				}
		
			}
		
			catch(Exception e) { 
				e.printStackTrace();
				e.toString();
			}
			return assaylist; 
		}
	 
		
		
		/*--------------------我的->店铺认证-----------------------*/
	 
		public List<MyShopcertificationInfo> getMyShopcertificationInfo( ) {
			List<MyShopcertificationInfo> assaylist = null;
			 
			try 
			 
			{  
				String url="http://api.mall.example/android/userinfoshop?";  
				
				String result= OkHttpUtils.post() 
					        .url(url)  
					        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)   
					        .build()  
					        .execute() .body() .string(); 
				
				Type type =new TypeToken<CommonJsonResult>() {}.getType();
				CommonJsonResult commonstate =gson.fromJson(result,type);
				if(commonstate.getSuccess().equals("Y")){			 
				 
				Type type2 =new TypeToken<List<MyShopcertificationInfo>>() {}.getType(); 
				assaylist=gson.fromJson(commonstate.getContent(),type2);
				 
				}
		
			}
		
			catch(Exception e) { 
				e.printStackTrace();
				e.toString();
			}
			return assaylist; 
		}
	
		
		/*--------------------我的->提现记录-----------------------*/
	 
		public List<MyWithSuccessInfo> getMyWithSuccessInfo( ) {
			List<MyWithSuccessInfo> assaylist = null;
			 
			try 
			 
			{  
				String url="http://api.mall.example/android/user_cash_success?";  
				
				String result= OkHttpUtils.post() 
					        .url(url)  
					        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)   
					        .build()  
					        .execute() .body() .string(); 
				
				Type type =new TypeToken<CommonJsonResult>() {}.getType();
				CommonJsonResult commonstate =gson.fromJson(result,type);
				if(commonstate.getSuccess().equals("Y")){			 
				 
				Type type2 =new TypeToken<List<MyWithSuccessInfo>>() {}.getType(); 
				assaylist=gson.fromJson(commonstate.getContent(),type2);
				 
				}
		
			}
		
			catch(Exception e) { 
				e.printStackTrace();
				e.toString();
			}
			return assaylist; 
		}
	
		
		
		
		/*--------------------我的->充值-----------------------*/
	 
		public List<MyTopUpInfo> getMyTopUpInfo( ) {
			List<MyTopUpInfo> assaylist = null;
			 
			try 
			 
			{  
				String url="http://api.mall.example/android/user_amount_config?";  
				
				String result= OkHttpUtils.post() 
					        .url(url)  
					        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)   
					        .build()  
					        .execute() .body() .string(); 
				
				Type type =new TypeToken<CommonJsonResult>() {}.getType();
				CommonJsonResult commonstate =gson.fromJson(result,type);
				if(commonstate.getSuccess().equals("Y")){			 
				 
				Type type2 =new TypeToken<List<MyTopUpInfo>>() {}.getType(); 
				assaylist=gson.fromJson(commonstate.getContent(),type2);
				 
				}
		
			}
		
			catch(Exception e) { 
				e.printStackTrace();
				e.toString();
			}
			return assaylist; 
		}
	
		
		
		/*--------------------我的->优惠券-----------------------*/
		public List<MycouponsInfo> getMycouponsInfo(int pageIndex,int pageSize,String sstatus) {
			List<MycouponsInfo> assaylist = null;
			 
			try 
			 
			{  
				String url="http://api.mall.example/android/user_coupon_list?";  
				
				String result= OkHttpUtils.post() 
					        .url(url)  
					        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)  
					        .addParams("pageindex", String.valueOf(pageIndex))      
					        .addParams("pagesize", String.valueOf(pageSize))  
					        .addParams("sstatus", sstatus)  
					        .build()  
					        .execute() .body() .string(); 
				
				Type type =new TypeToken<CommonJsonResult>() {}.getType();
				CommonJsonResult commonstate =gson.fromJson(result,type);
				if(commonstate.getSuccess().equals("Y")){			 
				 
				Type type2 =new TypeToken<List<MycouponsInfo>>() {}.getType(); 
				assaylist=gson.fromJson(commonstate.getContent(),type2);
				 
				}
		
			}
		
			catch(Exception e) { 
				e.printStackTrace();
				e.toString();
			}
			return assaylist; 
		}
		
		
		
		/*--------------------我的-》店铺-》分销会员-----------------------*/
		public List<MydistributionVipInfo> getMydistributionVipInfo(int pageIndex,int pageSize) {
			List<MydistributionVipInfo> assaylist = null;
			 
			try 
			 
			{  
				String url="http://api.mall.example/android/user_dislog_userlist?";  
				
				String result= OkHttpUtils.post() 
					        .url(url)  
					        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)  
					        .addParams("pageindex", String.valueOf(pageIndex))      
					        .addParams("pagesize", String.valueOf(pageSize))  
					        .build()  
					        .execute() .body() .string(); 
				
				Type type =new TypeToken<CommonJsonResult>() {}.getType();
				CommonJsonResult commonstate =gson.fromJson(result,type);
				if(commonstate.getSuccess().equals("Y")){			 
				 
				Type type2 =new TypeToken<List<MydistributionVipInfo>>() {}.getType(); 
				assaylist=gson.fromJson(commonstate.getContent(),type2);
				 
				}
		
			}
		
			catch(Exception e) { 
				e.printStackTrace();
				e.toString();
			}
			return assaylist; 
		}
		
		
		
		
		
		/*--------------------我的-》店铺-》分销活动-----------------------*/
		public List<MydistributionsShoppingActivitysInfo> getMydistributionsShoppingActivitysInfo(int pageIndex,int pageSize) {
			List<MydistributionsShoppingActivitysInfo> assaylist = null;
			 
			try 
			 
			{  
				String url="http://api.mall.example/android/user_dislog_pro?";  
				
				String result= OkHttpUtils.post() 
					        .url(url)  
					        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)  
					        .addParams("pageindex", String.valueOf(pageIndex))      
					        .addParams("pagesize", String.valueOf(pageSize))  
					        .build()  
					        .execute() .body() .string(); 
				
				Type type =new TypeToken<CommonJsonResult>() {}.getType();
				CommonJsonResult commonstate =gson.fromJson(result,type);
				if(commonstate.getSuccess().equals("Y")){			 
				 
				Type type2 =new TypeToken<List<MydistributionsShoppingActivitysInfo>>() {}.getType(); 
				assaylist=gson.fromJson(commonstate.getContent(),type2);
				 
				}
		
			}
		
			catch(Exception e) { 
				e.printStackTrace();
				e.toString();
			}
			return assaylist; 
		}
		
		
	
		/*--------------------我的-》店铺-》分销活动主页-----------------------*/
		public List<MydistributionsShoppingInfo> getMydistributionsShoppingInfo(String nbranch_uid,int pageIndex,int pageSize) {
			List<MydistributionsShoppingInfo> assaylist2 = null;
			try 
			 
			{  
				String url="http://api.mall.example/android/user_dislog_user_pro?";  
				
				String result= OkHttpUtils.post() 
					        .url(url)  
					        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)  
					        .addParams("nbranch_uid", nbranch_uid)      
					        .addParams("pageindex", String.valueOf(pageIndex))      
					        .addParams("pagesize", String.valueOf(pageSize))   
					        .build()  
					        .execute() .body() .string(); 
				
			   
				
				Type type =new TypeToken<CommonJsonResultFenxiao>() {}.getType();
				CommonJsonResultFenxiao commonstate =gson.fromJson(result,type);
				if(commonstate.getSuccess().equals("Y")){			 
				 
				  GlobalParams.fenxiao_snick_name=commonstate.getSnick_name() ;
				  GlobalParams.fenxiao_shead_img=commonstate.getShead_img() ;
				  
				  String fenxiao_snick_name=GlobalParams.fenxiao_snick_name;
				  String fenxiao_shead_img=GlobalParams.fenxiao_shead_img;
				 
				Type type2 =new TypeToken<List<MydistributionsShoppingInfo>>() {}.getType(); 
				assaylist2=gson.fromJson(commonstate.getContent(),type2);
				
				 
				}
		
			}
		
			catch(Exception e) { 
				e.printStackTrace();
				e.toString();
			}
			return assaylist2; 
		}
		
	
	
	

		/*--------------------我的-》我的评价-》已点评-----------------------*/
		public List<MyevaluationCnterHavaInfo> getMyevaluationCnterHavaInfo(int pageIndex, int pageSize) {
			List<MyevaluationCnterHavaInfo> assaylist = null;
			 
			try 
			 
			{  
				String url= "http://api.mall.example/android/sp_evaluation_list_y?";  
				
				String result= OkHttpUtils.post() 
					        .url(url)  
					        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)  
					        .addParams("pageIndex", String.valueOf(pageIndex))      
					        .addParams("pageSize", String.valueOf(pageSize))  
					        .build()  
					        .execute() .body() .string(); 
				
				Type type =new TypeToken<CommonJsonResult>() {}.getType();
				CommonJsonResult commonstate =gson.fromJson(result,type);
				if(commonstate.getSuccess().equals("Y")){			 
				 
				Type type2 =new TypeToken<List<MyevaluationCnterHavaInfo>>() {}.getType(); 
				assaylist=gson.fromJson(commonstate.getContent(),type2);
				 
				}
		
			}
		
			catch(Exception e) { 
				e.printStackTrace();
				e.toString();
			}
			return assaylist; 
		}
		
		
	
		/*--------------------我的-》我的评价-》未点评-----------------------*/
				public List<MyevaluationCnterNotInfo> getMyevaluationCnterNotInfo(int pageIndex, int pageSize) {
					List<MyevaluationCnterNotInfo> assaylist = null;
					 
					try 
					 
					{  
						String url= "http://api.mall.example/android/sp_evaluation_list_n?";  
						
						String result= OkHttpUtils.post() 
							        .url(url)  
							        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)  
							        .addParams("pageIndex", String.valueOf(pageIndex))      
							        .addParams("pageSize", String.valueOf(pageSize))  
							        .build()  
							        .execute() .body() .string(); 
						
						Type type =new TypeToken<CommonJsonResult>() {}.getType();
						CommonJsonResult commonstate =gson.fromJson(result,type);
						if(commonstate.getSuccess().equals("Y")){			 
						 
						Type type2 =new TypeToken<List<MyevaluationCnterNotInfo>>() {}.getType(); 
						assaylist=gson.fromJson(commonstate.getContent(),type2);
						 
						}
				
					}
				
					catch(Exception e) { 
						e.printStackTrace();
						e.toString();
					}
					return assaylist; 
				}
				
				

				/*--------------------我的-》消息->通知列表-----------------------*/
						public List<NotifationnListInfo> getNotifacationMessage(String stype,int pageindex,int pagesize) {
							List<NotifationnListInfo> assaylist = null;
							 
							try 
							 
							{  
								String url= "http://api.mall.example/android/user_msg_list?";  
								
								String result= OkHttpUtils.post() 
									        .url(url)  
									        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)    
									        .addParams("stype", stype)    
									        .addParams("pageindex", String.valueOf(pageindex))      
									        .addParams("pagesize", String.valueOf(pagesize))    
									        .build()  
									        .execute() .body() .string();  
								
								Type type =new TypeToken<CommonJsonResult>() {}.getType();
								CommonJsonResult commonstate =gson.fromJson(result,type);
								if(commonstate.getSuccess().equals("Y")){			 
								 
								Type type2 =new TypeToken<List<NotifationnListInfo>>() {}.getType(); 
								assaylist=gson.fromJson(commonstate.getContent(),type2);
								 
								}
						
							}
						
							catch(Exception e) { 
								e.printStackTrace();
								e.toString();
							}
							return assaylist; 
						} 
						
						
						
						/*--------------------我的-》积分中心-----------------------*/
								public List<MyIntegralcenterInfo> getMyIntegralcenterInfo(String ntype,int pageindex,int pagesize) {
									List<MyIntegralcenterInfo> assaylist = null;
									 
									try 
									 
									{  
										String url= "http://api.mall.example/android/user_scorelog_list?";  
										
										String result=  OkHttpUtils.post() 
											        .url(url)  
											        .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)    
											        .addParams("stype", ntype)    
											        .addParams("pageindex", String.valueOf(pageindex))      
											        .addParams("pagesize", String.valueOf(pagesize))    
											        .build()  
											        .execute() .body() .string();  
										
										Type type =new TypeToken<CommonJsonResultIntercenter>() {}.getType();
										CommonJsonResultIntercenter commonstate =gson.fromJson(result,type);
										if(commonstate.getSuccess().equals("Y")){			 
											
											// 保存未使用积分
											GlobalParams.nscore_unused= commonstate.getNscore_unused();
										 
										Type type2 =new TypeToken<List<MyIntegralcenterInfo>>() {}.getType(); 
										assaylist=gson.fromJson(commonstate.getContent(),type2);
										 
										}
								
									}
								
									catch(Exception e) { 
										e.printStackTrace();
										e.toString();
									}
									return assaylist; 
								}


	/**
	 * A single Gson instance serves every call. Gson keeps no per-call state, so it may be shared
	 * across threads.
	 */

	/**
	 * @param nwhId
	 * @param pageIndex
	 * @param pageSize
	 */
	public List<YunCangintroductionInfo> getNotifacationMessageSSSS(String nwhId, int pageIndex, int pageSize) {
		// This stays null unless the reply's success flag is exactly "Y". A null return therefore
		// covers network errors, unreadable replies and server refusals alike, and callers cannot
		// tell them apart.
		List<YunCangintroductionInfo> YunCangintroductionInfos = null;
		String url = "https://api.mall.example/android/share_cang_list?";
		try {
			// execute() is synchronous and blocks until the server answers, so this must not run
			// on the Android main thread. A missing token is sent as an empty string, so the
			// request still goes out for a logged-out user.
			Response response = OkHttpUtils.post().url(url).addParams("token", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "")
					.addParams("nwh_id", nwhId).addParams("pageindex", String.valueOf(pageIndex))
					.addParams("pagesize", String.valueOf(pageSize)).build().execute();
			// OkHttp's string() reads the whole body into memory and closes it. A body can be read
			// only once, so the text is kept in data for both parses.
			String data = response.body().string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(data, new TypeToken<CommonJsonResult>() {
			}.getType());
			// Gson returns null for an empty body, and a reply without a success field yields a
			// null flag. Either way the NullPointerException is caught below and the method
			// returns null. The comparison is case-sensitive, so "y" counts as failure.
			if (mCommonJsonResult.getSuccess().equals("Y")) {
				// The content field holds the list as its own JSON, so it is parsed a second time
				// into the element type.
				YunCangintroductionInfos = gson.fromJson(mCommonJsonResult.getContent(),
						new TypeToken<List<YunCangintroductionInfo>>() {
						}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return YunCangintroductionInfos;
	}

	/**
	 * 共享云仓项目详情
	 * 
	 * @param nproId
	 * @param nactId
	 * @return
	 */
	public String getNotifacationMessageSSSSS(String nproId, String nactId) {
		// Unlike the list methods, this returns the whole raw reply whenever it parses to a
		// non-null object, even when the success flag is not "Y". The caller has to read the flag
		// itself.
		String result = null;
		String url = "https://api.mall.example/android/pro_info_userpro?";
		try {
			Response response = OkHttpUtils.post().url(url).addParams("token", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "").addParams("npro_id", nproId)
					.addParams("nact_id", nactId).build().execute();
			String data = response.body().string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(data, new TypeToken<CommonJsonResult>() {
			}.getType());
			// This only checks that the body could be read as the envelope type. An empty body
			// parses to null, and the method then returns null.
			if (mCommonJsonResult != null) {
				result = data;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return result;
	}

	/**
	 * 优选品牌
	 */
	public List<OptimizingbrandHeadInfo> getOptimizingbrandActivity() {
		List<OptimizingbrandHeadInfo> OptimizingbrandHeadInfos = null;
		String url = "https://api.mall.example/android/preferred_brand_pic?";
		try {
			Response response = OkHttpUtils.post().url(url).addParams("token", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "").build().execute();
			String data = response.body().string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(data, new TypeToken<CommonJsonResult>() {
			}.getType());
			if (mCommonJsonResult.getSuccess().equals("Y")) {
				OptimizingbrandHeadInfos = gson.fromJson(mCommonJsonResult.getContent(), new TypeToken<List<OptimizingbrandHeadInfo>>() {
				}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return OptimizingbrandHeadInfos;
	}

	/**
	 * 优选门店
	 */
	public List<OptimizingbrandHeadInfo> getOptimizingbrandActivityS() {
		List<OptimizingbrandHeadInfo> OptimizingbrandHeadInfos = null;
		// This uses the same element type as the brand picture list, so both replies must share
		// one field layout.
		String url = "https://api.mall.example/android/preferred_storew_pic?";
		try {
			Response response = OkHttpUtils.post().url(url).addParams("token", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "").build().execute();
			String data = response.body().string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(data, new TypeToken<CommonJsonResult>() {
			}.getType());
			if (mCommonJsonResult.getSuccess().equals("Y")) {
				OptimizingbrandHeadInfos = gson.fromJson(mCommonJsonResult.getContent(), new TypeToken<List<OptimizingbrandHeadInfo>>() {
				}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return OptimizingbrandHeadInfos;
	}

	/**
	 * 优选品牌详情
	 * 
	 * @param nbrandId
	 * @return
	 */
	public String getOptimizingbrandDetailsInfo(String nbrandId) {
		String result = null;
		String url = "https://api.mall.example/android/preferred_brand_xq?";
		try {
			Response response = OkHttpUtils.post().url(url).addParams("token", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "").addParams("nbrand_id", nbrandId)
					.build().execute();
			String data = response.body().string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(data, new TypeToken<CommonJsonResult>() {
			}.getType());
			if (mCommonJsonResult != null) {
				result = data;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return result;
	}

	/**
	 * 优选品牌 标签
	 */
	public String getOptimizingbrandTag(String ngroup_id, String ntrade_id, String sbrand_name, int pageIndex, int pageSize) {
		String result = null;
		String url = "https://api.mall.example/android/preferred_brand?";
		try {
			// Every argument is sent as given. pageIndex and pageSize go out as decimal text with
			// no range check here, so zero or negative values reach the server unchanged.
			Response response = OkHttpUtils.post().url(url).addParams("token", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "").addParams("ngroup_id", ngroup_id)
					.addParams("ntrade_id", ntrade_id).addParams("sbrand_name", sbrand_name).addParams("pageindex", String.valueOf(pageIndex))
					.addParams("pagesize", String.valueOf(pageSize)).build().execute();
			String data = response.body().string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(data, new TypeToken<CommonJsonResult>() {
			}.getType());
			if (mCommonJsonResult != null) {
				result = data;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return result;
	}

	/**
	 * 优选品牌标签列表
	 */
	public List<OptimizingbrandTagInfos> getOptimizingbrandTagInfos() {
		List<OptimizingbrandTagInfos> OptimizingbrandTagInfos = null;
		String url = "https://api.mall.example/android/cm_trade_list?";
		try {
			Response response = OkHttpUtils.post().url(url).addParams("token", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "").build().execute();
			String data = response.body().string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(data, new TypeToken<CommonJsonResult>() {
			}.getType());
			if (mCommonJsonResult.getSuccess().equals("Y")) {
				OptimizingbrandTagInfos = gson.fromJson(mCommonJsonResult.getContent(), new TypeToken<List<OptimizingbrandTagInfos>>() {
				}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return OptimizingbrandTagInfos;
	}

	/**
	 * 优选门店和品牌中去掉标签的接口
	 */
	public String getOptimizingbrandTagS(String stype, String sbrand_name, int pageIndex, int pageSize) {
		String result = null;
		String url = "https://api.mall.example/android/preferred_brand2?";
		try {
			Response response = OkHttpUtils.post().url(url).addParams("token", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "").addParams("stype", stype)
					.addParams("sbrand_name", sbrand_name).addParams("pageindex", String.valueOf(pageIndex))
					.addParams("pagesize", String.valueOf(pageSize)).build().execute();
			String data = response.body().string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(data, new TypeToken<CommonJsonResult>() {
			}.getType());
			if (mCommonJsonResult != null) {
				result = data;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return result;
	}

	// ntag_id is not sent to the server.
	public List<OptimizingbrandListsInfo> getOptimizingbrandlistInfo(String nbrandId, String ntag_id, int pageIndex, int pageSize) {
		// This returns null for the same reasons as the other list calls. An empty list comes back
		// only when the server sends "Y" with an empty array.
		List<OptimizingbrandListsInfo> OptimizingbrandListsInfo = null;
		String url = "https://api.mall.example/android/preferred_brand_list?";
		try {
			Response response = OkHttpUtils.post().url(url).addParams("token", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "").addParams("nbrand_id", nbrandId)
					.addParams("pageIndex", String.valueOf(pageIndex)).addParams("pageSize", String.valueOf(pageSize)).build().execute();
			String data = response.body().string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(data, new TypeToken<CommonJsonResult>() {
			}.getType());
			if (mCommonJsonResult.getSuccess().equals("Y")) {
				OptimizingbrandListsInfo = gson.fromJson(mCommonJsonResult.getContent(), new TypeToken<List<OptimizingbrandListsInfo>>() {
				}.getType());
			}

		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return OptimizingbrandListsInfo;
	}

	/**
	 * 品牌供应套餐列表
	 * 
	 * @param nbrand_id
	 * @param isMeal
	 * @return
	 */
	public List<YouhuiTaocan1Info> getOptimizingbrandlistInfoS(String nbrand_id, String isMeal) {
		List<YouhuiTaocan1Info> YouhuiTaocan1Info = null;
		String url = "https://api.mall.example/android/preferred_brand_list?";
		try {
			// This is the same endpoint as getOptimizingbrandlistInfo, but it sends is_meal
			// instead of paging and reads the content as YouhuiTaocan1Info. The reply shape
			// therefore depends on which parameters are sent.
			Response response = OkHttpUtils.post().url(url).addParams("token", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "").addParams("nbrand_id", nbrand_id)
					.addParams("is_meal", isMeal)
					.build().execute();
			String data = response.body().string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(data, new TypeToken<CommonJsonResult>() {
			}.getType());
			if (mCommonJsonResult.getSuccess().equals("Y")) {
				YouhuiTaocan1Info = gson.fromJson(mCommonJsonResult.getContent(), new TypeToken<List<YouhuiTaocan1Info>>() {
				}.getType());
			}

		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return YouhuiTaocan1Info;
	}

	/**
	 * 套餐供应说明列表
	 * 
	 * @param stype
	 * @return
	 */
	public CommonJsonResult getPackInfo(String stype) {
		CommonJsonResult mCommonJsonResult = null;
		String url = "https://api.mall.example/android/cm_explain_list?";
		try {
			Response response = OkHttpUtils.post().url(url).addParams("token", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "").addParams("stype", stype)
					.build().execute();
			String data = response.body().string();
			mCommonJsonResult = gson.fromJson(data, new TypeToken<CommonJsonResult>() {
			}.getType());
			// Only an empty success flag turns into null. "N" or any other non-empty value is
			// handed back with its message so the caller can show it. A missing flag throws, and
			// the catch turns that into null.
			if (mCommonJsonResult != null && mCommonJsonResult.getSuccess().equals("")) {
				mCommonJsonResult = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			// mCommonJsonResult may already hold the parsed envelope when getSuccess() throws.
			// Without this reset, a reply with no flag would be returned as if it had been
			// checked.
			mCommonJsonResult = null;
		}
		return mCommonJsonResult;
	}

	/**
	 * 支付跳转接口
	 * 
	 * @param norderId
	 * @return
	 */
	public String getPayInfoS(String norderId) {
		String CommonJsonResult = null;
		String data = null;
		String url = "https://api.mall.example/android/sp_car_payonly?";
		try {
			// The token goes out as GlobalParams.TOKEN itself, without the empty-string fallback
			// the other calls use.
			Response response = OkHttpUtils.post().url(url).addParams("token", GlobalParams.TOKEN).addParams("norder_id", norderId).build().execute();
			data = response.body().string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(data, new TypeToken<CommonJsonResult>() {
			}.getType());
			if (mCommonJsonResult != null) {
				CommonJsonResult = data;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return CommonJsonResult;
	}

	/**
	 * 支付跳转接口
	 * 
	 * @param napply_id
	 * @return
	 */
	public String getPayInfoSS(String napply_id) {
		String CommonJsonResult = null;
		String data = null;
		String url = "https://api.mall.example/android/sm_info_down_payonly?";
		try {
			// This uses the same envelope check as getPayInfoS: the raw reply is returned whenever
			// it parses, whatever its success flag.
			Response response = OkHttpUtils.post().url(url).addParams("token", GlobalParams.TOKEN).addParams("napply_id", napply_id).build().execute();
			data = response.body().string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(data, new TypeToken<CommonJsonResult>() {
			}.getType());
			if (mCommonJsonResult != null) {
				CommonJsonResult = data;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return CommonJsonResult;
	}

	/**
	 * 支付成功信息
	 * 
	 * @return
	 */
	public String getPaySuccessInfo() {
		String result = null;
		String url = "https://api.mall.example/android/user_pay_apply_xq?";
		try {
			Response response = OkHttpUtils.post().url(url).addParams("token", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "").build().execute();
			// The body is returned unparsed, with no envelope or success check. Any text the
			// server sends, including a non-JSON error page, reaches the caller.
			result = response.body().string();
			if (result == null) {
				result = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return result;
	}

	/**
	 * 用户中心
	 * 
	 * @return
	 */
	public List<PersonalcenterInfo> getPersonalcenterInfo() {
		List<PersonalcenterInfo> PersonalcenterInfo = null;
		String url = "https://api.mall.example/android/userinfo?";
		try {
			Response response = OkHttpUtils.post().url(url).addParams("token", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "").build().execute();
			String data = response.body().string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(data, new TypeToken<CommonJsonResult>() {
			}.getType());
			if (mCommonJsonResult.getSuccess().equals("Y")) {
				PersonalcenterInfo = gson.fromJson(mCommonJsonResult.getContent(), new TypeToken<List<PersonalcenterInfo>>() {
				}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return PersonalcenterInfo;
	}

	/**
	 * 商家入驻标示头像
	 * 
	 * @param skey
	 * @return
	 */
	public CommonJsonResult getPic(String skey) {
		CommonJsonResult result = null;
		String data = "";
		String url = "https://api.mall.example/android/GetParam?";
		try {
			// This call sends only skey and no token.
			Response response = OkHttpUtils.post().url(url).addParams("skey", skey).build().execute();
			data = response.body().string();
			result = gson.fromJson(data, new TypeToken<CommonJsonResult>() {
			}.getType());
			// On "Y" the message is stored in GlobalParams.ruzhupic as a side effect that later
			// readers see. On any other flag the result is null and ruzhupic keeps its earlier
			// value.
			if (result.getSuccess().equals("Y")) {
				GlobalParams.ruzhupic = result.getMsg();
			} else {
				result = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			// result may already hold the parsed envelope when getSuccess() throws. Resetting it
			// keeps a reply without a flag from being returned as valid.
			result = null;
		}
		return result;
	}

	/**
	 * 商家入驻申请详情
	 * 
	 * @param nsettle_id
	 * @return
	 */
	public List<RuzhuAppayInfo> getRuzhuAppayInfo(String nsettle_id) {
		List<RuzhuAppayInfo> RuzhuAppayInfo = null;
		String url = "https://api.mall.example/android/cm_settlement_xq?";
		try {
			Response response = OkHttpUtils.post().url(url).addParams("token", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "")
					.addParams("nsettle_id", nsettle_id)
					.build().execute();
			String data = response.body().string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(data, new TypeToken<CommonJsonResult>() {
			}.getType());
			if (mCommonJsonResult.getSuccess().equals("Y")) {
				RuzhuAppayInfo = gson.fromJson(mCommonJsonResult.getContent(), new TypeToken<List<RuzhuAppayInfo>>() {
				}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return RuzhuAppayInfo;
	}

	/**
	 * 套餐供应 搜索分类
	 */
	public List<SearchClassifyInfo> getSearchClassifyInfo() {
		List<SearchClassifyInfo> SearchClassifyInfo = null;
		String url = "https://api.mall.example/android/cata_one_list?";
		try {
			Response response = OkHttpUtils.post().url(url).addParams("token", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "").build().execute();
			String data = response.body().string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(data, new TypeToken<CommonJsonResult>() {
			}.getType());
			if (mCommonJsonResult.getSuccess().equals("Y")) {
				SearchClassifyInfo = gson.fromJson(mCommonJsonResult.getContent(), new TypeToken<List<SearchClassifyInfo>>() {
				}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return SearchClassifyInfo;
	}

	/**
	 * 搜索发货列表
	 */
	public List<SearchFahuoInfo> getSearchFahuoInfo() {
		List<SearchFahuoInfo> SearchFahuoInfo = null;
		String url = "https://api.mall.example/android/cangku_list?";
		try {
			Response response = OkHttpUtils.post().url(url).addParams("token", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "").build().execute();
			String data = response.body().string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(data, new TypeToken<CommonJsonResult>() {
			}.getType());
			if (mCommonJsonResult.getSuccess().equals("Y")) {
				SearchFahuoInfo = gson.fromJson(mCommonJsonResult.getContent(), new TypeToken<List<SearchFahuoInfo>>() {
				}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return SearchFahuoInfo;
	}

	/**
	 * 套餐供应 搜索内容
	 */
	public String getSearchInfo() {
		String CommonJsonResult = null;
		String data = null;
		String url = "https://api.mall.example/android/search_page?";
		try {
			Response response = OkHttpUtils.post().url(url).addParams("token", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "").build().execute();
			data = response.body().string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(data, new TypeToken<CommonJsonResult>() {
			}.getType());
			// Unlike the other raw-string methods, this one returns the reply only when the flag
			// is "Y". A null here also means the server refused.
			if (mCommonJsonResult.getSuccess().equals("Y")) {
				CommonJsonResult = data;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return CommonJsonResult;
	}

	/**
	 * 搜索品牌
	 */
	public List<SearchPinpaiInfo> getSearchPinpaiInfo() {
		List<SearchPinpaiInfo> SearchPinpaiInfo = null;
		String url = "https://api.mall.example/android/brand_list?";
		try {
			Response response = OkHttpUtils.post().url(url).addParams("token", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "").build().execute();
			String data = response.body().string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(data, new TypeToken<CommonJsonResult>() {
			}.getType());
			if (mCommonJsonResult.getSuccess().equals("Y")) {
				SearchPinpaiInfo = gson.fromJson(mCommonJsonResult.getContent(), new TypeToken<List<SearchPinpaiInfo>>() {
				}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return SearchPinpaiInfo;
	}

	/**
	 * 云仓搜索
	 */
	public List<SharedYunCangInfo> getSharedYunCangInfo(String ngroup_id, String swh_name, int pageIndex, int pageSize) {
		List<SharedYunCangInfo> SharedYunCangInfos = null;
		String url = "https://api.mall.example/android/share_cang?";
		try {
			Response response = OkHttpUtils.post().url(url).addParams("token", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "")
					.addParams("ngroup_id", ngroup_id).addParams("swh_name", swh_name).addParams("pageindex", String.valueOf(pageIndex))
					.addParams("pagesize", String.valueOf(pageSize)).build().execute();
			String data = response.body().string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(data, new TypeToken<CommonJsonResult>() {
			}.getType());
			if (mCommonJsonResult.getSuccess().equals("Y")) {
				SharedYunCangInfos = gson.fromJson(mCommonJsonResult.getContent(), new TypeToken<List<SharedYunCangInfo>>() {
				}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return SharedYunCangInfos;
	}

	/**
	 * 共享云仓列表标签
	 */
	public List<SharedYunCangTagInfo> getSharedYunCangTagInfo() {
		List<SharedYunCangTagInfo> SharedYunCangTagInfos = null;
		String url = "https://api.mall.example/android/share_cang_group?";
		try {
			Response response = OkHttpUtils.post().url(url).addParams("token", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "").build().execute();
			String data = response.body().string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(data, new TypeToken<CommonJsonResult>() {
			}.getType());
			if (mCommonJsonResult.getSuccess().equals("Y")) {
				SharedYunCangTagInfos = gson.fromJson(mCommonJsonResult.getContent(), new TypeToken<List<SharedYunCangTagInfo>>() {
				}.getType());
			}

		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return SharedYunCangTagInfos;
	}

	/**
	 * 购物车商家地址列表
	 * 
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public List<ShoppingCardAddressInfo> getShoppingCardAddressInfo(int pageIndex, int pageSize) {
		List<ShoppingCardAddressInfo> shoppingCardAddressInfo = null;
		String url = "https://api.mall.example/android/sp_car_list_address?";
		try {
			Response response = OkHttpUtils.post().url(url).addParams("token", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "")
					.addParams("pageindex", String.valueOf(pageIndex)).addParams("pagesize", String.valueOf(pageSize)).build().execute();

			String data = response.body().string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(data, new TypeToken<CommonJsonResult>() {
			}.getType());
			if (mCommonJsonResult.getSuccess().equals("Y")) {
				shoppingCardAddressInfo = gson.fromJson(mCommonJsonResult.getContent(), new TypeToken<List<ShoppingCardAddressInfo>>() {
				}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}

		return shoppingCardAddressInfo;
	}

	/**
	 * 套餐内容
	 * 
	 * @param nmealId
	 * @return
	 */
	public String getTaocanInfo(String nmealId) {
		String result = null;
		String url = "https://api.mall.example/android/pro_info_taocan2_xq?";
		try {
			Response response = OkHttpUtils.post().url(url).addParams("token", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "").addParams("nmeal_id", nmealId)
					.build().execute();
			String data = response.body().string();

			CommonJsonResult mCommonJsonResult = gson.fromJson(data, new TypeToken<CommonJsonResult>() {
			}.getType());
			if (mCommonJsonResult != null) {
				result = data;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
		}
		return result;
	}

	
	
	//团购分类
	public List<TheraiseabulkInfo> getTheraiseabulkInfo() {
		List<TheraiseabulkInfo> listInfo = null;
		String result = "";
		try {
			result = OkHttpUtils.post()
					.url("http://api.lanvanor.com/android/actgrouppurchasecata?")
					.addParams("token", (GlobalParams.TOKEN != null) ? GlobalParams.TOKEN : "")
					.build().execute().body().string();
			CommonJsonResult commonJsonResult = gson.fromJson(result,new TypeToken<CommonJsonResult>() {}.getType());
			if (commonJsonResult.getSuccess().equals("Y")) {// 成功
				listInfo = gson.fromJson(commonJsonResult.getContent(),new TypeToken<List<TheraiseabulkInfo>>() {}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			listInfo = null;
		}
		return listInfo;
	}
	
	//团购列表
	public List<TheraiseabulklistInfo> getTheraiseabulklistInfo(int pageIndex,int pageSize,String ngroup_id) {
		List<TheraiseabulklistInfo> listInfo = null;
		String result = "";
		try {
			result = OkHttpUtils.post()
					.url("http://api.lanvanor.com/android/actgrouppurchase?")
					.addParams("token", (GlobalParams.TOKEN != null) ? GlobalParams.TOKEN : "")
					.addParams("pageIndex", String.valueOf(pageIndex))
					.addParams("pageSize", String.valueOf(pageSize))
					.addParams("ngroup_id", ngroup_id)
					.build().execute().body().string();
			CommonJsonResult commonJsonResult = gson.fromJson(result,new TypeToken<CommonJsonResult>() {}.getType());
			if (commonJsonResult.getSuccess().equals("Y")) {// 成功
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
			result = OkHttpUtils.post().url("http://api.lanvanor.com/android/user_amount?")
					.addParams("token", GlobalParams.TOKEN)
					.addParams("stype", stype)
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
			result = OkHttpUtils.post().url("http://api.lanvanor.com/android/sp_refund_xq?")
					.addParams("token", GlobalParams.TOKEN)
					.addParams("nrefund_id", nrefund_id)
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
	//版本升级
	public NewVersionInfo getVersion()  {
		NewVersionInfo info = null;
		String result = "";
		List<NewVersionInfo> listInfo = null;
		
		try {
			result = OkHttpUtils.post()
					.url("http://api.lanvanor.com/android/newver?")
					.build().execute().body().string();
			CommonJsonResult commonJsonResult = gson.fromJson(result,new TypeToken<CommonJsonResult>() {}.getType());
			if (commonJsonResult.getSuccess().equals("Y")) {// 成功
				listInfo = gson.fromJson(commonJsonResult.getContent(),new TypeToken<List<NewVersionInfo>>() {}.getType());
				GlobalParams.VER_SERVER = Integer.parseInt(listInfo.get(0).getNver_no());
				GlobalParams.VER_UPDATEURL = listInfo.get(0).getSurl();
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
			result = OkHttpUtils.post()
					.url("https://api.weixin.qq.com/sns/oauth2/access_token")
					.addParams("code", code)
					.addParams("appid", "YOUR_WECHAT_APP_ID")
					.addParams("secret", "YOUR_WECHAT_APP_SECRET")
					.addParams("grant_type", "authorization_code")
					.build().execute().body().string();
			weixinAccesstokenInfo = gson.fromJson(result, new TypeToken<WeixinAccesstokenInfo>() {}.getType());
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
			result = OkHttpUtils.post().url("https://api.weixin.qq.com/sns/userinfo")
					.addParams("access_token", access_token)
					.addParams("openid", openid).build().execute().body()
					.string();
			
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
			result = OkHttpUtils.post().url("http://api.lanvanor.com/android/pro_info_taocan?")
					.addParams("token", (GlobalParams.TOKEN != null) ? GlobalParams.TOKEN : "")
								.addParams("npro_id", npro_id)
					.build().execute().body().string();
			CommonJsonResult commonJsonResult = gson.fromJson(result, new TypeToken<CommonJsonResult>() {}.getType());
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
			result = OkHttpUtils.post().url("http://api.lanvanor.com/android/share_cang_xq?")
					.addParams("nwh_id", nwh_id)
					.build().execute().body().string();
			CommonJsonResult commonJsonResult = gson.fromJson(result, new TypeToken<CommonJsonResult>() {}.getType());
			if (commonJsonResult.getSuccess().equals("Y")) {// 成功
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
			result = OkHttpUtils.post()
					.url("http://api.lanvanor.com/android/user_amount?")
					.addParams("token", (GlobalParams.TOKEN!=null)?GlobalParams.TOKEN:"")
					.build().execute().body().string();
			info = gson.fromJson(result, new TypeToken<CommonJsonResult>() {}.getType());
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
			result = OkHttpUtils.post().url("http://api.lanvanor.com/android/cm_express_list?")
					.addParams("token", GlobalParams.TOKEN)
								.addParams("nrefund_id", nrefund_id)
								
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
     * 首页 加入购物车
     */
    public CommonJsonResult homeAddShoppingCard(String nsp_id, String nnum) {
        CommonJsonResult commonJsonResult = null;
        try {
            Response response = OkHttpUtils.post()
                    .url("http://api.mall.example/android/page_home_add?")
                    .addParams("token", GlobalParams.TOKEN)
                    .addParams("nsp_id", nsp_id)
                    .addParams("nnum", nnum)
                    .build()
                    .execute();
            String jsonStr = response.body().string();

            Type types = new TypeToken<CommonJsonResult>() {
            }.getType();
            commonJsonResult = gson.fromJson(jsonStr, types);

            if (commonJsonResult.getSuccess().equals("")) {
                commonJsonResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            commonJsonResult = null;
        }
        return commonJsonResult;
    }

    /**
     * 自有商家申请检查
     */
    public CommonJsonResult isZiyou(String price) {
        CommonJsonResult commonJsonResult = null;
        try {
            Response response = OkHttpUtils.post()
                    .url("http://api.mall.example/android/cm_store_apply_check?")
                    .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
                    .addParams("price", price)
                    .build()
                    .execute();
            String jsonStr = response.body().string();

            Type types = new TypeToken<CommonJsonResult>() {
            }.getType();
            commonJsonResult = gson.fromJson(jsonStr, types);

            if (commonJsonResult.getSuccess().equals("")) {
                commonJsonResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            commonJsonResult = null;
        }
        return commonJsonResult;
    }


    /**
     * 添加至购物车
     */
    public CommonJsonResult joinCard(String proid,
                                     String spp_ids,
                                     String sppv_ids
    ) {
        CommonJsonResult commonJsonResult = null;
        try {
            Response response = OkHttpUtils.post()
                    .url("http://api.mall.example/android/sp_order_addcar?")
                    .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
                    .addParams("npro_id", proid)
                    .addParams("spp_ids", spp_ids)
                    .addParams("sppv_ids", sppv_ids)
                    .build()
                    .execute();
            String jsonStr = response.body().string();

            Type types = new TypeToken<CommonJsonResult>() {
            }.getType();
            commonJsonResult = gson.fromJson(jsonStr, types);

            if (commonJsonResult.getSuccess().equals("")) {
                commonJsonResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            commonJsonResult = null;
        }
        return commonJsonResult;
    }

    /**
     * 货源 订货
     */
    public CommonJsonResult joinShopping(String proid,
                                         String nsp_id,
                                         String nnum,
                                         String ninfo_id
    ) {

        CommonJsonResult commonJsonResult = null;
        try {
            Response response = OkHttpUtils.post()
                    .url("http://api.mall.example/android/pro_info_shop?")
                    .addParams("token", GlobalParams.TOKEN)
                    .addParams("npro_id", proid)
                    .addParams("nsp_id", nsp_id)
                    .addParams("nnum", nnum)
                    .addParams("ninfo_id", ninfo_id)
                    .build()
                    .execute();
            String jsonStr = response.body().string();

            Type types = new TypeToken<CommonJsonResult>() {
            }.getType();
            commonJsonResult = gson.fromJson(jsonStr, types);

            if (commonJsonResult.getSuccess().equals("")) {
                commonJsonResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            commonJsonResult = null;
        }
        return commonJsonResult;
    }

    /**
     * 货源多规格 加入购物车
     */
    public CommonJsonResult joinShoppingS(String proid,
                                          String nsp_id,
                                          String nnum,
                                          String ninfo_id
    ) {

        CommonJsonResult commonJsonResult = null;
        try {
            Response response = OkHttpUtils.post()
                    .url("http://api.mall.example/android/pro_info_shop?")
                    .addParams("token", GlobalParams.TOKEN)
                    .addParams("nmeal_id", proid)
                    .addParams("val", nsp_id)
                    .addParams("count", nnum)
                    .addParams("ninfo_id", ninfo_id)
                    .build()
                    .execute();
            String jsonStr = response.body().string();

            Type types = new TypeToken<CommonJsonResult>() {
            }.getType();
            commonJsonResult = gson.fromJson(jsonStr, types);

            if (commonJsonResult.getSuccess().equals("")) {
                commonJsonResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            commonJsonResult = null;
        }
        return commonJsonResult;
    }


    /**
     * 开具发票
     */
    public String kaijufapiao(String kaijufapiao) {
        String jsonStr = null;
        try {
            Response response = OkHttpUtils.post()
                    .url("http://api.mall.example/android/sp_order_invoice?")
                    .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
                    .addParams("norder_id", kaijufapiao)
                    .build()
                    .execute();
            jsonStr = response.body().string();

            Type types = new TypeToken<CommonJsonResult>() {
            }.getType();
            CommonJsonResult commonJsonResult = gson.fromJson(jsonStr, types);

            if (commonJsonResult == null) {
                jsonStr = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            jsonStr = null;
        }
        return jsonStr;
    }

    /**
     * 马甲秀上传视频
     */
    public String majiaxiuUploadVideo(String path) {
        String jsonStr = null;
        try {
            PostFormBuilder post = OkHttpUtils.post()
                    .url("http://api.mall.example/android/upload_video");
            File file = new File(path);
            // 文件大小，单位 MB
            double aa = GetMediaPlayTimeUtil.getFileOrFilesSize(path, 3);
            if (aa > 20) {
                jsonStr = "当前视频超过20M，请重新选择视频上传";
            } else {
                post.addFile("video",
                        path,
                        file);
                post.addParams("token", GlobalParams.TOKEN);
                Response response = post.build()
                        .connTimeOut(500 * 1000)
                        .readTimeOut(500 * 1000)
                        .writeTimeOut(500 * 1000)
                        .execute();
                jsonStr = response.body().string();
                if (jsonStr == null) {
                    jsonStr = null;
                }
            }
        } catch (Exception e) {
            e.toString();
            jsonStr = null;
        }
        return jsonStr;
    }

    /**
     * 收藏
     */
    public CommonJsonResult materCollect(String ninfo_id) {
        CommonJsonResult commonJsonResult = null;
        try {
            Response response = OkHttpUtils.post()
                    .url("http://api.mall.example/android/sm_info_shoucang?")
                    .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
                    .addParams("ninfo_id", ninfo_id)
                    .build()
                    .execute();
            String jsonStr = response.body().string();

            Type types = new TypeToken<CommonJsonResult>() {
            }.getType();
            commonJsonResult = gson.fromJson(jsonStr, types);

            if (commonJsonResult.getSuccess().equals("")) {
                commonJsonResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            commonJsonResult = null;
        }
        return commonJsonResult;
    }

    /**
     * 点赞
     */
    public CommonJsonResult materDianzan(String ninfo_id) {
        CommonJsonResult commonJsonResult = null;
        try {
            Response response = OkHttpUtils.post()
                    .url("http://api.mall.example/android/sm_info_dianzan?")
                    .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
                    .addParams("ninfo_id", ninfo_id)
                    .build()
                    .execute();
            String jsonStr = response.body().string();

            Type types = new TypeToken<CommonJsonResult>() {
            }.getType();
            commonJsonResult = gson.fromJson(jsonStr, types);

            if (commonJsonResult.getSuccess().equals("")) {
                commonJsonResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            commonJsonResult = null;
        }
        return commonJsonResult;
    }

    /**
     * 关注
     */
    public CommonJsonResult materFocus(String nuser_id) {
        CommonJsonResult commonJsonResult = null;
        try {
            Response response = OkHttpUtils.post()
                    .url("http://api.mall.example/android/sm_info_guanzhu?")
                    .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
                    .addParams("nuser_id", nuser_id)
                    .build()
                    .execute();
            String jsonStr = response.body().string();

            Type types = new TypeToken<CommonJsonResult>() {
            }.getType();
            commonJsonResult = gson.fromJson(jsonStr, types);

            if (commonJsonResult.getSuccess().equals("")) {
                commonJsonResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            commonJsonResult = null;
        }
        return commonJsonResult;
    }


    /**
     * 选择是否显示
     */
    public CommonJsonResult materXianshi(String infoid,
                                         String isvisual) {
        CommonJsonResult commonJsonResult = null;
        try {
            Response response = OkHttpUtils.post()
                    .url("http://api.mall.example/android/sm_info_hairpin_update?")
                    .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
                    .addParams("ninfo_id", infoid)
                    .addParams("is_visual", isvisual)
                    .build()
                    .execute();
            String jsonStr = response.body().string();

            Type types = new TypeToken<CommonJsonResult>() {
            }.getType();
            commonJsonResult = gson.fromJson(jsonStr, types);

            if (commonJsonResult.getSuccess().equals("")) {
                commonJsonResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            commonJsonResult = null;
        }
        return commonJsonResult;
    }

    /**
     * 更新 新手机号
     */
    public CommonJsonResult newNumberUpdateNewNumber(String phone) {
        CommonJsonResult commonJsonResult = null;
        try {
            Response response = OkHttpUtils.post()
                    .url("http://api.mall.example/android/modifynphonesmssend?")
                    .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
                    .addParams("sphone", phone)
                    .build()
                    .execute();
            String jsonStr = response.body().string();

            Type types = new TypeToken<CommonJsonResult>() {
            }.getType();
            commonJsonResult = gson.fromJson(jsonStr, types);

            if (commonJsonResult.getSuccess().equals("")) {
                commonJsonResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            commonJsonResult = null;
        }
        return commonJsonResult;
    }

    /**
     * 没有设置密码 设置密码
     */
    public CommonJsonResult notPasswordSettingPassword(String pwd) {
        CommonJsonResult commonJsonResult = null;
        try {
            Response response = OkHttpUtils.post()
                    .url("http://api.mall.example/android/modifypassword?")
                    .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
                    .addParams("pwd", pwd)
                    .build()
                    .execute();
            String jsonStr = response.body().string();

            Type types = new TypeToken<CommonJsonResult>() {
            }.getType();
            commonJsonResult = gson.fromJson(jsonStr, types);

            if (commonJsonResult.getSuccess().equals("")) {
                commonJsonResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            commonJsonResult = null;
        }
        return commonJsonResult;
    }

    /**
     * 没有设置密码 通过短信验证码设置密码
     */
    public CommonJsonResult notPasswordSettingPasswordS(String smscode, String pwd) {
        CommonJsonResult commonJsonResult = null;
        try {
            Response response = OkHttpUtils.post()
                    .url("http://api.mall.example/android/modifypassword?")
                    .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
                    .addParams("smscode", smscode)
                    .addParams("pwd", pwd)
                    .build()
                    .execute();
            String jsonStr = response.body().string();

            Type types = new TypeToken<CommonJsonResult>() {
            }.getType();
            commonJsonResult = gson.fromJson(jsonStr, types);

            if (commonJsonResult.getSuccess().equals("")) {
                commonJsonResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            commonJsonResult = null;
        }
        return commonJsonResult;
    }

    /**
     * 评论
     */
    public CommonJsonResult nstartAdd(String pkid, String stype, int nstart, String scomment, String is_anonymity) {
        CommonJsonResult commonJsonResult = null;
        try {
            Response response = OkHttpUtils.post()
                    .url("http://api.mall.example/android/pro_strat_log_add?")
                    .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
                    .addParams("npkid", pkid)
                    .addParams("stype", stype)
                    .addParams("nstart", nstart + "")
                    .addParams("scomment", scomment)
                    .addParams("is_anonymity", is_anonymity)
                    .build()
                    .execute();
            String jsonStr = response.body().string();

            Type types = new TypeToken<CommonJsonResult>() {
            }.getType();
            commonJsonResult = gson.fromJson(jsonStr, types);

            if (commonJsonResult.getSuccess().equals("")) {
                commonJsonResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            commonJsonResult = null;
        }
        return commonJsonResult;
    }


    /**
     * 更新 旧手机号
     */
    public CommonJsonResult oldNumberUpdateNewNumber() {
        CommonJsonResult commonJsonResult = null;
        try {
            Response response = OkHttpUtils.post()
                    .url("http://api.mall.example/android/modifyophonesmssend?")
                    .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
                    .build()
                    .execute();
            String jsonStr = response.body().string();

            Type types = new TypeToken<CommonJsonResult>() {
            }.getType();
            commonJsonResult = gson.fromJson(jsonStr, types);

            if (commonJsonResult.getSuccess().equals("")) {
                commonJsonResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            commonJsonResult = null;
        }
        return commonJsonResult;
    }

    /**
     * 请求 user_pay_update_num
     */
    public CommonJsonResult oldNumberUpdateNewNumberS() {
        CommonJsonResult commonJsonResult = null;
        try {
            Response response = OkHttpUtils.post()
                    .url("http://api.mall.example/android/user_pay_update_num?")
                    .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
                    .build()
                    .execute();
            String jsonStr = response.body().string();

            Type types = new TypeToken<CommonJsonResult>() {
            }.getType();
            commonJsonResult = gson.fromJson(jsonStr, types);

            if (commonJsonResult.getSuccess().equals("")) {
                commonJsonResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            commonJsonResult = null;
        }
        return commonJsonResult;
    }

    /**
     * 更新 旧手机号 校验验证码
     */
    public CommonJsonResult oldNumberUpdateNewNumberS(String smscode) {
        CommonJsonResult commonJsonResult = null;
        try {
            Response response = OkHttpUtils.post()
                    .url("http://api.mall.example/android/modifyophonesmsverifycode?")
                    .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
                    .addParams("smscode", smscode)
                    .build()
                    .execute();
            String jsonStr = response.body().string();

            Type types = new TypeToken<CommonJsonResult>() {
            }.getType();
            commonJsonResult = gson.fromJson(jsonStr, types);

            if (commonJsonResult.getSuccess().equals("")) {
                commonJsonResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            commonJsonResult = null;
        }
        return commonJsonResult;
    }

    /**
     * 更新 新手机号
     */
    public CommonJsonResult oldNumberUpdateNewNumberS(String smscode,
                                                      String phone,
                                                      String ssmscode) {
        CommonJsonResult commonJsonResult = null;
        try {
            Response response = OkHttpUtils.post()
                    .url("http://api.mall.example/android/modifynphonesmsverifycode?")
                    .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
                    .addParams("smscode", smscode)
                    .addParams("sphone", phone)
                    .addParams("ssmscode", ssmscode)
                    .build()
                    .execute();
            String jsonStr = response.body().string();

            Type types = new TypeToken<CommonJsonResult>() {
            }.getType();
            commonJsonResult = gson.fromJson(jsonStr, types);

            if (commonJsonResult.getSuccess().equals("")) {
                commonJsonResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            commonJsonResult = null;
        }
        return commonJsonResult;
    }


    /**
     * 支付验证码校验
     */
    public CommonJsonResult oldNumberUpdateNewNumberSS(String code) {
        CommonJsonResult commonJsonResult = null;
        try {
            Response response = OkHttpUtils.post()
                    .url("http://api.mall.example/android/user_pay_code?")
                    .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
                    .addParams("code", code)
                    .build()
                    .execute();
            String jsonStr = response.body().string();

            Type types = new TypeToken<CommonJsonResult>() {
            }.getType();
            commonJsonResult = gson.fromJson(jsonStr, types);

            if (commonJsonResult.getSuccess().equals("")) {
                commonJsonResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            commonJsonResult = null;
        }
        return commonJsonResult;
    }

    /**
     * 订单详情
     */
    public String orderDetails(String norder_id) {
        String jsonStr = null;
        try {
            Response response = OkHttpUtils.post()
                    .url("http://api.mall.example/android/sp_order_xq?")
                    .addParams("token", GlobalParams.TOKEN)
                    .addParams("norder_id", norder_id)
                    .build()
                    .execute();
            jsonStr = response.body().string();

            Type types = new TypeToken<CommonJsonResult>() {
            }.getType();
            CommonJsonResult commonJsonResult = gson.fromJson(jsonStr, types);
            if (commonJsonResult==null){
               jsonStr=null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            jsonStr = null;
        }
        return jsonStr;
    }

    /**
     * 修改地址
     */
    public String orderUpdate(String norder_id, String naddr_id) {
        String jsonStr = null;
        try {
            Response response = OkHttpUtils.post()
                    .url("http://api.mall.example/android/sp_order_address?")
                    .addParams("token", GlobalParams.TOKEN)
                    .addParams("norder_id", norder_id)
                    .addParams("naddr_id", naddr_id)
                    .build()
                    .execute();
            jsonStr = response.body().string();

            Type types = new TypeToken<CommonJsonResult>() {
            }.getType();
            CommonJsonResult commonJsonResult = gson.fromJson(jsonStr, types);

            if (commonJsonResult == null) {
                jsonStr = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            jsonStr = null;
        }
        return jsonStr;
    }

    /**
     * 判断是否可以测试支付
     */
    public CommonJsonResult payCeshi(String sKeyStr) {
        CommonJsonResult commonJsonResult = null;
        try {
            Response response = OkHttpUtils.post()
                    .url("http://api.mall.example/android/GetParam?")
                    .addParams("skey", sKeyStr)
                    .build()
                    .execute();
            String jsonStr = response.body().string();

            Type types = new TypeToken<CommonJsonResult>() {
            }.getType();
            commonJsonResult = gson.fromJson(jsonStr, types);

            if (commonJsonResult.getSuccess().equals("Y")) {
               if (commonJsonResult.getMsg().equals("Y")){
                   GlobalParams.PAY_CESHI="Y";
               }
            } else {
                commonJsonResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            commonJsonResult = null;
        }
        return commonJsonResult;
    }

    /**
     * 支付订单开单
     */
    public CommonJsonResult payOrderNumber(String price, String spay_way) {
        CommonJsonResult commonJsonResult = null;
        try {
            Response response = OkHttpUtils.post()
                    .url("http://api.mall.example/android/user_pay_apply?")
                    .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
                    .addParams("price", price)
                    .addParams("spay_way", spay_way)
                    .build()
                    .execute();
            String jsonStr = response.body().string();

            Type types = new TypeToken<CommonJsonResult>() {}.getType();
            commonJsonResult = gson.fromJson(jsonStr, types);

            if (commonJsonResult.getSuccess().equals("")) {
                commonJsonResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            commonJsonResult = null;
        }
        return commonJsonResult;
    }

    /**
     * 自有商家申请开单
     */
    public CommonJsonResult payOrderNumberS(String price, String spay_way) {
        CommonJsonResult commonJsonResult = null;
        try {
            Response response = OkHttpUtils.post()
                    .url("http://api.mall.example/android/cm_store_apply?")
                    .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
                    .addParams("price", price)
                    .addParams("spay_way", spay_way)
                    .build()
                    .execute();
            String jsonStr = response.body().string();

            Type types = new TypeToken<CommonJsonResult>() {
            }.getType();
            commonJsonResult = gson.fromJson(jsonStr, types);

            if (commonJsonResult.getSuccess().equals("")) {
                commonJsonResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            commonJsonResult = null;
        }
        return commonJsonResult;
    }

    /**
     * 修改支付密码
     */
    public CommonJsonResult payPassword(String stype, String newpwd) {
        CommonJsonResult commonJsonResult = null;
        try {
            Response response = OkHttpUtils.post()
                    .url("http://api.mall.example/android/user_pay_passwd?")
                    .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
                    .addParams("stype", stype)
                    .addParams("newpwd", newpwd)
                    .build()
                    .execute();
            String jsonStr = response.body().string();

            Type types = new TypeToken<CommonJsonResult>() {
            }.getType();
            commonJsonResult = gson.fromJson(jsonStr, types);

            if (commonJsonResult.getSuccess().equals("")) {
                commonJsonResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            commonJsonResult = null;
        }
        return commonJsonResult;
    }

    /**
     * 手机号+验证码登录
     */
    public String phoneCodeLogin(String phone,String smsCode,String rec_uid) {
        String commonJsonResult = null;
        try {
            Response response = OkHttpUtils.post()
                    .url("http://api.mall.example/android/sphonesmslogin?")
                    .addParams("token", GlobalParams.TOKEN==null?"":GlobalParams.TOKEN)
                    .addParams("sphone", phone)
                    .addParams("smscode", smsCode)
                    .addParams("nrec_uid", rec_uid)
                    .build()
                    .execute();
            commonJsonResult = response.body().string();

            Type types = new TypeToken<CommonJsonResult>() {}.getType();
            CommonJsonResult json = gson.fromJson(commonJsonResult, types);

            if (json == null) {
                commonJsonResult = null;
            }else {
                if (json.getSuccess().equals("Y")) {
                    GlobalParams.TOKEN=json.getMsg();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            commonJsonResult = null;
        }
        return commonJsonResult;
    }


	/**
	 * 发送手机号请求验证码
	 * token sphone
	 * success 
	 * msg 
	 */
	public CommonJsonResult phoneLoginSendCode(String sphone){
		CommonJsonResult jsonResult = null;
		String url = "http://api.mall.example/android/sphonesmslgoinsend?";
		try{
			Response response = OkHttpUtils.post().url(url)
					.addParams("token",GlobalParams.TOKEN == null? "": GlobalParams.TOKEN)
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

	/* 发送支付验证码
	token  
	norder_id 
	success msg
	*/
	public CommonJsonResult sendPayCode(String nid){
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
		String reult = null;
		CommonJsonResult jsonResult = null;
		String url = "http://api.mall.example/android/userfeedback?";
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
