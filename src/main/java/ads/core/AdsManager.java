package ads.core;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import app.ads.plan.AdsPlanConfig;
import app.nativead.AdScene;
import app.nativead.NativeAdPool;
import app.nativead.NativeAdsManager;
import app.network.FeatureFlags;
import app.openad.AppOpenAdHelper;
import app.util.SpHelper;

/**
 * Class for managing Mobile Ads SDK. Provides initialization utilities.
 */

public enum AdsManager {

    /**
     * Enum singleton. Its monitor guards initialization and reads of firstBoot.
     */
    INSTANCE;

    public Application application;

    public volatile boolean initialized = false;

    public boolean inRestrictedRegion = false;

    public boolean firstBoot = true;

    /**
     * Seeds the region flag when the enum loads. isGroupB can later turn it on but never off.
     */
    AdsManager() {
        inRestrictedRegion = AdsPlanChecker.hasMoreAds();
    }

    /**
     * initialized becomes true only here, under the same lock, before the open-app ad is
     * preloaded.
     */
    private void onSdkInitialized(final Application pApplication, final InitializationStatus pInitializationStatus) {
        synchronized (INSTANCE) {
            initialized = true;
            AppOpenAdHelper.preload(pApplication);
            // The lists' ad rows take their native ads from this pool. The home list, the first
            // one shown, can show two ad rows at once in its two columns, and a native ad shows
            // in one view at a time.
            NativeAdPool pool = new NativeAdPool();
            NativeAdsManager.INSTANCE_APP.setCache(pool);
            pool.preload(AdScene.Recently, 2);
        }
    }

    public final void checkFirstBoot(Application pApplication) {
        SpHelper sp = SpHelper.getInstance(pApplication);
        // firstBoot is true only while KEY_FIRST_BOOT has no stored value.
        firstBoot = sp.getString("KEY_FIRST_BOOT",null)==null;
        if (firstBoot) sp.putStringIfKeyPresent("KEY_FIRST_BOOT","1");
    }

    /**
     * Initializes the Google Mobile Ads SDK once.
     * @param application the application; a null value throws in debug mode.
     */
    public void initialize(Application application) {
        // Unlocked fast path on the volatile flag. The flag is checked again under the lock.
        if(initialized) {
            return;
        }
        synchronized (INSTANCE) {
            if (initialized) return;
            if (application != null) {
                this.application = application;
                checkFirstBoot(application);
                AdsPlanConfig.instance.refreshPlan();
                MobileAds.initialize(application, initializationStatus -> onSdkInitialized(application,initializationStatus));
            }else {
                if (FeatureFlags.isDebugMode()) {
                    throw new IllegalArgumentException("You must give a not null of application!");
                }
            }
        }
    }

    public String getGroup(){
        if(!initialized) {
            // Passes the stored application, which is null if initialize never received one.
            initialize(application);
        }
        String result = isGroupB()?"group_b":"group_a";
        return result;
    }

    /**
     * Ads are shown to group B users and to users past their first boot.
     */
    public boolean shouldShowAds() {
        boolean result = isGroupB() || !isFirstBoot();
        return result;
    }

    public boolean isFirstBoot() {
        if(!initialized) {
            initialize(application);
        }
        synchronized (INSTANCE) {
            return firstBoot;
        }
    }

    public boolean isGroupB() {
        if(!initialized) {
            initialize(application);
        }
        // Once the flag is true it stays true. Until then, the plan and time zone are checked
        // again on every call.
        inRestrictedRegion = inRestrictedRegion||AdsPlanChecker.hasMoreAds();
        return inRestrictedRegion;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
}
