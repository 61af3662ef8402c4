/*
 * Declares notify storage operations on FileBean2 records: inserting, flag and bulk updates,
 * deletion by id, and lookups by package, summary or file name.
 */
package app.notify.dao;

import java.util.List;

public interface NotifyDataSource {

    void insert(FileBean2... ssChatEntities);

    void updateDeleteFlag(boolean isDelete, String  chatName);


    List<FileBean2> getSummaries();

    void deleteByIds(List<Integer> ids);

    void updateAll(List<FileBean2> files);

    List<FileBean2> getByPkg(String pkgName);

    /**
     * Files whose name contains name, newest first.
     */
    List<FileBean2> searchByFileName(String name);
}
