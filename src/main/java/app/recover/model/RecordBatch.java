/*
 * Holds scan results that share one date text, with a counter that init sets and refresh
 * increments. Copies get their own item list, equality needs the same date and item count, and
 * sorting puts later dates first.
 */
package app.recover.model;

import app.nativead.AdContainer;
import app.util.DateUtil;
import app.util.ErrorLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordBatch implements Comparable<RecordBatch>, Cloneable, AdContainer<ScanResult> {
    public String date;
    public int count = 0;
    public List<ScanResult> items = new ArrayList<>();
    public boolean checkedAll = false,visible = false;



    public RecordBatch(ScanResult result) {
        date = result.dateText;
        count = 1;
        items.add(result);
    }

    public RecordBatch() {

    }

    public RecordBatch(String d) {
        date = d;

    }

    @Override
    public void init(int id) {
        count = id;
    }

    @Override
    public void refresh() {
        count++;
    }

    @Override
    public List<ScanResult> getItems() {
        return items;
    }

    @Override
    public RecordBatch clone() {
        try {
            RecordBatch result = (RecordBatch) super.clone();
            // The new list keeps membership changes on the copy apart from the source, while both
            // still share the same ScanResult objects.
            result.items = new ArrayList<>(items);
            return result;
        } catch (Throwable throwable) {
            ErrorLogger.log(throwable);
        }
        // Reached only when cloning throws; the caller then gets an empty batch dated "Error".
        return new RecordBatch("Error");
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RecordBatch) {
            RecordBatch tobj = (RecordBatch) obj;
            // Batches with the same date but different item counts are unequal yet share a hash
            // code, since hashCode uses only date.
            return tobj.date.equals(date) && tobj.items.size() == items.size();
        }
        return super.equals(obj);
    }

    @Override
    public int compareTo(RecordBatch o) {
        Date cur = DateUtil.parseDate(date);
        Date next = DateUtil.parseDate(o.date);
        return next.compareTo(cur);
    }

    @Override
    public int hashCode() {
        return date.hashCode();
    }
}
