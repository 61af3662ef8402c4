package com.cydalin.cydalor.notification;

import android.app.Service;
import android.content.Context;

import com.cydalin.common.util.ErrorReporter;
import com.cydalin.cydalor.room.dbimpl.NotifyDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.event.FileBean2;

/**
 * Copies each media file WhatsApp writes into the app's own folder and records it in
 * tab_notify_file, so the file stays when WhatsApp removes it after its sender deletes the
 * message.
 */
public class KeepAliveStrategyLegacy implements KeepAliveStrategy {

    @Override
    public int getStrategyId() {
        return 1;
    }

    /**
     * The app's folder the copies go to.
     */
    public File backupDir(Context context) {
        File dir = new File(context.getFilesDir(), "whatsapp_media");
        dir.mkdirs();
        return dir;
    }

    @Override
    public void handleMessage(Service service, String path, String name) {
        File source = new File(path);
        int type = KeepAliveRegistry.mediaType(path);
        // Hidden and unfinished files (".nomedia", "x.tmp") are no media of a message.
        if (type == 0 || !source.isFile() || name.startsWith(".")) {
            return;
        }
        NotifyDatabase db = NotifyDatabase.getInstance(service);
        if (db == null || !db.notifyAuxDao().search(path).isEmpty()) {
            return;
        }
        File copy = new File(backupDir(service), System.currentTimeMillis() + "_" + name);
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
            copy.delete();
            return;
        }
        db.notifyAuxDao().insert(new FileBean2(0, name, copy.getPath(), path, false, source.lastModified(), type, null));
    }
}
