/*
 * Holds the result of an IP lookup, with the location under the mxrData key as an IpInfo of
 * region, city and isp text.
 */
package com.syviria.collection.model;

/**
 * IP 归属地查询结果
 */
public class IpData {
    private IpInfo mxrData;

    public static class IpInfo {
        private String region;
        private String city;
        private String isp;

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getIsp() {
            return isp;
        }

        public void setIsp(String isp) {
            this.isp = isp;
        }
    }

    /**
     * Null when the result had no mxrData object, so callers must check it before reading region
     * or city.
     */
    public IpInfo getMxrData() {
        return mxrData;
    }

    public void setMxrData(IpInfo mxrData) {
        this.mxrData = mxrData;
    }
}
