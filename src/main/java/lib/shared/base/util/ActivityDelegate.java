package lib.shared.base.util;

import android.content.Intent;

import app.shared.ResultListener;

/**
 * A screen that starts other screens for a result and hands that result to one listener.
 */
public interface ActivityDelegate {
    void setResultListener(ResultListener resultListener);

    void launchActivity(Intent intent);
}
