package ui.reward;

/**
 * 广告展示控制器。
 */
public interface AdController {

    /**
     * 判断广告是否已被跳过。
     */
    boolean isAdSkipped();

    /**
     * 广告就绪回调。
     */
    void onAdReady();

    /**
     * 开启更多方案时，广告关闭的回调。
     */
    void onPremiumAdClosed();

    /**
     * 广告关闭回调。
     */
    void onAdClosed();

}
