/*
 * Enumerates recommendation cards, each with an icon, a title resource and a target class; every
 * target class given here is null.
 */
package app.clean.model2;

import com.cydalin.mobilego.R;

public enum RecommendType {
    PhotosSimilar(R.drawable.ic_deep_clean_carousel_1, R.string.deep_clean_recommend_photos, null),
    Transfer(R.drawable.ic_deep_clean_carousel_2, R.string.deep_clean_recommend_transfer, null),
    Privacy(R.drawable.ic_deep_clean_carousel_3, R.string.deep_clean_recommend_privacy, null),
    PicHide(R.drawable.ic_deep_clean_carousel_4, R.string.deep_clean_recommend_picture_hide, null);

    private RecommendType(int iconRes, int titleRes, Class targetClass) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.targetClass = targetClass;
    }

    public final int iconRes;
    public final int titleRes;
    public final Class targetClass;

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    /**
     * Wraps around, so PicHide, the last constant, is followed by PhotosSimilar.
     */
    public static RecommendType next(RecommendType type) {
        int index = (type.ordinal() + 1) % values().length;
        return values()[index];
    }

    public static RecommendType random() {
        // Math.random() is below 1, so the index stays within 0 to 3 for the four constants.
        int index = (int) (Math.random() * values().length);
        return values()[index];
    }
}
