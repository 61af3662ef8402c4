package app.recover;

import java.util.List;

/**
 * Rows of `recover_history_entity`.
 */
public interface RecoverHistoryDao {
    List<RecoverHistoryEntity> getAll();

    void insert(RecoverHistoryEntity entity);

    void insertAll(List<RecoverHistoryEntity> entities);
}
