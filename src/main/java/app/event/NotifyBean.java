/*
 * Stored notification row that adds a row id, a preview flag and a date string to the inherited
 * fields. The toString labels show that packageName, title, text, timestamp and isOngoing stand
 * for chat name, user, content, time and delete.
 */
package app.event;


public class  NotifyBean extends app.model2.NotifyBean implements entry.KeywordNotify {
    /**
     * Every row of this database comes from WhatsApp.
     */
    @Override
    public String getPackageName() {
        return "com.whatsapp";
    }


    public int id;

    public boolean isPreview = false;
    public String dateTime;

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
