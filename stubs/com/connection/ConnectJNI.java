/*
 * Stand-in for the iPhone connection library's native peer (the USB lockdown/backup protocol to
 * the iPhone, not rebuilt): the types the app's screens exchange with it. No device answers here.
 */
package com.connection;

public class ConnectJNI {

    public enum State { Connect, Success, Fail, Timeout, Cancel, DeviceRemove }

    public enum ConnectUserInteraction { NeedPwd, NeedAuth }

    /** Which chat app's data a transfer moves; id is what the transfer calls take. */
    public enum SocialAppKind {
        WhatsApp_Social(0), WABusiness_Social(1), WhatsAppDB_Only(2), WABusinessDB_Only(3);

        public final int id;

        SocialAppKind(int id) {
            this.id = id;
        }
    }

    public static class DeviceId {
        public final String uuid;
        public final int id;

        public DeviceId(String uuid, int id) {
            this.uuid = uuid;
            this.id = id;
        }
    }

    public static class DeviceNode {
        public final DeviceId id;

        public DeviceNode(DeviceId id) {
            this.id = id;
        }
    }

    public static class ConnectError {
        public final int code;
        public final String errorDesc;

        public ConnectError(int code, String errorDesc) {
            this.code = code;
            this.errorDesc = errorDesc;
        }
    }

    public static class ConnectResult {
        public final State state;
        public final DeviceNode node;
        public final ConnectError error;

        public ConnectResult(State state, DeviceNode node, ConnectError error) {
            this.state = state;
            this.node = node;
            this.error = error;
        }

        @Override
        public String toString() {
            return "ConnectResult{" + state + ", " + (error == null ? "" : error.code + " " + error.errorDesc) + "}";
        }
    }

    /** What the iPhone tells about itself once connected. */
    public static class BaseInfo {
        public String ProductVersion;
        public String UniqueDeviceID;
        public long DataTotalCapacity;
        public long DataAvailableCapacity;
        public long DataUsedCapacity;
        public long DiskTotalCapacity;
        public long SystemDiskCapacity;
        public String ProductType;
        public String ProductName;
        public String DeviceName;
        public String HardwareModel;
    }

    public interface IOnConnect {
        void onConnectResult(ConnectResult result);

        void onUserInteraction(ConnectUserInteraction interaction);

        void onStepChange(int step);

        /** The link dropped and is being made again; the library calls it, never this stand-in. */
        default void reconnect() {
        }

        /** A device came up on the link; the library calls it, never this stand-in. */
        default void connect(long handle, String uuid) {
        }
    }

    public interface onTransferCallBack {
        void BackupResult_cb(int errorCode, String errorDesc);

        void Backupprogress_cb(double progress);

        void progress_cb(double progress);

        void transferStep(int step, int percent);

        // Further reports of the library during a transfer; without the link none of them comes.

        default void receiveErrorCode(int errorCode, String msg) {
        }

        default void loadCancelCallback(int result) {
        }

        default void onRestore(int result) {
        }

        default void onMigrateFinished(int result, long size) {
        }

        default void onRelease() {
        }
    }
}
