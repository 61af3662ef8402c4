package ui.reward;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 激励广告宿主接口。
 * 供 Activity 或 Fragment 实现，以使用 RewardedAdHelper 提供的激励广告逻辑。
 */
public interface RewardHost {

    /**
     * 激励广告请求。
     *
     * @param rewardKey 激励广告类型标识
     * @param count     待消费的次数
     */
    void onRewardRequest(@Nullable String rewardKey, int count);

    /**
     * 激励视频请求。
     *
     * @param rewardKey 激励广告类型标识
     * @param count     待消费的次数
     */
    void onRewardVideoRequest(@Nullable String rewardKey, int count);

    /**
     * 激励广告次数用尽时调用。
     */
    void onOverLimit();

    /**
     * 启动 RewardedActivity 进行激励广告展示。
     *
     * @param requestCode 结果回传的 request code
     */
    void launchRewardActivity(int requestCode);

    /**
     * 返回用于对话框和 Intent 的上下文。
     */
    @NonNull Context requireContext();

    /**
     * 返回宿主对象（Fragment 或 Activity），用于启动 Activity。
     */
    @NonNull Object getHostView();

    /**
     * 触发升级流程。
     */
    void startUpgrade();

}
