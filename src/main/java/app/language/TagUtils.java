/*
 * Builds log tags by prefixing the shared TAG, which is reset to "TAG24" if emptied, and cutting
 * the result to at most 23 characters.
 */
package app.language;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class TagUtils {
    public static String TAG = "TAG24";

    public static String buildClassTag(Class<?> cls) {
        return truncateTag(getTag() + " " + cls.getSimpleName());
    }

    public static String getTag() {
        if (TextUtils.isEmpty(TAG)) {
            TAG = "TAG24";
        }
        return TAG;
    }

    public static String buildTag(@NonNull String tag) {
        return truncateTag(getTag() + " " + tag);
    }

    public static String truncateTag(String tag) {
        // A tag of 23 or more characters comes back as its first 23; shorter tags are unchanged.
        return tag.length() > 22 ? tag.substring(0, 23) : tag;
    }
}
