/*
 * Media item for an album list, image or video, holding path, name, size, date and selection
 * state. It can be cloned and sorts by path in reverse case-insensitive order.
 */
package com.cydalin.common.bean;

import app.util3.CrashUtils;

/**
 * 说明：相册的图片数据
 * (图片、视频)
 */
public class AlbumDataBean implements Comparable<AlbumDataBean>, Cloneable {
    /**
     * 路径
     */
    public String path = "";
    /**
     * 文件名
     */
    public String name = "";
    /**
     * 文件大小
     */
    public long size = 0L;
    /**
     * 文件日期
     */
    public long date = 0L;
    public boolean isSelect = false;
    public boolean isVideo = false;

    public AlbumDataBean() {
    }

    public AlbumDataBean(String path, String name, long size, long date, boolean isVideo) {
        this.path = path;
        this.size = size;
        this.date = date;
        this.name = name;
        this.isSelect = false;
        this.isVideo = isVideo;
    }

    @Override
    public AlbumDataBean clone() {
        try {
            // Object.clone gives a shallow field copy; if it fails, the error is reported and an
            // empty default bean is returned.
            return (AlbumDataBean) super.clone();
        } catch (Throwable e) {
            CrashUtils.reportCrash(e);
        }
        return new AlbumDataBean();
    }

    @Override
    public int compareTo(AlbumDataBean o) {
        // 降序
        return o.path.compareToIgnoreCase(this.path);
    }
}
