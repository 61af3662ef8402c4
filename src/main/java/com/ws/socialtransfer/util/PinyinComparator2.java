package com.ws.socialtransfer.util;

import com.ws.socialtransfer.bean.CountryInfo;

import java.util.Comparator;

/**
 * Orders countries by English name; the "@" entry goes first and "#" last.
 */
public class PinyinComparator2 implements Comparator<CountryInfo> {
    @Override
    public int compare(CountryInfo countryInfo1, CountryInfo countryInfo2) {
        if ("@".equals(countryInfo1.getEnglish_name()) || "#".equals(countryInfo2.getEnglish_name())) {
            return -1;
        } else if ("#".equals(countryInfo1.getEnglish_name()) || "@".equals(countryInfo2.getEnglish_name())) {
            return 1;
        } else {
            return countryInfo1.getEnglish_name().compareTo(countryInfo2.getEnglish_name());
        }
    }
}
