package app.event;

import java.util.List;

/**
 * Persistence operations for FileBean2 records, with batch insert and delete taking varargs.
 */
public interface NotifyStore {
    void insert(FileBean2... file2s);

    void delete(FileBean2... files);

    void update(FileBean2 file);

    List<FileBean2> getByDeleted(boolean deleted);

    List<FileBean2> search(String key);

    List<FileBean2> getNearTimeByDeleted(long time, boolean deleted);

    void deleteByIds(List<Integer> ids);
}
