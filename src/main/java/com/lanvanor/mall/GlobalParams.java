/*
 * Holds process-wide shared state as public static fields: mutable strings and lists that screens
 * read and write directly, broadcast action strings, storage paths and fixed request and result
 * codes. Nothing here synchronizes access, so every reader sees whatever the last writer stored.
 * The storage paths are computed once at class initialisation: with external storage at
 * /storage/emulated/0, LOCAL_SAVE_PATH is /storage/emulated/0/lanvanor with no trailing slash
 * while PHOTO_SAVE_PATH ends in a slash, so callers appending file names must add the separator
 * only for the former.
 */
package com.lanvanor.mall;

import android.os.Environment;

import com.lanvanor.mode.DapeiTaocanSelectInfo;
import com.lanvanor.mode.OptimizingbrandSelectInfo;
import com.lanvanor.mode.SearchResultSelectInfo;

import java.util.ArrayList;
import java.util.List;

public class GlobalParams {

	// 认证
	public static String TOKEN = null;

	// 上个页面点击的入口的标题
	public static String title = null;
	// 上个页面的id
	public static String selectId = null;

	// 登录的手机号
	public static String loginPhone = null;

	// 获取验证码的时间
	public static String CODE_TIME = "";

	// 广播消息的key
	public static String ACTION_INTENT_TEST = "com.lanvanor.mall";

	/**
	 * These start as empty strings rather than null, so callers can concatenate or compare them
	 * before any value is assigned.
	 */
	public static String ACT_BORDER = "";
	public static String ACT_BORDERNAME = "";
	public static String PAY_CESHI = "";
	public static String sdistribution_title = "";

	/**
	 * Starts as null, unlike the empty-string fields around it, so code reading it must handle
	 * null.
	 */
	public static String is_shop = null;

	// 存储选中的搜索条目
	public static List<SearchResultSelectInfo> cangpinlist = new ArrayList<SearchResultSelectInfo>();
	/**
	 * Each list is created once when the class loads and the same instance is shared by all users;
	 * clearing or adding to it affects every screen that reads it.
	 */
	public static List<DapeiTaocanSelectInfo> taocanlist = new ArrayList<DapeiTaocanSelectInfo>();
	public static List<OptimizingbrandSelectInfo> huayishilist = new ArrayList<OptimizingbrandSelectInfo>();// 插花师 花品牌

	public static List<OptimizingbrandSelectInfo> pinpailist = new ArrayList<OptimizingbrandSelectInfo>();
	public static String npro_ids = "";
	public static String nuser_id = "";
	public static String snick_name = "";
	// 插花师的头像
	public static String shead_img = "";
	public static String npromeal_ids = "";
	public static String sflower_ids = "";
	public static String sbrand_ids = "";

	public static String GetParam = "";
	public static String nbrand_id = "";

	// 分销传值
	public static String fenxiao_snick_name = null;
	public static String fenxiao_shead_img = null;
	/**
	 * Like the two fields above, this starts as null rather than empty, so reads must guard
	 * against null.
	 */
	public static String nscore_unused = null;
	public static String shopping_shixiao = "";
	public static String ruzhuorder = "";// 入住结算订单号
	public static String ruzhuorder_nprice = "";
	public static String ruzhupic = "";

	// VerSion
	public static int VER_CURRENT = 0;
	/**
	 * Both version numbers start at 0, so comparing them before either is assigned finds them
	 * equal.
	 */
	public static int VER_SERVER = 0;

	public static String VER_UPDATEURL = "";
	public static String TUIJIAN = "";

	// 广播action
	public static String UPDATE_PERSON_INFO = "com.lanvanor.mall.updatepersoninfo";
	/**
	 * Broadcast action strings are not final, so reassigning one at run time changes the action
	 * for any later sender or receiver that reads it, and receivers registered with the old value
	 * would stop matching.
	 */
	public static String ADD_ADDRESS_SUCCESS = "com.lanvanor.mall.addaddress";
	// 审核通过
	public static String SHOP_SHNHE_SUCCESS = "com.lanvanor.mall.shopshenhesuccess";
	public static String UPDATE_NUMBER_NUMBER_SUCCESS = "com.lanvanor.mall.updatenumbernumbersuccess";
	// 我的订单
	public static String MY_ORDER = "com.lanvanor.mall.myorder";
	public static String MY_ORDER_DETAILS = "com.lanvanor.mall.myorderdetails";
	// 退款退货
	public static String MY_REFUND = "com.lanvanor.mall.myfund";
	public static String MY_CONFIRM_ORDER = "com.lanvanor.mall.confirmorder";
	public static String ADDCARD = "com.lanvanor.mall.addcard";
	public static String HOME_SHOPPCARD = "com.lanvanor.mall.homecard";
	public static String DAPEITAOCAN_SELECT_NUMBER = "com.lanvanor.mall.tapeitaocanselectnumber";
	public static String DAPEITAOCAN_SELECT_NUMBERS = "com.lanvanor.mall.tapeitaocanselectnumbers";
	public static String DAPEITAOCAN_SELECT_NUMBERSS = "com.lanvanor.mall.tapeitaocanselectnumberss";
	public static String BING_BACK = "com.lanvanor.mall.bingdingbackcard";

	public static String FQUAN = "com.lanvanor.mall.faquan";
	public static String HUAYISHI = "com.lanvanor.mall.huayishi";
	public static String BOTTOM_CLICK = "com.lanvanor.mall.bottomclick";
	public static String TAOCANMONEY = "com.lanvanor.mall.TAOCANMONEY";

	/**
	 * Fixed one-letter flag values, declared final so they cannot be reassigned.
	 */
	public static final String YES = "Y",NO = "N";
	/**
	 * 本地存储根目录
	 */
	public static String LOCAL_SAVE_PATHS = Environment.getExternalStorageDirectory() + "/";

	/**
	 * 本地存储根目录
	 */
	public static String LOCAL_SAVE_PATH = Environment.getExternalStorageDirectory() + "/lanvanor";

	/**
	 * 本地图片存储目录
	 */
	public static String PHOTO_SAVE_PATH = Environment.getExternalStorageDirectory() + "/lanvanor/photo/";
	/**
	 * Has no initializer, so it starts at 0.
	 */
	public static int selectedCount;
	/**
	 * The two request codes differ, which lets a result callback tell which request returned.
	 */
	public static final int REQUEST_CODE_CAREMA = 1001;
	public static final int REQUEST_CODE_LOCAL = 1002;

	/**
	 * 0x01 is simply 1; the two result codes, 1 and 2, must stay distinct for receivers to tell
	 * them apart.
	 */
	public static final int RESULT_HOME = 0x01;
	public static final int RESULT_SHOPCART = 2;
	
	
}
