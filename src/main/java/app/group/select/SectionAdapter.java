package app.group.select;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * This is an interface which all grouped section adapters must implement.
 */
public interface SectionAdapter extends ListAdapter {

    /**
     * Header positions passed to the two methods below run from zero to this count minus one.
     */
    int getHeaderCount();

    int getHeaderViewType(int position);

    View getHeaderView(int position, View convertView, ViewGroup parent);

}
