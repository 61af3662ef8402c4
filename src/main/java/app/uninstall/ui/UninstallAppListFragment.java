/*
 * Shows a given list of apps through a MoveAdapter, or an empty-state image and message when the
 * list is missing or empty. onCreateView inflates the shared uninstall layout, hides its summary
 * section and stores itself in the static instance field. The list is pushed in later through
 * showAppList, which takes its activity from StewardManageActivity.instance. Items are shown in
 * the order they arrive.
 */
package app.uninstall.ui;

import android.app.Activity;
import android.os.Bundle;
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

public class UninstallAppListFragment extends Fragment {
  public View rootView;
  public LinearLayout contentLayout;
  public ListView appListView;
  public RelativeLayout emptyLayout;
  public ImageView emptyImage;
  public TextView emptyText;
  /**
   * Set on every onCreateView to the fragment that is creating its view.
   */
  public static UninstallAppListFragment instance;
  public List<AppDetail> apps;
  public MoveAdapter adapter;

  public static UninstallAppListFragment newInstance() {
    UninstallAppListFragment registered = new UninstallAppListFragment();
    return registered;
  }

  /**
   * Uses the views found in onCreateView, so the view must already exist.
   */
  public void showEmpty(String msg) {
    appListView.setVisibility(View.GONE);
    emptyLayout.setVisibility(View.VISIBLE);
    emptyImage.setImageResource(R.drawable.steward_not_found);
    emptyText.setText(msg);
  }

  /**
   * The list is stored before the activity check, so it is kept even when nothing is shown. Null
   * or empty lists show the no-app-to-move message. The views are used without null checks, so
   * onCreateView must have run.
   */
  public void showAppList(List<AppDetail> apps) {
    this.apps = apps;
    Activity activity = StewardManageActivity.instance;
    if (activity == null) {
      return;
    }
    if (this.apps == null || this.apps.size() <= 0) {
      showEmpty(activity.getString(R.string.no_app_to_move));
      return;
    }
    appListView.setVisibility(View.VISIBLE);
    emptyLayout.setVisibility(View.GONE);
    // No sort is applied here, unlike in the move list.
    adapter = new MoveAdapter(activity.getApplication(), this.apps);
    appListView.setAdapter(adapter);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    instance = this;
    rootView = inflater.inflate(R.layout.fragment_uninstall_app, container, false);
    appListView = rootView.findViewById(R.id.installed_app_list);
    // 副布局布局
    contentLayout = rootView.findViewById(R.id.fragment_uninstall_app_lin);
    contentLayout.setVisibility(View.GONE);
    // 空布局加载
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
}
