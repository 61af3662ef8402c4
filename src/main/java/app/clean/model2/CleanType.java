/*
 * Enumerates the junk categories a scan groups items under. Each has a default selection state, a
 * label and an icon resource, and a hidden flag that is reported through isSensitive.
 * CleanItem.resetSelection reads defaultSelect, so changing it here changes what a freshly scanned
 * item starts as.
 */
package app.clean.model2;

import com.cydalin.mobilego.R;

public enum CleanType {
    SYSTEM_CACHE(SelectState.YES, R.string.clean_detail_system_caches, R.drawable.ic_deep_clean_type_system_cache, false),
    /**
     * With UNKNOW as the default, a leaf reset to it is not YES, so resetSelection leaves its
     * selectedSize unchanged.
     */
    APP_CACHE(SelectState.UNKNOW, R.string.app_cache, R.drawable.ic_deep_clean_type_app_cache, false),
    AD_CACHE(SelectState.YES, R.string.ad_cache, R.drawable.ic_deep_clean_type_ad, false),
    PRIVACY(SelectState.UNKNOW, R.string.app_privacy_cache, R.drawable.ic_deep_clean_type_privacy, true),
    UNINSTALL_REMAIN(SelectState.YES, R.string.clean_detail_residual_files, R.drawable.ic_deep_clean_type_uninstall_remain, false),
    APK_FILE(SelectState.YES, R.string.clean_detail_useless_apk, R.drawable.ic_deep_clean_type_apk, false),
    LARGE_FILE(SelectState.UNKNOW, R.string.clean_detail_big_files, R.drawable.ic_deep_clean_type_big, true),
    THUMBNAIL(SelectState.NO, R.string.str_thumbnail, R.drawable.ic_deep_clean_type_thumbnail, false);

    /**
     * Holds the same eight constants in declaration order, matching values().
     */
    public final static CleanType[] ALL_TYPES = new CleanType[]{SYSTEM_CACHE, APP_CACHE, AD_CACHE, PRIVACY, UNINSTALL_REMAIN, APK_FILE, LARGE_FILE, THUMBNAIL};

    private CleanType(SelectState defaultSelect, int labelRes, int iconRes, boolean isHidden) {
        this.defaultSelect = defaultSelect;
        this.labelRes = labelRes;
        this.hidden = isHidden;
        this.iconRes = iconRes;
    }

    public final SelectState defaultSelect;
    public final int labelRes;
    public final int iconRes;
    public final boolean hidden;

    public SelectState getDefaultSelect() {
        return defaultSelect;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getLabelRes() {
        return labelRes;
    }

    /**
     * Returns the constructor's hidden flag; PRIVACY and LARGE_FILE are the two constants where it
     * is true.
     */
    public boolean isSensitive() {
        return hidden;
    }
}
