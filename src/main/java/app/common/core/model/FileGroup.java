package app.common.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A folder (bucket) of files as the photo, video, erase and save-space screens list it: its files,
 * the path shown as its cover, how many files it holds and how many of them are ticked. The screens
 * hand lists of groups to each other as a Serializable extra.
 */
public class FileGroup implements Serializable {

    private String path;
    private String coverPath;
    private String bucketName;
    private String category;
    private String source;
    private String date;
    private int count;
    private int selectedCount;
    private long size;
    private long deleteSize;
    private long time;
    private boolean selected;
    private String label;
    private int duration;
    private int state;
    private List<FileItem> files = new ArrayList<FileItem>();

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getName() {
        return bucketName;
    }

    public void setName(String name) {
        this.bucketName = name;
    }

    public void setFolderName(String name) {
        this.bucketName = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getFileCount() {
        return count;
    }

    public void setFileCount(int count) {
        this.count = count;
    }

    public int getItemCount() {
        return count;
    }

    public void setItemCount(int count) {
        this.count = count;
    }

    public int getTotalCount() {
        return count;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public int getCheckedCount() {
        return selectedCount;
    }

    public void setCheckedCount(int checkedCount) {
        this.selectedCount = checkedCount;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /** What the last clean removed from this group, in bytes. */
    public long getDeleteSize() {
        return deleteSize;
    }

    public void setDeleteSize(long deleteSize) {
        this.deleteSize = deleteSize;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getLastModified() {
        return time;
    }

    public void setLastModified(long lastModified) {
        this.time = lastModified;
    }

    /** The app whose folder the file was found in (save space for chat apps). */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** The day of the file's date as shown, e.g. 03.05.2016. */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getTimestamp() {
        return time;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return selected;
    }

    public void setChecked(boolean checked) {
        this.selected = checked;
    }

    public List<FileItem> getFiles() {
        return files;
    }

    public void setFiles(List<FileItem> files) {
        this.files = files;
    }

    public List<FileItem> getItems() {
        return files;
    }

    public void setItems(List<FileItem> items) {
        this.files = items;
    }

    /** Ticks or unticks the group and every file in it; the ticked count follows. */
    public void setAllSelected(boolean selected) {
        this.selected = selected;
        for (FileItem item : files) {
            item.setSelected(selected);
        }
        selectedCount = selected ? files.size() : 0;
    }

    /** The section the group is listed under, such as its day "2016.05.12". */
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** A recording's length in milliseconds. */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** 1 while the group is ticked, 0 otherwise. */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
