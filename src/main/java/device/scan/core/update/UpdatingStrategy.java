/*
 * Strategy returned while runUpdate's download is in progress: checkUpdate reports UPDATING, and
 * it starts no download, shows no prompt and never reports ready.
 */
package device.scan.core.update;

import android.content.Context;

public class UpdatingStrategy extends UpdateStrategy {
    @Override
    public void checkUpdate(Context context, UpdateResultListener listener) {
        listener.onResult(UpdateStatus.UPDATING,null);
    }

    @Override
    public void startUpdate(Context context) {
    }

    @Override
    public boolean isReadyToInstall(Context context) {
        return false;
    }

    @Override
    public void promptUser(Context context) {
    }
}
