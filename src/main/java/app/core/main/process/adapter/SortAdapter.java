package app.core.main.process.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * The sort choices of the uninstall screen's popup, one row a title, the chosen one ticked.
 */
public class SortAdapter extends BaseAdapter {

    public final Context context;
    public final List<String> titles;
    public int selectedIndex = 0;

    public SortAdapter(Context context, List<String> titles) {
        this.context = context;
        this.titles = titles;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        CheckedTextView row = (CheckedTextView) convertView;
        row.setText(titles.get(position));
        row.setChecked(position == selectedIndex);
        return convertView;
    }
}
