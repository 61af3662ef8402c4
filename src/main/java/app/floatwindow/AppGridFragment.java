/*
 * Hosts a GridView of apps backed by AppGridAdapter. The app array travels in the fragment
 * arguments and is read back in onCreate. The adapter is built in onActivityCreated, once the
 * attached activity and the grid inflated in onCreateView both exist. setApps then swaps the array
 * in place.
 */
package app.floatwindow;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.cydalin.mobilego.R;

import app.clean.model.AppDetail;

import java.io.Serializable;

public class AppGridFragment  extends Fragment {

	public interface RefreshListener {
		public void refresh();
	}

	public GridView gridView;
	public AppGridAdapter adapter;
	public Activity activity;
	public RefreshListener listener;
	public AppDetail[] apps = new AppDetail[0];

	public static AppGridFragment newInstance(AppDetail[] apps) {
		AppGridFragment newFragment = new AppGridFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("value", apps);
		newFragment.setArguments(bundle);

		return newFragment;
	}

	public void setApps(AppDetail[] apps) {
		// Needs the adapter, so it works only after onActivityCreated. It also sets the delete
		// flag back to true before redrawing.
		this.apps = apps;
		adapter.setApps(apps);
		if (!adapter.isDeleteIconVisible()){
			adapter.setDeleteIconVisible(true);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (null != activity) {
			adapter = new AppGridAdapter(activity, apps, listener);

			if (null != gridView)
				gridView.setAdapter(adapter);

		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		// The host activity must implement RefreshListener, or this cast throws a
		// ClassCastException.
		listener = (RefreshListener) activity;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must have been set, as newInstance does; a missing value or one of another
		// type leaves the empty default array.
		Serializable value = getArguments().getSerializable("value");
		if (null != value && value instanceof AppDetail[]) {
			apps = (AppDetail[]) value;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		 View	view = inflater.inflate(R.layout.grid_app, container, false);
		gridView = view.findViewById(R.id.gridView);
		return view;
	}


}
