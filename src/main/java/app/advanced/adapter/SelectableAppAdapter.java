/*
 * Backs a list of apps whose tick box toggles each AppDetail's ignored flag. getView reuses rows
 * through SelectableViewHolder and shows the tick from isIgnored. The click flips the flag, the
 * icon and the shared selectedPosition list together. It then tells the handler whether a row was
 * unticked (what 0) or ticked (what 1).
 */
package app.advanced.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import app.clean.AppManager;
import app.clean.model.AppDetail;

import java.util.ArrayList;
import java.util.List;

public class SelectableAppAdapter extends BaseAdapter {

    public final Context context;
    public List<AppDetail> apps;
    /**
     * Positions ticked through the click handler, in click order. A row already ignored when first
     * bound is not listed until it is unticked and ticked again.
     */
    public final List<Integer> selectedPosition = new ArrayList<Integer>();

    public Handler handler;

    public SelectableAppAdapter(Context context, List<AppDetail> apps, Handler handler) {

        this.context = context;
        this.apps = apps;
        this.handler = handler;
    }

    /**
     * Returns the live list, so later clicks change what the caller holds.
     */
    public List<Integer> getSelectedPositions() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final AppDetail app = apps.get(position);

        final SelectableViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.advanced_white_app_list_item, parent, false);
            holder = new SelectableViewHolder();
            holder.icon = convertView.findViewById(R.id.white_app_icon);
            holder.name = convertView.findViewById(R.id.white_app_name);
            holder.summary = convertView.findViewById(R.id.white_app_summary);
            holder.checkBox = convertView.findViewById(R.id.chk_runing_app);
            convertView.setTag(holder);
        } else {
            holder = (SelectableViewHolder) convertView.getTag();
        }

        final Context context = GlobalApp.getContext();
        if (context != null) {
            holder.icon.setImageDrawable(AppManager.getInstance(context).getAppIcon(app.getPackageName()));
        }

        holder.name.setText(app.getAppName());

        // The tick follows the app's flag, not selectedPosition, so a recycled row shows the state
        // of the app it now holds.
        if (app.isIgnored()) {
            holder.checkBox.setImageResource(R.drawable.explorer_blue_selected);
        } else {
            holder.checkBox.setImageResource(R.drawable.explorer_white_unselected);
        }
        holder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (app.isIgnored()) {
                    // Boxing makes this remove the value, not the element at that index. With [5,
                    // 2] and position 2, the list becomes [5], while remove(2) would be out of
                    // range.
                    selectedPosition.remove(Integer.valueOf(position));
                    app.setIgnored(false);

                    // Each rebind sets a new listener with the current holder, so the icon changed
                    // here belongs to the row that was clicked.
                    holder.checkBox.setImageResource(R.drawable.explorer_white_unselected);

                    handler.sendEmptyMessage(0);
                } else {
                    selectedPosition.add(position);
                    app.setIgnored(true);

                    holder.checkBox.setImageResource(R.drawable.explorer_blue_selected);

                    handler.sendEmptyMessage(1);
                }

            }
        });

        // Any startup kind other than these three leaves the summary from the recycled row.
        switch (app.getStartupType()) {
            case BACK:
                holder.summary.setText(this.context.getString(R.string.advanced_boost_back));
                break;
            case BOOT:
                holder.summary.setText(this.context.getString(R.string.advanced_boost_start));
                break;
            case BOOT_BACK:
                holder.summary.setText(this.context.getString(R.string.advanced_boost_back) + "," + this.context.getString(R.string.advanced_boost_start));
                break;
        }

        return convertView;
    }

    public class SelectableViewHolder {
        public ImageView icon;
        public TextView name, summary;
        public ImageView checkBox;
    }
}
