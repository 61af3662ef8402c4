package base.app.common.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A screen whose permission checks poll on a handler tied to it.
 */
public interface FragmentSetup {
    void attachHandler(DelayedHandler handler);

    /**
     * A main-thread handler that drops its work once the screen it belongs to is gone or
     * finishing, so a poll posted for a closed screen does not run.
     */
    class DelayedHandler extends Handler {
        public WeakReference<Object> owner;

        public DelayedHandler(Object owner) {
            super(Looper.getMainLooper());
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void dispatchMessage(Message msg) {
            Object o = owner.get();
            if (o == null || (o instanceof Activity && ((Activity) o).isFinishing())) {
                return;
            }
            super.dispatchMessage(msg);
        }
    }
}
