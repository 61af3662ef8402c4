/*
 * Holds one native ad with the pool position it was stored under, plus a loading flag. The holder
 * owns the ad and destroys it before dropping it.
 */
package app.nativead;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdHolder {
    public NativeAd nativeAd;
    public final int position;
    public boolean loading;

    public NativeAdHolder(NativeAd nativeAd, int position) {
        this.nativeAd = nativeAd;
        this.position = position;
        loading = false;
    }

    public void destroyAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
            this.nativeAd = null;
        }
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public int getPosition() {
        return position;
    }

    /**
     * A null ad is ignored and the current one kept; otherwise the old ad is destroyed first.
     */
    public void setNativeAd(NativeAd nativeAd) {
        if (nativeAd != null) {
            this.destroyAd();
            this.nativeAd = nativeAd;
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

}
