package app.server;

import android.app.Application;

/**
 * Holds the application for the phone web server's request handlers and the helpers they use,
 * which run outside any screen.
 */
public class WebRequestHandler {

    public static Application appContext;
}
