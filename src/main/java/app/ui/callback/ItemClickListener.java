package app.ui.callback;

import android.view.View;

/**
 * Click on a list row: the clicked view and its adapter position.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
