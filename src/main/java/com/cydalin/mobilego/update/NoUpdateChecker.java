/*
 * Update checker that always answers NO_UPDATE through the callback, reports no update from
 * hasUpdate, and ignores download and dialog requests; it is used when updating is off or blocked.
 */
package com.cydalin.mobilego.update;

import android.content.Context;

public class NoUpdateChecker extends UpdateChecker {

    @Override
    public void checkUpdate(Context context, UpdateCallback callback) {
        callback.onResult(UpdateStatus.NO_UPDATE, null);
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
