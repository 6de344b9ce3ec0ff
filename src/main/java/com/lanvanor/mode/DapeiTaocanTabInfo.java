/*
 * Holds the pair nmealcata_id and scata_name with plain getters and setters. It has no jsonToObj,
 * so its values arrive only through the setters.
 */
package com.lanvanor.mode;

/**
 * 搭配套餐标题
 */
public class DapeiTaocanTabInfo {
    private  String nmealcata_id;
    private  String scata_name;

    public String getNmealcata_id() {
        return nmealcata_id;
    }

    public String getScata_name() {
        return scata_name;
    }

    public void setNmealcata_id(String nmealcata_id) {
        this.nmealcata_id = nmealcata_id;
    }

    public void setScata_name(String scata_name) {
        this.scata_name = scata_name;
    }
}
