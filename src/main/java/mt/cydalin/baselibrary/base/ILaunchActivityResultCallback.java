package mt.cydalin.baselibrary.base;

import android.content.Intent;

/**
 * Receives the result of a screen that a base screen launched for a result.
 */
public interface ILaunchActivityResultCallback {

    void onResult(int resultCode, Intent intent);
}
