package app.util;

/**
 * Clears callbacks and messages posted to a handler.
 */

public final class HandlerUtils {

    /**
     * A null token removes every pending callback and message. A null handler is ignored.
     */
    public static void clearCallbacks(HandlerHost handlerHost, HandlerHost.WeakActivityHandler handler) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
