package com.cydalin.transmore.data;

/**
 * One video or song of the phone's media store as the send pages list it. Two entries are the
 * same file when their paths are, so a reload does not list a file twice.
 */
public class VideoInfo {
    public long id;
    public String path;
    public String name;
    public String thumbPath;
    /** When it was taken, in milliseconds, and the day it is listed under. */
    public long dateTime;
    public String day;
    public int width;
    public int height;
    public long duration;
    public long size;
    public boolean isSelected;

    @Override
    public boolean equals(Object o) {
        return o instanceof VideoInfo && path != null && path.equals(((VideoInfo) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
