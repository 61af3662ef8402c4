package com.ws.wutsandroid.util;

import com.ws.wutsandroid.bean.CountryInfo;

import java.util.Comparator;

public class PinyinComparator implements Comparator<CountryInfo> {
    @Override
    public int compare(CountryInfo countryInfo1, CountryInfo countryInfo2) {
        // '@' always sorts first and '#' last; two equal markers never compare as 0.
        if ("@".equals(countryInfo1.getEnglish_name()) || "#".equals(countryInfo2.getEnglish_name())) {
            return -1;
        } else if ("#".equals(countryInfo1.getEnglish_name()) || "@".equals(countryInfo2.getEnglish_name())) {
            return 1;
        } else {
            // Case-sensitive code-unit order of English names.
            return countryInfo1.getEnglish_name().compareTo(countryInfo2.getEnglish_name());
        }
    }
}
