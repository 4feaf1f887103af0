package com.welvilio.reeiss.business.personalcenter.personaldata.model;

/**
 * Reply of the reverse-geocoding lookup (ReeissConstants.GEO_URL); error_code 200 = found.
 */
public class LocationResponseBean {

    /**
     * 200 means success here, while ProvinceCityResponseBean uses code 0.
     */
    private int error_code;
    private String country;
    private String district;
    private String city;

    public int getError_code() {
        return error_code;
    }

    public String getCountry() {
        return country;
    }

    public String getDistrict() {
        return district;
    }

    public String getCity() {
        return city;
    }
}
