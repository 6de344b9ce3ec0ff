/*
 * A second set of blocking form POSTs to the mall server. They cover shared warehouse listings,
 * preferred brands and stores, package supply, payment hand-off, the user centre, merchant sign-up
 * and search filters. Each method builds a form with OkHttpUtils, mostly attaching
 * GlobalParams.TOKEN or an empty string, and runs it on the calling thread. It parses the body
 * into CommonJsonResult with this class's Gson, then returns the raw body, the parsed object, or
 * the content field parsed again into a model list. Most catch blocks here only log, since their
 * result variable is still null whenever an exception can occur. getPic is the only method that
 * writes shared state.
 */
package com.lanvanor.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mode.CommonJsonResult;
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
import com.lanvanor.mode.YouhuiTaocan1Info;
import com.lanvanor.mode.YunCangintroductionInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.Response;

import java.util.List;

// Methods that call the server over HTTP, read the JSON reply and turn it
// into data objects or text.
public abstract class MyDataGetNotifacationToGetTaocan extends MyDataGetMyinfoToGetMyIntegralcenter {
	/**
	 * Shared by every method below. It is kept separate from any Gson in the superclass chain
	 * because it is private to this class.
	 */
	private Gson gson = new Gson();


	/**
	 * @param nwhId
	 * @param pageIndex
	 * @param pageSize
	 */
	public List<YunCangintroductionInfo> getNotifacationMessageSSSS(String nwhId, int pageIndex, int pageSize) {
		// Paged list for one shared warehouse. A non-"Y" reply, a parse failure or a network error
		// all leave the returned list null.
		List<YunCangintroductionInfo> YunCangintroductionInfos = null;
		String url = "https://api.mall.example/android/share_cang_list?";
		try {
			Response response = OkHttpUtils.post().url(url).addParams("token", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "")
					.addParams("nwh_id", nwhId).addParams("pageindex", String.valueOf(pageIndex))
					.addParams("pagesize", String.valueOf(pageSize)).build().execute();
			String data = response.body().string();
			// If Gson yields no object, getSuccess throws and the catch runs. The list was never
			// assigned at that point, so null is still returned.
			CommonJsonResult mCommonJsonResult = gson.fromJson(data, new TypeToken<CommonJsonResult>() {
			}.getType());
			if (mCommonJsonResult.getSuccess().equals("Y")) {
				YunCangintroductionInfos = gson.fromJson(mCommonJsonResult.getContent(),
						new TypeToken<List<YunCangintroductionInfo>>() {
						}.getType());
			}
		} catch (Exception e) {
			// No reset to null is needed here, because the list is assigned only as the last
			// statement of the try block.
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
		// Project detail keyed by product and activity id. The raw text is returned when it
		// parses, so the caller checks its success flag.
		String result = null;
		String url = "https://api.mall.example/android/pro_info_userpro?";
		try {
			Response response = OkHttpUtils.post().url(url).addParams("token", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "").addParams("npro_id", nproId)
					.addParams("nact_id", nactId).build().execute();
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
	 * 优选品牌
	 */
	public List<OptimizingbrandHeadInfo> getOptimizingbrandActivity() {
		// Preferred-brand banner list. Only the token is sent, and a non-"Y" reply gives null.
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
		// Same flow as getOptimizingbrandActivity against the preferred-store banner endpoint,
		// parsed into the same OptimizingbrandHeadInfo type.
		List<OptimizingbrandHeadInfo> OptimizingbrandHeadInfos = null;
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
		// Detail of one brand, returned as raw text when the reply parses.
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
		// Paged brand search filtered by group, trade and name. The raw reply text is returned for
		// the caller to parse.
		String result = null;
		String url = "https://api.mall.example/android/preferred_brand?";
		try {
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
		// Trade tags used to filter the brand list. A non-"Y" reply gives null.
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
		// Brand or store search without tag filters; stype chooses which kind. The raw reply is
		// returned, with paging sent as lowercase keys.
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
		// Sends its paging values under the keys pageIndex and pageSize. The other paged calls in
		// this class use pageindex and pagesize.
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
		// Uses the same list endpoint as getOptimizingbrandlistInfo but sends is_meal and no
		// paging. It parses the content into YouhuiTaocan1Info items.
		List<YouhuiTaocan1Info> YouhuiTaocan1Info = null;
		String url = "https://api.mall.example/android/preferred_brand_list?";
		try {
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
		// Returns the parsed explanation list reply. It becomes null only on an exception or when
		// its success flag is empty, so "N" replies reach the caller.
		CommonJsonResult mCommonJsonResult = null;
		String url = "https://api.mall.example/android/cm_explain_list?";
		try {
			Response response = OkHttpUtils.post().url(url).addParams("token", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "").addParams("stype", stype)
					.build().execute();
			String data = response.body().string();
			mCommonJsonResult = gson.fromJson(data, new TypeToken<CommonJsonResult>() {
			}.getType());
			// The null check comes first, so a body that Gson maps to null returns null without
			// throwing.
			if (mCommonJsonResult != null && mCommonJsonResult.getSuccess().equals("")) {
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
	 * 支付跳转接口
	 * 
	 * @param norderId
	 * @return
	 */
	public String getPayInfoS(String norderId) {
		// The local String named CommonJsonResult does not clash with the type of the same name.
		// Where Java expects a type, as in the declaration and TypeToken below, it resolves the
		// name as the class.
		String CommonJsonResult = null;
		String data = null;
		String url = "https://api.mall.example/android/sp_car_payonly?";
		try {
			// Sends the order id for payment hand-off, with the token added without the
			// null-to-empty guard. The raw reply is returned once it parses.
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
		// Same flow as getPayInfoS, but it identifies an application by napply_id on its own
		// endpoint.
		String CommonJsonResult = null;
		String data = null;
		String url = "https://api.mall.example/android/sm_info_down_payonly?";
		try {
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
		// Returns the body unparsed. The following null check assigns null to a value that is
		// already null, so the result is either the body text or null after an exception.
		String result = null;
		String url = "https://api.mall.example/android/user_pay_apply_xq?";
		try {
			Response response = OkHttpUtils.post().url(url).addParams("token", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "").build().execute();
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
		// User-centre data as a list. A non-"Y" reply gives null.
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
		// Sends no token, only the key. On a "Y" reply it copies the message field into
		// GlobalParams.ruzhupic before returning the parsed result.
		CommonJsonResult result = null;
		String data = "";
		String url = "https://api.mall.example/android/GetParam?";
		try {
			Response response = OkHttpUtils.post().url(url).addParams("skey", skey).build().execute();
			data = response.body().string();
			result = gson.fromJson(data, new TypeToken<CommonJsonResult>() {
			}.getType());
			if (result.getSuccess().equals("Y")) {
				GlobalParams.ruzhupic = result.getMsg();
			} else {
				result = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			// Needed here because result was assigned before the success check could throw, so
			// without this line a partially handled reply would be returned.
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
		// Detail of one merchant sign-up application by nsettle_id, parsed into a list.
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
		// Top-level categories for the package search filter. A non-"Y" reply gives null.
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
		// Shipping-warehouse list for the search filter, sent with the token only.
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
		// Unlike the other methods here that return raw text, this one returns the body only when
		// the success flag is "Y", so other flags also give null.
		String CommonJsonResult = null;
		String data = null;
		String url = "https://api.mall.example/android/search_page?";
		try {
			Response response = OkHttpUtils.post().url(url).addParams("token", GlobalParams.TOKEN != null ? GlobalParams.TOKEN : "").build().execute();
			data = response.body().string();
			CommonJsonResult mCommonJsonResult = gson.fromJson(data, new TypeToken<CommonJsonResult>() {
			}.getType());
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
		// Brand list for the search filter. A non-"Y" reply gives null.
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
		// Paged warehouse search by group and name. The ints go out as decimal strings, for
		// example page 1 of 20 as "1" and "20".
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
		// Group tags shown above the shared-warehouse list.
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
		// Paged seller addresses for the cart, sent with the token and lowercase paging keys.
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
		// Package content by nmeal_id, returned as raw text whenever the reply parses.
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
}
