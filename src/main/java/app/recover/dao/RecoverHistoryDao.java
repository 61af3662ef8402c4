package app.recover.dao;

import app.model.MessageRecord;

import java.util.List;

/**
 * Rows of `recover_history_entity`, one per recovered file.
 */
public interface RecoverHistoryDao {
    void insert(MessageRecord record);

    List<MessageRecord> getAll();
}
