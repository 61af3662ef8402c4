package com.cydalin.cydalor.notification;

/**
 * Hands the changes seen in WhatsApp's media folders to the keep-alive service's listener.
 */
public final class KeepAliveHelper {
    private static final KeepAliveHelper instance = new KeepAliveHelper();

    public interface Listener {
        /**
         * A media file was removed from WhatsApp's folder, as it is when its sender deletes the
         * message; key is its path.
         */
        void onMessageReceived(String key, String content);

        /**
         * A media file was written to WhatsApp's folder; key is its path, content its name.
         */
        void onMessageDeleted(String key, String content);
    }

    private volatile Listener listener;
    private volatile int strategyId;

    public static KeepAliveHelper getInstance() {
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setStrategyId(int strategyId) {
        this.strategyId = strategyId;
    }

    public int getStrategyId() {
        return strategyId;
    }

    public void onFileRemoved(String path, String name) {
        Listener l = listener;
        if (l != null) {
            l.onMessageReceived(path, name);
        }
    }

    public void onFileWritten(String path, String name) {
        Listener l = listener;
        if (l != null) {
            l.onMessageDeleted(path, name);
        }
    }
}
