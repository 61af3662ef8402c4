/*
 * Holds typed references to the views of the activity_main layout so callers avoid repeated
 * findViewById calls. inflate creates the layout and delegates to bind. bind looks up the eight
 * required child views in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first ID not found. The root view itself is used as the
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.R;

/**
 * Every field is non-null once constructed through bind, because bind calls the constructor only
 * after each lookup has succeeded.
 */
public final class MainTabsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout frameContainer;
    public final AppCompatImageView icon;
    public final View dividerView;
    public final View bottomView;
    public final LinearLayoutCompat toolbarLayout;
    public final View emptyView;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    public MainTabsBinding(ConstraintLayout rootView, FrameLayout frameContainer, AppCompatImageView icon,
                            View dividerView, View bottomView,
                            LinearLayoutCompat toolbarLayout, View emptyView, TabLayout tabLayout,
                            ViewPager viewPager) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.icon = icon;
        this.dividerView = dividerView;
        this.bottomView = bottomView;
        this.toolbarLayout = toolbarLayout;
        this.emptyView = emptyView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public static MainTabsBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflated root receives no layout params from a container.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null. The view is inflated unattached and added
     * afterwards.
     */
    public static MainTabsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A non-null parent still supplies the root's layout params even though the view is not
        // attached at this point.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            // Throws a NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    public static MainTabsBinding bind(View view) {
        // id always holds the ID being looked up, so the exception names the first view that was
        // not found.
        int id = R.id.frame_container;
        // findViewById searches the whole subtree under view, not only its direct children.
        FrameLayout fl = view.findViewById(R.id.frame_container);
        String message = "Missing required view with ID: ";
        if (fl != null) {
            id = R.id.main_icon;
            AppCompatImageView icon = view.findViewById(R.id.main_icon);
            if (icon != null) {
                id = R.id.main_topDividerView;
                View topDividerView = view.findViewById(R.id.main_topDividerView);
                if (topDividerView != null) {
                    id = R.id.main_viewBottom;
                    View viewBottom = view.findViewById(R.id.main_viewBottom);
                    if (viewBottom != null) {
                        id = R.id.main_toolbar;
                        LinearLayoutCompat toolbar = view.findViewById(R.id.main_toolbar);
                        if (toolbar != null) {
                            // The view found under main_viewLine is stored in the emptyView field.
                            // Likewise, main_topDividerView, main_viewBottom and main_toolbar fill
                            // dividerView, bottomView and toolbarLayout.
                            id = R.id.main_viewLine;
                            View viewLine = view.findViewById(R.id.main_viewLine);
                            if (viewLine != null) {
                                id = R.id.tab_layout;
                                TabLayout tabs = view.findViewById(R.id.tab_layout);
                                if (tabs != null) {
                                    id = R.id.viewpager_main;
                                    ViewPager pager = view.findViewById(R.id.viewpager_main);
                                    if (pager != null) {
                                        // The cast throws a ClassCastException if the layout's
                                        // root is not a ConstraintLayout, a case the ID checks do
                                        // not cover.
                                        return new MainTabsBinding((ConstraintLayout) view, fl, icon,
                                                topDividerView, viewBottom, toolbar,
                                                viewLine, tabs, pager);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the full package:type/entry name of the ID, so the message
        // identifies the missing view by its resource name rather than a number.
        throw new NullPointerException(message.concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
