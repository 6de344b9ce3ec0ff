/*
 * Holds one address record as Strings: the user and address ids, the contact and phone, the
 * province, city and district names, the street address and the is_default flag. Getters return
 * exactly what was set, or null if nothing was.
 */
package com.lanvanor.mode;

public class ShoppingCardAddressInfo {
    /**
     * The default flag is text rather than a boolean, and this class does nothing to keep only one
     * address marked as default.
     */
    private String is_default;
    private String naddr_id;
    private String nuser_id;
    /**
     * The street address is kept apart from the province, city and district fields, so a full
     * address must be built by joining them in the caller.
     */
    private String saddress;
    private String scity_name;
    private String scontact;
    private String sdistrict_name;
    /**
     * Keeping the phone as text preserves any leading zero or plus sign that a numeric type would
     * drop.
     */
    private String sphone;
    private String sprovince_name;

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getNaddr_id() {
        return naddr_id;
    }

    public void setNaddr_id(String naddr_id) {
        this.naddr_id = naddr_id;
    }

    public String getNuser_id() {
        return nuser_id;
    }

    public void setNuser_id(String nuser_id) {
        this.nuser_id = nuser_id;
    }

    public String getSaddress() {
        return saddress;
    }

    public void setSaddress(String saddress) {
        this.saddress = saddress;
    }

    public String getScity_name() {
        return scity_name;
    }

    public void setScity_name(String scity_name) {
        this.scity_name = scity_name;
    }

    public String getScontact() {
        return scontact;
    }

    public void setScontact(String scontact) {
        this.scontact = scontact;
    }

    public String getSdistrict_name() {
        return sdistrict_name;
    }

    public void setSdistrict_name(String sdistrict_name) {
        this.sdistrict_name = sdistrict_name;
    }

    public String getSphone() {
        return sphone;
    }

    public void setSphone(String sphone) {
        this.sphone = sphone;
    }

    public String getSprovince_name() {
        return sprovince_name;
    }

    public void setSprovince_name(String sprovince_name) {
        this.sprovince_name = sprovince_name;
    }
}
