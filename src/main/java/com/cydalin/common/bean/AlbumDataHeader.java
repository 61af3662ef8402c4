/*
 * Groups album items under a day string for a date-sectioned list. Equality and hash use only day,
 * so headers with the same day collapse in sets and maps. Sorting parses day through DateUtil so
 * later days come first. A header built from a list has no day, and equals, hashCode and compareTo
 * all require day to be set.
 */
package com.cydalin.common.bean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.DateUtil;

/**
 * 说明：日期头
 */
public class AlbumDataHeader implements Comparable<AlbumDataHeader> {

    /**
     * Must be set, and parseable by DateUtil.parseDate, before this header is compared, hashed or
     * sorted.
     */
    public String day;
    public List<AlbumDataBean> subAlbum = new ArrayList<>();
    /**
     * 标识是否选中
     */
    public boolean isSelected = false;
    /**
     * 标识是否有选中
     */
    public boolean hasSelected = false;


    public AlbumDataHeader(String day) {
        this.day = day;
    }

    public AlbumDataHeader(List<AlbumDataBean> datas) {
        // Leaves day null.
        subAlbum.addAll(datas);
    }

    /**
     * 添加文件
     * @param child 文件
     * @return header
     */
    public AlbumDataHeader add(AlbumDataBean child){
        // Returns this so additions can be chained.
        subAlbum.add(child);
        return this;
    }

    /**
     * 添文件
     * @param childs 文件
     * @return header
     */
    public AlbumDataHeader addAll(List<AlbumDataBean> childs){
        subAlbum.addAll(childs);
        return this;
    }

    /**
     * 排序，降序
     * @param o 数据
     * @return 大小
     */
    @Override
    public int compareTo(AlbumDataHeader o) {
        Date firstDate = DateUtil.parseDate(day);
        Date secondDate = DateUtil.parseDate(o.day);
        // Comparing second to first reverses the natural date order, so the later day sorts
        // earlier; an unparseable day that gives a null Date fails here.
        return secondDate.compareTo(firstDate);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AlbumDataHeader) {
            // Only day is compared; the items and selection flags are ignored.
            return ((AlbumDataHeader) obj).day.equals(day);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return day.hashCode();
    }
}
