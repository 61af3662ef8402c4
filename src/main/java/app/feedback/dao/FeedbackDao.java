package app.feedback.dao;

import java.util.List;

import entity.FeedbackEntity;

/**
 * Rows of `feedback_entity`.
 */
public interface FeedbackDao {
    List<FeedbackEntity> getAll();

    long insert(FeedbackEntity entity);

    void deleteById(int id);
}
