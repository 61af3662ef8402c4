/*
 * A BaseNotifyBean with a preview flag, a date-time string and an id, plus a check that compares
 * the flag and the date-time before the key and the NotifyBean fields; the id is not compared.
 */
package app.notify.dao;

public class NotifyPreviewBean extends BaseNotifyBean {

    public boolean isPreview = false;
    public String dateTime;
    public int id;

    public boolean isSamePreview(NotifyPreviewBean b) {

        boolean same = (this.isPreview == b.isPreview);
        // dateTime is compared even when isPreview already differs
        same = same & this.dateTime.equals(b.dateTime);
        return same && super.isSameBean(b);
    }

    @Override
    public String toString() {
        return "NotifyBean{" +
                "chatName=" + packageName +
                ", user=" + title +
                ", content=" + text +
                ", time=" + timestamp +
                ", delete=" + isOngoing +
                ", isPreview=" + isPreview +
                ", dateTime=" + dateTime +
                '}';
    }
}
