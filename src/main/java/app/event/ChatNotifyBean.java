/*
 * Row type for the tab_notify_chat table. It adds a row id and an unread count to the inherited
 * notification fields, which ChatNotifyDaoImpl maps onto the chat columns, and it reports a fixed
 * package name whatever the stored fields hold.
 */
package app.event;


public class ChatNotifyBean extends app.model2.NotifyBean implements entry.KeywordNotify {
    /**
     * Every row of this database comes from WhatsApp.
     */
    @Override
    public String getPackageName() {
        return "com.whatsapp";
    }


    /**
     * Row id; the insert sends 0 as NULL, so a bean that has not been saved yet keeps 0 here.
     */
    public int id;
    public int unread;

    public ChatNotifyBean() {

    }

    @Override
    public String toString() {
        // Prints the inherited fields and unread without labels, and leaves id out.
        return "NotifyBean{" +
                "" + packageName +
                "," + title +
                "," + text +
                "," + timestamp +
                "," + isOngoing +
                "," + unread +
                '}';
    }

    public ChatNotifyBean(int id, int unread, String packageName, String user, long time, String content, String file, boolean delete, boolean isGroup) {
        super(packageName, user, time, content, file, delete, isGroup);
        this.id = id;
        this.unread = unread;
    }


}
