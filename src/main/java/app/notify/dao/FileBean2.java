/*
 * Holds one file record and exposes it through the KeywordNotify getters: the package comes from
 * name, the content from fileName and the time from time. The constructor fills every field except
 * id and appName, which stay 0 and null until they are assigned directly or through setAppName.
 */
package app.notify.dao;

public class FileBean2 implements entry.KeywordNotify {
    public String appName;

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * name holds the package, stored in the pkgName column.
     */
    @Override
    public String getPackageName() {
        return name;
    }

    @Override
    public long getTime() {
        return time;
    }

    /**
     * For a file record, the KeywordNotify content is its file name.
     */
    @Override
    public String getContent() {
        return fileName;
    }

    public FileBean2(String name, String fileName, String sourcePath, String originalPath, boolean delete, long time, int fileType, String duration) {
        this.name = name;
        this.fileName = fileName;
        this.sourcePath = sourcePath;

        this.originalPath = originalPath;
        this.delete = delete;
        this.time = time;
        this.fileType = fileType;
        this.duration = duration;

    }

    public int id;
    public String name;
    public String fileName;
    public String sourcePath;
    public String originalPath;
    public boolean delete = false;
    public long time;

    public int fileType;
    public String duration;

    @Override
    public String toString() {
        // Leaves out id, name and appName, so two records that differ only in those fields print
        // alike.
        return "FileBean{" +
                "fileName='" + fileName + '\'' +
                ", sourcePath='" + sourcePath + '\'' +
                ", originalPath='" + originalPath + '\'' +
                ", delete=" + delete +
                ", time=" + time +
                ", fileType=" + fileType +
                ", duration=" + duration +
                '}';
    }
}
