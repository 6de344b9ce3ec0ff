/*
 * Fetches home-page data for the mall app from a fixed HTTP API. Every method sends a blocking
 * POST through OkHttpUtils with the session token from GlobalParams, reads the whole response body
 * as a string and gives it to one shared Gson instance. The body is always read first as a
 * CommonJsonResult envelope. Depending on the method, the envelope's content is then decoded again
 * into model objects, the raw body is returned, or the envelope itself is returned. Any exception
 * during the request or parsing is printed and the method returns null.
 */
package com.lanvanor.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mode.ClassifyInfo;
import com.lanvanor.mode.CommonJsonResult;
import com.lanvanor.mode.HomejinxuantuijianInfo;
import com.lanvanor.mode.Prolist;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class HomeData {
    /**
     * Endpoint paths such as android/page_home_cata? are appended directly, so this value must
     * keep its trailing slash.
     */
    private static final String BASE_URL = "http://api.mall.example/";

    private Gson gson;
    private String TAG = "首页网络接口";

    public HomeData() {
        // One Gson instance is created per HomeData and reused by every request method; no other
        // state is kept between calls.
        gson = new Gson();
    }

    /**
     * Returns the category list for the given parent id, category id and type, or null when the
     * request fails, the body cannot be parsed, or the envelope's success flag is anything other
     * than "Y".
     */
    public List<ClassifyInfo> getClassify(String npar_id, String ncata_id,String type) {
        try {
            // execute() blocks the calling thread until the response is read; a null token is sent
            // as an empty string, so the token parameter is always present.
            String body = OkHttpUtils.post().url(BASE_URL + "android/page_home_cata?")
                    .addParams("token", GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
                    .addParams("nparent_id", npar_id)
                    .addParams("ncata_id", ncata_id)
                    .addParams("stype", type)
                    .build()
                    .execute()
                    .body().string();
            // Decoding happens in two passes: the whole body into the envelope, then only its
            // content into the typed list. If Gson reads the body as null, getSuccess throws, and
            // the catch turns that into a null return.
            CommonJsonResult result = gson.fromJson(body, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (result.getSuccess().equals("Y")) {
                List<ClassifyInfo> info = gson.fromJson(result.getContent(), new TypeToken<List<ClassifyInfo>>() {
                }.getType());
                return info;
            }

        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }

        return null;
    }

    /**
     * Same flow as getClassify, but against page_home_cata2, with the two extra fields checkstype
     * and checkstypeval sent alongside the ids.
     */
    public List<ClassifyInfo> getClassifySSSS(String npar_id, String checkstypeval, String stype, String ncata_id,String checkstype) {
        try {
            String body = OkHttpUtils.post().url(BASE_URL + "android/page_home_cata2?")
                    .addParams("token", GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
                    .addParams("nparent_id", npar_id)
                    .addParams("checkstypeval", checkstypeval)
                    .addParams("stype", stype)
                    .addParams("ncata_id", ncata_id)
                    .addParams("checkstype", checkstype)
                    .build()
                    .execute()
                    .body().string();
            CommonJsonResult result = gson.fromJson(body, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (result.getSuccess().equals("Y")) {
                List<ClassifyInfo> info = gson.fromJson(result.getContent(), new TypeToken<List<ClassifyInfo>>() {
                }.getType());
                return info;
            }

        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }

        return null;
    }

    /**
     * Builds exactly the same endpoint and parameters as getClassify and decodes the reply the
     * same way, so both send the same request for the same arguments.
     */
    public List<ClassifyInfo> getClassifySSSSS(String npar_id, String ncata_id,String type) {
        try {
            String body = OkHttpUtils.post().url(BASE_URL + "android/page_home_cata?")
                    .addParams("token", GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
                    .addParams("nparent_id", npar_id)
                    .addParams("ncata_id", ncata_id)
                    .addParams("stype", type)
                    .build()
                    .execute()
                    .body().string();
            CommonJsonResult result = gson.fromJson(body, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (result.getSuccess().equals("Y")) {
                List<ClassifyInfo> info = gson.fromJson(result.getContent(), new TypeToken<List<ClassifyInfo>>() {
                }.getType());
                return info;
            }

        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }

        return null;
    }

    /**
     * Sends the given id as npro_id to page_home_cata_reload and decodes the content into Prolist
     * entries rather than categories. Returns null on any failure or on a flag other than "Y".
     */
    public List<Prolist> getClassifyS(String npro_id) {
        try {
            String body = OkHttpUtils.post().url(BASE_URL + "android/page_home_cata_reload?")
                    .addParams("token", GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
                    .addParams("npro_id", npro_id)
                    .build()
                    .execute()
                    .body().string();
            CommonJsonResult result = gson.fromJson(body, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (result.getSuccess().equals("Y")) {
                List<Prolist> info = gson.fromJson(result.getContent(), new TypeToken<List<Prolist>>() {
                }.getType());
                return info;
            }

        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }

        return null;
    }


    //获取首页商品信息
    public String getHomeInfo() {
        // Stays null unless the envelope reports "Y". On success the caller receives the entire
        // unparsed JSON body, not just its content, and must decode it itself.
        String info = null;
        try {
            String body = OkHttpUtils.post().url(BASE_URL + "android/page_home2?")
                    .addParams("token", GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
                    .build()
                    .execute()
                    .body()
                    .string();
            CommonJsonResult result = gson.fromJson(body, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (result.getSuccess().equals("Y")) {
                info = body;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
        return info;
    }

    //获取精选推荐
    public List<HomejinxuantuijianInfo> getHomejinxuantuijianInfo(String index_id) {
        // Stays null unless the call succeeds with flag "Y". The given index id is sent as
        // nindex_id, and only the envelope's content is decoded into the list.
        List<HomejinxuantuijianInfo> dataS = null;
        try {
            String body = OkHttpUtils.post().url(BASE_URL + "android/page_home_fenzu?")
                    .addParams("token", GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
                    .addParams("nindex_id", index_id)
                    .build()
                    .execute()
                    .body()
                    .string();
            CommonJsonResult result = gson.fromJson(body, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (result.getSuccess().equals("Y")) {
                dataS = gson.fromJson(result.getContent(), new TypeToken<List<HomejinxuantuijianInfo>>() {
                }.getType());
            }

        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
        return dataS;
    }

    //获取信息中心通知数目
    public CommonJsonResult infoNumber() {
        // Returns the parsed envelope whatever its success flag says, so callers must inspect it.
        // Null means the request failed or the body parsed to nothing.
        CommonJsonResult result = null;
        try {
            String body = OkHttpUtils.post().url(BASE_URL + "android/page_home_msgcount?")
                    .addParams("token", GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
                    .build()
                    .execute()
                    .body()
                    .string();
            CommonJsonResult results = gson.fromJson(body, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (results != null) {
                result = results;
            }

        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
        return result;
    }

    //按键名获取参数
    public CommonJsonResult tagInfo(String key) {
        // Same contract as infoNumber: the key is sent as skey and the envelope is returned as
        // parsed, with its success flag and content left for the caller to interpret.
        CommonJsonResult result = null;
        try {
            String body = OkHttpUtils.post().url(BASE_URL + "android/GetParam?")
                    .addParams("token", GlobalParams.TOKEN == null ? "" : GlobalParams.TOKEN)
                    .addParams("skey", key)
                    .build()
                    .execute()
                    .body()
                    .string();
            CommonJsonResult info = gson.fromJson(body, new TypeToken<CommonJsonResult>() {
            }.getType());
            if (info != null) {
                result = info;
            }

        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
        return result;
    }
}
