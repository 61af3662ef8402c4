package com.cydalin.transmore.helper;

import android.content.Context;

import app.ui.list.DialogHelper;
import app.util.StorageUtils;
import daemon.connection.util.FileSizeFormatter;

/**
 * What the receive screens check and say before a download: the free space on the phone, sizes
 * as text, and a message in the app's dialog.
 */
public class FileSizeFormatter2 {

    public static long getSDAvailableSize() {
        return StorageUtils.getAvailableStorageBytes();
    }

    public static String format(long size) {
        return FileSizeFormatter.formatSize(size);
    }

    /** A message with an OK button that closes it; with a title when one is given. */
    public static void showMessage(Context context, String title, String message) {
        DialogHelper helper = new DialogHelper(context);
        helper.showTitleDialog(title, message, 0, context.getString(android.R.string.ok), v -> helper.dismissDialog());
    }
}
