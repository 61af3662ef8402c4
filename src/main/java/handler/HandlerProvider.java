package handler;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One main-thread Handler per owner (an activity or fragment), kept while the owner lives.
 */
public class HandlerProvider {

    private static final Map<Object, Handler> handlers = new WeakHashMap<>();

    public static synchronized Handler create(Object owner) {
        Handler handler = handlers.get(owner);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            handlers.put(owner, handler);
        }
        return handler;
    }
}
