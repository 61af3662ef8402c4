package app.common.core.model;

import java.io.Serializable;

/**
 * One file of a FileGroup on the photo, video, erase and save-space screens: where it is, its size,
 * its type, and whether the user has ticked it.
 */
public class FileItem implements Serializable {

    private int id;
    private String path;
    private long size;
    private String mimeType;
    private boolean selected;

    /** The file's id in the phone's media index. */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setChecked(boolean checked) {
        this.selected = checked;
    }
}
