/*
 * Backs a list of white-listed apps; each row shows the app's icon, name, startup kind and a
 * delete button. getView inflates or reuses a row through AdvancedViewHolder and fills it from the
 * AppDetail at that position. It also binds a click that records the app in
 * AdvancedAppListAct.removedApps, takes it off the white list and out of
 * AdvancedAppListAct.whiteDbList, refreshes the list and messages the handler.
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
import com.cydalin.mobilego.advanced.AdvancedAppListAct;

import app.data.AppCleaner;
import app.clean.AppManager;
import app.clean.model.AppDetail;

import java.util.List;

public class AdvancedAppAdapter extends BaseAdapter {

    public final Context context;
    /**
     * Read by getCount, getItem and getView; the delete click does not remove from this list
     * itself.
     */
    public List<AppDetail> apps;
    /**
     * Receives an empty message with what 0 after each delete, once the list change has been
     * notified.
     */
    public Handler handler;

    public AdvancedAppAdapter(Context context, List<AppDetail> apps, Handler handler) {

        this.context = context;
        this.apps = apps;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int i) {
        return apps.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final AppDetail app = apps.get(position);

        AdvancedViewHolder holder;
        // A recycled view without a holder tag is inflated afresh, so only rows built here are
        // reused.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.advanced_white_app_list_item, parent, false);
            holder = new AdvancedViewHolder();
            holder.icon = convertView.findViewById(R.id.white_app_icon);
            holder.name = convertView.findViewById(R.id.white_app_name);
            holder.summary = convertView.findViewById(R.id.white_app_summary);
            holder.checkBox = convertView.findViewById(R.id.chk_runing_app);
            convertView.setTag(holder);
        } else {
            holder = (AdvancedViewHolder) convertView.getTag();
        }

        // Icons come from the application context, not the adapter's context. When it is null, the
        // icon stays as the recycled row had it and the delete click does nothing.
        final Context context = GlobalApp.getContext();
        if (context != null) {
            holder.icon.setImageDrawable(AppManager.getInstance(context).getAppIcon(app.getPackageName()));
        }

        holder.name.setText(app.getAppName());

        holder.checkBox.setImageResource(R.drawable.white_app_delete);

        // Only these three startup kinds set a summary; any other value keeps the text the
        // recycled row already showed.
        switch (app.getStartupType()) {
            case BACK:
                holder.summary.setText(this.context.getString(R.string.advanced_boost_back));
                break;
            case BOOT:
                holder.summary.setText(this.context.getString(R.string.advanced_boost_start));
                break;
            case BOOT_BACK:
                // Both labels are joined by a comma, background first.
                holder.summary.setText(this.context.getString(R.string.advanced_boost_back) + "," + this.context.getString(R.string.advanced_boost_start));
                break;
        }
        holder.checkBox.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                if (context == null) {
                    return;
                }

                // Records the app as removed and takes it off the white list in AppCleaner before dropping it
                // from the list.
                AdvancedAppListAct.removedApps.add(app);

                AppCleaner.getInstance(context).cleanPackage(app.getPackageName(), AppCleaner.WHITE_LIST);

                // Removes by the row's position at binding time, so whiteDbList must be in the same
                // order as the rows. notifyDataSetChanged then rebinds every listener with fresh
                // positions.
                AdvancedAppListAct.whiteDbList.remove(position);

                notifyDataSetChanged();

                handler.sendEmptyMessage(0);
            }
        });

        return convertView;
    }

    public static class AdvancedViewHolder {
        public ImageView icon;
        public TextView name, summary;
        public ImageView checkBox;
    }
}
