package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cydalin.drfoneapp.R;

/**
 * View binding for R.layout.activity_recovery, the tabs of the recovery screen; every view it
 * holds is required. Its send panel is bound by SendPanelBinding.
 */
public final class RecoveryBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final View btnBack;
    @NonNull
    public final View btnHistory;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final ViewPager viewPager;

    private RecoveryBinding(@NonNull LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        this.btnBack = views[0];
        this.btnHistory = views[1];
        this.tabs = (TabLayout) views[2];
        this.viewPager = (ViewPager) views[3];
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecoveryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecoveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_recovery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecoveryBinding bind(@NonNull View rootView) {
        return new RecoveryBinding((LinearLayout) rootView, RecoveryScanBinding.findAll(rootView,
                new int[]{R.id.recovery_back, R.id.recovery_history, R.id.recovery_tabs, R.id.recovery_view_pager}));
    }
}
