package app.util;

import android.os.Build;

import g.e0.d.i_2;
import g.k0.o_2;

public final class DeviceBrand {

    /**
     * Shared stateless instance; each check reads Build.MANUFACTURER on every call.
     */
    public static final DeviceBrand instance = new DeviceBrand();

    public final boolean isHuawei() {
        String MANUFACTURER = Build.MANUFACTURER;
        i_2.d(MANUFACTURER, "MANUFACTURER");
        return o_2.s(MANUFACTURER, "HUAWEI", false, 2, (Object) null);
    }

    public final boolean isVivo() {
        String MANUFACTURER = Build.MANUFACTURER;
        i_2.d(MANUFACTURER, "MANUFACTURER");
        // The uppercase and the lowercase spelling are tried in turn; either match returns true.
        if (o_2.s(MANUFACTURER, "VIVO", false, 2, (Object) null)) {
            return true;
        }
        String MANUFACTURER2 = Build.MANUFACTURER;
        i_2.d(MANUFACTURER2, "MANUFACTURER");
        return o_2.s(MANUFACTURER2, "vivo", false, 2, (Object) null);
    }
}
