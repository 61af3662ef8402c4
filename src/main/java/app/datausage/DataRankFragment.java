/*
 * Shows apps ranked by mobile data use for the current plan period. onResume reads "plan_start"
 * from preferences and, when it is non-zero, asks TrafficDbHelper for rows sorted in "rank" mode
 * and binds them to a new RankAdapter on the list. onDataUpdated repeats that load when an update
 * arrives while both the activity and the list exist. Scrolling posts a message to
 * HideTipsHandler, which hides the tips layout, and scheduleHideTips does the same after three
 * seconds. onDestroyView and onDetach null the view and activity fields, so loading relies on
 * onAttach and onCreateView having run first.
 */
package app.datausage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.gallery.model.MediaItem2;

import com.cydalin.mobilego.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A {@link Fragment} listing apps ranked by their mobile data usage.
 * Use {@link DataRankFragment#getInstance} to obtain the shared instance.
 */
public class DataRankFragment extends Fragment implements View.OnClickListener,UpdateListener{
	/**
	 * Static, so getInstance hands back this same object across attach and detach cycles.
	 */
	public static DataRankFragment mInstace;
	public View rootView;
	
	public String argument1;
	public String argument2;

	public OnFragmentInteractionListener listener;
	public ListView listView;
	public RankAdapter adapter;
	public Activity activity;

	public List<MediaItem2> allItems;
	public List<MediaItem2> allGprsdatas;
	public TrafficDbHelper dbHelper;
	/**
	 * Message code that HideTipsHandler treats as "hide tips"; the scroll listener sends the
	 * literal 1, which matches it.
	 */
	public final int what = 1;
	public final String tag = "DataRankFragment";
	public RelativeLayout tipsLayout;
	public final HideTipsHandler handler = new HideTipsHandler(
			DataRankFragment.this);
	
	/**
	 * Read from preferences on every load; 0 means no plan start is stored, and loading stops
	 * there.
	 */
	public int planStart = 1;

	/**
	 * Returns the shared instance of this fragment, creating it on first use.
	 * 
	 * @return The shared DataRankFragment.
	 */
	public static DataRankFragment getInstance() {
		if (mInstace == null) {
			mInstace = new DataRankFragment();
			return mInstace;
		}
		return mInstace;
	}

	public DataRankFragment() {
		// Required empty public constructor
	}

	/**
	 * After 3000 ms the handler hides tipsLayout if it is still visible and the view still exists.
	 */
	public void scheduleHideTips() {
		handler.sendEmptyMessageDelayed(what, 3000);
	}

	private void loadRankData() {
		SharedPreferences prefs = activity.getSharedPreferences("file_phone_info", Context.MODE_PRIVATE);
		// An absent key yields 0, so the existing list contents stay untouched.
		planStart = prefs.getInt("plan_start", 0);
		if (planStart==0)
			return;
		allItems = new ArrayList<MediaItem2>();
		allGprsdatas = new ArrayList<MediaItem2>();
		dbHelper = new TrafficDbHelper(activity);
		// queryTraffic returns a fresh list, replacing the empty one created above; the adapter
		// gets allGprsdatas, a separate list holding the same items.
		allItems = dbHelper.queryTraffic(activity, planStart,"rank");
		allGprsdatas.addAll(allItems);
		adapter = new RankAdapter(activity, allGprsdatas);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onDataUpdated(boolean isUpdated) {
		Log.i(tag, "isUpdated"+isUpdated);
		// listView is null after onDestroyView and activity is null after onDetach, so updates
		// arriving then are ignored.
		if (isUpdated && activity != null && listView != null) {
			loadRankData();
		}
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		try {
			// Rethrown with a message naming the activity when it does not implement the
			// interface.
			listener = (OnFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			argument1 = getArguments().getString("param1");
			argument2 = getArguments().getString("param2");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_data_rank, container, false);
		listView = rootView.findViewById(R.id.lv_statistics);
		tipsLayout = rootView.findViewById(R.id.rl_optimize_tips);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Every scroll-state change sends code 1 at once, so the tips disappear on the
				// first touch of the list.
				handler.sendEmptyMessage(1);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		return rootView;
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (listView != null) {
			// Detaching the listener and adapter drops the view's references to this fragment's
			// inner objects before the fields are cleared.
			listView.setOnScrollListener(null);
			listView.setAdapter(null);
		}
		rootView = null;
		listView = null;
		tipsLayout = null;
		adapter = null;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
		activity = null;
	}

	@Override
	public void onResume() {
		Log.i(tag, "onResume");
		super.onResume();
		// Reloads on every resume so the ranking reflects rows recorded while the screen was
		// hidden.
		loadRankData();
	}

	/**
	 * This interface must be implemented by activities that contain this
	 * fragment.
	 */
	public interface OnFragmentInteractionListener {
	}

	/**
	 * Inner class: it reads tipsLayout from the enclosing fragment; the weak reference only serves
	 * as a check that the fragment is still reachable.
	 */
	public class HideTipsHandler extends Handler {
		public final WeakReference<DataRankFragment> fragmentRef;

		public HideTipsHandler(DataRankFragment fragment) {
			fragmentRef = new WeakReference<DataRankFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			DataRankFragment optimizeFragment = fragmentRef.get();
			if (optimizeFragment == null) {
				return;
			}

			// Any other message code is ignored; tipsLayout is null once the view has been
			// destroyed.
			if ((msg.what == 1) && (tipsLayout != null)) {
				if (tipsLayout.getVisibility() == View.VISIBLE) {
					tipsLayout.setVisibility(View.GONE);
				}
			}
		}
	}

}
