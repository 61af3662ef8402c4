package shared.base.core.traffic.model;

/**
 * One app's mobile and Wi-Fi byte counters since boot, read at timestamp (ms).
 */
public class TrafficEntry {

    public final String appId;
    public final String label;
    public final long rxBytes;
    public final long txBytes;
    public final long timestamp;

    public TrafficEntry(String appId, String label, long rxBytes, long txBytes, long timestamp) {
        this.appId = appId;
        this.label = label;
        this.rxBytes = rxBytes;
        this.txBytes = txBytes;
        this.timestamp = timestamp;
    }

    public String getAppId() {
        return appId;
    }

    public String getLabel() {
        return label;
    }

    public long getRxBytes() {
        return rxBytes;
    }

    public long getTxBytes() {
        return txBytes;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
