/*
 * Lets a list adapter give each position a section label and build a section's header view.
 */
package app.group.select;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface KeyedSectionAdapter extends ListAdapter {

    String getSectionLabel(int host);

    View getHeaderView(int firstPosition, View convertView, ViewGroup parent);
}
