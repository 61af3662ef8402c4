package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cydalin.drfoneapp.R;

/**
 * View binding for R.layout.fragment_recycle_bin, the recycle bin tab; every view it holds is
 * required. Its send panel is bound by SendPanelBinding.
 */
public final class RecycleBinBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final View btnGuide;
    @NonNull
    public final TextView tvSelectAll;
    @NonNull
    public final ImageView ivSelectAll;
    @NonNull
    public final View btnFilter;
    @NonNull
    public final View guideTip;
    @NonNull
    public final View permissionLayout;
    @NonNull
    public final View btnGrantPermission;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View emptyView;

    private RecycleBinBinding(@NonNull LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.btnGuide = views[0];
        this.tvSelectAll = (TextView) views[1];
        this.ivSelectAll = (ImageView) views[2];
        this.btnFilter = views[3];
        this.guideTip = views[4];
        this.permissionLayout = views[5];
        this.btnGrantPermission = views[6];
        this.recyclerView = (RecyclerView) views[7];
        this.emptyView = views[8];
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecycleBinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_recycle_bin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecycleBinBinding bind(@NonNull View rootView) {
        return new RecycleBinBinding((LinearLayout) rootView, RecoveryScanBinding.findAll(rootView,
                new int[]{R.id.recycle_bin_guide, R.id.recycle_bin_select_all_text, R.id.recycle_bin_select_all,
                        R.id.recycle_bin_filter, R.id.recycle_bin_guide_tip, R.id.recycle_bin_permission,
                        R.id.recycle_bin_grant, R.id.recycler_view, R.id.recycle_bin_empty}));
    }
}
