/*
 * Holds a brand id, name and picture as Strings with a getter and setter each; all three are null
 * until set and nothing is validated.
 */
package com.lanvanor.mode;

public class SearchPinpaiInfo {
    private String nbrand_id;
    private String sbrand_name;
    private String sbrand_pic;

    public String getNbrand_id() {
        return nbrand_id;
    }

    public void setNbrand_id(String nbrand_id) {
        this.nbrand_id = nbrand_id;
    }

    public String getSbrand_name() {
        return sbrand_name;
    }

    public void setSbrand_name(String sbrand_name) {
        this.sbrand_name = sbrand_name;
    }

    public String getSbrand_pic() {
        return sbrand_pic;
    }

    public void setSbrand_pic(String sbrand_pic) {
        this.sbrand_pic = sbrand_pic;
    }
}
