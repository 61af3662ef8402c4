package app.shared;

import g.f0.c_2;
import g.i0.f_2;

/**
 * The property's name is the SharedPreferences key. The getter returns defaultValue when that key
 * is absent.
 */
public final class StringPreferenceDelegate implements c_2<PreferenceStore, String> {
    public final String defaultValue;

    public StringPreferenceDelegate(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String b(PreferenceStore thisRef, f_2<?> property) {
        return PreferenceStore.getPrefs(thisRef).getString(property.getName(), this.defaultValue);
    }

    @Override
    public void a(PreferenceStore thisRef, f_2<?> property, String value) {
        PreferenceStore.getPrefs(thisRef).edit().putString(property.getName(), value).apply();
    }
}
