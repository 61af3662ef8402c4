/*
 * Stand-in: the platform's old mount service interface (hidden, and gone from current Android,
 * whose StorageManager holds no such field). DaemonService looks it up by reflection to turn USB
 * mass storage off; on current Android the lookup finds nothing and it does nothing.
 */
package android.os.storage;

public interface IMountService {

    boolean isUsbMassStorageEnabled();

    void setUsbMassStorageEnabled(boolean enable);
}
