/*
 * Holds a product id, a product name, a read count and two video-related strings. It has no
 * jsonToObj, so every value arrives through the setters and is returned unchanged by the getters.
 */
package com.lanvanor.mode;

/**
 * 花店视频
 */
public class FlowershopVideoInfo {
    private  String spro_video_pic;
    private  String spro_video;
    private  String npro_id;
    private  String spro_name;
    /**
     * Text, not a number, so a display or increment must parse it.
     */
    private  String read_count;

    public String getNpro_id() {
        return npro_id;
    }

    public String getRead_count() {
        return read_count;
    }

    public String getSpro_name() {
        return spro_name;
    }

    public String getSpro_video() {
        return spro_video;
    }

    public String getSpro_video_pic() {
        return spro_video_pic;
    }

    public void setNpro_id(String npro_id) {
        this.npro_id = npro_id;
    }

    public void setRead_count(String read_count) {
        this.read_count = read_count;
    }

    public void setSpro_name(String spro_name) {
        this.spro_name = spro_name;
    }

    public void setSpro_video(String spro_video) {
        this.spro_video = spro_video;
    }

    public void setSpro_video_pic(String spro_video_pic) {
        this.spro_video_pic = spro_video_pic;
    }
}
