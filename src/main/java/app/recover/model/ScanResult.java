/*
 * Carries one scanned file's path, names, sizes, timestamps and type codes, plus a formatted date
 * text that RecordBatch takes as its date. Both filled constructors turn a seconds timestamp into
 * milliseconds and format it. Equality and hash use the path alone. It implements the ad item
 * interface through index, which starts at -1.
 */
package app.recover.model;

import app.nativead.AdItem;
import app.nativead.AdItemUtils;
import app.util.DateUtil;
import app.util.ErrorLogger;

public class ScanResult implements Cloneable, AdItem {
    public String path = "", extension = "", name = "",dateText="", folder = "";
    public long size = 0, accessedMillis =0, modifiedMillis = 0, addedMillis = 0;
    public int kind = 0, category = 0, fileType = 0;
    public boolean hidden = false;
    public int index ;

    public ScanResult() {
        index = -1;
    }

    public ScanResult(String path, String extension, String name, long created, long size, int k) {
        index = -1;
        this.path = path;
        this.extension = extension;
        this.name = name;
        try {
            // Input is in seconds: 5 becomes 5000 milliseconds before DateUtil formats dateText.
            this.modifiedMillis = created * 1000;
        } catch (Exception e) {
            e.printStackTrace();
            this.modifiedMillis = System.currentTimeMillis();
        }
        dateText = DateUtil.formatDate(modifiedMillis);
        this.size = size;
        kind = k;
    }

    public ScanResult(int fileResultType, String mime, String displayName, String path, long size, long modified) {
        index = -1;
        this.path = path;
        this.extension = mime;
        // This constructor stores the MIME string in extension and the display name in name.
        this.name = displayName;
        try {
            this.modifiedMillis = modified * 1000;
        } catch (Exception e) {
            ErrorLogger.log(e);
            this.modifiedMillis = System.currentTimeMillis();
        }
        dateText = DateUtil.formatDate(modifiedMillis);
        this.size = size;
        kind = fileResultType;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ScanResult) {
            ScanResult r = (ScanResult) obj;
            // Two results with the same path are equal whatever their size or dates.
            return path.equals(r.path);
        }
        return super.equals(obj);
    }

    @Override
    public ScanResult clone() {
        try {
            // A field copy is enough here because every reference field is a String.
            return (ScanResult) super.clone();
        } catch (Throwable throwable) {
            ErrorLogger.log(throwable);
        }
        return new ScanResult();
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }


    @Override
    public void setIndex(int i) {
        AdItemUtils.reset(this, i);
    }

    @Override
    public boolean isExpired() {
        return AdItemUtils.hasValidPosition(this);
    }

    @Override
    public void setPosition(int s) {
        index = s;
    }

    @Override
    public int getPosition() {
        return index;
    }

    @Override
    public void markRefreshed() {
        // Clears strings to empty and numbers to -1; hidden and index keep their values.
        dateText = path = extension = folder = name = "";
        size = accessedMillis = modifiedMillis = addedMillis = -1;
        kind = fileType = category = -1;
    }
}
