/*
 * Groups an order's id, time and is_eval string with a list of MyEvaluationDetailsInfos entries.
 * It has no JSON parsing, so getDetail_list returns null until setDetail_list is called.
 */
package com.lanvanor.mode;

import java.util.List;

public class MyEvaluationDetailsInfo {
    private List<MyEvaluationDetailsInfos> detail_list;
    private String norder_id, dorder_time, is_eval;

    public List<MyEvaluationDetailsInfos> getDetail_list() {
        return detail_list;
    }

    public String getDorder_time() {
        return dorder_time;
    }

    public String getIs_eval() {
        return is_eval;
    }

    public String getNorder_id() {
        return norder_id;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through the
     * getter.
     */
    public void setDetail_list(List<MyEvaluationDetailsInfos> detail_list) {
        this.detail_list = detail_list;
    }

    public void setDorder_time(String dorder_time) {
        this.dorder_time = dorder_time;
    }

    public void setIs_eval(String is_eval) {
        this.is_eval = is_eval;
    }

    public void setNorder_id(String norder_id) {
        this.norder_id = norder_id;
    }
}
