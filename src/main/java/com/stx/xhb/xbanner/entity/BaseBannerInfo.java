/*
 * Banner entries expose a URL value, typed as Object, and a title.
 */
package com.stx.xhb.xbanner.entity;

/**
 * 所有实体需实现此接口
 */

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
