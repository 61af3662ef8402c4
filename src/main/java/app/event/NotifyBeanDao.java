/*
 * Operations on stored notification rows: bulk insert, lookups by chat name, flag or time, content
 * search, deletion by id or path, and updates of one bean, a list, or a display state.
 */
package app.event;

import java.util.List;

public interface NotifyBeanDao {
    void insertAll(NotifyBean... messages);

    List<NotifyBean> getByChatName(String packageName);

    List<NotifyBean> getByChatNameAndFlag(String packageName, boolean flag);

    List<NotifyBean> getAll();

    List<NotifyBean> searchByContent(String content);

    void deleteByIds(List<Integer> ids);

    void deleteByPaths(List<String> paths);

    void updateDisplayState(boolean isPreview, boolean flag, long timestamp, String packageName);

    List<NotifyBean> getByTimeAndFlag(long timestamp,boolean flag);

    List<NotifyBean> getByTimeAndChatName(long timestamp , String packageName);

    void updateNotify(NotifyBean notifyBean);

    void updateList(List<NotifyBean> list);
}
