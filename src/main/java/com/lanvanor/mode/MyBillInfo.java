/*
 * Groups one period's bill entries: month and year strings, income and spending totals, and the
 * list of entries for that period. The totals are stored as set and are not computed from twolist
 * here.
 */
package com.lanvanor.mode;

import java.util.List;

public class MyBillInfo {
    private String zhichu_money;//支出金额数量
    private String times;//月份
    /*
    * "dlog_time":"2018-01-12 17:19:08",
    "in_pay":"-6.00",
    "namount":"6.00",
    "scomment":"备注",
    "nuser_id":"5",
    "suse_type":"1",
    "nlog_id":"3",
    "nop_id":"130018",
    */
    private List<MyBillInfos> twolist;
    private String times2;//年
    private String shouru_money;//收入金额数量


    public String getShouru_money() {
        return shouru_money;
    }

    public String getTimes() {
        return times;
    }

    public String getTimes2() {
        return times2;
    }

    /**
     * Returns the list reference as set, null until setTwolist runs; each element is a MyBillInfos
     * whose fields use the keys shown in the sample above.
     */
    public List<MyBillInfos> getTwolist() {
        return twolist;
    }

    public String getZhichu_money() {
        return zhichu_money;
    }

    public void setShouru_money(String shouru_money) {
        this.shouru_money = shouru_money;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setTimes2(String times2) {
        this.times2 = times2;
    }

    public void setTwolist(List<MyBillInfos> twolist) {
        this.twolist = twolist;
    }

    public void setZhichu_money(String zhichu_money) {
        this.zhichu_money = zhichu_money;
    }
}
