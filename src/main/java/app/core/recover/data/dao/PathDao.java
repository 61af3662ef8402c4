package app.core.recover.data.dao;

import app.model.StampedRecord;

import java.util.List;

/**
 * Rows of `recover_path_entity`: the folders offered for saving recovered files.
 */
public interface PathDao {
    List<StampedRecord> getAll();

    void insertAll(List<StampedRecord> paths);

    void insert(StampedRecord path);

    void delete(StampedRecord path);
}
