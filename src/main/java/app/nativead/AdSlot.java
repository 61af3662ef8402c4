/*
 * Binds pooled native ads into layout views for one screen and counts their impressions. bindAd
 * takes the next ad from the NativeAdsManager pool, fills the view with populateView and asks the
 * pool to reload that ad's slot. Each bind logs one impression under sceneName, at once while
 * enabled is true, or later from clearAll for positions gathered while it was false.
 */
package app.nativead;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.cydalin.admob.R;

import java.util.HashSet;
import java.util.Objects;

public enum  AdSlot {

    RecentlyDeleted(AdScene.Recently),
    RecycleBin(AdScene.RecycleBin),
    MsgOtherApps(AdScene.MsgOtherApps),
    Recover(AdScene.Recovery);

    /**
     * Chooses when bindAd logs impressions: true logs at once, false defers them to clearAll.
     * Being volatile, a change made on another thread is seen by the next bind.
     */
    public volatile boolean enabled = true;

    public final AdScene scene;

    public final String sceneName;

    /**
     * Positions bound while disabled and not yet logged. Because it is a set, binding one position
     * twice counts once. In this class it is used only while holding its own lock.
     */
    public final HashSet<Integer> positions;

    private AdSlot(AdScene s) {
        scene = s;
        sceneName = s.key;
        positions = new HashSet<>();
    }

    /**
     * Holds the same lock as bindAd, so a position is neither counted twice nor lost. For example,
     * pending {3, 7} logs two entries and leaves the set empty.
     */
    public void clearAll() {
        synchronized (positions) {

            int l = positions.size();
            reportImpressions(l);
            positions.clear();
        }
    }

    /**
     * Sends one putEntry(sceneName, "True") event per count; zero or a negative count sends
     * nothing.
     */
    public final void reportImpressions(int count) {

        for (int i = 0; i < count; i++) {
            NativeAdsManager.INSTANCE_APP.putEntry(sceneName, "True");
        }
    }

    /**
     * The impression is counted and the view made visible whether or not the pool had an ad. The
     * reload uses the holder's own pool position, not the list position passed in.
     */
    public void bindAd(NativeAdView adView, int position) {
        NativeAdHolder adHolder = NativeAdsManager.INSTANCE_APP.takeNextAd();
        if (adHolder != null) {
            populateView(adHolder.getNativeAd(), adView);
            NativeAdsManager.INSTANCE_APP.loadAds(scene, adHolder.getPosition());
        }

        // When enabled, any deferred entry for this position is dropped, so clearAll cannot count
        // it a second time.
        synchronized (positions) {
            if (enabled) {
                positions.remove(position);
                reportImpressions(1);
            } else {
                // Impression is reported later by clearAll()
                positions.add(position);
            }
        }
        adView.setVisibility(View.VISIBLE);
    }

    /**
     * Registers each asset view by its layout id, then fills them. A missing media view or media
     * content makes requireNonNull throw. Any throwable is caught and ignored, leaving the view as
     * far as it got, possibly without setNativeAd having run.
     */
    public final void populateView(NativeAd nativeAd, NativeAdView adView) {
        try {
            adView.setMediaView((com.google.android.gms.ads.nativead.MediaView) adView.findViewById(R.id.ad_media));
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            Objects.requireNonNull(adView.getMediaView()).setMediaContent(Objects.requireNonNull(nativeAd.getMediaContent()));

            // Optional assets: hide the view when the ad has none.
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            // Unlike the other optional assets, a missing icon uses GONE, so it gives up its
            // layout space.
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }

            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            adView.setNativeAd(nativeAd);

            // The video callback is set only when the media has video, and it only defers to the
            // default onVideoEnd.
            VideoController vc = nativeAd.getMediaContent().getVideoController();
            if (vc.hasVideoContent()) {
                vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        super.onVideoEnd();
                    }


                });
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Switching back to true does not flush deferred positions; they stay until clearAll.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
