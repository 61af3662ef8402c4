package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.cydalin.common.view.XCollapsingToolbarLayout;
import com.cydalin.drfoneapp.R;

/**
 * View binding for R.layout.fragment_recovery_home; every view it holds is required.
 */
public final class HomeBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final XCollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final View headerGrantView;
    @NonNull
    public final View permissionTip;
    @NonNull
    public final View photoCard;
    @NonNull
    public final View videoCard;
    @NonNull
    public final View audioCard;
    @NonNull
    public final View fileCard;
    @NonNull
    public final View secretCard;
    @NonNull
    public final View upscalerCard;
    @NonNull
    public final AppCompatImageView filterButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View emptyView;
    @NonNull
    public final TextView emptyText;

    private HomeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
            @NonNull XCollapsingToolbarLayout collapsingToolbar, @NonNull View headerGrantView, @NonNull View permissionTip,
            @NonNull View photoCard, @NonNull View videoCard, @NonNull View audioCard, @NonNull View fileCard,
            @NonNull View secretCard, @NonNull View upscalerCard, @NonNull AppCompatImageView filterButton,
            @NonNull RecyclerView recyclerView, @NonNull View emptyView, @NonNull TextView emptyText) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.headerGrantView = headerGrantView;
        this.permissionTip = permissionTip;
        this.photoCard = photoCard;
        this.videoCard = videoCard;
        this.audioCard = audioCard;
        this.fileCard = fileCard;
        this.secretCard = secretCard;
        this.upscalerCard = upscalerCard;
        this.filterButton = filterButton;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_recovery_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.home_app_bar, R.id.home_collapsing_toolbar, R.id.home_header_grant, R.id.home_permission_tip,
                R.id.home_photo_card, R.id.home_video_card, R.id.home_audio_card, R.id.home_file_card,
                R.id.home_secret_card, R.id.home_upscaler_card, R.id.home_filter_button, R.id.home_recycler_view,
                R.id.home_empty_view, R.id.home_empty_text};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new HomeBinding((CoordinatorLayout) rootView, (AppBarLayout) views[0], (XCollapsingToolbarLayout) views[1],
                views[2], views[3], views[4], views[5], views[6], views[7], views[8], views[9],
                (AppCompatImageView) views[10], (RecyclerView) views[11], views[12], (TextView) views[13]);
    }
}
