package shared.modules.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import app.ads.banner.BannerAdsManager;

/**
 * Fragment whose view is a ViewBinding's root. Once the view exists the guide, the clicks, the
 * data and the observers are set up in that order; onFirstShow runs on the first resume only.
 */
public abstract class BaseBindingFragment<VB extends ViewBinding> extends Fragment {
    public VB binding;

    /**
     * Whether the fragment is hidden; ads load only while it is shown.
     */
    public boolean hidden;

    /**
     * A fragment shown inside this one that is told when this one is hidden or shown.
     */
    public BaseBindingFragment<?> delegate;

    private boolean shown;
    private BannerAdsManager bannerAds;

    public abstract void onCreateBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void setupGuide();

    public abstract void setupClicks();

    public abstract void initData();

    public abstract void initObserver();

    public abstract void onFirstShow();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        onCreateBinding(inflater, container, savedInstanceState);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupGuide();
        setupClicks();
        initData();
        initObserver();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!shown) {
            shown = true;
            onFirstShow();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setHidden(hidden);
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Loads a banner into container, reported under tag; the manager skips it for premium users.
     */
    public void loadAd(ViewGroup container, String tag) {
        if (!(container instanceof FrameLayout) || getActivity() == null) {
            return;
        }
        if (bannerAds == null) {
            bannerAds = new BannerAdsManager(requireActivity(), (FrameLayout) container);
        }
        bannerAds.load(tag);
    }

    @Override
    public void onDestroyView() {
        if (bannerAds != null) {
            bannerAds.close();
            bannerAds = null;
        }
        super.onDestroyView();
    }
}
