package lib.core.mobile.floatwindow.fan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches, while the fan is attached, for what takes the user away from it: the system closing its
 * dialogs (home or recent apps pressed) reports success, the screen going off reports an error.
 * The fan closes on either.
 */
public class FanDataLoader {

    public interface LoadCallback {
        void onSuccess();

        void onError();
    }

    private final Context context;
    private LoadCallback callback;
    private BroadcastReceiver receiver;

    public FanDataLoader(Context context) {
        this.context = context;
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public void start() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (callback == null) {
                    return;
                }
                if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                    callback.onSuccess();
                } else {
                    callback.onError();
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(receiver, filter);
    }

    public void stop() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
