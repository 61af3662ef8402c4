package mt.cydalin.baselibrary.utils;

import java.io.IOException;
import java.io.InputStream;

import mt.cydalin.baselibrary.utils.klog.KLog;

/**
 * Files the app carries in its assets.
 */
public class AssetsUtil {

    private static final String TAG = "AssetsUtil";

    /** The empty Android message store that the iPhone's chats are converted into. */
    private static final String IOS2ANDROID_MSGSTORE = "ios2android/msgstore.db";

    public static InputStream getIos2androidMsgStore() {
        return getIos2androidMsgStore(false);
    }

    /**
     * A fresh stream of the empty message store; null when the asset cannot be opened. The
     * business app keeps its messages in the same layout, so both start from one template.
     */
    public static InputStream getIos2androidMsgStore(boolean isBusiness) {
        try {
            return UIUtils.getContext().getAssets().open(IOS2ANDROID_MSGSTORE);
        } catch (IOException e) {
            KLog.e(TAG, "getIos2androidMsgStore: " + e.getMessage());
            return null;
        }
    }
}
