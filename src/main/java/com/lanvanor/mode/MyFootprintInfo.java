/*
 * Pairs one time string with a list of MyFootprintInfoss entries; the setter stores the list
 * reference and the getter returns that same list.
 */
package com.lanvanor.mode;

import java.util.List;

public class MyFootprintInfo {
    private String time;
    private List<MyFootprintInfoss> data;

    public List<MyFootprintInfoss> getData() {
        return data;
    }

    public String getTime() {
        return time;
    }

    public void setData(List<MyFootprintInfoss> data) {
        this.data = data;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
