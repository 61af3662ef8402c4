/*
 * Extends the file record with a divider flag and a date string. The copy constructor lifts an
 * existing FileBean2 into this type.
 */
package app.event;

public class MediaBean2 extends FileBean2{

    public boolean isTimeDivider = false;

    public String dateTime;

    @Override
    public String toString() {
        return "MediaBean{" +
                ", isTimeDivider=" + isTimeDivider +
                ", dateTime="+dateTime+
                "fileName='" + fileName + '\'' +
                ", sourcePath='" + sourcePath + '\'' +
                ", originalPath='" + originalPath + '\'' +
                ", delete=" + delete +
                ", time=" + time +
                ", fileType=" + fileType +
                ", duration=" + duration +
                '}';
    }

    public MediaBean2(){

    }

    /**
     * Copies all eight inherited fields, sharing the same string objects rather than duplicating
     * them. isTimeDivider stays false and dateTime stays null, so the caller has to set them.
     */
    public MediaBean2(FileBean2 fileBean) {
        this.id = fileBean.id;
        this.fileName = fileBean.fileName;
        this.sourcePath = fileBean.sourcePath;
        this.originalPath = fileBean.originalPath;
        this.time = fileBean.time;
        this.delete = fileBean.delete;
        this.fileType = fileBean.fileType;
        this.duration = fileBean.duration;
    }

}
