package app.notify.dao;

import java.util.List;

/**
 * The ids are boxed Integers, so a list passed to deleteByIds may contain null.
 */
public interface NotifyDataSource {

    void insert(UrlBuilder... ssChatEntities);

    void updateDeleteFlag(boolean isDelete, String  chatName);


    List<UrlBuilder> getSummaries();

    void deleteByIds(List<Integer> ids);
}
