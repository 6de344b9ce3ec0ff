/*
 * Wraps a group of shop HTTP endpoints as blocking methods that return either parsed model lists
 * or raw JSON strings. Most methods follow the same path. They send a form POST with the session
 * token from GlobalParams, which becomes an empty string when unset. They read the whole response
 * body and parse it with the shared Gson instance into a CommonJsonResult envelope. When the
 * envelope's success flag is "Y", its content is parsed a second time into a list of the model
 * type. Any exception is caught and the method returns null, so callers must treat null as failure
 * or as no data. Besides the Gson field, the only shared state is GlobalParams: every method but
 * getGetParam reads its token, and the ten-argument getListInfoS also writes its title.
 */
package com.lanvanor.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvanor.mall.GlobalParams;
import com.lanvanor.mode.CommonJsonResult;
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
import com.lanvanor.mode.MyFeedbackTypeInfo;
import com.lanvanor.mode.MyFootprintInfo;
import com.lanvanor.mode.MyFootprintInfos;
import com.lanvanor.mode.MyInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * MyData's calls from getFlowershopVideoInfo to getMyCustomerserviceDetailsInfo, in alphabetical order; MyData extends this.
 */
public abstract class MyDataGetFlowershopToGetMyCustomerservice extends MyDataFapiaoToGetFloaderHead {
	//启用 gson 解析
    private Gson gson = new Gson();


    /**
     * 获取 首页的花店视频
     * @return
     */
    public List<FlowershopVideoInfo> getFlowershopVideoInfo(String skeyWord,int pageIndex,int pageSize){
        // The result starts as null and is only replaced after the server reports success and the
        // content parses. A null return therefore covers a network failure, a refused request and
        // malformed JSON alike.
        List<FlowershopVideoInfo> list = null;
        try {
            // execute() runs the POST on the calling thread and waits, and body().string() reads
            // the entire response into memory before parsing. A null TOKEN is sent as an empty
            // token parameter, not left out. The search word goes out as spro_name, and the paging
            // keys are the lowercase pageindex and pagesize.
            String string = OkHttpUtils.post().url("http://api.mall.example/android/flower_video?")
                            .addParams("token", GlobalParams.TOKEN==null? "" : GlobalParams.TOKEN)
                            .addParams("spro_name", skeyWord)
                            .addParams("pageindex", String.valueOf(pageIndex))
                            .addParams("pagesize", String.valueOf(pageSize))
                            .build()
                            .execute().body().string();
            // The first parse reads only the outer envelope. Its content field carries the actual
            // payload as JSON text, which is parsed again once success is confirmed.
            CommonJsonResult commonJsonResult = gson.fromJson(string,
                            new TypeToken<CommonJsonResult>() {
                            }.getType());
            // Only the exact string "Y" counts as success, and any other value leaves the list
            // null. If getSuccess() returns null, the equals call throws, the catch below handles
            // it, and the method still returns null.
            if (commonJsonResult.getSuccess().equals("Y")) {
            	// Second pass: the envelope's content is read as a JSON array of
            	// FlowershopVideoInfo. A content value that is not an array throws, and the list
            	// remains null.
            	list = gson.fromJson(commonJsonResult.getContent(),
                                new TypeToken<List<FlowershopVideoInfo>>() {
                                }.getType());
            }
        } catch (Exception e) {
        	// Every exception from the request, the body read or either parse ends here. The list
        	// is assigned only as the last step of the try block, so it is still null when control
        	// reaches this point.
        	e.printStackTrace();
            e.toString();
        }
        return list;
    }
    
    /**
     * Fetches a parameter by key without sending any token. The method returns the raw response
     * text, not a parsed object, so the caller must parse the envelope itself.
     */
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
            // The envelope is parsed only to check that the body is JSON that Gson can map to a
            // non-null object. The success flag is not examined, so a response reporting failure
            // is still returned to the caller as a string.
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
        // Pages through dynamic entries filtered by a category id. This endpoint spells its paging
        // keys pageIndex and pageSize in camel case, unlike the lowercase keys used by several
        // other endpoints here. Keep each endpoint's own spelling when adding calls.
        List<HeadTiaoListInfo> list = null;
        try {
            // The ncata_id value is passed through as given, with no check for null or empty.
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
            // The list is returned only when the envelope says "Y". An empty page comes back as
            // whatever list the content parses to, not as null, provided the server sends an empty
            // array.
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
     * Hits the same Headlines endpoint as getHeadTiaoListInfo and adds a txt parameter. The
     * category argument here is named ncateId, but it is still sent as ncata_id, and the parsing
     * is identical.
     */
    public List<HeadTiaoListInfo> getHeadTiaoListInfoS(int pageIndex,int pageSize,String txt,String ncateId){
        List<HeadTiaoListInfo> list = null;
        try {
            // Parameter order in the builder does not change the request meaning, since each entry
            // is a named form field.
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
        // Returns the raw JSON of the top section for a category instead of a parsed list. The
        // caller receives the whole envelope text, including its success flag and content.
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
            // As in getGetParam, the envelope is only checked for being non-null after parsing. A
            // "N" response is still passed back as text.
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
        // Follows the same raw-string pattern as getHuadiandingbu against a second endpoint, with
        // only the token as input. The result is null only when the request or the envelope parse
        // fails.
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
            // The body is not parsed at all, so any text the server returns, including non-JSON,
            // reaches the caller unchanged.
            String string = OkHttpUtils.post().url("http://api.mall.example/android/user_scorelog_guize?")
                            .addParams("token", GlobalParams.TOKEN==null? "" : GlobalParams.TOKEN)
                            .build()
                            .execute().body().string();
            // body().string() yields a string whenever it succeeds, so this branch only decides
            // between the fetched text and the initial null. A failed read never gets here because
            // it throws first.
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
        // Loads a page of evaluations for one item. The npkdId argument is sent as npkid, and the
        // strdId argument is sent as stype.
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
            // The success check and the second parse work as in getFlowershopVideoInfo, with
            // ListBrandEvaluationInfo as the element type.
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
        // Runs a filtered product search with seven filter arguments plus paging. The nwhMax and
        // nwhMin arguments are sent as the price bounds price_max and price_min, not under nwh
        // names. Any filter can be passed as the caller has it, because no argument is validated
        // here.
        List<ListInfo> list = null;
        try {
            // The sort value in order and the id filters are forwarded as strings exactly as
            // given. Building any defaults is left to the caller.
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
        // This overload uses the same search endpoint as getListInfo but filters only by one id,
        // which is sent as ntrade_id. It takes none of the keyword, brand, category or price
        // filters.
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
        // This overload is the full search of getListInfo plus a section id, sent as
        // nprosection_id. Unlike the other list calls, it also writes to global state.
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
        		// The envelope's title is copied into GlobalParams.title before the content is
        		// parsed. A response that succeeds but has unparsable content still updates the
        		// title while returning null. Other overloads never touch the title, so after them
        		// GlobalParams.title still holds the value from the last call of this overload.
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
        // Fetches the signed-in user's centre data, identified only by the token. The single
        // record comes back wrapped in a list, so callers read the first element.
        List<MyInfo> list = null;
        try {
            String string = OkHttpUtils.post().url("http://api.mall.example/android/usercentre?")
                            .addParams("token", GlobalParams.TOKEN==null? "" : GlobalParams.TOKEN)
                            .build()
                            .execute().body().string();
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
        // The refund list is nested two levels deep. The envelope content is an array of
        // MyArefundreturnInfo, and the first element's getList() holds another JSON array of
        // MyArefundreturnInfos.
        List<MyArefundreturnInfos> list = null;
        try {
            // The filter is sent as srefund_type, together with a free-text search and camel-case
            // paging keys.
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
                // First inner parse: this reads the wrapper objects whose list field carries the
                // actual rows.
                List<MyArefundreturnInfo> list2 =  gson.fromJson(commonJsonResult.getContent(),
                            new TypeToken<List<MyArefundreturnInfo>>() {
                            }.getType());
                // Only element 0 is used, and any further wrappers are ignored. If the wrapper
                // array is empty, get(0) throws IndexOutOfBoundsException, and the catch leaves
                // the result null. A null list field makes the parse return null instead of
                // throwing.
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
        // Pages through viewing history for the current token, using lowercase paging keys.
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
        // Reads favourites with the same row type family as the footprint list, MyFootprintInfos.
        // The type argument is sent as strkey to choose the kind of favourite.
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
        // Reads a page of account records for a month and type. nmouth is sent as mouth and nstype
        // as stype.
        List<MyBillInfo> list = null;
        try {
        		// This method names the body strings instead of string, but the flow is the same
        		// as the other list calls.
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
            // Only a "Y" envelope yields records. Any other outcome returns null, which callers
            // cannot tell apart from a network error.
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
        // Returns the option list used to filter bills, looked up by skey. Like the other list
        // calls, it returns null on any failure.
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
            // The content is parsed directly as MyBillScreenInfo rows, with no nested list field
            // to unwrap.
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
        // Loads the feedback categories for the current user. The only input is the token, so
        // repeated calls differ only if the server's data or the token changes.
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
        // Pages through help entries for a category and type. The category goes as ncata_id and
        // the type as stype, and the paging keys use camel case.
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
            // The success check and the second parse work as elsewhere, producing
            // MyCustomerservicelistInfo rows.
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
        // Loads the help categories for a type. The ids it returns can serve as the ncata_id
        // filter in getMyCustomerservicelistInfo.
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
            // An envelope without "Y" leaves the list null, the same as a failed request.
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
        // Fetches one help entry by id, sent as ninfo_id. The entry comes back wrapped in a list,
        // so callers read the first element.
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
            // Only a "Y" response is parsed into MyCustomerserviceDetailsInfo. Missing or unknown
            // ids depend on how the server sets the success flag.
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
}
