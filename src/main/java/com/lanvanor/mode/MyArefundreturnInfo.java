/*
 * Wraps one Gson JsonElement named list, left unparsed so callers decide its shape.
 */
package com.lanvanor.mode;

import com.google.gson.JsonElement;

public class MyArefundreturnInfo {
    private JsonElement list;


    public JsonElement getList() {
        return list;
    }

    public void setList(JsonElement list) {
        this.list = list;
    }
}
