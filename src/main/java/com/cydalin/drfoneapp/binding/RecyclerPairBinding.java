/*
 * Inflates R.layout.file_type_media_item and binds fourteen child views by id: a title, a frame,
 * two icons, a row layout, two dividers, two RecyclerViews and five text views. Control always
 * runs inflate, then bind, then the private constructor. bind decides the outcome alone: it either
 * returns a binding whose fields are all non-null or throws a NullPointerException that names the
 * first absent id. The class implements androidx ViewBinding, and getRoot narrows the return type
 * to ConstraintLayout.
 */
package com.cydalin.drfoneapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cydalin.drfoneapp.R;

/**
 * Views from file_type_media_item. bind needs 15 ids but only 12 views are held in fields.
 */
public final class RecyclerPairBinding implements ViewBinding {
    /**
     * Private; callers reach the root only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from embedded_two_lists_title.
     */
    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final AppCompatImageView backIcon;

    @NonNull
    public final AppCompatImageView addPathIcon;

    @NonNull
    public final LinearLayoutCompat languageLayout;

    /**
     * Filled from the view with id header_divider, the divider looked up just before the two
     * lists.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final RecyclerView pathList;

    @NonNull
    public final RecyclerView pinList;

    /**
     * Filled from the view with id footer_divider, looked up right after the second list.
     */
    @NonNull
    public final View listDivider;

    /**
     * Filled from embedded_two_lists_footer, an AppCompatTextView.
     */
    @NonNull
    public final AppCompatTextView loginButton;

    @NonNull
    public final AppCompatTextView languageText;

    /**
     * Arguments are matched by position. Of the four trailing labels only the last, the language
     * row's value, is stored.
     */
    private RecyclerPairBinding(@NonNull ConstraintLayout rootView,
                                @NonNull AppCompatTextView titleText,
                                @NonNull FrameLayout contentFrame,
                                @NonNull AppCompatImageView backIcon,
                                @NonNull AppCompatImageView addPathIcon,
                                @NonNull LinearLayoutCompat languageLayout, @NonNull View dividerView,
                                @NonNull RecyclerView pathList,
                                @NonNull RecyclerView pinList,
                                @NonNull View listDivider,
                                @NonNull AppCompatTextView loginButton,
                                @NonNull AppCompatTextView label,
                                @NonNull AppCompatTextView label1,
                                @NonNull AppCompatTextView label2,
                                @NonNull AppCompatTextView label3) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.contentFrame = contentFrame;
        // backIcon is the view with id back_icon. addPathIcon is embedded_two_lists_second_image.
        this.backIcon = backIcon;
        this.addPathIcon = addPathIcon;
        // languageLayout holds embedded_two_lists_layout_mode.
        this.languageLayout = languageLayout;
        this.dividerView = dividerView;
        this.pathList = pathList;
        this.pinList = pinList;
        this.listDivider = listDivider;
        this.loginButton = loginButton;
        this.languageText = label3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerPairBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the root gets no layout params from
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerPairBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only guides the layout params. The inflater never attaches the root, because
        // attachToRoot is false, and attaching is done by addView below, which needs a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.file_type_media_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so when bind throws, the root can already be a child of
        // parent.
        return bind(root);
    }

    @NonNull
    public static RecyclerPairBinding bind(@NonNull View rootView) {
        // Records the id of each lookup as it runs, so the error after the block can name the one
        // that failed.
        int id;
        missingId:
        {
            // Lookups follow the constructor's argument order. Each result is checked right away,
            // and the first null ends the labeled block.
            id = R.id.embedded_two_lists_title;
            AppCompatTextView embeddedTwoListsTitle = rootView.findViewById(id);
            if (embeddedTwoListsTitle == null) {
                break missingId;
            }

            // findViewById searches the root and all of its descendants, so this frame and the
            // other views bound here can sit at any depth under the root.
            id = R.id.content_frame;
            FrameLayout embeddedTwoListsFrame = rootView.findViewById(id);
            if (embeddedTwoListsFrame == null) {
                break missingId;
            }

            // Stored as backIcon. The next lookup, embedded_two_lists_second_image, becomes
            // addPathIcon.
            id = R.id.back_icon;
            AppCompatImageView embeddedTwoListsImage = rootView.findViewById(id);
            if (embeddedTwoListsImage == null) {
                break missingId;
            }

            id = R.id.embedded_two_lists_second_image;
            AppCompatImageView embeddedTwoListsSecondImage = rootView.findViewById(id);
            if (embeddedTwoListsSecondImage == null) {
                break missingId;
            }

            // This LinearLayoutCompat is required, and a null result stops binding like any other
            // lookup.
            id = R.id.embedded_two_lists_layout_mode;
            LinearLayoutCompat embeddedTwoListsLayoutMode = rootView.findViewById(id);
            if (embeddedTwoListsLayoutMode == null) {
                break missingId;
            }

            id = R.id.header_divider;
            View embeddedTwoListsDividerTop = rootView.findViewById(id);
            if (embeddedTwoListsDividerTop == null) {
                break missingId;
            }

            // The two lists are told apart only by id: list feeds pathList, and list_2 feeds
            // pinList.
            id = R.id.embedded_two_lists_list;
            RecyclerView embeddedTwoListsList = rootView.findViewById(id);
            if (embeddedTwoListsList == null) {
                break missingId;
            }

            id = R.id.embedded_two_lists_list_2;
            RecyclerView embeddedTwoListsList2 = rootView.findViewById(id);
            if (embeddedTwoListsList2 == null) {
                break missingId;
            }

            id = R.id.footer_divider;
            View embeddedTwoListsDividerBottom = rootView.findViewById(id);
            if (embeddedTwoListsDividerBottom == null) {
                break missingId;
            }

            // This footer text is the view the loginButton field ends up holding.
            id = R.id.embedded_two_lists_footer;
            AppCompatTextView embeddedTwoListsFooter = rootView.findViewById(id);
            if (embeddedTwoListsFooter == null) {
                break missingId;
            }

            // Of the four label lookups below, only bottom_text (the language row's value) is held.
            id = R.id.embedded_two_lists_label;
            AppCompatTextView embeddedTwoListsLabel = rootView.findViewById(id);
            if (embeddedTwoListsLabel == null) {
                break missingId;
            }

            id = R.id.embedded_two_lists_label_2;
            AppCompatTextView embeddedTwoListsLabel2 = rootView.findViewById(id);
            if (embeddedTwoListsLabel2 == null) {
                break missingId;
            }

            id = R.id.embedded_two_lists_label_3;
            AppCompatTextView embeddedTwoListsLabel3 = rootView.findViewById(id);
            if (embeddedTwoListsLabel3 == null) {
                break missingId;
            }

            id = R.id.bottom_text;
            AppCompatTextView embeddedTwoListsLabel4 = rootView.findViewById(id);
            if (embeddedTwoListsLabel4 == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException. The
            // cast comes only after every lookup has passed, so a missing view is reported before
            // a wrong root class.
            return new RecyclerPairBinding((ConstraintLayout) rootView, embeddedTwoListsTitle, embeddedTwoListsFrame, embeddedTwoListsImage, embeddedTwoListsSecondImage, embeddedTwoListsLayoutMode, embeddedTwoListsDividerTop, embeddedTwoListsList, embeddedTwoListsList2, embeddedTwoListsDividerBottom, embeddedTwoListsFooter, embeddedTwoListsLabel, embeddedTwoListsLabel2, embeddedTwoListsLabel3, embeddedTwoListsLabel4);
        }
        // id still holds the failed lookup. For example, with only embedded_two_lists_list_2
        // absent, the first seven lookups pass, id is set to list_2, the break follows, and the
        // message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
