/*
 * Update checker that always reports an ERROR status, never claims an update is available, and
 * does nothing when asked to download or show a dialog.
 */
package com.cydalin.mobilego.update;

import android.content.Context;

public class ErrorUpdateChecker extends UpdateChecker {

    @Override
    public void checkUpdate(Context context, UpdateCallback callback) {
        callback.onResult(UpdateStatus.ERROR, null);
    }

    @Override
    public boolean hasUpdate(Context context) {
        return false;
    }

    @Override
    public void startDownload(Context context) {
        // no-op
    }

    @Override
    public void showUpdateDialog(Context context) {
        // no-op
    }
}
