/*
 * Wraps the cart endpoints of the mall API: listing, pre-payment checking, deletion, collecting,
 * and changing an item's specification or quantity. Each method sends a blocking POST with the
 * session token and its arguments, parses the reply into a CommonJsonResult with a shared Gson,
 * and maps it to a return value. Query methods return the raw body, the envelope or null. Update
 * methods return true only when the success flag is "Y". Exceptions are printed and never
 * rethrown.
 */
package com.lanvanor.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mode.CommonJsonResult;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 购物车界面网络接口
 */

public class ShoppingCartData {

    private static final String BASE_URL = "http://api.mall.example/";

    private String TAG = "购物车网络接口";

    private Gson gson;

    public ShoppingCartData() {
        gson = new Gson();
    }

    /***
     * 获取购物车列表
     */

    public String getShoppingInfoS() {
        // Returns the raw JSON body whenever it parses into a non-null envelope, regardless of its
        // success flag. The token is passed as GlobalParams.TOKEN without the empty-string
        // substitution the other methods apply.
        String s = null;
        try {
            String body = OkHttpUtils.post().url(BASE_URL + "android/sp_car_list?")
                    .addParams("token", GlobalParams.TOKEN)
                    .build()
                    .execute()
                    .body().string();
            CommonJsonResult results = gson.fromJson(body, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (results != null) {
                s = body;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
        return s;
    }

    /***
     * 购物车结算校验
     */
    public String getsp_car_checkpay(String list) {
        // Sends the caller-built carlist string unchanged and returns the full body for any
        // non-null envelope, so a rejected check still comes back as text. Returns null only when
        // the request or parsing fails.
        String s = null;
        try {
            String body = OkHttpUtils.post().url(BASE_URL + "android/sp_car_checkpay?")
                    .addParams("token", GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
                    .addParams("carlist", list)
                    .build()
                    .execute()
                    .body().string();
            CommonJsonResult results = gson.fromJson(body, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (results != null) {
                s = body;
            }
            return s;
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
        return null;
    }

    /***
     * 删除失效商品
     */
    public CommonJsonResult delectShixiao(String stype) {
        // Returns the envelope whenever its success flag is non-empty, for example both "Y" and
        // "N". An empty flag gives null, and a null flag makes equals throw, which the catch also
        // turns into null.
        CommonJsonResult result = null;
        try {
            // Shares the sp_car_list_del endpoint with deleteShoppingCart but sends only stype,
            // without ncar_id or the all field.
            String body = OkHttpUtils.post().url(BASE_URL + "android/sp_car_list_del?")
                    .addParams("token", GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
                    .addParams("stype", stype)
                    .build()
                    .execute()
                    .body().string();
            CommonJsonResult results = gson.fromJson(body, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (!results.getSuccess().equals("")) {
                result = results;
            }
            return result;


        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
        return null;
    }

    /***
     * 加入收藏
     */
    public boolean addCollection(String ncar_id) {

        // True only when the server answers with flag "Y". Any other flag, a network error or an
        // unparsable body all yield false, so false does not tell these cases apart.
        try {
            String body = OkHttpUtils.post().url(BASE_URL + "android/sp_car_list_collect?")
                    .addParams("token", GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
                    .addParams("ncar_id", ncar_id)
                    .build()
                    .execute()
                    .body()
                    .string();
            CommonJsonResult results = gson.fromJson(body, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (results.getSuccess().equals("Y")) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
        return false;
    }

    /***
     * 删除购物车
     */
    public boolean deleteShoppingCart(String stype, String ncar_id, String all) {
        try {
            // stype, ncar_id and all are forwarded exactly as given to the same endpoint that
            // delectShixiao uses.
            String body = OkHttpUtils.post().url(BASE_URL + "android/sp_car_list_del?")
                    .addParams("token", GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
                    .addParams("stype", stype)
                    .addParams("ncar_id", ncar_id)
                    .addParams("all", all)
                    .build()
                    .execute()
                    .body()
                    .string();
            CommonJsonResult results = gson.fromJson(body, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (results.getSuccess().equals("Y")) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
        return false;
    }

    /***
     * 修改购物车规格
     */
    public boolean updateRule(String ncar_id, String spp_ids, String sppv_ids) {
        try {
            // spp_ids and sppv_ids are sent as single strings, exactly as the caller built them.
            String body = OkHttpUtils.post().url(BASE_URL + "android/sp_car_list_spec?")
                    .addParams("token", GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
                    .addParams("ncar_id", ncar_id)
                    .addParams("spp_ids", spp_ids)
                    .addParams("sppv_ids", sppv_ids)
                    .build()
                    .execute()
                    .body()
                    .string();
            CommonJsonResult results = gson.fromJson(body, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (results.getSuccess().equals("Y")) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
        return false;
    }

    /***
     * 修改购物车数量
     */
    public boolean modifyShoppingCart(String ncar_id, int nnum) {
        try {
            // The quantity is sent as decimal text, for example 3 becomes "3". No range check is
            // made here, so zero or negative values reach the server unchanged.
            String body = OkHttpUtils.post().url(BASE_URL + "android/sp_car_list_nnum?")
                    .addParams("token", GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
                    .addParams("ncar_id", ncar_id)
                    .addParams("nnum", String.valueOf(nnum))
                    .build()
                    .execute()
                    .body()
                    .string();
            CommonJsonResult results = gson.fromJson(body, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (results.getSuccess().equals("Y")) {

                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
        return false;
    }
}
