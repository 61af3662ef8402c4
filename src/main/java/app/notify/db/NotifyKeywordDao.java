package app.notify.db;

import java.util.List;

import app.model.KeywordBean;

public interface NotifyKeywordDao {
    List<KeywordBean> getAll();

    void insertAll(List<KeywordBean> keywords);

    void update(KeywordBean keyword);

    void updateAll(List<KeywordBean> keywords);

    void deleteKeywords(List<KeywordBean> keywords);

    void deleteAll();
}
