package app.recover;

import java.util.List;

/**
 * Rows of `recover_path_entity`.
 */
public interface RecoverPathDao {
    List<RecoverPathEntity> getAll();

    void insert(RecoverPathEntity entity);

    void insertAll(List<RecoverPathEntity> entities);

    void delete(RecoverPathEntity entity);
}
