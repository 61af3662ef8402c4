/*
 * A single scanned file (path, name, extension, size, type, dimensions, duration, thumbnail,
 * timestamps) that a list can also use as a native-ad placeholder. Its constructors build it from
 * raw scan values, a DiskInfoAd, a RecoveryPreviewBean, or a bare path, size, date and extension.
 * Those that take a modification time in seconds convert it to milliseconds and format the date
 * string with DateFormats.dateFormat, which is the key ScanFileHeader groups and parses by.
 * Equality and hashing use only the path. The position constructor and initAsAdInstance turn an
 * instance into a placeholder with empty strings and -1 numbers.
 */
package com.cydalin.common.bean;

import lib.shared.common.ads.NativeAdHelper;
import lib.shared.common.ads.NativeAdItem;
import lib.shared.common.util.DateFormats;
import app.util.ErrorLogger;

public class ScanFileValues implements Cloneable, NativeAdItem {

    public String path;
    public String date;
    public long id;
    public String name;
    public long dateTime;
    public int width;
    public int height;
    public long duration;
    public long size;
    public int type;
    public String thumbPath;
    public boolean isSelected = false;
    public String ext;//文件后缀

    public ScanFileValues(String date, int type, String ext, String name, String path, long size, long fileModified) {
        this.path = path;
        this.ext = ext;
        this.name = name;
        try {
            // Seconds become milliseconds, so 5 s becomes 5000 ms.
            this.dateTime = fileModified * 1000;
        } catch (Exception e) {
            ErrorLogger.logError(e);
            this.dateTime = System.currentTimeMillis();
        }
        // The date string uses the same format that ScanFileHeader.compareTo parses, so files
        // group and sort consistently.
        this.date = DateFormats.dateFormat.format(dateTime);
        this.size = size;
        this.type = type;
    }

    public ScanFileValues(DiskInfoAd info) {
        path = info.fullpath;
        ext = info.ext;
        name = info.name;
        try {
            this.dateTime = info.mtime * 1000;
        } catch (Exception e) {
            e.printStackTrace();
            this.dateTime = System.currentTimeMillis();
        }
        this.date = DateFormats.dateFormat.format(dateTime);
        size = info.size;
        type = info.type;
    }

    /**
     * The date string is copied as it is, and dateTime, type and the other numbers stay at 0.
     */
    public ScanFileValues(RecoveryPreviewBean previewBean) {
        this.path = previewBean.path;
        this.ext = previewBean.ext;
        this.name = previewBean.name;
        this.date = previewBean.time;
        this.size = previewBean.size;
    }

    /**
     * Strings are set to empty rather than null so that the path-based equals and hashCode can
     * run.
     */
    public ScanFileValues() {
        date = "";
        id = 0;
        name = "";
        dateTime = 0;
        path = "";
        width = 0;
        height = 0;
        duration = 0;
        size = 0;
        type = 0;
        thumbPath = "";
        isSelected = false;
        ext = "";
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ScanFileValues) {
            // Two records for the same path are equal even if their other fields differ.
            return path.equals(((ScanFileValues) o).path);
        } else {
            return super.equals(o);
        }
    }

    @Override
    public int getNativeAdPosition() {
        return nativeAdPosition;
    }

    @Override
    public void setNativeAdPosition(int position) {
        this.nativeAdPosition = position;
    }

    public int nativeAdPosition = -1;

    @Override
    public void init2adInstance(int position) {
        NativeAdHelper.init2adInstance(this, position);
    }

    @Override
    public boolean isNativeAd() {
        return NativeAdHelper.isNativeAd(this);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    /**
     * The int size widens to long, the date string is taken as given, and dateTime stays 0.
     */
    public ScanFileValues(String fPath, int fSize, String fDate, String fExt) {
        path = fPath;
        size = fSize;
        date = fDate;
        ext = fExt;
    }

    public ScanFileValues(String fPath, int fSize, String fDate, String fExt, boolean isSelect) {
        this(fPath, fSize, fDate, fExt);
        isSelected = isSelect;
    }

    @Override
    public ScanFileValues clone() {
        ScanFileValues clone;
        try {
            // Object.clone copies the fields directly; they are primitives or Strings.
            clone = (ScanFileValues) super.clone();
        } catch (Throwable th) {
            ErrorLogger.logError(th);
            // If cloning fails, an empty instance is returned instead.
            clone = new ScanFileValues();
        }
        return clone;
    }


    /**
     * 创建广告位实例
     */
    public ScanFileValues(int position) {
        // The position is set first; initAsAdInstance does not touch nativeAdPosition, so the
        // position survives.
        this.nativeAdPosition = position;
        initAsAdInstance();
    }

    @Override
    public void initAsAdInstance() {
        date = "";
        path = "";
        ext = "";
        thumbPath = "";
        name = "";
        // Placeholders use -1 here, while DiskInfoAd placeholders use -99.
        size = -1;
        id = -1;
        dateTime = -1;
        duration = -1;
        type = -1;
        width = -1;
        height = -1;
    }
}
