package com.cydalin.cydalor.base;

import f.g0.c_2;
import f.j0.f_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PreferenceDelegate implements c_2<AppPreferences, String> {

    @Nullable
    final String defaultValue;

    @Override
    public String b(@NotNull AppPreferences thisRef, @NotNull f_2<?> property) {
        return com.cydalin.cydalor.base.AppPreferences.getPreferences(thisRef).getString(property.getName(), this.defaultValue);
    }

    @Override
    public void a(@NotNull AppPreferences thisRef, @NotNull f_2<?> property, String value) {
        com.cydalin.cydalor.base.AppPreferences.getPreferences(thisRef).edit().putString(property.getName(), value).apply();
    }

    PreferenceDelegate(@Nullable String defaultValue) {
        super();
        this.defaultValue = defaultValue;
    }
}
