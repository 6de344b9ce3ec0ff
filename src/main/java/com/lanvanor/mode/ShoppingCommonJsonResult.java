/*
 * Holds a response envelope as Gson would fill it. The content stays an unparsed JsonElement, so
 * each caller can convert it to whatever shape it expects, while msg, success, shixiao_count and
 * time are kept as Strings.
 */
package com.lanvanor.mode;

import com.google.gson.JsonElement;

//gson解析

public class ShoppingCommonJsonResult {
    /**
     * A JsonElement may be an object, an array, a primitive or a JSON null, so a caller must check
     * its kind before converting it.
     */
    private JsonElement content;
    private String msg;
    private String shixiao_count;
    /**
     * success is a String, so a test for success compares text rather than reading a boolean.
     */
    private String success;
    private String time;

    public JsonElement getContent() {
        return content;/*内容*/
    }

    public void setContent(JsonElement content) {
        this.content = content;/*内容*/
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getShixiao_count() {
        return shixiao_count;/*失效数*/
    }

    public void setShixiao_count(String shixiao_count) {
        this.shixiao_count = shixiao_count;/*失效数*/
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getTime() {
        return time;/*时间*/
    }

    public void setTime(String time) {
        this.time = time;/*时间*/
    }


}
