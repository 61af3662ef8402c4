package entity;

/**
 * One feedback kept in `feedback_entity` until the support service has taken it.
 */
public class FeedbackEntity {
    public int id;
    public String email;
    public String content;
    public int stars;
    /**
     * When the feedback was written, in milliseconds.
     */
    public long subTime;

    public FeedbackEntity(String email, String content, int stars) {
        this.email = email;
        this.content = content;
        this.stars = stars;
        this.subTime = System.currentTimeMillis();
    }
}
