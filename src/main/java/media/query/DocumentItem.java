/*
 * Serializable holder for one file entry: index, title, path, size, and a checked flag that the
 * adapters flip when the user toggles it and read back when drawing the check mark.
 */
package media.query;

import java.io.Serializable;

public class DocumentItem implements Serializable {
    
    private int index;
    private String title, path;
    private long size;
    private String mimeType;
    /**
     * Written in place by the adapters, so every view of the same object sees the change.
     */
    private boolean checked;
    
    public int getIndex() {
        return index;
    }
    
    public String getTitle() {
        return title;
    }
    
    public String getPath() {
        return path;
    }
    
    
    public long getSize() {
        return size;
    }

    public boolean isChecked() {
        return checked;
    }
    
    public void setIndex(int index) {
        this.index = index;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

}
