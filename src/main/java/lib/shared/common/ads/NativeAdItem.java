package lib.shared.common.ads;

/**
 * A list item that can stand in a native ad's place; its position is -1 until it holds one.
 */
public interface NativeAdItem {

    int getNativeAdPosition();

    void setNativeAdPosition(int position);

    void init2adInstance(int position);

    boolean isNativeAd();

    /**
     * Clears the item's own data so that it only holds the ad's place.
     */
    void initAsAdInstance();
}
