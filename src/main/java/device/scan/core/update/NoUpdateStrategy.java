/*
 * Strategy used when the device is excluded or the channel is unknown: checkUpdate reports
 * NO_UPDATE, and nothing is downloaded, prompted or ready to install.
 */
package device.scan.core.update;

import android.content.Context;

/**
 * 不需要更新
 */
public class NoUpdateStrategy extends UpdateStrategy {

    @Override
    public void checkUpdate(Context context, UpdateResultListener listener) {
        listener.onResult(UpdateStatus.NO_UPDATE, null);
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
