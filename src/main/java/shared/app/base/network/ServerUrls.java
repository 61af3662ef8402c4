package shared.app.base.network;

/**
 * Addresses of the tool suite's config server. The init config (interface addresses, how often to
 * ask again, and the promotion, desktop-guide and festival switches) is asked for at the address
 * in the "init.config.server" system property when it is set.
 */
public class ServerUrls {

    public static String initConfigUrl = System.getProperty("init.config.server",
            "http://api.vendor.example/interface.php?m=init&product_id=1252");
}
