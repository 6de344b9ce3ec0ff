/*
 * Defines int message codes that handlers and their callers compare against, grouped into common
 * request results, shopping-cart operations and third-party login steps. All values in the class
 * are distinct, which matters because two equal constants used as case labels in one switch would
 * not compile, and two equal codes sent to one handler could not be told apart.
 */
package com.lanvanor.mall;

public class HandlerKeys {

    public static final int SHOPCART_NUMBER_SUCCESS = 1000;
    public static final int SHOPCART_NUMBER_FAILD = 1001;

    // 共通
    public static final int COMMON_CONNECT_NETWORK_FAILD = 100;
    public static final int COMMON_REQUEST_SUCCESS = 101;
    public static final int COMMON_REQUEST_FAILD = 102;
    public static final int COMMON_REQUEST_EXCEPTION = 103;
    public static final int COMMON_REQUEST_END = 104;
    public static final int COMMON_JUM_REQUEST = 105;
    public static final int COMMON_PAY_CALLBACK = 106;
    public static final int COMMON_REQUEST_STATUS = 107;
    public static final int COMMON_NEED_UPDATE = 108;
    public static final int COMMON_UNWANTED_UPDATE = 109;
    public static final int COMMON_SELECT = 110;
    public static final int COMMON_CALLBACK = 111;
    /**
     * The numbers are arbitrary labels; a suffixed variant such as this one only needs a value
     * unused by the other codes a handler checks.
     */
    public static final int COMMON_CALLBACKSSSS = 11111111;
    public static final int COMMON_NPAY_CALLBACK = 1061;

    // 购物车模块

    public static final int SHOPCART_TOTAL = 1801;
    public static final int SHOPCART_TOTALS = 18011;

    public static final int SHOPCART_SELECT = 1802;

    public static final int SHOPCART_NONE = 1803;
    public static final int SHOPCART_MODIFYQUANTITY_SUCCESS = 1804;
    public static final int SHOPCART_MODIFYQUANTITY_SUCCESSS = 18044;
    public static final int SHOPCART_MODIFYQUANTITY_SUCCESSSS = 180444;
    public static final int SHOPCART_MODIFYQUANTITY_FAILD = 1805;
    public static final int SHOPCART_MODIFYQUANTITY_FAILDS = 18055;

    public static final int SHOPCART_DELETE_SUCCESS = 1806;
    public static final int SHOPCART_CLEAR_SUCCESS = 1807;

    public static final int SHOPCART_DELETE_FAILD = 1808;

    public final static int SHOPCART_COLLECTION_SUCCESS = 1809;
    public final static int SHOPCART_COLLECTION_FAILD = 1810;
    public final static int SHOPCART_COLLECTION_ALL_SUCCESS = 1811;

    public static final int SHOPCART_HAVE = 180301;
    public static final int SHOPCART_LISTVIEW = 180302;

    // 第三方登录相关
    public final static int MY_LOGIN_WEIXIN_ACCESS_CODE = 11110;// 微信获取token
    /**
     * One more than the access-code value above and distinct from COMMON_CALLBACKSSSS, so a
     * handler can separate the token step from the user-info step.
     */
    public final static int MY_LOGIN_WEIXIN_USER_INFO = 11111;// 微信获取用户信息
}
