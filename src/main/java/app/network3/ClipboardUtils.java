/*
 * Puts plain text on the system clipboard under a fixed label, using the clipboard manager held by
 * AppModuleApplication.
 */
package app.network3;

import android.content.ClipData;

import com.cydalin.common.module.app.AppModuleApplication;

public class ClipboardUtils {

    public ClipboardUtils() {
    }

    public static void copyText(String content) {
        ClipData clipData = ClipData.newPlainText("Label", content);
        AppModuleApplication.clipboardManager.setPrimaryClip(clipData);
    }
}
