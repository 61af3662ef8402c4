/*
 * Static entry points a RewardHost uses for rewarded ads. Both request methods show
 * InspireAdDialog with the count. On OK they store the placement key and count in
 * RewardedActivity's static fields and ask the host to launch it with a request code; on OVER they
 * call onOverLimit. startRewardActivity launches RewardedActivity for a Fragment or Activity host,
 * and showOverLimitDialog offers the upgrade flow.
 */
package ui.reward;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cydalin.adui.R;
import com.cydalin.advertisement.ui.activity.RewardedActivity;

import ads.core.AdsManager;
import ads.inspire.InspireAdDialog;
import app.ui.DialogResult;
import app.ui.dialog.wsid.ContentDialog;

/**
 * 激励广告请求助手。
 * 提供静态方法处理激励广告请求、超限对话框等。
 */
public final class RewardedAdHelper {

    /**
     * 请求激励广告。
     * 确认后以请求码 164 启动 RewardedActivity，次数用尽时回调 onOverLimit()。
     */
    public static void requestRewardAd(@NonNull RewardHost host, @Nullable String key, int count) {
        InspireAdDialog.showInspireDialog(host.requireContext(), count, result -> {
            if (result == DialogResult.OK) {
                // Key and count travel through static fields rather than intent extras, so they
                // must be set before the launch, and a later request overwrites them.
                RewardedActivity.placementName = key;
                RewardedActivity.defaultAdCount = count;
                // Request code 164 marks a reward ad request in the host's result handling; the
                // video path uses 163.
                host.launchRewardActivity(164);
            } else if (result == DialogResult.OVER) {
                host.onOverLimit();
            }
        });
    }

    /**
     * 请求激励视频。
     * 确认后以请求码 163 启动 RewardedActivity，次数用尽时回调 onOverLimit()。
     */
    public static void requestRewardVideo(@NonNull RewardHost host, @Nullable String key, int count) {
        InspireAdDialog.showInspireDialog(host.requireContext(), count, result -> {
            if (result == DialogResult.OK) {
                RewardedActivity.placementName = key;
                RewardedActivity.defaultAdCount = count;
                host.launchRewardActivity(163);
            } else if (result == DialogResult.OVER) {
                host.onOverLimit();
            }
        });
    }

    /**
     * 显示超限对话框，确认后触发升级流程。
     */
    public static void showOverLimitDialog(@NonNull RewardHost host) {
        AdsManager adsManager = AdsManager.INSTANCE;
        // The message depends on the group B flag; the confirm button always uses the upgrade
        // string.
        int messageRes = adsManager.isGroupB() ? R.string.reward_ad_over_more_plan_free_dialog : R.string.reward_ad_over_fewer_plan_free_dialog;
        new ContentDialog(host.requireContext(), result -> {
            if (result == DialogResult.OK) {
                try {
                    // Exceptions from startUpgrade are printed and swallowed, so they do not
                    // escape the dialog callback.
                    host.startUpgrade();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, messageRes, R.string.upgrade);
    }

    /**
     * 启动 RewardedActivity。适用于 Fragment 和 Activity 宿主。
     */
    public static void startRewardActivity(@NonNull RewardHost host, int requestCode) {
        Object hostView = host.getHostView();
        // Fragment is checked first; a host object that is neither type launches nothing.
        if (hostView instanceof Fragment) {
            Fragment frag = (Fragment) hostView;
            // The intent carries no extras; the launch data is in RewardedActivity's static
            // fields.
            Intent intent = new Intent(host.requireContext(), RewardedActivity.class);
            frag.startActivityForResult(intent, requestCode);
        } else if (hostView instanceof Activity) {
            Activity act = (Activity) hostView;
            Intent intent = new Intent(host.requireContext(), RewardedActivity.class);
            act.startActivityForResult(intent, requestCode);
        }
    }

}
