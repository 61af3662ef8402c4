/*
 * Puts the given text on the system clipboard as a plain-text clip labelled "Label", using the
 * application's shared ClipboardManager.
 */
package com.cydalin.drfoneapp.utils;

import android.content.ClipData;

import com.cydalin.common.module.app.AppModuleApplication;

public class ClipboardUtils {

    public static void copyToClipboard(String text){
        ClipData clipData = ClipData.newPlainText("Label", text);
        AppModuleApplication.clipboardManager.setPrimaryClip(clipData);
    }
}
