package app.recover;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cydalin.drfoneapp.R;

/**
 * Checks a folder name typed for saving recovered files. The folder is made directly under the
 * shared storage, so a name with a path separator or a character the storage refuses is invalid.
 */
public final class FileNameValidator {
    private static final FileNameValidator INSTANCE = new FileNameValidator();
    private static final String ILLEGAL_CHARS = "\\/:*?\"<>|";

    public static FileNameValidator getInstance() {
        return INSTANCE;
    }

    public boolean isValid(String name) {
        if (name == null || TextUtils.isEmpty(name.trim())) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            if (ILLEGAL_CHARS.indexOf(name.charAt(i)) >= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when the name is refused, after telling the user why.
     */
    public boolean validateName(Context context, String name) {
        if (isValid(name)) {
            return false;
        }
        Toast.makeText(context, R.string.recover_path_invalid, Toast.LENGTH_SHORT).show();
        return true;
    }
}
