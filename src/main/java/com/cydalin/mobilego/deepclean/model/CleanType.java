/*
 * Lists the kinds of cleanable content, each fixing a default selection, title and icon resources,
 * and a privacy flag.
 */
package com.cydalin.mobilego.deepclean.model;

import com.cydalin.mobilego.R;

public enum CleanType {
    /**
     * The first argument is the state CleanNode.refresh resets a node of this type to. YES types
     * start selected, UNKNOW types leave the choice open, and THUMBNAIL starts unselected.
     */
    SYSTEM_CACHE(SelectState.YES, R.string.clean_detail_system_caches, R.drawable.ic_deep_clean_type_system_cache, false),
    APP_CACHE(SelectState.UNKNOW, R.string.app_cache, R.drawable.ic_deep_clean_type_app_cache, false),
    AD_CACHE(SelectState.YES, R.string.ad_cache, R.drawable.ic_deep_clean_type_ad, false),
    PRIVACY(SelectState.UNKNOW, R.string.app_privacy_cache, R.drawable.ic_deep_clean_type_privacy, true),
    UNINSTALL_REMAIN(SelectState.YES, R.string.clean_detail_residual_files, R.drawable.ic_deep_clean_type_uninstall_remain, false),
    APK_FILE(SelectState.YES, R.string.clean_detail_useless_apk, R.drawable.ic_deep_clean_type_apk, false),
    LARGE_FILE(SelectState.UNKNOW, R.string.clean_detail_big_files, R.drawable.ic_deep_clean_type_big, true),
    THUMBNAIL(SelectState.NO, R.string.str_thumbnail, R.drawable.ic_deep_clean_type_thumbnail, false),
    ;


    private final SelectState defaultState;
    private final int titleRes;
    private final int iconRes;
    private final boolean privacy;

    /**
     * Arguments come in the order default state, title, icon, then privacy flag.
     */
    CleanType(SelectState defaultSelected, int titleRes, int iconRes,boolean privacy) {
        this.defaultState = defaultSelected;
        this.titleRes = titleRes;
        this.privacy=privacy;
        this.iconRes=iconRes;
    }

    public SelectState getDefaultState() {
        return defaultState;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public boolean isPrivacy(){
        return privacy;
    }
}
