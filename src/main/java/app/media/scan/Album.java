package app.media.scan;

import java.util.List;

/**
 * A named group of images with their combined size. The fields are public and the accessors add no
 * checks, so name and items may be null.
 */
public class Album {

    public String name;          // Название
    public List<ImageItem> items; // Картинки
    public long totalSize;       // Суммарный размер

    /**
     * @return Название.
     */
    public String getName() {
        return name;
    }

    /**
     * @return Картинки.
     */
    public List<ImageItem> getItems() {
        return items;
    }

    /**
     * @return Суммарный размер.
     */
    public long getTotalSize() {
        return totalSize;
    }

    /**
     * @param name Название.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param items Картинки.
     */
    public void setItems(List<ImageItem> items) {
        this.items = items;
    }

    /**
     * @param totalSize Суммарный размер.
     */
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

}
