/*
 * Holds one SharedService in a static field, which stays null until setService is called.
 */
package app.network;

import app.network.shared.service.core.SharedService;

public class ServiceHolder {
    public static SharedService service;

    public static SharedService getService() {
        return service;
    }

    public static void setService(SharedService service) {
        ServiceHolder.service = service;
    }
}
