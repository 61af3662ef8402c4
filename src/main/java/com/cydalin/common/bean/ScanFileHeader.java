/*
 * Groups scanned files under a date string and keeps selection flags for the whole group. Equality
 * and hashing use only the date, so a set or map holds one header per date. compareTo parses both
 * dates with DateFormats.dateFormat and sorts the newest first. clone gives the copy its own list
 * that holds the same file objects.
 */
package com.cydalin.common.bean;

import lib.shared.common.util.DateFormats;
import app.util.ErrorLogger;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScanFileHeader implements Comparable<ScanFileHeader>, Cloneable {
    public String date;
    public List<ScanFileValues> subValueList;
    /**
     * A separate counter; both constructors keep it equal to the list size.
     */
    public int subValueSize;
    public boolean isSelectedAll = false;
    public boolean isSelectedPart = false;

    public ScanFileHeader(String date) {
        subValueList = new ArrayList<>();
        subValueSize = 0;
        this.date = date;
    }


    @Override
    public boolean equals(Object o) {
        if (o instanceof ScanFileHeader) {
            return ((ScanFileHeader) o).date.equals(date);
        } else {
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        return date.hashCode();
    }

    @Override
    public ScanFileHeader clone() {
        ScanFileHeader clone;
        try {
            clone = (ScanFileHeader) super.clone();
            // A new ArrayList lets the clone add or remove files without affecting the original,
            // but the ScanFileValues objects themselves are shared.
            clone.subValueList = new ArrayList<>(subValueList);
        } catch (Throwable th) {
            ErrorLogger.logError(th);
            // If cloning fails, an empty header dated "Error" is returned instead.
            clone = new ScanFileHeader("Error");
        }
        return clone;
    }

    @Override
    public int compareTo(ScanFileHeader info) {
        // If a date fails to parse, it stays at the current time, so an unparsable header sorts as
        // if it were dated now.
        Date thisDate = new Date();
        Date otherDate = new Date();
        try {
            thisDate = DateFormats.dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            otherDate = DateFormats.dateFormat.parse(info.date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The arguments are reversed, so a later date compares as smaller and sorts first.
        return otherDate.compareTo(thisDate);
    }

    /**
     * Starts a group from one file, taking that file's date as the key and setting the count to 1.
     */
    public ScanFileHeader(ScanFileValues info) {
        subValueList = new ArrayList<>();
        subValueSize = 0;
        date = info.date;
        subValueSize++;
        subValueList.add(info);
    }

}
