package com.toolkit.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.cydalin.drfoneapp.R;

/**
 * View binding for R.layout.newbie_guide_sdcard; every view it holds is required.
 */
public final class NewbieGuideSdcardBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final ImageView guideArrow;

    @NonNull
    public final TextView guideTip;

    @NonNull
    public final TextView closeButton;

    private NewbieGuideSdcardBinding(@NonNull FrameLayout rootView, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager,
            @NonNull ImageView guideArrow, @NonNull TextView guideTip, @NonNull TextView closeButton) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.guideArrow = guideArrow;
        this.guideTip = guideTip;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewbieGuideSdcardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewbieGuideSdcardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.newbie_guide_sdcard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewbieGuideSdcardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.guide_tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.guide_view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.guide_arrow;
            ImageView guideArrow = ViewBindings.findChildViewById(rootView, id);
            if (guideArrow == null) {
                break missingId;
            }
            id = R.id.guide_tip;
            TextView guideTip = ViewBindings.findChildViewById(rootView, id);
            if (guideTip == null) {
                break missingId;
            }
            id = R.id.close_button;
            TextView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            return new NewbieGuideSdcardBinding((FrameLayout) rootView, tabLayout, viewPager, guideArrow, guideTip, closeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
