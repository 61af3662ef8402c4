/*
 * Shows a list of movable apps, or an empty-state image and message when there are none.
 * onCreateView inflates the shared uninstall layout, hides its summary section and stores itself
 * in the static instance field, and onDestroyView clears that field. The list comes in later
 * through loadAppList. loadAppList takes the host activity from StewardManageActivity.instance and
 * binds a sorted MoveAdapter.
 */
package app.uninstall.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cydalin.mobilego.R;
import com.cydalin.mobilego.manage.StewardManageActivity;

import d.z.h.apkmanager.MoveAdapter;
import app.clean.model.AppDetail;

import java.util.List;

public class MoveAppListFragment extends Fragment {
  public View rootView;
  public LinearLayout contentLayout;
  public ListView appListView;
  public RelativeLayout emptyLayout;
  public ImageView emptyImage;
  public TextView emptyText;
  /**
   * Set in onCreateView. onDestroyView clears it only while it still points to this fragment, so
   * destroying an older fragment does not wipe a newer one's registration.
   */
  public static MoveAppListFragment instance;
  public List<AppDetail> apps;
  public MoveAdapter adapter;

  public static MoveAppListFragment newInstance() {
    MoveAppListFragment registered = new MoveAppListFragment();
    return registered;
  }

  /**
   * Switches to the empty state. It uses the views found in onCreateView, so it cannot run before
   * the view exists.
   */
  public void showEmpty(String msg) {
    appListView.setVisibility(View.GONE);
    emptyLayout.setVisibility(View.VISIBLE);
    emptyImage.setImageResource(R.drawable.steward_not_found);
    emptyText.setText(msg);
  }

  /**
   * The list is stored even when the method returns early because no activity is available. A null
   * or empty list shows the no-app-to-move message instead of the list.
   */
  public void loadAppList(List<AppDetail> apps) {
    this.apps = apps;
    Log.i("move", "---------loadAppList----------");
    Activity activity = StewardManageActivity.instance;
    if (activity == null) {
      return;
    }
    if (this.apps == null || this.apps.size() <= 0) {
      showEmpty(activity.getString(R.string.no_app_to_move));
      return;
    }

    if (emptyLayout != null) emptyLayout.setVisibility(View.GONE);

    if (appListView != null) appListView.setVisibility(View.VISIBLE);

    // A new adapter is built on every call, so a second call replaces the shown list rather than
    // adding to it. Sorting happens before the adapter is attached.
    adapter = new MoveAdapter(activity.getApplication(), this.apps);
    adapter.sortApks();

    appListView.setAdapter(adapter);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Log.i("move", "---------loadAppList----------");
    instance = this;
    rootView = inflater.inflate(R.layout.fragment_uninstall_app, container, false);
    appListView = rootView.findViewById(R.id.installed_app_list);
    //副布局布局
    contentLayout = rootView.findViewById(R.id.fragment_uninstall_app_lin);
    contentLayout.setVisibility(View.GONE);
    //空布局加载
    emptyLayout = rootView.findViewById(R.id.installed_app_list_none);
    emptyImage = rootView.findViewById(R.id.list_none_img);
    emptyText = rootView.findViewById(R.id.list_none_text);
    return rootView;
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
  public void onDestroyView() {
    if (instance == this) {
      instance = null;
    }
    super.onDestroyView();
  }
}
