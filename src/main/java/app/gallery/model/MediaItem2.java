/*
 * Plain holder for one media file's name, path, dimensions, thumbnail, size, dates, duration and
 * ids. Every field is public, so the accessors are optional. Only some fields have accessors:
 * timeTaken and sortKey can be set but not read through a method, and lastAccess has neither.
 */
package app.gallery.model;

import android.graphics.drawable.Drawable;

public class MediaItem2 {
    public String name;
    public int height;
    public int width;
    public Drawable thumbnail;
    public String path;
    public long size;
    /**
     * timeTaken, sortKey, mediaId, bucketId and lastAccess start at 0 and neither constructor
     * assigns them, so they stay 0 until a setter or a direct write changes them.
     */
    public long timeTaken = 0;
    public long sortKey = 0;
    public long dateAdded;
    public long duration;
    public long mediaId = 0;
    public long bucketId = 0;
    public long lastAccess = 0;

    public long getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public String getName() {
        return name;
    }

    public long getBucketId() {
        return bucketId;
    }

    public Drawable getThumbnail() {
        return thumbnail;
    }

    public int getWidth() {
        return width;
    }
    
    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public long getMediaId() {
        return mediaId;
    }
    
    public void setDuration(long duration) {
        this.duration = duration;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }
    
    public void setThumbnail(Drawable thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTimeTaken(long timeTaken) {
        this.timeTaken = timeTaken;
    }

    public void setSortKey(long sortKey) {
        this.sortKey = sortKey;
    }
    
    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }
    
    /**
     * Fills the eight fields passed in and stores the arguments as given, so a null name, path or
     * thumbnail stays null.
     */
    public MediaItem2(String name,String path,Drawable thumbnail,int width,int height, long size,long dateAdded,long duration) {
        this.name=name;
        this.path=path;
        this.thumbnail=thumbnail;
        this.width=width;
        this.height=height;
        this.size=size;
        this.dateAdded=dateAdded;
        this.duration=duration;
    }

    /**
     * 无参构造函数
     *
     */
    public MediaItem2() {
        // Leaves name, path and thumbnail null and the numeric fields at their defaults, so
        // callers must set whatever they later read.
        super();

    }

}
