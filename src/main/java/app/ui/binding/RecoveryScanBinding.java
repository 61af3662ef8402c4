package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.view.LabelsView;
import com.cydalin.drfoneapp.view.LinearLayoutCompatVisibility;

/**
 * View binding for R.layout.fragment_recovery_scan, the list of one scan tab; every view it holds
 * is required. HeaderBinding and ContactsFragment bind the title and scan bar of the same layout.
 */
public final class RecoveryScanBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final View resultsView;
    @NonNull
    public final TextView countLabel;
    @NonNull
    public final TextView selectButton;
    @NonNull
    public final View fromTypeButton;
    @NonNull
    public final TextView fromTypeFilter;
    @NonNull
    public final View inDateButton;
    @NonNull
    public final TextView inDateFilter;
    @NonNull
    public final View sizeButton;
    @NonNull
    public final TextView sizeFilter;
    @NonNull
    public final LinearLayoutCompatVisibility filterPanel;
    @NonNull
    public final LabelsView filterLabels;
    @NonNull
    public final View hideFilterButton;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;

    private RecoveryScanBinding(@NonNull LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.tvTip = (TextView) views[0];
        this.resultsView = views[1];
        this.countLabel = (TextView) views[2];
        this.selectButton = (TextView) views[3];
        this.fromTypeButton = views[4];
        this.fromTypeFilter = (TextView) views[5];
        this.inDateButton = views[6];
        this.inDateFilter = (TextView) views[7];
        this.sizeButton = views[8];
        this.sizeFilter = (TextView) views[9];
        this.filterPanel = (LinearLayoutCompatVisibility) views[10];
        this.filterLabels = (LabelsView) views[11];
        this.hideFilterButton = views[12];
        this.refreshLayout = (SwipeRefreshLayout) views[13];
        this.recyclerView = (RecyclerView) views[14];
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecoveryScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_recovery_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecoveryScanBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.scan_tip, R.id.scan_results_bar, R.id.scan_count_label, R.id.scan_select_button,
                R.id.scan_from_type_button, R.id.scan_from_type_filter, R.id.scan_in_date_button, R.id.scan_in_date_filter,
                R.id.scan_size_button, R.id.scan_size_filter, R.id.scan_filter_panel, R.id.scan_filter_labels,
                R.id.scan_hide_filter, R.id.scan_refresh_layout, R.id.scan_recycler_view};
        return new RecoveryScanBinding((LinearLayout) rootView, findAll(rootView, ids));
    }

    /**
     * Looks up every id; a missing view throws with its resource name.
     */
    static View[] findAll(View rootView, int[] ids) {
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return views;
    }
}
