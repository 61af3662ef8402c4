package com.cydalin.cydalor.notification;

import android.content.Context;

import java.io.File;

/**
 * From Android Q on the copies go to the app's folder on external storage, which the media
 * screens can hand to other apps.
 */
public class KeepAliveStrategyQ extends KeepAliveStrategyLegacy {

    @Override
    public int getStrategyId() {
        return 2;
    }

    @Override
    public File backupDir(Context context) {
        File external = context.getExternalFilesDir("whatsapp_media");
        if (external == null) {
            return super.backupDir(context);
        }
        external.mkdirs();
        return external;
    }
}
