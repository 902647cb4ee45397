/*
 * Holds a list of per-day air-quality entries. Each entry is a DailyList with a date, an AQI,
 * share title and text, and an SMS share text and URL. All values are strings with plain getters
 * and setters. The outer list stays null until setDaily is called, and nothing here parses the
 * date.
 */
package com.mg.weather.module.air.dataModel;

import java.util.List;

/**
 * 逐日空气质量列表，附带分享文案
 */
public class Daily {

    private List<DailyList> daily;

    public List<DailyList> getDaily() {
        return daily;
    }

    public void setDaily(List<DailyList> daily) {
        this.daily = daily;
    }

    public static class DailyList {
        /**
         * yyyyMMddHHmmss
         */
        private String date;
        /**
         * Kept as text like the other fields, so a caller needing a number must parse it and
         * handle a malformed value.
         */
        private String aqi;
        private String share_title;
        private String share_text;
        private String sms_share_text;
        private String sms_share_url;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getAqi() {
            return aqi;
        }

        public void setAqi(String aqi) {
            this.aqi = aqi;
        }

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
}
