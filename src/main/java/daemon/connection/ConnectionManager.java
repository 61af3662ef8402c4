package daemon.connection;

public class ConnectionManager {

    public enum ConnectionType {
        unknown, USB, WiFi;
        public static ConnectionType fromString(String mode) {
            for (ConnectionType type : values()) {
                if (type.name().equalsIgnoreCase(mode)) {
                    return type;
                }
            }
            return unknown;
        }
    }

    public static ConnectionType currentType = ConnectionType.unknown;


    public static boolean isUsbConnection() {
        return currentType == ConnectionType.USB;
    }

    public static ImeController listener = null;

    public static ImeController getListener() {
        return listener;
    }

    public static void setListener(ImeController listener) {
        ConnectionManager.listener = listener;
    }
}
