/*
 * Serializable record of one process entry, filled through setters; ProcessKiller creates one per
 * killed package with type 3, a title string, the package name, a label and an empty description.
 */
package app.boost.task;

import java.io.Serializable;

public class ProcessInfo implements Serializable {
    private int type;
    private String title;
    private String description;
    private String packageName;
    private String appLabel;
    /**
     * Memory can be set but has no getter. Like the other fields it is a primitive or a String, so
     * the whole object serializes without extra handling.
     */
    private long memory;

    public String getAppLabel() {
        return appLabel;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setMemory(long memory) {
        this.memory = memory;
    }
}
