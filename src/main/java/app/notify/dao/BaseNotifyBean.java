/*
 * Adds a string key to NotifyBean; the chat entity reports that key as its app package, and
 * equality checks compare it alongside the inherited fields.
 */
package app.notify.dao;

import app.model2.NotifyBean;

public class BaseNotifyBean extends NotifyBean {
    public String key = "";

    public boolean isSameBean(BaseNotifyBean b) {
        // Throws if this.key is null, while a null b.key just compares unequal.
        return key.equals(b.key) && super.isSameAs(b);
    }

    @Override
    public String toString() {
        return "BaseNotifyBean{" + packageName + "," + key + "," + title + "," + text + "," + timestamp + "," + isOngoing + "," + isClearable + "}";
    }

    public BaseNotifyBean() {
    }

    public BaseNotifyBean(String key, String chatName, String user, long time, String content, String file, boolean delete, boolean isGroup) {
        super(chatName, user, time, content, file, delete, isGroup);
        this.key = key;
    }
}
