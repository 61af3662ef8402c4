/*
 * Declares the storage operations for chat rows: inserts, updates, id-based deletes and lookups by
 * chat name, package or message text.
 */
package app.notify.dao;

import java.util.List;

public interface NotifyChatDao {
    void insertAll(NotifyChatEntity... apps);

    void deleteEntity(NotifyChatEntity apps);

    void deleteByIds(List<Integer> ids);

    List<NotifyChatEntity> getByChatName(String chatName);

    List<NotifyChatEntity> getByPkgName(String pkgName);

    /**
     * name matches anywhere in the chat name, but pkgName must match exactly.
     */
    List<NotifyChatEntity> getByChatAndPkg(String pkgName, String name);

    void update(NotifyChatEntity entity);

    void updateAll(List<NotifyChatEntity> entities);

    /**
     * Chats whose last message contains content, newest first.
     */
    List<NotifyChatEntity> searchByContent(String content);
}
