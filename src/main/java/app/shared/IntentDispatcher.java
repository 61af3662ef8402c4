/*
 * Contract for sending an Intent and registering a ResultListener to receive its result.
 */
package app.shared;

import android.content.Intent;

public interface IntentDispatcher {
    void dispatchIntent(final Intent intent);

    void addResultListener(ResultListener listener);
}
