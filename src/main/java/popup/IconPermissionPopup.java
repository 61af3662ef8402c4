package popup;

import android.app.Application;

/**
 * The popup that asks for the permission to read app icons. register keeps the application, in
 * the main process, for the popups that the message screens open.
 */
public class IconPermissionPopup {

    public static Application application;

    public static void register(Application app) {
        application = app;
    }
}
