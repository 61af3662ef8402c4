package entry;

/**
 * A stored message or file row that a keyword search returns: the app it came from and when.
 */
public interface KeywordNotify {
    String getAppName();

    void setAppName(String appName);

    String getPackageName();

    long getTime();

    /**
     * The matched text: a message, or the name of a file.
     */
    String getContent();
}
