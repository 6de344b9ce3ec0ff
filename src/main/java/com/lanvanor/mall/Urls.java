/*
 * Gathers the HTTP API addresses as string constants: base addresses, relative endpoint names, a
 * few absolute addresses and some query-parameter keys. Nearly every endpoint value is a bare path
 * word ending in '?'. It is meant to go right after ROOT, which ends in '/', and to be followed by
 * key=value pairs, so the joined request needs no extra separator. The class has no methods and no
 * state beyond these static fields, and DOWNLOAD_URLS is the one field that is not final.
 */
package com.lanvanor.mall;

/**
 * Every field is static, so callers read them as Urls.NAME without an instance. Java treats the
 * final String fields with literal values as compile-time constants and copies them into each
 * class that reads them, so an edit here reaches those classes only after they are rebuilt.
 */
public class Urls {
	/**
	 * Base for the relative endpoints below. Its trailing slash lets a word such as applogin be
	 * appended directly, giving the android path, then applogin?, then the query string.
	 */
	public final static String ROOT = "http://api.mall.example/android/";
	/**
	 * Same host as ROOT but without the android segment, so a word joined to it resolves one
	 * directory higher.
	 */
	public final static String WEB_ROOT = "http://api.mall.example/";
	/**
	 * A separate host with an explicit port, independent of ROOT; like the other bases it ends in
	 * a slash, so a relative path can be appended directly.
	 */
	public final static String PIC = "http://192.168.1.186:1440/";
	/**
	 * From here on most values are only a path word plus '?', never a full address. The '?'
	 * already opens the query, so a caller appends parameters with no separator of its own:
	 * Headlines followed by token=abc gives Headlines?token=abc.
	 */
	public final static String Headlines = "Headlines?";
	public final static String Headlines_xq = "Headlines_xq?";
	/**
	 * Holds the same text as GetParam further down. Java names are case-sensitive, so both fields
	 * exist, and either one yields the same path.
	 */
	public final static String getParam = "GetParam?";
	/**
	 * Unlike the relative words, this and GET_USERINFO are complete https addresses on an outside
	 * OAuth host, so they are used alone, never after ROOT.
	 */
	public static final String GET_ACCESSTOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token";
	public static final String GET_USERINFO = "https://api.weixin.qq.com/sns/userinfo";
	public final static String newver = "newver?";
	/**
	 * The only field here without final, so any code can reassign it at run time. Because it is
	 * not a compile-time constant, readers get its current value rather than a copy fixed at build
	 * time.
	 */
	public static String DOWNLOAD_URLS = "http://upl.shop.example//upload/apk/appauto.apk";
	public final static String preferred_storew_pic = "preferred_storew_pic?";
	public final static String GetParam = "GetParam?";
	public final static String Headlines_toubu = "Headlines_toubu?";
	public final static String Headlines_toubu2 = "Headlines_toubu2?";
	public final static String Share = "share?";//分享
	/**
	 * These three are parameter keys, not endpoints: they have no '?' and no '='. A caller writes
	 * the '=' and the value itself and separates pairs with '&', as in pageindex=1&pagesize=20.
	 */
	public static final String R_TOKEN = "token";
	public static final String R_PAGE_INDEX = "pageindex";
	public static final String R_PAGE_SIZE = "pagesize";
	/**
	 * Login is split over separate paths: this one, the SMS pair on the next two lines, and
	 * sphonepwdlogin further down. Each string must match the server path letter for letter,
	 * including sphonesmslgoinsend as it is written.
	 */
	public final static String applogin = "applogin?";//登录
	public final static String sphonesmslogin = "sphonesmslogin?";//短信 登录
	public final static String sphonesmslgoinsend = "sphonesmslgoinsend?";//短信登录 验证码发送
	public final static String cata_one_list = "cata_one_list?";//一级分类
	public final static String brand_list = "brand_list?";//品牌分类
	public final static String cm_store_card = "cm_store_card?";//购卡
	public final static String cm_store_card_price_xq = "cm_store_card_price_xq?";//账号卡类别详情
	public final static String cm_store_apply = "cm_store_apply?";//商铺入驻
	public final static String cm_store_apply_check = "sp_car_payonly?";//商铺入驻支付 
	public final static String sp_car_payonly = "sp_car_payonly?";//商铺入驻 
	public final static String cm_trade_list = "cm_trade_list?";//商铺入驻行业
	public final static String cm_bank_list = "cm_bank_list?";//平台银行
	public final static String search_page = "search_page?";//搜索热词
	public final static String search_page_list = "search_page_list?";//搜索热词查询
	public final static String page_home = "page_home?";//首页
	public final static String page_home2 = "page_home2?";//首页
	public final static String page_home_cata = "page_home_cata?";//首页商品分类 
	public final static String cm_store_apply_checks = "cm_store_apply_check?";//商铺入驻支付 
	
	public final static String actgrouppurchase = "actgrouppurchase?";//拼团
	public final static String actgrouppurchasecata = "actgrouppurchasecata?";//拼团分类
	
	
	
	public final static String page_home_fenzu = "page_home_fenzu?";//首页分组

	public final static String page_home_cata_reload = "page_home_cata_reload?";//首页商品分类  刷新数据
	
	public final static String userinfo = "userinfo?";//用户信息

	public static final String cm_explain_list = "cm_explain_list?";//协议说明
	
	public static final String appbind = "appbind?";//绑定第三方
	
	public final static String cangku_list = "cangku_list?";//仓库
	
	public final static String user_bank_list = "user_bank_list?";//用户银行列表
	public final static String user_bank_add = "user_bank_add?";//用户银行添加
	public final static String user_bank_del = "user_bank_del?";//用户银行删除
	
	public final static String user_msg = "user_msg?";//用户信息
	public final static String user_msg_qchu = "user_msg_qchu?";//用户信息情除
	public final static String user_msg_list = "user_msg_list?";//用户消息列表
	
	public final static String share_cang = "share_cang?";//分享仓库
	public final static String share_cang_list = "share_cang_list?";//分享仓库列表
	public final static String share_cang_xq = "share_cang_xq?";//分享仓库详情
	public final static String share_cang_group = "share_cang_group?";//仓库分组
	
	public final static String checktoken = "checktoken?";//验证token
	
	
	public final static String usercentre = "usercentre?";//用户中心
	public final static String sp_car_list_del = "sp_car_list_del?";//购物车删除
	public final static String sp_car_list_collect = "sp_car_list_collect?";//购物车收藏
	
	public final static String sp_car_list_nnum = "sp_car_list_nnum?";//购物车数量
	public final static String pro_info_xq = "pro_info_xq?";//详情
	public final static String pro_info_spec = "pro_info_spec?";//规格
	public final static String pro_info_spec_check = "pro_info_spec_check?";//规格查询
	public final static String pro_info_shop = "pro_info_shop?";//店铺 列表
	public final static String pro_info_prams = "pro_info_prams?";//参数 详情
	public final static String pro_info_buy = "pro_info_buy?";//立即购买详情 
	public final static String pro_info_collect = "pro_info_collect?";//收藏
	public final static String pro_info_taocan = "pro_info_taocan?";//套餐
	/**
	 * Numbered variants such as taocan2, and the 2 suffixes elsewhere, are distinct strings. Each
	 * one selects a different path rather than acting as an alias of the first.
	 */
	public final static String pro_info_taocan2 = "pro_info_taocan2?";//套餐
	public final static String pro_info_taocan2_xq = "pro_info_taocan2_xq?";//套餐 详情
	
	public final static String pro_setmeal_cata = "pro_setmeal_cata?";//套餐 分类
	public final static String pro_setmeal_price = "pro_setmeal_price?";//套餐 价格
	public final static String pro_setmeal_computer = "pro_setmeal_computer?";
	public final static String pro_setmeal_buy = "pro_setmeal_buy?";//套餐 购买
	public final static String pro_setmeal_order = "pro_setmeal_order?";//套餐 订单
	
	
	public final static String flower_video = "flower_video?";//小二全屏
	
	

	/**
	 * The cart endpoints share the sp_car_ prefix, but each literal is written out in full and
	 * nothing here joins a prefix to a suffix. A search for the whole string therefore finds every
	 * use.
	 */
	public final static String sp_car_list = "sp_car_list?";//购物车列表
	public final static String sp_car_checkpay = "sp_car_checkpay?";//购物车状态查询
	
	public final static String sp_car_list_car = "sp_car_list_car?";//购物车修改
	public final static String sp_car_list_spec = "sp_car_list_spec?";
	public final static String sp_car_list_buy = "sp_car_list_buy?";//购物车立即购买
	public final static String sp_car_list_car2 = "sp_car_list_car2?";
	public final static String sp_car_list_buy2= "sp_car_list_buy2?";
	
	public final static String userinfoaddress = "userinfoaddress?";//地址 列表
	public final static String modifyuserinfoaddress = "modifyuserinfoaddress?";//修改地址
	
	public final static String deluserinfoaddress = "deluserinfoaddress?";//删除地址
	/**
	 * This value differs from userinfoaddress even though both carry the same label, so the two
	 * constants address different paths.
	 */
	public final static String sp_car_list_address = "sp_car_list_address?";//地址 列表
	public final static String sp_car_list_address_update = "sp_car_list_address_update?";//地址 修改
	public final static String sp_car_list_address_del = "sp_car_list_address_del?";//地址 删除 
	public final static String sp_car_list_address_add = "sp_car_list_address_add?";//地址 添加 
	public final static String user_coupon_list = "user_coupon_list?";//优惠券 
	
	
	
	
	public final static String bindsphone = "bindsphone?";//绑定手机
	
	
	
	
	public final static String modifyuserinfo = "modifyuserinfo?";
	
	public final static String upload_pic = "upload_pic?";//上传图片
	
	public final static String user_cash_add = "user_cash_add?";//申请提现
	public final static String user_amount_config = "user_amount_config?";//卡币配置
	public final static String user_config_fanliadd = "user_config_fanliadd?";//卡币返利
	public final static String user_amount = "user_amount?";//卡币
	public final static String bindshop = "bindshop?";//手机号关联门店号
	
	public final static String userfav = "userfav?";//收藏
	public final static String userfavcancel = "userfavcancel?";//取消收藏
	
	
	public final static String bindsphonesendsms = "bindsphonesendsms?";//验证码发送
	public final static String area = "area?";//收货地址省市 列表
	public final static String userinfoshop = "userinfoshop?";//修改地址时店铺名称经纬度
	
	public final static String user_amount_list = "user_amount_list?";//币种 明细
	public final static String usermember = "usermember?";//会员 卡 列表
	public final static String modifypasswordsendsms = "modifypasswordsendsms?";//修改登录密码 短信验证码
	public final static String modifypasswordverifycode = "modifypasswordverifycode?";//修改登录密码验证码
	public final static String user_pay_code = "user_pay_code?";//验证 支付密码发送
	public final static String sp_car_pay = "sp_car_pay?";//提交 支付
	/**
	 * Its text differs from sp_car_pay above despite the shared label, so choosing one or the
	 * other picks a different path.
	 */
	public final static String sp_car_pay_num = "sp_car_pay_num?";//提交 支付
	public final static String sp_car_pay_pwd = "sp_car_pay_pwd?";//验证 支付 密码
	public final static String page_home_add = "page_home_add?";//加载更多
	public final static String cm_express_list = "cm_express_list?";//单号 中间平台
	public final static String user_cash_success = "user_cash_success?";
	public final static String user_amount_list_xq = "user_amount_list_xq?";
	public final static String cm_settlement_pay = "cm_settlement_pay?";//卡串支付
	public final static String cm_settlement_xq = "cm_settlement_xq?";//卡串
	public final static String user_pay_update_num = "user_pay_update_num?";//支付金额 修改
	public final static String sphonepwdlogin = "sphonepwdlogin?";//密码 登录
	public final static String userhelpcata = "userhelpcata?";//我的-》客户的帮助
	/**
	 * An absolute https address on its own host, unlike its neighbours, so it must not be joined
	 * after ROOT. It also has no trailing '?', so any query must begin with a '?' that the caller
	 * adds.
	 */
	public final static String notifyurl = "https://pay.shop.example/pay/wxpay/payNotifyUrl.aspx";
	
	public final static String userhelplist = "userhelplist?";//我的-》客户的帮助列表

	public final static String modifypassword = "modifypassword?";//修改密码
	
	public final static String modifyophonesmssend = "modifyophonesmssend?";//修改手机 短信验证码
	public final static String modifyophonesmsverifycode = "modifyophonesmsverifycode?";//验证短信验证码
	
	public final static String modifynphonesmssend = "modifynphonesmssend?";//新手机 发送短信验证码
	public final static String modifynphonesmsverifycode = "modifynphonesmsverifycode?";//修改手机 短信验证码 验证
	
	public final static String userhelpdetails = "userhelpdetails?";//我的-》客户的帮助 详情
	public final static String usersecurity= "usersecurity?";//我的-》账户安全
	
	public final static String userfeedback= "userfeedback?";//意见反馈
	public final static String userfeedbackcata= "userfeedbackcata?";//意见反馈行业
	
	
	public final static String user_pay_apply="user_pay_apply?";//申请支付
	public final static String getarticel = "getarticel?";//key 获取内容
	
	
	public final static String user_pay_passwd = "user_pay_passwd?";//验证 支付密码
	public final static String user_pay_apply_xq= "user_pay_apply_xq?";//申请支付详情
	
	public final static String sm_info_add= "sm_info_add?";
	public final static String sm_info_dianzan= "sm_info_dianzan?";//点赞
	public final static String sm_info_guanzhu= "sm_info_guanzhu?";//关注
	public final static String sm_info_shoucang= "sm_info_shoucang?";//收藏
	public final static String sm_info_faquan_list= "sm_info_faquan_list?";
	public final static String sm_info_down= "sm_info_down?";//下载
	public final static String sm_info_down_apply= "sm_info_down_apply?";
	public final static String sm_info_down_pwd= "sm_info_down_pwd?";//下载支付密码


	public final static String user_scorelog_guize = "user_scorelog_guize?";//积分规则
	public final static String sm_info_down_payonly= "sm_info_down_payonly?"; 
	
	
	public final static String user_scorelog_list = "user_scorelog_list?";//积分 日志
	
	/**
	 * Each get_order variant is spelled out in full, and none is built from another, so changing
	 * get_order leaves the suffixed and numbered paths untouched.
	 */
	public final static String get_order = "get_order?"; 
	public final static String get_order_huodong = "get_order_huodong?"; 
	public final static String get_order_huodong2 = "get_order_huodong2?"; 
	public final static String get_order_youhui = "get_order_youhui?"; 
	public final static String get_order_youhui2 = "get_order_youhui2?"; 
	public final static String get_order_price = "get_order_price?"; 
	public final static String get_order_price2 = "get_order_price2?"; 
	public final static String preferred_brand= "preferred_brand?";
	
	public final static String user_baozhengjin_success = "user_baozhengjin_success?";
	
	public final static String user_dislog_add = "user_dislog_add?";//提交优恵 动态
	public final static String user_dislog = "user_dislog?";//优惠贴 
	public final static String user_dislog_userlist = "user_dislog_userlist?";
	
	public final static String pro_info_pingjia = "pro_info_pingjia?";//评价
	public final static String pro_info_pingjia_list = "pro_info_pingjia_list?";//评价列表 
	
	
	public final static String preferred_brand_list= "preferred_brand_list?";//排名
	public final static String preferred_brand_pic= "preferred_brand_pic?";//排名图片
	public final static String preferred_brand_xq= "preferred_brand_xq?";//排名详情
	
	public final static String page_home_cata2 = "page_home_cata2?";//品牌厅
	public final static String preferred_brand2= "preferred_brand2?";//品牌厅
	
	public final static String pro_strat_log_list = "pro_strat_log_list?";
	public final static String sm_info_hairpin = "sm_info_hairpin?";
	public final static String sm_info_hairpin_list = "sm_info_hairpin_list?";
	public final static String sm_info_hairpin_update = "sm_info_hairpin_update?";
	public final static String sm_info_hairpin_fabumoney = "sm_info_hairpin_fabumoney?";
	public final static String sm_info_hairpin_del = "sm_info_hairpin_del?";

	public final static String pro_info_userpro= "pro_info_userpro?";
	
	public final static String pro_strat_log_add= "pro_strat_log_add?";
	
	
	public final static String sp_order_param_val= "sp_order_param_val?";//订单参数配置
	
	
	/**
	 * The sp_order_ group follows. The trailing '?' lets parameters go straight after the
	 * constant; for example, sp_order_list followed by pageindex=1&pagesize=10 forms a paged list
	 * query.
	 */
	public final static String sp_order_list= "sp_order_list?";//我的订单
	public final static String sp_footlist= "sp_footlist?";//我的足迹
	public final static String sp_footlist_del= "sp_footlist_del?";//我的足迹
	public final static String sp_order_quxiao= "sp_order_quxiao?";//订单取消
	public final static String sp_order_del= "sp_order_del?";//订单删除
	public final static String sp_order_querenshouhuo= "sp_order_querenshouhuo?";//订单确认收货
	public final static String sp_order_tixingfahuo= "sp_order_tixingfahuo?";//订单提请发货
	public final static String sp_order_xq= "sp_order_xq?";//订单详情
	public final static String sp_order_address= "sp_order_address?";//订单地址
	public final static String sp_order_querenshouhuo_pro= "sp_order_querenshouhuo_pro?";//订单单个确认收货
	public final static String user_order_wuliu= "user_order_wuliu?";//物流信息
	public final static String sp_order_addcar= "sp_order_addcar?";//加入购物车	
	public final static String sp_evaluation_list_n= "sp_evaluation_list_n?";//待评价列表
	
	
	public final static String sp_order_invoice_add= "sp_order_invoice_add?";//发票
	
	public final static String sp_order_invoice_sourc= "sp_order_invoice_sourc?";//发票 提交
	public final static String sp_evaluation_norder_id= "sp_evaluation_norder_id?";//待评价订单 列表	
	public final static String sp_evaluation_add= "sp_evaluation_add?";//商品评论 添加	
	
	
	public final static String sp_order_invoice= "sp_order_invoice?";//发票 详情
	public final static String sp_evaluation_num= "sp_evaluation_num?";//商品评论 数量	
	public final static String sp_evaluation_list_y= "sp_evaluation_list_y?";//商品评论 已经评论 数量	
	
	public final static String sp_refund_list= "sp_refund_list?";//退款列表	
	public final static String sp_evaluation_xq= "sp_evaluation_xq?";//商品评论 详情	
	public final static String sp_refund_del= "sp_refund_del?";//退款审核通过	
	public final static String sp_refund_quxiao= "sp_refund_quxiao?";//退款审核拒绝
	public final static String sp_refund_weifahuo= "sp_refund_weifahuo?";//退款详情 未发货	 
	
	
	
	public final static String sp_refund_tuihuo= "sp_refund_tuihuo?";//退款详情 退货	
	public final static String sp_refund_weifahuoadd= "sp_refund_weifahuoadd?";//提交 退款申请 未收货	
	public final static String sp_refund_xq= "sp_refund_xq?";//退货 详情	
	
	public final static String user_dislog_user_pro= "user_dislog_user_pro?";//获取 商家商品	
	public final static String user_dislog_add_stype= "user_dislog_add_stype?";
	public final static String user_dislog_guize= "user_dislog_guize?";//商家 规则	
	
	public final static String user_dislog_pro= "user_dislog_pro?";//qian hou lei xing
	
	/**
	 * Like every relative word, this one carries no slash of its own and relies on the base ending
	 * in '/'. A base without that slash would fuse its last segment with page_home_msgcount into
	 * one path word.
	 */
	public final static String page_home_msgcount= "page_home_msgcount?";//消息统计
	
}
