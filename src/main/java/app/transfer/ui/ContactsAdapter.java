/*
 * Backs a list of selectable contacts: each row shows the name stored under one key of the given
 * map and a tick icon, and tapping a row flips that key's flag and redraws the list. Row order is
 * the map's key order as it was when the adapter was built, and getSelectedKeys returns the ticked
 * keys in that same order.
 */
package app.transfer.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalin.mobilego.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ContactsAdapter extends BaseAdapter {
    private final ArrayList<String> keys;
    private final Map<String, String> names;
    private final Map<String, Boolean> selection;
    private final Context context;

    public ContactsAdapter(Map<String, String> nameMap, Context context) {
        this.names = nameMap;
        // Keys are copied once, so a key added to the map later gets no row, while names are still
        // read from the live map.
        this.keys = new ArrayList<>(names.keySet());
        this.selection = new HashMap<>();
        for(String key: this.keys) {
            // Every key gets an entry here, which lets the Boolean lookups below unbox without a
            // null check.
            selection.put(key, false);
        }

        if(keys.size()==1){
            // 只有一个时直接勾选
            selection.put(keys.get(0),true);
        }

        this.context = context;
    }

    public ArrayList<String> getSelectedKeys() {
        ArrayList<String> keyList = new ArrayList<>();
        for(String key: keys) {
            if (selection.get(key)) {
                keyList.add(key);
            }
        }
        return keyList;
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public Object getItem(int position) {
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            holder = new ViewHolder();
            // Only a fresh row is inflated; a recycled convertView carries its ViewHolder in the
            // tag, so the two child views are not looked up again.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_transfer_contacts, parent, false);

            holder.selectIcon = convertView.findViewById(R.id.iv_contact_select);
            holder.nameView = convertView.findViewById(R.id.tv_contact_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameView.setText(names.get(keys.get(position)));
        if(selection.get(keys.get(position))) {
            holder.selectIcon.setImageResource(R.drawable.choose_down);
        } else {
            holder.selectIcon.setImageResource(R.drawable.choose_up);
        }

        // The listener is set on every bind because a recycled row would otherwise keep the
        // listener, and so the position, of the row it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selection.get(keys.get(position))) {
                    selection.put(keys.get(position), false);
                } else {
                    selection.put(keys.get(position), true);
                }
                // Rebinding the rows is what swaps the icon between choose_down and choose_up.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public class ViewHolder {
        public ImageView selectIcon;
        public TextView nameView;
    }
}
