/*
 * Inflates R.layout.view_pager_binding and binds its child views through eight lookups by id: a
 * frame, an image, three dividers, a tab row container, a material TabLayout and a support
 * ViewPager. inflate builds the tree and passes it to bind. bind returns a binding only when every
 * id resolves, and otherwise throws a NullPointerException that names the first absent id. Fields
 * are filled by argument position, so the id behind each field is traced below.
 */
package com.cydalin.drfoneapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cydalin.drfoneapp.R;

public final class TabPagerBinding implements c.l.a {
    /**
     * Holds the view with id content_frame.
     */
    @NonNull
    public final FrameLayout container;

    /**
     * Holds the AppCompatImageView with id pager_image.
     */
    @NonNull
    public final AppCompatImageView icon;

    /**
     * Holds pager_layout_divider_top.
     */
    @NonNull
    public final View dividerTop;
    /**
     * Holds the view with id header_divider.
     */
    @NonNull
    public final View dividerBottom;
    /**
     * Holds the view with id footer_divider.
     */
    @NonNull
    public final View overlay;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final ViewPager pager;

    /**
     * Arguments arrive in exactly the order bind looks them up, and the position decides which
     * field each one fills.
     */
    private TabPagerBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
                            @NonNull AppCompatImageView icon, @NonNull View dividerTop,
                            @NonNull View dividerBottom, @NonNull RelativeLayout Layout,
                            @NonNull View overlay, @NonNull TabLayout tabs,
                            @NonNull ViewPager pager) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.overlay = overlay;
        this.tabs = tabs;
        this.pager = pager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and no container shapes the root's
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // The inflater never attaches the root, because attachToRoot is false. The addView below
        // does, and it needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.view_pager_binding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a failed bind can leave the root already inside parent.
        return bind(root);
    }

    @NonNull
    public static TabPagerBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, for the message thrown after the block.
        int id;
        missingId:
        {
            // The frame is looked up first, and each null result ends the labeled block at once.
            id = R.id.content_frame;
            FrameLayout frameLayout = rootView.findViewById(id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.pager_image;
            AppCompatImageView pagerImage = rootView.findViewById(id);
            if (pagerImage == null) {
                break missingId;
            }

            id = R.id.pager_layout_divider_top;
            View pagerLayoutDividerTop = rootView.findViewById(id);
            if (pagerLayoutDividerTop == null) {
                break missingId;
            }

            id = R.id.header_divider;
            View pagerLayoutDividerBottom = rootView.findViewById(id);
            if (pagerLayoutDividerBottom == null) {
                break missingId;
            }

            // The tab row container must be present. The tabs and pager below are still found from
            // the root, not from inside this container.
            id = R.id.pager_layout_tab_layout;
            RelativeLayout layout = rootView.findViewById(id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.footer_divider;
            View pagerLayoutDividerOverlay = rootView.findViewById(id);
            if (pagerLayoutDividerOverlay == null) {
                break missingId;
            }


            id = R.id.pager_layout_tabs;
            TabLayout pagerLayoutTabs = rootView.findViewById(id);
            if (pagerLayoutTabs == null) {
                break missingId;
            }

            id = R.id.pager_layout_view_pager;
            ViewPager pagerLayoutViewPager = rootView.findViewById(id);
            if (pagerLayoutViewPager == null) {
                break missingId;
            }

            // The cast to ConstraintLayout comes after all eight lookups, so a wrong root class
            // shows up only when every view was found.
            return new TabPagerBinding((ConstraintLayout) rootView, frameLayout, pagerImage, pagerLayoutDividerTop, pagerLayoutDividerBottom, layout, pagerLayoutDividerOverlay, pagerLayoutTabs, pagerLayoutViewPager);
        }
        // Worked case: with only pager_layout_view_pager absent, the first seven lookups pass, id
        // is set to the pager's id, the break follows, and the message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
