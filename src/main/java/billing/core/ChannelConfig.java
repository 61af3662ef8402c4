/*
 * Holds the order channel and the VIP flag as process-wide statics with plain getters and setters.
 */
package billing.core;

import android.text.TextUtils;

/**
 * 支付渠道
 */
public class ChannelConfig {

    public static String channel = "";
    public static boolean vip = false;

    /**
     * 获取order渠道
     */
    public static String getChannel() {
        return getChannelOrDefault("unknow");
    }

    /**
     * 获取order渠道
     */
    public static String getChannelOrDefault(String df) {
        // TextUtils.isEmpty covers both null and empty, so either gives the fallback, for example
        // "unknow" from getChannel.
        return TextUtils.isEmpty(channel) ? df : channel;
    }

    public static void setChannel(String channel) {
        ChannelConfig.channel = channel;
    }

    public static boolean isVip() {
        return ChannelConfig.vip;
    }

    public static void setVip(boolean vip) {
        ChannelConfig.vip = vip;
    }

}
