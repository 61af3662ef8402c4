package com.cydalin.common.util;

import android.app.Application;

import com.cydalin.common.module.app.AppModuleApplication;

/**
 * Access to the running application for code that has no context of its own.
 */
public class StringUtils2 {

    public static Application getApplication() {
        return AppModuleApplication.instance;
    }
}
