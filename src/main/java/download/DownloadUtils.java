package download;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads from storage that are under way, by transfer key, so a new request for the same
 * transfer over the local network can stop them.
 */
public class DownloadUtils {
    public static final Map<String, OSSAsyncTask> activeTasks = new ConcurrentHashMap<>();
}
