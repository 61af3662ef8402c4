/*
 * Property delegate storing one String of a PreferenceStore under the property's name, with
 * defaultValue returned while the key is absent.
 */
package app.shared;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class StringPreferenceDelegate implements ReadWriteProperty<PreferenceStore, String> {
    public final String defaultValue;

    public StringPreferenceDelegate(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getValue(PreferenceStore thisRef, KProperty<?> property) {
        return PreferenceStore.getPrefs(thisRef).getString(property.getName(), this.defaultValue);
    }

    @Override
    public void setValue(PreferenceStore thisRef, KProperty<?> property, String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        PreferenceStore.getPrefs(thisRef).edit().putString(property.getName(), value).apply();
    }
}
