package shared.app.base.util;

/**
 * The interface addresses the init config hands out for this run.
 */
public class AppConfig {

    public static String interfaceUrl;
    public static String wasInterfaceUrl;

    public static void setInterfaceUrl(String url) {
        interfaceUrl = url;
    }

    public static void setWasInterfaceUrl(String url) {
        wasInterfaceUrl = url;
    }
}
