package account;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The user of this install. Its client id is made on first use and kept, so the id shown on the
 * ad test page stays the same across starts.
 */
public final class UserManager {

    private static final String PREFS = "user_manager";
    private static final String KEY_CLIENT_ID = "client_id";

    private static UserManager instance;

    private final SharedPreferences prefs;

    private UserManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized UserManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserManager(context);
        }
        return instance;
    }

    public synchronized String getClientId() {
        String clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_CLIENT_ID, clientId).apply();
        }
        return clientId;
    }
}
