/*
 * Helpers to reposition an item and mark it refreshed, or check its position is non-negative.
 */
package app.nativead;

public final class AdItemUtils {

    public static void reset(AdItem adItem, int pos) {
        adItem.setPosition(pos);
        adItem.markRefreshed();
    }

    public static boolean hasValidPosition(AdItem adItem) {
        return  -1 < adItem.getPosition();
    }
}
