/*
 * Selection states shown in the clean tree, each paired with its checkbox icon.
 */
package com.cydalin.mobilego.deepclean.model;

import com.cydalin.mobilego.R;

public enum SelectState {
    YES(R.drawable.ic_deep_clean_selected),
    NO(R.drawable.ic_deep_clean_select_no),
    /**
     * Derived for a parent whose selected size lies strictly between 0 and its size.
     */
    UNKNOW(R.drawable.ic_deep_clean_select_general),
    EMPTY(R.drawable.ic_deep_clean_selected_or)//隐私痕迹上特殊处理
    ;
    private final int iconRes;

    SelectState(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getIconRes(){
        return iconRes;
    }
}
