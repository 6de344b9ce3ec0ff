/*
 * Holds two strings, an amount and a threshold, read from JSON by jsonToObj or set directly.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请提现接口信息
 */
public class MyApplyDisInfo {
    private String nprice;//到账金额
    private String val;//佣金阈值

    public String getNprice() {
        return nprice;
    }

    public String getVal() {
        return val;
    }

    public void jsonToObj(JSONObject jsonObject) {
        // val is read before nprice, so a JSONException on val is printed and nprice is never
        // read; an absent key keeps the old value.
        try {
            if (jsonObject.has("val")) {
                this.val = jsonObject.getString("val");
            }
            if (jsonObject.has("nprice")) {
                this.nprice = jsonObject.getString("nprice");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void setNprice(String nprice) {
        this.nprice = nprice;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
