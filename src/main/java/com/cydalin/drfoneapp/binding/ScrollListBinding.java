/*
 * Inflates R.layout.fragment_splash and binds its child views through twenty-six lookups by id,
 * covering text and edit fields, header icons and layout, dividers, a NestedScrollView and a
 * RecyclerView. inflate builds the tree and hands it to bind. bind checks each id in a fixed order
 * and calls the private constructor only once every one is found, so no public field is ever null.
 * The constructor takes its twenty-seven arguments purely by position, so a parameter or local
 * name does not tell which field a view ends up in; the id behind each field is traced below.
 */
package com.cydalin.drfoneapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.drfoneapp.R;

public final class ScrollListBinding implements c.l.a {
    /**
     * Private; getRoot returns it already typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the view with id recover_android_empty_layout_back_text.
     */
    @NonNull
    public final AppCompatTextView label0;

    /**
     * Holds recover_edit_text. secondInput below holds recover_edit_text1.
     */
    @NonNull
    public final AppCompatEditText searchInput;

    @NonNull
    public final AppCompatEditText secondInput;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final AppCompatImageView backIcon;

    /**
     * Holds recover_header_layout_center_icon. clearIcon below holds
     * recover_header_layout_right_icon.
     */
    @NonNull
    public final AppCompatImageView searchIcon;

    @NonNull
    public final AppCompatImageView clearIcon;

    /**
     * Holds the LinearLayoutCompat with id recover_header_layout_root.
     */
    @NonNull
    public final LinearLayoutCompat toolbarLayout;

    @NonNull
    public final View headerDivider;

    /**
     * Holds recover_header_scrollview_list_view, the RecyclerView looked up right after the scroll
     * view.
     */
    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final View footerDivider;

    /**
     * Holds the sixteenth constructor argument, which bind fills with the view whose id is
     * recover_ios_loading_view_progressbar. It does not hold the local that bind names label1.
     */
    @NonNull
    public final AppCompatTextView label1;

    /**
     * Holds the eighteenth argument, the view with id
     * recover_ios_loading_view_restore_icloud_text.
     */
    @NonNull
    public final AppCompatTextView label2;

    /**
     * Holds the twenty-third argument, which bind fills with its local label1, the view with id
     * recover_tab1_content_label1.
     */
    @NonNull
    public final AppCompatTextView label3;

    /**
     * dividerA, dividerB and dividerC hold recoverGeneralData_footer_dividerA, dividerB and
     * dividerC, the last three lookups in bind.
     */
    @NonNull
    public final View dividerA;

    @NonNull
    public final View dividerB;

    @NonNull
    public final View dividerC;

    /**
     * Matched purely by position. For example, the sixteenth argument lands in label1, the
     * eighteenth in label2 and the twenty-third in label3, whatever the names at the call site.
     */
    private ScrollListBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView label0,
                              @NonNull AppCompatEditText searchInput,
                              @NonNull AppCompatEditText secondInput,
                              @NonNull FrameLayout contentFrame,
                              @NonNull AppCompatImageView backIcon,
                              @NonNull AppCompatImageView searchIcon,
                              @NonNull AppCompatImageView clearIcon,
                              @NonNull LinearLayoutCompat toolbarLayout, @NonNull View headerDivider,
                              @NonNull NestedScrollView Layout,
                              @NonNull RecyclerView listView,
                              @NonNull View footerDivider,
                              @NonNull AppCompatTextView footer,
                              @NonNull AppCompatTextView label,
                              @NonNull AppCompatTextView label1,
                              @NonNull AppCompatTextView text,
                              @NonNull AppCompatTextView label2,
                              @NonNull AppCompatTextView footerText,
                              @NonNull AppCompatTextView textFooter,
                              @NonNull AppCompatTextView buttonText,
                              @NonNull AppCompatTextView button,
                              @NonNull AppCompatTextView label3,
                              @NonNull AppCompatTextView title,
                              @NonNull View dividerA,
                              @NonNull View dividerB,
                              @NonNull View dividerC) {
        this.rootView = rootView;
        this.label0 = label0;
        this.searchInput = searchInput;
        this.secondInput = secondInput;
        this.contentFrame = contentFrame;
        this.backIcon = backIcon;
        this.searchIcon = searchIcon;
        this.clearIcon = clearIcon;
        this.toolbarLayout = toolbarLayout;
        this.headerDivider = headerDivider;
        this.listView = listView;
        this.footerDivider = footerDivider;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.dividerA = dividerA;
        this.dividerB = dividerB;
        this.dividerC = dividerC;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the inflater has no container from
        // which to build the root's layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollListBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is the literal false, so the inflater never attaches the root. The addView
        // below does, and it needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing id throws while the root may already be inside
        // parent.
        return bind(root);
    }

    @NonNull
    public static ScrollListBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, after a break, it names the view that was not found.
        int id;
        missingId:
        {
            // The order here fixes which absence is reported when several views are missing: only
            // the first missing one in this sequence is named.
            id = R.id.recover_android_empty_layout_back_text;
            AppCompatTextView recoverAndroidEmptyLayoutBackText = rootView.findViewById(id);
            if (recoverAndroidEmptyLayoutBackText == null) {
                break missingId;
            }

            id = R.id.recover_edit_text;
            AppCompatEditText recoverEditText = rootView.findViewById(id);
            if (recoverEditText == null) {
                break missingId;
            }

            id = R.id.recover_edit_text1;
            AppCompatEditText recoverEditText1 = rootView.findViewById(id);
            if (recoverEditText1 == null) {
                break missingId;
            }

            id = R.id.content_frame;
            FrameLayout recoverFragLayout = rootView.findViewById(id);
            if (recoverFragLayout == null) {
                break missingId;
            }

            id = R.id.back_icon;
            AppCompatImageView recoverHeaderLayoutBackIcon = rootView.findViewById(id);
            if (recoverHeaderLayoutBackIcon == null) {
                break missingId;
            }

            id = R.id.recover_header_layout_center_icon;
            AppCompatImageView recoverHeaderLayoutCenterIcon = rootView.findViewById(id);
            if (recoverHeaderLayoutCenterIcon == null) {
                break missingId;
            }

            id = R.id.recover_header_layout_right_icon;
            AppCompatImageView recoverHeaderLayoutRightIcon = rootView.findViewById(id);
            if (recoverHeaderLayoutRightIcon == null) {
                break missingId;
            }

            id = R.id.recover_header_layout_root;
            LinearLayoutCompat recoverHeaderLayoutRoot = rootView.findViewById(id);
            if (recoverHeaderLayoutRoot == null) {
                break missingId;
            }

            id = R.id.header_divider;
            View recoverHeaderLayoutRootDivider = rootView.findViewById(id);
            if (recoverHeaderLayoutRootDivider == null) {
                break missingId;
            }

            // The scroll view must exist for bind to succeed, and it is checked before the list id
            // that follows it.
            id = R.id.recover_header_scrollview;
            NestedScrollView recoverHeaderScrollview = rootView.findViewById(id);
            if (recoverHeaderScrollview == null) {
                break missingId;
            }

            id = R.id.recover_header_scrollview_list_view;
            RecyclerView recoverHeaderScrollviewListView = rootView.findViewById(id);
            if (recoverHeaderScrollviewListView == null) {
                break missingId;
            }

            id = R.id.footer_divider;
            View recoverHeaderScrollviewRootDivider = rootView.findViewById(id);
            if (recoverHeaderScrollviewRootDivider == null) {
                break missingId;
            }

            // The eight recover_ios_loading_view lookups below all assign to AppCompatTextView,
            // including the id ending in progressbar. A view of another class under that id makes
            // the assignment throw ClassCastException instead of the missing-view error.
            id = R.id.recover_ios_loading_view_enter_passcode;
            AppCompatTextView recoverIosLoadingViewEnterPasscode = rootView.findViewById(id);
            if (recoverIosLoadingViewEnterPasscode == null) {
                break missingId;
            }

            id = R.id.recover_ios_loading_view_path_textView;
            AppCompatTextView recoverIosLoadingViewPathTextView = rootView.findViewById(id);
            if (recoverIosLoadingViewPathTextView == null) {
                break missingId;
            }

            id = R.id.recover_ios_loading_view_progressbar;
            AppCompatTextView recoverIosLoadingViewProgressbar = rootView.findViewById(id);
            if (recoverIosLoadingViewProgressbar == null) {
                break missingId;
            }

            id = R.id.recover_ios_loading_view_progressbar_textView;
            AppCompatTextView recoverIosLoadingViewProgressbarTextView = rootView.findViewById(id);
            if (recoverIosLoadingViewProgressbarTextView == null) {
                break missingId;
            }

            id = R.id.recover_ios_loading_view_restore_icloud_text;
            AppCompatTextView recoverIosLoadingViewRestoreIcloudText = rootView.findViewById(id);
            if (recoverIosLoadingViewRestoreIcloudText == null) {
                break missingId;
            }

            id = R.id.recover_ios_loading_view_restore_icloud_text_click;
            AppCompatTextView recoverIosLoadingViewRestoreIcloudTextClick = rootView.findViewById(id);
            if (recoverIosLoadingViewRestoreIcloudTextClick == null) {
                break missingId;
            }

            id = R.id.recover_ios_loading_view_restore_imessage_text;
            AppCompatTextView recoverIosLoadingViewRestoreImessageText = rootView.findViewById(id);
            if (recoverIosLoadingViewRestoreImessageText == null) {
                break missingId;
            }

            id = R.id.recover_ios_loading_view_restore_itunes_text;
            AppCompatTextView recoverIosLoadingViewRestoreItunesText = rootView.findViewById(id);
            if (recoverIosLoadingViewRestoreItunesText == null) {
                break missingId;
            }

            // The two recover_tab1_content lookups and bottom_text are checked like every other
            // id, and any of them being absent aborts the whole bind.
            id = R.id.recover_tab1_content_label;
            AppCompatTextView label = rootView.findViewById(id);
            if (label == null) {
                break missingId;
            }

            id = R.id.recover_tab1_content_label1;
            AppCompatTextView label1 = rootView.findViewById(id);
            if (label1 == null) {
                break missingId;
            }

            id = R.id.bottom_text;
            AppCompatTextView label21 = rootView.findViewById(id);
            if (label21 == null) {
                break missingId;
            }

            // The three footer dividers come last, so one of them is reported missing only when
            // every earlier view was found.
            id = R.id.recoverGeneralData_footer_dividerA;
            View dividerA = rootView.findViewById(id);
            if (dividerA == null) {
                break missingId;
            }

            id = R.id.recoverGeneralData_footer_dividerB;
            View dividerB = rootView.findViewById(id);
            if (dividerB == null) {
                break missingId;
            }

            id = R.id.recoverGeneralData_footer_dividerC;
            View dividerC = rootView.findViewById(id);
            if (dividerC == null) {
                break missingId;
            }

            // The ConstraintLayout cast happens only here, after all twenty-six lookups. A root of
            // another class therefore throws ClassCastException only when nothing is missing.
            return new ScrollListBinding((ConstraintLayout) rootView, recoverAndroidEmptyLayoutBackText, recoverEditText, recoverEditText1, recoverFragLayout, recoverHeaderLayoutBackIcon, recoverHeaderLayoutCenterIcon, recoverHeaderLayoutRightIcon, recoverHeaderLayoutRoot, recoverHeaderLayoutRootDivider, recoverHeaderScrollview, recoverHeaderScrollviewListView, recoverHeaderScrollviewRootDivider, recoverIosLoadingViewEnterPasscode, recoverIosLoadingViewPathTextView, recoverIosLoadingViewProgressbar, recoverIosLoadingViewProgressbarTextView, recoverIosLoadingViewRestoreIcloudText, recoverIosLoadingViewRestoreIcloudTextClick, recoverIosLoadingViewRestoreImessageText, recoverIosLoadingViewRestoreItunesText, label, label1, label21, dividerA, dividerB, dividerC);
        }
        // Worked case: if recover_edit_text1 is absent, the break comes right after id was set to
        // it, so the message ends with that entry, in the package:id/name form that
        // getResourceName returns.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
