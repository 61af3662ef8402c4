/*
 * Abstract fragment that inflates a shared layout holding a list, an empty-state panel, a
 * pull-to-refresh container and toolbar icons, and switches between the list and the empty panel.
 * Subclasses supply loadData from DeletedPageContract, which runs on every resume and on every
 * pull-to-refresh. showList and showEmptyState toggle visibility, and each also sends a
 * DisplayReport carrying appPackageName and a success flag. View references are assigned in
 * onCreateView and cleared in onDestroyView, so later calls find nulls and skip the visibility
 * changes.
 */
package app.chat.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cydalin.cydalor.R;

import app.notify.DisplayReport;
import app.util.ErrorLogger;

public abstract class BaseDeletedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, DeletedPageContract {

    public View emptyLayout;
    public View recyclerView;
    public TextView emptyTipView;
    public ImageView searchIcon;
    public ImageView manageIcon;
    public ImageView emptyIcon;
    public TextView emptyTitleView;
    public SwipeRefreshLayout refreshLayout;
    public int viewState = 1;
    /**
     * appPackageName is what DisplayReport receives; packageName is the separate value set through
     * setPackageName or updatePackageName. Both start with the same string.
     */
    public String appPackageName = "com.whatsapp";
    public String packageName = "com.whatsapp";

    public final ImageView getEmptyIcon() {
        return emptyIcon;
    }

    public final ImageView getManageIcon() {
        return manageIcon;
    }

    public final ImageView getSearchIcon() {
        return searchIcon;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public final View getRecyclerView() {
        return recyclerView;
    }

    public final TextView getEmptyTipView() {
        return emptyTipView;
    }

    public final TextView getEmptyTitleView() {
        return emptyTitleView;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void showList() {
        try {
            // The switch happens only while the list is hidden, so repeated calls leave visibility
            // alone.
            if (null != emptyLayout && null != recyclerView && recyclerView.getVisibility() == View.GONE) {
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Sent on every call, even when the views are null and nothing was switched.
        DisplayReport.instance.setAppName(appPackageName).setSuccess(true).send();
    }

    public void showEmptyState(int viewStatus) {
        // Only a status of 1 brings up the empty panel; any other value still sends the failure
        // report and hides the icons below.
        if (null != emptyLayout && null != recyclerView && viewStatus == 1) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        DisplayReport.instance.setAppName(appPackageName).setSuccess(false).send();
        try {
            if (searchIcon != null) {
                searchIcon.setVisibility(View.GONE);
            }

            if (manageIcon != null) {
                manageIcon.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void updatePackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_base_deleted, container, false);

        emptyLayout = view.findViewById(R.id.ll_empty);
        emptyTipView = view.findViewById(R.id.tv_empty_tip);
        recyclerView = view.findViewById(R.id.rv_list);

        recyclerView = view.findViewById(R.id.rv_list);
        refreshLayout = view.findViewById(R.id.pcl_layout);
        searchIcon = view.findViewById(R.id.iv_search);
        manageIcon = view.findViewById(R.id.iv_manage);
        emptyIcon = view.findViewById(R.id.iv_empty);
        emptyTitleView = view.findViewById(R.id.tv_empty_title);
        // The listener is registered only if the layout provides this view, so onRefresh never
        // fires without it.
        if (null != refreshLayout) {
            refreshLayout.setOnRefreshListener(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        emptyLayout = null;
        recyclerView = null;
        emptyTipView = null;
        // The listener is detached and the spinner stopped before the reference is dropped, so the
        // old view no longer calls back into this fragment.
        if (null != refreshLayout) {
            refreshLayout.setOnRefreshListener(null);
        }
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(false);
        }
        refreshLayout = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data reloads each time the fragment returns to the foreground, not only on first
        // display.
        loadData();
    }

    @Override
    public void updateAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }
}
