package shared.app.base.notify.data;

import java.io.Serializable;

/**
 * Notifications of other apps as the notification listener forwards them inside this app.
 */
public class NotificationInfo {

    /**
     * The texts of one posted notification; it travels as an intent extra.
     */
    public static class NotificationData implements Serializable {
        public String packageName;
        public long when;
        public String tickerText;
        public String title;
        public String text;
        public String subText;
        public String summaryText;
        public String textLines;
    }
}
