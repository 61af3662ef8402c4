/*
 * Runs the end-of-ad steps on a controller. A skipped ad gets no callbacks; otherwise group B
 * users get onPremiumAdClosed before onAdClosed, and everyone else gets only onAdClosed.
 */
package ui.reward;

import androidx.annotation.NonNull;

import ads.core.AdsManager;

/**
 * 广告展示辅助类。
 */
public final class AdDisplayHelper {

    /**
     * 广告结束后的统一流程。
     * 若广告未被跳过：开启更多方案时调用 onPremiumAdClosed()，然后调用 onAdClosed()。
     *
     * @param controller 广告展示控制器
     */
    public static void finishAd(@NonNull AdController controller) {
        if (!controller.isAdSkipped()) {
            AdsManager adsManager = AdsManager.INSTANCE;
            if (adsManager.isGroupB()) {
                controller.onPremiumAdClosed();
            }
            controller.onAdClosed();
        }
    }

}
