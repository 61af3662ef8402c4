/*
 * Stand-in for the XBanner library's LocalImageInfo (JitPack only): a banner page shown from a
 * drawable of the app.
 */
package com.stx.xhb.xbanner.entity;

public class LocalImageInfo extends SimpleBannerInfo {

    private final int bannerRes;

    public LocalImageInfo(int bannerRes) {
        this.bannerRes = bannerRes;
    }

    @Override
    public Integer getXBannerUrl() {
        return bannerRes;
    }
}
