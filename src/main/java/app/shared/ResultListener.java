/*
 * Callback for a result code and Intent data, registered through
 * IntentDispatcher.addResultListener.
 */
package app.shared;

import android.content.Intent;

public interface ResultListener {
    void onResult(final int resultCode, final Intent data);
}
