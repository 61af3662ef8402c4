package lib.app.main.check;

import android.text.TextUtils;

/**
 * Checks that a field of a form holds something to send: text other than blanks.
 */
public final class ContentChecker {
    private static final ContentChecker INSTANCE = new ContentChecker();

    private ContentChecker() {
    }

    public static ContentChecker getInstance() {
        return INSTANCE;
    }

    public boolean isValid(String content) {
        return content != null && !TextUtils.isEmpty(content.trim());
    }
}
