/*
 * Sends one form POST per public method to a fixed server endpoint and hands back either a parsed
 * CommonJsonResult or the raw JSON text. Each call is built with OkHttpUtils, run with a blocking
 * execute(), read as a string and parsed by the shared Gson field. Any exception is printed and
 * turned into a null return, so null is the only failure signal a caller gets. Most methods send
 * the session token from GlobalParams.TOKEN. phoneCodeLogin replaces that token after a successful
 * login, and payCeshi may set GlobalParams.PAY_CESHI, so later calls see both values.
 */
package com.lanvanor.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.util.GetMediaPlayTimeUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import okhttp3.Response;

import java.io.File;
import java.lang.reflect.Type;

/**
 * MyData's calls from homeAddShoppingCard to phoneCodeLogin, in alphabetical order; MyData extends this.
 */
public abstract class MyDataHomeToPhoneCodeLogin extends MyDataGetTheraiseabulkToGetKuaidi {
    /**
     * One Gson instance per object, reused by every parse in this class rather than built per
     * request; it keeps no per-call state, so the methods can share it in any order.
     */
    private Gson gson = new Gson();


    /**
     * 首页 加入购物车
     */
    public CommonJsonResult homeAddShoppingCard(String nsp_id, String nnum) {
        // Starts as null so that every path skipping the assignment below, including the catch,
        // ends in a null return.
        CommonJsonResult commonJsonResult = null;
        try {
            // Unlike most methods here, this one passes GlobalParams.TOKEN as it stands instead of
            // putting "" in its place when it is null. execute() runs synchronously and blocks the
            // calling thread until a response arrives or an exception is thrown.
            Response response = OkHttpUtils.post()
                    .url("http://api.mall.example/android/page_home_add?")
                    .addParams("token", GlobalParams.TOKEN)
                    .addParams("nsp_id", nsp_id)
                    .addParams("nnum", nnum)
                    .build()
                    .execute();
            // string() reads the whole body into memory and consumes it, so the body can be read
            // only this once; every later step works on jsonStr.
            String jsonStr = response.body().string();

            // CommonJsonResult is not generic, so this TypeToken yields the same type as
            // CommonJsonResult.class; the same idiom is repeated in every method below.
            Type types = new TypeToken<CommonJsonResult>() {
            }.getType();
            // Gson returns null for an empty body, and the getSuccess() call below then throws a
            // NullPointerException that the catch turns into a null return. Malformed JSON makes
            // fromJson throw, which also ends in null.
            commonJsonResult = gson.fromJson(jsonStr, types);

            // Only an empty success value is treated as failure here. A reply such as
            // {"success":"","msg":"x"} yields null, but {"success":"N"} is returned as an object,
            // so callers must check getSuccess() themselves. If getSuccess() yields null, equals
            // throws and the catch returns null.
            if (commonJsonResult.getSuccess().equals("")) {
                commonJsonResult = null;
            }
        } catch (Exception e) {
            // Catches every exception type (network, I/O, parse and null dereference alike) and
            // prints its stack trace, so the caller cannot tell the causes apart and sees only
            // null.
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
            // A null TOKEN is sent as "", the pattern most methods below follow. The price goes as
            // the caller's string, with no number formatting done here.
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
            // The proid argument goes out under the name npro_id. spp_ids and sppv_ids are sent
            // unchanged, so their list format is whatever the caller builds.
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
            // Sends TOKEN unchanged, like homeAddShoppingCard, plus four ids and a count, all as
            // caller-supplied strings.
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
            // Posts to the same endpoint as joinShopping but under different field names: proid is
            // sent as nmeal_id, nsp_id as val and nnum as count, while ninfo_id keeps its name.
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
        // Returns the raw body text rather than the parsed object; parsing is done only as a check
        // before the text is handed back.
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

            // The text is discarded only when the body parses to null, for example when it is
            // empty. The success value is never examined, so a reply reporting failure is still
            // returned as text, and malformed JSON throws and yields null.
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
            // The builder is created before the size check but is sent only in the else branch;
            // the token is added after the check, so an oversized file never causes a request.
            PostFormBuilder post = OkHttpUtils.post()
                    .url("http://api.mall.example/android/upload_video");
            File file = new File(path);
            // 文件大小，单位 MB
            double aa = GetMediaPlayTimeUtil.getFileOrFilesSize(path, 3);
            // A size of exactly 20 still uploads, while 20.5 returns the fixed message below. That
            // message is plain text, not JSON, so a caller that parses the result has to tell the
            // two apart.
            if (aa > 20) {
                jsonStr = "当前视频超过20M，请重新选择视频上传";
            } else {
                // The form field is named video, and the full path string is sent as the file
                // name.
                post.addFile("video",
                        path,
                        file);
                post.addParams("token", GlobalParams.TOKEN);
                // 500 * 1000 = 500000 is set separately for the connect, read and write timeouts
                // of this one request call.
                Response response = post.build()
                        .connTimeOut(500 * 1000)
                        .readTimeOut(500 * 1000)
                        .writeTimeOut(500 * 1000)
                        .execute();
                // The upload reply is returned unparsed, so no success check happens in this
                // method.
                jsonStr = response.body().string();
                if (jsonStr == null) {
                    jsonStr = null;
                }
            }
        } catch (Exception e) {
            // Unlike the other methods, no stack trace is printed here; any failure, including an
            // unreadable path, simply returns null.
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
            // Takes a single id and sends it as ninfo_id along with the token; the reply goes
            // through the usual rule where an empty success value becomes null.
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
            // Has the same shape as materCollect, with one ninfo_id and a token, but posts to its
            // own endpoint.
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
            // Sends a user id (nuser_id) rather than an info id, but otherwise follows the same
            // request and parse steps.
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
            // isvisual is sent unchanged as is_visual, so the accepted values are set by the
            // caller and the server.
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
            // Sends only the token and the phone number as sphone; the three-argument
            // oldNumberUpdateNewNumberS sends the same sphone field together with two codes.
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
            // Shares its endpoint with notPasswordSettingPasswordS; this variant sends only the
            // token and the new password.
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
            // Same endpoint as notPasswordSettingPassword, with an extra smscode field sent
            // alongside the password.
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
            // The int rating becomes text through string concatenation, so 5 is sent as "5" and -1
            // as "-1" with no range check. pkid goes out as npkid, and stype and is_anonymity are
            // sent as given.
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
            // The request carries only the token, so what it does depends entirely on the session
            // that token identifies.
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
            // This is the no-argument overload among three methods named
            // oldNumberUpdateNewNumberS. Java picks between them by argument count, so calling it
            // with zero, one or three strings reaches three different endpoints.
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
            // The one-argument overload sends a single smscode along with the token to its own
            // verify endpoint.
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
            // The three-argument overload sends two separate codes, smscode and ssmscode, plus
            // phone as sphone; swapping the two code arguments swaps the fields the server
            // receives.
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
            // The argument goes out under the field name code, and the reply follows the usual
            // rule where an empty success value becomes null.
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
            // TOKEN is sent unchanged, and like kaijufapiao the method returns the raw body text
            // instead of the parsed object.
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
            // The same rule as kaijufapiao applies: only a body that parses to null is replaced by
            // null, and the success value is not looked at.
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
            // Sends an order id and an address id with an unsubstituted TOKEN and returns the raw
            // text under the same null rule as orderDetails.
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
            // The only request here that sends no token; it posts just the skey value it is given.
            Response response = OkHttpUtils.post()
                    .url("http://api.mall.example/android/GetParam?")
                    .addParams("skey", sKeyStr)
                    .build()
                    .execute();
            String jsonStr = response.body().string();

            Type types = new TypeToken<CommonJsonResult>() {
            }.getType();
            commonJsonResult = gson.fromJson(jsonStr, types);

            // The success value must be exactly "Y", the reverse of the other methods, which
            // reject only "". Any other value, including "N" or "", returns null.
            if (commonJsonResult.getSuccess().equals("Y")) {
               // The flag is set only when msg is also "Y". For success "Y" with msg "N", the
               // result is returned and the flag is left alone. Nothing in this class sets it
               // back, so once "Y" it stays "Y" for later readers.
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
            // Sends price and spay_way as caller-supplied strings; the object is returned even
            // when success holds a non-empty failure value.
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
            // Takes the same two arguments as payOrderNumber but posts to another endpoint;
            // isZiyou sends the same price field to a check endpoint.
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
            // stype and newpwd are sent unchanged; no hashing or checking of the password happens
            // on this side.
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
        // Despite its name, this variable holds the raw reply text, which is what the method
        // returns; the parsed object is kept in json.
        String commonJsonResult = null;
        try {
            // The token sent is the current one, or "" when none is set; it is replaced only after
            // the reply is parsed below.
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

            // The text is discarded only when the body parses to null; a non-"Y" reply is still
            // returned as text with the token unchanged.
            if (json == null) {
                commonJsonResult = null;
            }else {
                // On success "Y", msg becomes the new global token, so every later method that
                // reads GlobalParams.TOKEN sends it. For example, {"success":"Y","msg":"abc"} sets
                // TOKEN to "abc". If getSuccess() yields null, equals throws and the method
                // returns null without touching TOKEN.
                if (json.getSuccess().equals("Y")) {
                    GlobalParams.TOKEN=json.getMsg();
                }
            }
        } catch (Exception e) {
            // Any failure before or during parsing returns null and leaves GlobalParams.TOKEN as
            // it was.
            e.printStackTrace();
            e.toString();
            commonJsonResult = null;
        }
        return commonJsonResult;
    }
}
