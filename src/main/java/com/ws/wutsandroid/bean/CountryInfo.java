package com.ws.wutsandroid.bean;

/**
 * One country of the bundled country-code list: its English name, its two-letter code and its
 * dialling code.
 */
public class CountryInfo {
    private String english_name;
    private String name_code;
    private String phone_code;

    public String getEnglish_name() {
        return english_name;
    }

    public void setEnglish_name(String english_name) {
        this.english_name = english_name;
    }

    public String getName_code() {
        return name_code;
    }

    public void setName_code(String name_code) {
        this.name_code = name_code;
    }

    public String getPhone_code() {
        return phone_code;
    }

    public void setPhone_code(String phone_code) {
        this.phone_code = phone_code;
    }
}
