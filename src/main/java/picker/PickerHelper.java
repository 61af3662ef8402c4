package picker;

import android.app.Activity;

import app.util.SpHelper;

/**
 * Notes that a system picker was opened from the app, so the return from it reads as coming back
 * from the app's own step rather than as a new visit.
 */
public class PickerHelper {
    public static final String KEY_PICKER_OPENED_AT = "picker_opened_at";

    public static void onPickerOpened(Activity activity) {
        SpHelper.getInstance(activity).putLong(KEY_PICKER_OPENED_AT, System.currentTimeMillis());
    }
}
