/*
 * Holds private response strings plus a raw Gson JsonElement content, which can have any JSON
 * shape.
 */
package com.lanvanor.mode;

import com.google.gson.JsonElement;

public class MyConfirmReturnofthegoodsJsonResult {
    private String success, msg, sface_img, npro_id, time, spp_des, spro_name;

    private JsonElement content;
}
