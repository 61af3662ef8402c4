/*
 * Binds a list of AppDetail rows to a list view, each with an icon, a name, a user or system tag
 * and a checkbox image that mirrors isIgnored. Tapping the checkbox flips isIgnored on the item,
 * swaps the image, adds the row position to or drops it from selectedPositions, and sends message
 * 1 or 0 to the supplied handler. The item list and the handler are kept as passed in, and
 * selectedPositions is handed out directly by its getter.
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

import app.clean.AppManager;
import app.clean.model.AppDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 可勾选的应用列表适配器，勾选时通过handler发送1，取消勾选时发送0
 */
public class CheckableAppAdapter extends BaseAdapter {
	public final Context context;

	public List<AppDetail> items;

	/**
	 * Holds row positions, not items; each tap adds or removes one entry.
	 */
	public final List<Integer> selectedPositions = new ArrayList<Integer>();

	public Handler handler;

	public CheckableAppAdapter(Context context, List<AppDetail> items,
			Handler handler) {
		this.context = context;
		this.items = items;
		this.handler = handler;
	}

	public List<Integer> getSelectedPositions() {
		return selectedPositions;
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
		final AppDetail detail = items.get(position);

		ViewHolder holder;
		// A recycled view without a holder tag is treated like a new one and inflated fresh; the
		// holder caches the child lookups for later reuse.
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

			holder.checkIcon = (ImageView) view
					.findViewById(R.id.chk_runing_app);
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		Drawable iconD = AppManager.getInstance(GlobalApp.getContext()).getAppIcon(detail.getPackageName());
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

		// Set on every bind because a recycled view still shows the previous row's checkbox state.
		if (detail.isIgnored()) {
			holder.checkIcon.setImageResource(R.drawable.checkbox_on);
		} else {
			holder.checkIcon.setImageResource(R.drawable.checkbox_off);
		}		

		// The listener captures this holder and the row's detail and position, so a tap acts on
		// the row as it was bound.
		final ViewHolder viewH = holder;
		holder.checkIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (detail.isIgnored()) {
					// Integer.valueOf makes List.remove(Object) drop the value, not an index:
					// removing position 3 from [5, 3] leaves [5], whereas remove(3) would be read
					// as an index.
					selectedPositions.remove(Integer.valueOf(position));
					detail.setIgnored(false);
					viewH.checkIcon.setImageResource(R.drawable.checkbox_off);
					handler.sendEmptyMessage(0);
				} else {
					selectedPositions.add(Integer.valueOf(position));
					detail.setIgnored(true);
					viewH.checkIcon.setImageResource(R.drawable.checkbox_on);
					handler.sendEmptyMessage(1);
				}
			}
		});
		return view;
	}

	public class ViewHolder {
		public ImageView icon;

		public TextView name;

		public TextView processType;

		public TextView summary;

		public ImageView checkIcon;
	}
}
