package d.app.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalin.mobilego.R;

import app.clean.AppManager;
import app.clean.model.AppDetail;

import java.util.List;

/**
 * Grid of the apps on the boost list: icon and name; a tap opens the app.
 */
public class AppGridAdapter extends BaseAdapter {
    public final Context context;
    public final List<AppDetail> apps;

    public AppGridAdapter(Context context, List<AppDetail> apps) {
        this.context = context;
        this.apps = apps;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_appsboost_grid, parent, false);
        }
        final AppDetail app = apps.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.app_icon);
        TextView name = (TextView) convertView.findViewById(R.id.app_name);
        icon.setImageDrawable(AppManager.getInstance(context).getAppIcon(app.getPackageName()));
        name.setText(app.getAppName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An app that can no longer be launched is left alone.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }
}
