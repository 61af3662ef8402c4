package mt.cydalin.baselibrary.utils;

import android.text.TextUtils;

import java.util.UUID;

/**
 * The install's own id: made once, then kept in the settings.
 */
public class DeviceID {

    private static final String KEY_CLIENT_ID = "client_id";

    public static synchronized String get_client_id() {
        SaveUtils prefs = SaveUtils.getInstance(UIUtils.getContext());
        String id = prefs.getString(KEY_CLIENT_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            prefs.putString(KEY_CLIENT_ID, id);
        }
        return id;
    }
}
