/*
 * Operations on stored chat summary rows: list them all, fetch or delete by exact chat name,
 * search names by substring, insert, update one or many rows, and delete by a list of ids.
 */
package app.event;

import java.util.List;

public interface ChatNotifyDao {


    List<ChatNotifyBean> getAllChats();

    List<ChatNotifyBean> getByChatName(String chatName);

    void insertAll(ChatNotifyBean... messages);

    void updateChat(ChatNotifyBean chatNotifyBean);

    List<ChatNotifyBean> searchByChatName(String chatName);

    void deleteByIds(List<Integer> ids);

    void deleteByChatName(String chatName);


    void updateAll(List<ChatNotifyBean> chats);

    /**
     * Chats whose last message contains content, newest first.
     */
    List<ChatNotifyBean> searchByContent(String content);
}
