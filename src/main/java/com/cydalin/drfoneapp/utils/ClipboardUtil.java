/*
 * Copies text to the system clipboard as a plain-text clip labelled "Label", using the clipboard
 * manager held by the application class.
 */
package com.cydalin.drfoneapp.utils;

import android.content.ClipData;

import com.cydalin.drfoneapp.DrfoneApplication;

/**
 * @describe Clipboard-related operations.
 */
public class ClipboardUtil {

    public static void copyText(String text) {
        ClipData mClipData = ClipData.newPlainText("Label", text);
        // 将ClipData内容放到系统剪贴板里。
        DrfoneApplication.clipboardManager.setPrimaryClip(mClipData);
    }

}
