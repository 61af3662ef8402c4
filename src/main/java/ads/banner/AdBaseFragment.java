/*
 * Base fragment that keeps one BannerAdsManager per view and ties it to the lifecycle: onResume
 * reloads the banner into the container a subclass supplies and resumes it, onPause pauses it, and
 * onDestroyView closes and drops it. The manager is created lazily in showBanner, so the first
 * resume after each new view builds a fresh one bound to that view's container.
 */
package ads.banner;

import androidx.viewbinding.ViewBinding;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import ui.reward.AdController;
import ui.reward.AdDisplayHelper;
import app.ads.banner.BannerAdsManager;
import app.base2.BaseFragment;

public abstract class AdBaseFragment<VB extends ViewBinding> extends BaseFragment<VB> implements AdController {

    public volatile boolean adEnabled = true;
    public BannerAdsManager bannerAd;

    public void showBanner(FrameLayout container, String source) {
        if (bannerAd == null) {
            // Built once and then reused for later loads; a different container passed on later
            // calls is ignored until the field is cleared.
            bannerAd = new BannerAdsManager(requireActivity(), container);
        }

        bannerAd.load(source);
    }

    public void updateAdVisibility(boolean remove) {
        adEnabled = remove;
        if (bannerAd != null) {
            bannerAd.setPaused(remove);
        }
        if (!remove) {
            FrameLayout container = getBannerContainer();
            // With the default overrides the container is null and the source is the fallback
            // text, so subclasses that show a banner override both.
            showBanner(container, getBannerSource2());
        }
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.close();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (bannerAd != null) {
            bannerAd.close();
            // Clearing the field lets the next view build a manager bound to its new container.
            bannerAd = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        updateAdVisibility(true);
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAdVisibility(false);
        if (bannerAd != null) {
            // By this point updateAdVisibility above has already created and loaded the banner; a
            // skipped ad closes it again and drops the reference.
            if (isAdSkipped()) {
                bannerAd.close();
                bannerAd = null;
            } else {
                bannerAd.resume();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        onAdReady();
        super.onViewCreated(view, savedInstanceState);
    }

    public FrameLayout getBannerContainer() {
        return null;
    }

    public String getBannerSource2() {
        return "It had not override getBannerSource() method";
    }

    @Override
    public void onAdReady() {
        AdDisplayHelper.finishAd(this);
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onPremiumAdClosed() {
        // 空实现，供子类需要时覆盖
    }

}
