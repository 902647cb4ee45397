/*
 * Holds current air readings in three levels: AirNowRec wraps an Air, which wraps a cityAir with
 * the values for one city, and AirNowRec also keeps its own last_update string. Air and cityAir
 * are non-static inner classes, so in plain Java each instance can only be made through an
 * instance of its enclosing class, as in airNowRec.new Air(). Every reading, numbers included, is
 * held as a String with no parsing or checks, so any numeric handling falls to the caller. Each
 * member is a plain getter or setter with no logic.
 */
package com.mg.weather.module.air.dataModel;

/**
 * 当前
 */
public class AirNowRec {

    /**
     * Null until set, as is every field here, so a caller walking getAir().getCity() must check
     * each step.
     */
    private Air air;
    /**
     * Time text for the whole record, kept apart from cityAir's own last_update; nothing links the
     * two, so they can differ.
     */
    private String last_update;

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    public Air getAir() {
        return air;
    }

    public void setAir(Air air) {
        this.air = air;
    }

    /**
     * Inner class, not static: each instance holds a hidden reference to its AirNowRec, and its
     * only content is the city block.
     */
    public class Air {

        private cityAir city;

        public cityAir getCity() {
            return city;
        }

        public void setCity(cityAir city) {
            this.city = city;
        }

        /**
         * Also a non-static inner class, tied to one Air instance. Fields follow one pattern per
         * pollutant: the raw value, then Index, Model and Unit strings.
         */
        public class cityAir {
            /**
             * Held as text: a reading of 57 is stored as "57", so compare it after
             * Integer.parseInt rather than as strings, where "100" sorts before "57".
             */
            private String aqi;
            /**
             * The co group: value plus its Index, Model and Unit strings; no2, o3, pm10, pm25 and
             * so2 below repeat the same four-field shape.
             */
            private String co;
            private String coIndex;
            private String coModel;
            private String coUnit;
            /**
             * Separate from AirNowRec.last_update; setting one does not touch the other.
             */
            private String last_update;
            private String no2;
            private String no2Index;
            private String no2Model;
            private String no2Unit;
            private String o3;
            private String o3Index;
            private String o3Model;
            private String o3Unit;
            private String pm10;
            private String pm10Index;
            private String pm10Model;
            private String pm10Unit;
            private String pm25;
            private String pm25Index;
            private String pm25Model;
            private String pm25Unit;
            /**
             * Free text as given; nothing checks it against the pollutant fields.
             */
            private String primary_pollutant;
            /**
             * Kept apart from aqi; the class never derives one from the other, so both must be set
             * for them to agree.
             */
            private String quality;
            private String so2;
            private String so2Index;
            private String so2Model;
            private String so2Unit;

            /**
             * Accessors below come in no fixed order, one setter and one getter per field, each
             * only storing or returning the reference.
             */
            public String getPrimary_pollutant() {
                return primary_pollutant;
            }

            public void setPrimary_pollutant(String primary_pollutant) {
                this.primary_pollutant = primary_pollutant;
            }

            public void setNo2Model(String no2Model) {
                this.no2Model = no2Model;
            }

            public String getNo2Model() {
                return no2Model;
            }

            public void setPm25Index(String pm25Index) {
                this.pm25Index = pm25Index;
            }

            public String getPm25Index() {
                return pm25Index;
            }

            public void setSo2Unit(String so2Unit) {
                this.so2Unit = so2Unit;
            }

            public String getSo2Unit() {
                return so2Unit;
            }

            public void setSo2Model(String so2Model) {
                this.so2Model = so2Model;
            }

            public String getSo2Model() {
                return so2Model;
            }

            public void setNo2(String no2) {
                this.no2 = no2;
            }

            public String getNo2() {
                return no2;
            }

            public void setPm25Unit(String pm25Unit) {
                this.pm25Unit = pm25Unit;
            }

            public String getPm25Unit() {
                return pm25Unit;
            }

            public void setPm10Index(String pm10Index) {
                this.pm10Index = pm10Index;
            }

            public String getPm10Index() {
                return pm10Index;
            }

            public void setPm10Model(String pm10Model) {
                this.pm10Model = pm10Model;
            }

            public String getPm10Model() {
                return pm10Model;
            }

            public void setSo2(String so2) {
                this.so2 = so2;
            }

            public String getSo2() {
                return so2;
            }

            public void setLast_update(String last_update) {
                this.last_update = last_update;
            }

            public String getLast_update() {
                return last_update;
            }

            public void setSo2Index(String so2Index) {
                this.so2Index = so2Index;
            }

            public String getSo2Index() {
                return so2Index;
            }

            public void setO3Index(String o3Index) {
                this.o3Index = o3Index;
            }

            public String getO3Index() {
                return o3Index;
            }

            public void setNo2Index(String no2Index) {
                this.no2Index = no2Index;
            }

            public String getNo2Index() {
                return no2Index;
            }

            public void setPm25Model(String pm25Model) {
                this.pm25Model = pm25Model;
            }

            public String getPm25Model() {
                return pm25Model;
            }

            public void setO3(String o3) {
                this.o3 = o3;
            }

            public String getO3() {
                return o3;
            }

            public void setCoUnit(String coUnit) {
                this.coUnit = coUnit;
            }

            public String getCoUnit() {
                return coUnit;
            }

            public void setPm10(String pm10) {
                this.pm10 = pm10;
            }

            public String getPm10() {
                return pm10;
            }

            public void setO3Unit(String o3Unit) {
                this.o3Unit = o3Unit;
            }

            public String getO3Unit() {
                return o3Unit;
            }

            public void setCo(String co) {
                this.co = co;
            }

            public String getCo() {
                return co;
            }

            public void setCoIndex(String coIndex) {
                this.coIndex = coIndex;
            }

            public String getCoIndex() {
                return coIndex;
            }

            public void setO3Model(String o3Model) {
                this.o3Model = o3Model;
            }

            public String getO3Model() {
                return o3Model;
            }

            public void setQuality(String quality) {
                this.quality = quality;
            }

            public String getQuality() {
                return quality;
            }

            public void setPm25(String pm25) {
                this.pm25 = pm25;
            }

            public String getPm25() {
                return pm25;
            }

            public void setPm10Unit(String pm10Unit) {
                this.pm10Unit = pm10Unit;
            }

            public String getPm10Unit() {
                return pm10Unit;
            }

            public void setNo2Unit(String no2Unit) {
                this.no2Unit = no2Unit;
            }

            public String getNo2Unit() {
                return no2Unit;
            }

            /**
             * Stores the text as given; null or an empty string is accepted with no complaint.
             */
            public void setAqi(String aqi) {
                this.aqi = aqi;
            }

            public String getAqi() {
                return aqi;
            }

            public void setCoModel(String coModel) {
                this.coModel = coModel;
            }

            public String getCoModel() {
                return coModel;
            }
        }
    }
}
