/*
 * Update checker returned while a download thread is running: it reports UPDATING through the
 * callback, says no update is available, and ignores download and dialog requests.
 */
package com.cydalin.mobilego.update;

import android.content.Context;

public class UpdatingChecker extends UpdateChecker {

    @Override
    public void checkUpdate(Context context, UpdateCallback callback) {
        callback.onResult(UpdateStatus.UPDATING, null);
    }

    @Override
    public boolean hasUpdate(Context context) {
        return false;
    }

    @Override
    protected void startDownload(Context context) {
        // no-op
    }

    @Override
    public void showUpdateDialog(Context context) {
        // no-op
    }
}
