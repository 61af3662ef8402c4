package lib.shared.common.ads;

public final class NativeAdHelper {

    /**
     * Makes the item the native ad at the given list position.
     */
    public static void init2adInstance(NativeAdItem item, int position) {
        item.setNativeAdPosition(position);
    }

    /**
     * Any negative position means the item holds no ad.
     */
    public static boolean isNativeAd(NativeAdItem item) {
        return -1 < item.getNativeAdPosition();
    }
}
