package com.cydalin.common.manager;

import android.annotation.SuppressLint;
import android.content.Context;

import com.cydalin.common.util.CacheUtil;

/**
 * The common module's start on the main screen.
 */
public class CommonManager {
    @SuppressLint("StaticFieldLeak")
    private static CommonManager instance;

    private final Context context;

    private CommonManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CommonManager getInstance(Context context) {
        if (instance == null) {
            instance = new CommonManager(context);
        }
        return instance;
    }

    /**
     * Brings the signed-in user that the screens read (avatar, VIP state) up to date from the
     * account service.
     */
    public void init() {
        CacheUtil.update(context);
    }
}
