/*
 * Holds one list item's strings: the same five fields as FloaderHeadDetailsInfo plus
 * dianzan_count, is_dianzan and is_shoucang. It has no JSON parsing, so every value comes through
 * the setters.
 */
package com.lanvanor.mode;

public class HeadTiaoListInfo {
    private  String ninfo_id;
    private  String dmodi_time;
    private  String read_count;
    /**
     * dianzan_count and is_dianzan are independent setters here, so changing one never updates the
     * other.
     */
    private  String dianzan_count;
    private  String sface;
    private  String stitle;
    /**
     * Flags are free text; no allowed values are checked in this class.
     */
    private  String is_dianzan;
    private  String is_shoucang;

    public String getDianzan_count() {
        return dianzan_count;
    }

    public String getDmodi_time() {
        return dmodi_time;
    }

    public String getIs_dianzan() {
        return is_dianzan;
    }

    public String getIs_shoucang() {
        return is_shoucang;
    }

    public String getNinfo_id() {
        return ninfo_id;
    }

    public String getRead_count() {
        return read_count;
    }

    public String getSface() {
        return sface;
    }

    public String getStitle() {
        return stitle;
    }

    public void setDianzan_count(String dianzan_count) {
        this.dianzan_count = dianzan_count;
    }

    public void setDmodi_time(String dmodi_time) {
        this.dmodi_time = dmodi_time;
    }

    public void setIs_dianzan(String is_dianzan) {
        this.is_dianzan = is_dianzan;
    }

    public void setIs_shoucang(String is_shoucang) {
        this.is_shoucang = is_shoucang;
    }

    public void setNinfo_id(String ninfo_id) {
        this.ninfo_id = ninfo_id;
    }

    public void setRead_count(String read_count) {
        this.read_count = read_count;
    }

    public void setSface(String sface) {
        this.sface = sface;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }
}
