/*
 * A plain holder for ncata_id, scata_name and stype as strings; fields that were never set read
 * back as null, and the setters store values as given without checks.
 */
package com.lanvanor.mode;

public class MyCustomerserviceTagInfo {
    private String ncata_id, scata_name, stype;

    public String getNcata_id() {
        return ncata_id;
    }

    public String getScata_name() {
        return scata_name;
    }

    public String getStype() {
        return stype;
    }

    public void setNcata_id(String ncata_id) {
        this.ncata_id = ncata_id;
    }

    public void setScata_name(String scata_name) {
        this.scata_name = scata_name;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }
}
