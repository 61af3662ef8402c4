/*
 * Plain holder for a stored file record: a row id, a name and two paths, a delete flag, a time, a
 * numeric type and a text duration. It is filled either field by field or all at once through the
 * full constructor.
 */
package app.event;

public class FileBean2 {
    public int id;
    public String fileName;
    public String sourcePath;
    public String originalPath;
    /**
     * Starts false, so a bean built with the no-argument constructor is not flagged.
     */
    public boolean delete = false;
    public long time;

    public int fileType;

    public String duration;

    @Override
    public String toString() {
        // Leaves id out of the printed text.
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
    public FileBean2() {
        super();
    }

    public FileBean2(int id, String fileName, String sourcePath, String originalPath, boolean delete, long time, int fileType, String duration) {
        super();
        this.id = id;
        this.fileName = fileName;
        this.sourcePath = sourcePath;
        this.originalPath = originalPath;
        this.delete = delete;
        this.time = time;
        this.fileType = fileType;
        this.duration = duration;
    }

}
