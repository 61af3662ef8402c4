/*
 * Compares Build.MANUFACTURER with fixed brand strings. The comparisons are case-sensitive, and
 * the not-null check throws NullPointerException if the field is null.
 */
package app.util;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DeviceBrand {

    public static final DeviceBrand instance = new DeviceBrand();

    public final boolean isHuawei() {
        String MANUFACTURER = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(MANUFACTURER, "MANUFACTURER");
        return StringsKt.equals(MANUFACTURER, "HUAWEI", false);
    }

    public final boolean isVivo() {
        String MANUFACTURER = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(MANUFACTURER, "MANUFACTURER");
        // Because the comparison is case-sensitive, the upper-case and lower-case spellings are
        // tried separately, and any other casing returns false.
        if (StringsKt.equals(MANUFACTURER, "VIVO", false)) {
            return true;
        }
        String MANUFACTURER2 = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(MANUFACTURER2, "MANUFACTURER");
        return StringsKt.equals(MANUFACTURER2, "vivo", false);
    }
}
