package com.cydalin.drfoneapp.room;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cydalin.drfoneapp.R;

/**
 * Checks a recovery folder the user typed before it is kept: it must be a folder name under the
 * storage root, so blanks, "." and "..", and characters that folder names can't hold are refused.
 */
public class RecoverPathHelper {
    private static final RecoverPathHelper INSTANCE = new RecoverPathHelper();
    private static final String FORBIDDEN = "\\:*?\"<>|";

    public static RecoverPathHelper getInstance() {
        return INSTANCE;
    }

    /**
     * True (and the user is told) when the path can't be used; for example "DCIM/Restored" passes
     * and "a:b" does not.
     */
    public boolean isInvalidPath(Context context, String path) {
        String trimmed = path == null ? "" : path.trim();
        boolean invalid = TextUtils.isEmpty(trimmed) || trimmed.equals(".") || trimmed.equals("..");
        for (int i = 0; !invalid && i < trimmed.length(); i++) {
            invalid = FORBIDDEN.indexOf(trimmed.charAt(i)) >= 0;
        }
        if (invalid) {
            Toast.makeText(context, R.string.setting_path_invalid, Toast.LENGTH_SHORT).show();
        }
        return invalid;
    }
}
