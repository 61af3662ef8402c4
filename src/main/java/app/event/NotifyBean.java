package app.event;

import app.notify.NotifyBean2;

public class  NotifyBean extends NotifyBean2 {

    public int id;

    public boolean isPreview = false;
    public String dateTime;

    /**
     * Labels follow the chat table's column names, not the fields: user shows title, content shows
     * text, delete shows isOngoing.
     */
    @Override
    public String toString() {
        return "NotifyBean{" +
                "chatName=" + packageName +
                ", user=" + title +
                ", content=" + text +
                ", time=" + timestamp +
                ", delete=" + isOngoing +
                ", isPreview=" + isPreview +
                ", dateTime="+dateTime+
                '}';
    }
}
