package app.model;

/**
 * A keyword the user watches for, a row of notity_keywords_entity. pinned is set when a captured
 * message contained the keyword and the user has not looked at the matches yet (column newMsg).
 */
public class KeywordBean {
    public int id;
    public String keyword;
    public long time;
    public boolean pinned;
    public long lastTime;

    public KeywordBean() {
    }

    public KeywordBean(String keyword) {
        this.keyword = keyword;
        this.time = System.currentTimeMillis();
    }
}
