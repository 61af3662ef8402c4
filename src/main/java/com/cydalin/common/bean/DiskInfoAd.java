/*
 * A file record from a disk scan (folder path, type, extension, name, full path, size and
 * modification time) that a list can also use as a native-ad placeholder. The full constructor and
 * initAsAdInstance both go through init, which sets all seven fields. Ad position handling is
 * passed to NativeAdHelper.
 */
package com.cydalin.common.bean;

import lib.shared.common.ads.NativeAdHelper;
import lib.shared.common.ads.NativeAdItem;

public class DiskInfoAd implements NativeAdItem {
    public String path;
    public int type;
    public String ext;
    public String name;
    public String fullpath;
    public long size;
    public long mtime;

    // NativeAdItem variables
    public int nativeAdPosition = -1;

    public DiskInfoAd() {
        //Empty Constructor
    }

    /**
     * ScanFileValues treats mtime as seconds and multiplies it by 1000 when it converts this
     * record.
     */
    public DiskInfoAd(String path, int type, String ext, String name, String fullpath, long size, long mtime) {
        init(path, type, ext, name, fullpath, size, mtime);
    }

    private void init(String path, int type, String ext, String name, String fullpath, long size, long mtime) {
        this.path = path;
        this.type = type;
        this.name = name;
        this.fullpath = fullpath;
        this.size = size;
        this.mtime = mtime;
        this.ext = ext;
    }

    @Override
    public int getNativeAdPosition() {
        return nativeAdPosition;
    }

    @Override
    public void setNativeAdPosition(int position) {
        this.nativeAdPosition = position;
    }

    @Override
    public void init2adInstance(int position) {
        NativeAdHelper.init2adInstance(this, position);
    }

    @Override
    public boolean isNativeAd() {
        return NativeAdHelper.isNativeAd(this);
    }

    @Override
    public void initAsAdInstance() {
        // The placeholder gets empty strings and -99 for type, size and mtime. Converted through
        // ScanFileValues, that mtime becomes -99000 ms.
        init("", -99, "", "", "", -99, -99);
    }
}
