package lib.common.core.preload.scan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.clean.AppManager;

/**
 * Scans the preloaded apps (launchable system apps and disabled ones) off the main thread and
 * tells the listener on the main thread when the scan starts and ends.
 */
public class ScanController {

    public interface ScanListener {
        void onScanStarted();

        void onScanFinished();
    }

    public final Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ScanListener listener;
    public volatile boolean stopped = false;

    public ScanController(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    public void start() {
        stopped = false;
        if (listener != null) {
            listener.onScanStarted();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppManager.getInstance(context).loadManagedApps();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A stopped scan reports nothing, so a closed screen gets no callback.
                        if (!stopped && listener != null) {
                            listener.onScanFinished();
                        }
                    }
                });
            }
        }).start();
    }

    public void stop() {
        stopped = true;
    }
}
