/*
 * Holds an id and a name, nwh_id and swh_name, as Strings with plain accessors; both start as
 * null.
 */
package com.lanvanor.mode;

public class SearchFahuoInfo {
    private String nwh_id;
    private String swh_name;

    public String getNwh_id() {
        return nwh_id;
    }

    public void setNwh_id(String nwh_id) {
        this.nwh_id = nwh_id;
    }

    public String getSwh_name() {
        return swh_name;
    }

    public void setSwh_name(String swh_name) {
        this.swh_name = swh_name;
    }
}
