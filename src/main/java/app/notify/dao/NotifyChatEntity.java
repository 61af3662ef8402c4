/*
 * A stored chat row: BaseNotifyBean plus a database id and an unread count, which reports its key
 * as the package name for KeywordNotify.
 */
package app.notify.dao;

public class NotifyChatEntity extends BaseNotifyBean implements entry.KeywordNotify {
    /**
     * The app the chat belongs to, stored in the pkgName column.
     */
    @Override
    public String getPackageName() {
        return key;
    }


    public NotifyChatEntity() {
    }

    public NotifyChatEntity(String key, int id, int unread, String chatName, String user, long time, String content, String file, boolean delete, boolean isGroup) {
        super(key, chatName, user, time, content, file, delete, isGroup);
        // id and unread are set here rather than passed to BaseNotifyBean; every reader in the
        // chat DAO builds its rows through this constructor.
        this.id = id;
        this.unread = unread;
    }

    public int id;
    public int unread;

    @Override
    public String toString() {
        return "NotifyBean{" +
                packageName +
                "," + title +
                "," + text +
                "," + timestamp +
                "," + isOngoing +
                "," + unread +
                '}';
    }
}
