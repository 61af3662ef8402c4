/*
 * Groups message records under one date string, formatted year/month/day. Equality and hash depend
 * on the date alone, and ordering parses both dates so that a later day sorts before an earlier
 * one.
 */
package app.recover.model;

import app.util.DateUtil;
import app.model.MessageRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DateGroup implements Comparable<DateGroup> {
    /**
     * Each group owns its own formatter instance, used only by compareTo.
     */
    public final SimpleDateFormat formatter = DateUtil.createFormat("yyyy/MM/dd");
    public String date;
    public List<MessageRecord> records = new ArrayList<>();

    public DateGroup(String d, MessageRecord record) {
        date = d;
        records.add(record);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DateGroup) {
            return ((DateGroup) obj).date.equals(date);
        }
        return super.equals(obj);
    }

    @Override
    public int compareTo(DateGroup o) {
        Date curr = new Date(), next = new Date();
        try {
            curr = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            next = formatter.parse(o.date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The reversed comparison gives newest-first order; a date that fails to parse counts as
        // the current time.
        return next.compareTo(curr);
    }

    @Override
    public int hashCode() {
        return date.hashCode();
    }
}
