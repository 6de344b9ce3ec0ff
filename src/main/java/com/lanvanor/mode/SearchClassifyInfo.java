/*
 * Holds an id and a name, ncata_id and scata_name, as Strings with plain accessors; both are null
 * until set.
 */
package com.lanvanor.mode;

public class SearchClassifyInfo {
    private String ncata_id;
    private String scata_name;

    public String getNcata_id() {
        return ncata_id;
    }

    public void setNcata_id(String ncata_id) {
        this.ncata_id = ncata_id;
    }

    public String getScata_name() {
        return scata_name;
    }

    public void setScata_name(String scata_name) {
        this.scata_name = scata_name;
    }
}
