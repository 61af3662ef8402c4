/*
 * Location record with country ISO code, country name and id, city name and geo id, and a flag for
 * membership in Europe; accessors store and return values unchanged.
 */
package com.cydalin.common.bean;

public class CountryBean {
    private String country_iso_code;
    /**
     * Primitive int, so it reads as 0 when never set.
     */
    private int country_name_id;
    private String country_name;
    private String city_name;
    /**
     * Primitive int, 0 when never set.
     */
    private int city_geo_name_id;
    /**
     * Primitive boolean, false when never set; its getter uses the is prefix.
     */
    private boolean country_is_in_european;

    public String getCountry_iso_code() {
        return country_iso_code;
    }

    public void setCountry_iso_code(String country_iso_code) {
        this.country_iso_code = country_iso_code;
    }

    public int getCountry_name_id() {
        return country_name_id;
    }

    public void setCountry_name_id(int country_name_id) {
        this.country_name_id = country_name_id;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public int getCity_geo_name_id() {
        return city_geo_name_id;
    }

    public void setCity_geo_name_id(int city_geo_name_id) {
        this.city_geo_name_id = city_geo_name_id;
    }

    public boolean isCountry_is_in_european() {
        return country_is_in_european;
    }

    public void setCountry_is_in_european(boolean country_is_in_european) {
        this.country_is_in_european = country_is_in_european;
    }
}
