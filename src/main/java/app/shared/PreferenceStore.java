package app.shared;

import android.content.Context;
import android.content.SharedPreferences;

import g.e0.d.l_2;
import g.e0.d.s;
import g.f0.c_2;
import g.i0.f_2;

/**
 * String properties stored in SharedPreferences. Each delegate reads and writes the key named by
 * the matching property reference.
 */
public final class PreferenceStore {
    public final SharedPreferences prefs;

    public final c_2 phoneNumberDelegate;
    public final c_2 phoneNumberWbDelegate;
    public final c_2 gsoninSuccessDelegate;
    public final c_2 gsoninSuccessToAndDelegate;

    // Property references whose names serve as the preference keys
    public static final f_2[] propertyDelegates;

    public PreferenceStore(Context context) {
        super();
        SharedPreferences sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        this.prefs = sharedPreferences;
        PreferenceDelegateFactory delegateFactory = PreferenceDelegateFactory.instance;
        // Mask 1 means no default was given, so each property reads null while its key is absent.
        this.phoneNumberDelegate = PreferenceDelegateFactory.createDelegate(delegateFactory, null, 1, null);
        this.phoneNumberWbDelegate = PreferenceDelegateFactory.createDelegate(delegateFactory, null, 1, null);
        this.gsoninSuccessDelegate = PreferenceDelegateFactory.createDelegate(delegateFactory, null, 1, null);
        this.gsoninSuccessToAndDelegate = PreferenceDelegateFactory.createDelegate(delegateFactory, null, 1, null);
    }

    /**
     * Static accessor through which StringPreferenceDelegate reaches prefs.
     */
    public static final SharedPreferences getPrefs(PreferenceStore store) {
        return store.prefs;
    }

    public static final class PreferenceDelegateFactory {
        public static final PreferenceDelegateFactory instance = new PreferenceDelegateFactory();

        public final c_2<PreferenceStore, String> stringPreference(String defaultValue) {
            return new StringPreferenceDelegate(defaultValue);
        }

        // Default-argument form: bit 0 of mask means the default value was omitted
        public static c_2 createDelegate(PreferenceDelegateFactory factory, String defaultValue, int mask, Object marker) {
            // With bit 0 set, any passed default is discarded. For example, mask 1 with "x" still
            // yields a null default.
            if ((mask & 1) != 0) {
                defaultValue = null;
            }

            return factory.stringPreference(defaultValue);
        }
    }

    static {
        // Index order follows the four delegate fields. Renaming an entry changes the key it uses,
        // and values stored under the old key are no longer read.
        f_2[] references = new f_2[4];
        references[0] = s.c(new l_2(s.a(PreferenceStore.class), "phoneNumber", "getPhoneNumber()Ljava/lang/String;"));
        references[1] = s.c(new l_2(s.a(PreferenceStore.class), "phoneNumberWb", "getPhoneNumberWb()Ljava/lang/String;"));
        references[2] = s.c(new l_2(s.a(PreferenceStore.class), "gsoninSuccess", "getGsoninSuccess()Ljava/lang/String;"));
        references[3] = s.c(new l_2(s.a(PreferenceStore.class), "gsoninSuccessToAnd", "getGsoninSuccessToAnd()Ljava/lang/String;"));
        propertyDelegates = references;
    }
}
