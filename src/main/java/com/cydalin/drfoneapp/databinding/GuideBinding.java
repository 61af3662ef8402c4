package com.cydalin.drfoneapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.cydalin.drfoneapp.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of guide that the screen uses, looked up by id.
 */
public final class GuideBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView guideContent;
    @NonNull
    public final ImageView guideArrow;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final TabLayout tabLayout;

    private GuideBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton, @NonNull TextView guideContent, @NonNull ImageView guideArrow, @NonNull ViewPager viewPager, @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.guideContent = guideContent;
        this.guideArrow = guideArrow;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws, naming the view, when one is missing.
     */
    @NonNull
    public static GuideBinding bind(@NonNull View rootView) {
        ImageView closeButton = rootView.findViewById(R.id.close_button);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.close_button));
        }
        TextView guideContent = rootView.findViewById(R.id.guide_content);
        if (guideContent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.guide_content));
        }
        ImageView guideArrow = rootView.findViewById(R.id.guide_arrow);
        if (guideArrow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.guide_arrow));
        }
        ViewPager viewPager = rootView.findViewById(R.id.guide_view_pager);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.guide_view_pager));
        }
        TabLayout tabLayout = rootView.findViewById(R.id.guide_tab_layout);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.guide_tab_layout));
        }
        return new GuideBinding((FrameLayout) rootView, closeButton, guideContent, guideArrow, viewPager, tabLayout);
    }
}
