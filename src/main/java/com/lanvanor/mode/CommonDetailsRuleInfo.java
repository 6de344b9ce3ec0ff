/*
 * Top of the nested structure: a kexuan_val string plus two lists, one of CommonDetailsKucunInfo
 * and one of CommonDetailsOneListInfo, which in turn hold CommonDetailsTwoInfo entries.
 */
package com.lanvanor.mode;

import java.util.List;

public class CommonDetailsRuleInfo {
    private String kexuan_val;
    /**
     * Both lists are stored by reference with no default, so getKucun and getOne_list return null
     * until their setters run.
     */
    private List<CommonDetailsKucunInfo> kucun;
    private List<CommonDetailsOneListInfo> one_list;

    public String getKexuan_val() {
        return kexuan_val;
    }

    public List<CommonDetailsKucunInfo> getKucun() {
        return kucun;
    }

    public List<CommonDetailsOneListInfo> getOne_list() {
        return one_list;
    }

    public void setKexuan_val(String kexuan_val) {
        this.kexuan_val = kexuan_val;
    }

    public void setKucun(List<CommonDetailsKucunInfo> kucun) {
        this.kucun = kucun;
    }

    public void setOne_list(List<CommonDetailsOneListInfo> one_list) {
        this.one_list = one_list;
    }
}
