/*
 * Cards for the recommendation strip, each with an icon and a title resource; random picks one and
 * next cycles through them in order.
 */
package com.cydalin.mobilego.deepclean.model;

import com.cydalin.mobilego.R;

/**
 * RecommendCard 推荐栏功能
 */
public enum RecommendCard {
    PhotosSimilar(R.drawable.ic_deep_clean_carousel_1, R.string.deep_clean_recommend_photos, null),
    Transfer(R.drawable.ic_deep_clean_carousel_2, R.string.deep_clean_recommend_transfer, null),
    Privacy(R.drawable.ic_deep_clean_carousel_3, R.string.deep_clean_recommend_privacy, null),
    PicHide(R.drawable.ic_deep_clean_carousel_4, R.string.deep_clean_recommend_picture_hide, null),
    ;

    private final int iconRes;
    private final int titleRes;

    RecommendCard(int iconRes, int titleRes, Class<?> targetClass) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    public int getIconRes() {

        return iconRes;
    }


    public int getTitleRes() {
        return titleRes;
    }

    public static RecommendCard random() {
        // Math.random lies in [0, 1), so the index runs from 0 to the card count minus one.
        int id = (int) (Math.random() * RecommendCard.values().length);
        return RecommendCard.values()[id];
    }

    public static RecommendCard next(RecommendCard card) {
        // Wraps around: with four cards, PicHide at ordinal 3 gives 4 % 4 = 0, which is
        // PhotosSimilar.
        int id = (card.ordinal() + 1) % RecommendCard.values().length;
        return RecommendCard.values()[id];
    }
}
