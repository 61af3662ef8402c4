package com.cydalin.cydalor.base;

import android.content.Context;
import android.content.SharedPreferences;

import f.f0.d.l_2;
import f.g0.c_2;
import f.j0.f_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppPreferences {

    @NotNull
    static final f_2<Object>[] PROPERTIES;
    private final SharedPreferences preferences;
    private final c_2 phoneNumber;
    private final c_2 phoneNumberWb;
    private final c_2 gsoninSuccess;
    private final c_2 gsoninSuccessToAnd;

    static {
        f_2[] properties = new f_2[4];
        l_2 phoneNumberRef = new l_2(f.f0.d.t.a(AppPreferences.class), "phoneNumber", "getPhoneNumber()Ljava/lang/String;");
        f.f0.d.t.c(phoneNumberRef);
        properties[0] = phoneNumberRef;
        l_2 phoneNumberWbRef = new l_2(f.f0.d.t.a(AppPreferences.class), "phoneNumberWb", "getPhoneNumberWb()Ljava/lang/String;");
        f.f0.d.t.c(phoneNumberWbRef);
        properties[1] = phoneNumberWbRef;
        l_2 gsoninSuccessRef = new l_2(f.f0.d.t.a(AppPreferences.class), "gsoninSuccess", "getGsoninSuccess()Ljava/lang/String;");
        f.f0.d.t.c(gsoninSuccessRef);
        properties[2] = gsoninSuccessRef;
        l_2 gsoninSuccessToAndRef = new l_2(f.f0.d.t.a(AppPreferences.class), "gsoninSuccessToAnd", "getGsoninSuccessToAnd()Ljava/lang/String;");
        f.f0.d.t.c(gsoninSuccessToAndRef);
        properties[3] = gsoninSuccessToAndRef;
        PROPERTIES = properties;
    }

    public AppPreferences(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        preferences = sharedPreferences;
        AppPreferences.Companion companion = AppPreferences.Companion.INSTANCE;
        phoneNumber = AppPreferences.Companion.delegate$default(companion, null, 1, null);
        phoneNumberWb = AppPreferences.Companion.delegate$default(companion, null, 1, null);
        gsoninSuccess = AppPreferences.Companion.delegate$default(companion, null, 1, null);
        gsoninSuccessToAnd = AppPreferences.Companion.delegate$default(companion, null, 1, null);
    }

    public static final SharedPreferences getPreferences(AppPreferences appPreferences) {
        return appPreferences.preferences;
    }

    static final class Companion {

        @NotNull
        public static final AppPreferences.Companion INSTANCE;

        private Companion() {
            super();
        }

        @NotNull
        public final c_2<AppPreferences, String> delegate(@Nullable String defaultVaule) {
            return new PreferenceDelegate(defaultVaule);
        }

        static {
            AppPreferences.Companion companion = new Companion();
            INSTANCE = companion;
        }

        public static c_2 delegate$default(AppPreferences.Companion companion, String defaultValue, int mask, Object marker) {
            if ((mask & 1) != 0) {
                defaultValue = (String) null;
            }

            return companion.delegate(defaultValue);
        }
    }
}
