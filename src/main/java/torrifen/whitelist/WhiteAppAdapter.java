/*
 * Binds white-listed AppDetail rows to a list view, each with an icon, a name, a user or system
 * tag, a delete icon and a memory summary. The summary shows the app's memory in MB when the item
 * is checked and a fixed string otherwise. Tapping the delete icon moves the entry out of the
 * white list through the static lists in WhiteListAct and AppCleaner, redraws the list, and sends
 * message 0 to the supplied handler.
 */
package torrifen.whitelist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.setting.whitelist.WhiteListAct;

import app.clean.AppManager;
import app.clean.model.AppDetail;
import app.data.AppCleaner;

import java.util.List;

/**
 * 加白应用列表适配器
 */
public class WhiteAppAdapter extends BaseAdapter {
	public final Context context;

	public List<AppDetail> items;

	public Handler handler;

	public WhiteAppAdapter(Context context, List<AppDetail> items,
			Handler handler) {
		this.context = context;
		this.items = items;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		// The detail and position are final so the click listener below can capture them.
		final AppDetail detail = items.get(position);

		ViewHolder holder;
		// A recycled view without a holder tag is inflated fresh; the holder caches the child
		// lookups for later reuse.
		if (view == null || view.getTag() == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.white_app_list_item, viewGroup, false);

			holder = new ViewHolder();

			holder.icon = (ImageView) view.findViewById(R.id.white_app_icon);
			holder.name = (TextView) view.findViewById(R.id.white_app_name);
			holder.processType = (TextView) view
					.findViewById(R.id.white_app_process_type);
			holder.summary = (TextView) view
					.findViewById(R.id.white_app_summary);

			holder.actionIcon = (ImageView) view
					.findViewById(R.id.chk_runing_app);
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		Drawable iconD = AppManager.getInstance(GlobalApp.getContext())
				.getAppIcon(detail.getPackageName());
		holder.icon.setImageDrawable(iconD);
		holder.name.setText(detail.getAppName());

		String str = "";
		// A processType of 1 shows the user label; any other value shows the system label.
		if (detail.getProcessType() == 1) {
			str = context.getString(R.string.user);
		} else {
			str = context.getString(R.string.system);
		}
		holder.processType.setText(String.format("[%s]", str));

		// Every row shows the same delete icon, so no per-row state is needed for it.
		holder.actionIcon.setImageResource(R.drawable.white_app_delete);
		if (detail.isChecked()) {
			// A memory value of 120 is shown as 120MB.
			holder.summary.setText(detail.getMemory() + "MB");
		} else {
			holder.summary.setText(context
					.getString(R.string.clear_white_list_memory));
		}
		// The click puts the app back among WhiteListAct.allApps and takes its package off the white
		// list. It then removes the entry from WhiteListAct.whiteApps at the position captured when
		// this row was bound.
		holder.actionIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WhiteListAct.allApps.add(detail);
				AppCleaner.getInstance(GlobalApp.getContext()).cleanPackage(
						detail.getPackageName(),AppCleaner.WHITE_LIST);
				WhiteListAct.whiteApps.remove(position);
				// Asks the list to rebind its rows after the removal.
				notifyDataSetChanged();

				// The handler receives 0 after every removal, whatever the row.
				handler.sendEmptyMessage(0);
			}
		});
		return view;
	}

	public class ViewHolder {
		public ImageView icon;

		public TextView name;

		public TextView processType;

		public TextView summary;

		public ImageView actionIcon;
	}
}
