/*
 * Selection states for clean items, each mapped to the drawable shown for it. UNKNOW marks partial
 * selection, and PrivacyCleanItem uses EMPTY for an item of size zero.
 */
package app.clean.model2;

import com.cydalin.mobilego.R;

public enum SelectState {
    YES(R.drawable.ic_deep_clean_selected),
    NO(R.drawable.ic_deep_clean_select_no),
    UNKNOW(R.drawable.ic_deep_clean_select_general),
    EMPTY(R.drawable.ic_deep_clean_selected_or);

    public final int iconRes;

    private SelectState(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return this.iconRes;
    }
}
