package d.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalin.mobilego.R;

import app.clean.AppManager;
import app.clean.model.AppDetail;
import app.data.AppCleaner;

import java.util.List;

/**
 * The installed apps with a check box each; checking an app puts it on the boost list, unchecking
 * takes it off.
 */
public class AppListAdapter extends BaseAdapter {
    public final Context context;
    public List<AppDetail> apps;

    public AppListAdapter(Context context, List<AppDetail> apps) {
        this.context = context;
        this.apps = apps;
    }

    public void setData(List<AppDetail> apps) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_appsboost_set, parent, false);
        }
        final AppDetail app = apps.get(position);
        ImageView icon = convertView.findViewById(R.id.app_icon);
        TextView name = convertView.findViewById(R.id.app_name);
        final CheckBox check = convertView.findViewById(R.id.check);
        icon.setImageDrawable(AppManager.getInstance(context).getAppIcon(app.getPackageName()));
        name.setText(app.getAppName());
        check.setChecked(app.isChecked());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app.setChecked(!app.isChecked());
                check.setChecked(app.isChecked());
                AppCleaner cleaner = AppCleaner.getInstance(context);
                if (app.isChecked()) {
                    cleaner.addApp(app, AppCleaner.LIST_TYPE);
                } else {
                    cleaner.cleanPackage(app.getPackageName(), AppCleaner.LIST_TYPE);
                }
            }
        });
        return convertView;
    }
}
