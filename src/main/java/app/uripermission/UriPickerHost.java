package app.uripermission;

import android.content.Intent;

/**
 * A screen that opens the system folder picker for a helper and hands the picker's result to the
 * listener that helper registered.
 */
public interface UriPickerHost {
    void launchPicker(Intent intent);

    void setResultCallback(OnResultListener listener);
}
