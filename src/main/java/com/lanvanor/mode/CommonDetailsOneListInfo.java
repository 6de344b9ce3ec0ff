/*
 * Holds an npp_id and spp_name given at construction, a list of CommonDetailsTwoInfo entries, and
 * three selected strings (id, name, picture) that the caller sets later. CommonDetailsRuleInfo
 * keeps a list of these objects, so the data nests from rule to this class to the two-level
 * entries. No method checks or derives anything, and each getter returns what was last stored.
 */
package com.lanvanor.mode;

import java.util.List;

public class CommonDetailsOneListInfo {
    private String npp_id;
    private String spp_name;
    private List<CommonDetailsTwoInfo> two_list;
    private String selectedId;
    private String selectedName;
    private String selectedPic;

    /**
     * Only npp_id and spp_name are set here; two_list and the three selected fields stay null
     * until their setters run, so readers must handle null first.
     */
    public CommonDetailsOneListInfo(String npp_id, String spp_name){
        this.npp_id=npp_id;
        this.spp_name=spp_name;
    }

    public String getNpp_id() {
        return npp_id;
    }

    public String getSelectedId() {
        return selectedId;
    }

    public String getSelectedName() {
        return selectedName;
    }

    public String getSelectedPic() {
        return selectedPic;
    }

    public String getSpp_name() {
        return spp_name;
    }

    public List<CommonDetailsTwoInfo> getTwo_list() {
        return two_list;
    }

    public void setNpp_id(String npp_id) {
        this.npp_id = npp_id;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    public void setSelectedPic(String selectedPic) {
        this.selectedPic = selectedPic;
    }

    public void setSpp_name(String spp_name) {
        this.spp_name = spp_name;
    }

    /**
     * The list reference is kept as given, not copied, so later changes the caller makes to that
     * list show through getTwo_list.
     */
    public void setTwo_list(List<CommonDetailsTwoInfo> two_list) {
        this.two_list = two_list;
    }
}
