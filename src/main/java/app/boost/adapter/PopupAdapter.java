/*
 * Lists strings in item_popup rows and marks the row at index selected with a visible indicator,
 * hiding the indicator on every other row.
 */
package app.boost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalin.mobilego.R;

import java.util.List;

public class PopupAdapter extends BaseAdapter {

    public final Context context;
    public final List<String> items;
    /**
     * Starts at 0, so the first row is marked. setSelected only stores the index, and rows change
     * after the adapter is notified.
     */
    public int selected = 0;

    public PopupAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelected(int index) {
        this.selected = index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = items.get(position);
        PopupViewHolder holder;
        // A tagged recycled row reuses its holder; otherwise a new row is inflated and tagged.
        if (convertView != null && convertView.getTag() != null) {
            holder = (PopupViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_popup, parent, false);
            holder = new PopupViewHolder();
            holder.text = convertView.findViewById(R.id.sort_tv);
            holder.indicator = convertView.findViewById(R.id.pitch_on_iv);
            convertView.setTag(holder);
        }
        holder.text.setText(item);
        if (position == selected) {
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the indicator's layout space, so the text stays aligned across
            // marked and unmarked rows.
            holder.indicator.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }


    public class PopupViewHolder {
        public TextView text;
        public ImageView indicator;
    }
}
