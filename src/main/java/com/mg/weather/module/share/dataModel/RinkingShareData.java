/*
 * Holds the share texts that WeatherService.getRankingShare returns, with plain getters and
 * setters for each field.
 */
package com.mg.weather.module.share.dataModel;

/**
 * 空气质量排行榜分享文案
 */
public class RinkingShareData {

    /**
     * Gson, the converter RDClient installs, matches these field names to the JSON keys, so
     * renaming a field stops it from being filled.
     */
    private String share_title;
    private String share_text;
    private String sms_share_text;
    private String sms_share_url;

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_text() {
        return share_text;
    }

    public void setShare_text(String share_text) {
        this.share_text = share_text;
    }

    public String getSms_share_text() {
        return sms_share_text;
    }

    public void setSms_share_text(String sms_share_text) {
        this.sms_share_text = sms_share_text;
    }

    public String getSms_share_url() {
        return sms_share_url;
    }

    public void setSms_share_url(String sms_share_url) {
        this.sms_share_url = sms_share_url;
    }
}
