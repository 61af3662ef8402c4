package base.app.common.handler;

public final class FragmentSetupHelper {

    /**
     * Ties the handler to the screen, so its polls stop when that screen goes.
     */
    public static void attachHandler(FragmentSetup setup, FragmentSetup.DelayedHandler handler) {
        if (handler != null) {
            handler.owner = new java.lang.ref.WeakReference<>(setup);
        }
    }
}
