/*
 * Declares storage operations for preview rows: list and varargs inserts, lookups by chat name and
 * package, and deletes by ids, chat names or packages.
 */
package app.notify.dao;

import java.util.List;

public interface NotifyPreviewDao {
    void insertAll(List<NotifyPreviewBean> apps);

    List<NotifyPreviewBean> getByChatName(String name);

    List<NotifyPreviewBean> getByChatAndPkg(String name, String pkgName);

    void deleteByIds(List<Integer> idte);

    List<NotifyPreviewBean> getByChatNameAndPkg(String name, String pkgName);

    void deleteByChatNames(String ...chatName);

    List<NotifyPreviewBean> getByPkgAndDeleted(String packageName, boolean isPre);

    void insertEach(NotifyPreviewBean ... apps);

    void deleteByPkgNames(List<String> pkgNames);
}
