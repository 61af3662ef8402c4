/*
 * Supplies the header view for an adapter position; invalidate tells it to drop anything it has
 * built.
 */
package app.ui.decoration;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface HeaderViewProvider {
    View getHeaderView(RecyclerView listView, int position);

    void invalidate();
}
