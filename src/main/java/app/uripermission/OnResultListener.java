package app.uripermission;

import android.content.Intent;

/**
 * Receives the result of a picker that a UriPickerHost launched.
 */
public interface OnResultListener {
    void onActivityResult(int resultCode, Intent data);
}
