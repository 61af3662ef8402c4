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

import com.cydalin.drfoneapp.R;

/**
 * Views from file_type_media_item. bind needs 15 ids but only 11 views are held in fields.
 */
public final class RecyclerPairBinding implements c.l.a {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final AppCompatImageView leftIcon;

    @NonNull
    public final AppCompatImageView rightIcon;

    @NonNull
    public final LinearLayoutCompat actionRow;

    @NonNull
    public final View dividerView;

    @NonNull
    public final RecyclerView firstList;

    @NonNull
    public final RecyclerView secondList;

    @NonNull
    public final View listDivider;

    @NonNull
    public final AppCompatTextView footerText;

    /**
     * Arguments are matched by position. The four trailing labels are accepted but not stored.
     */
    private RecyclerPairBinding(@NonNull ConstraintLayout rootView,
                                @NonNull AppCompatTextView titleText,
                                @NonNull FrameLayout contentFrame,
                                @NonNull AppCompatImageView leftIcon,
                                @NonNull AppCompatImageView rightIcon,
                                @NonNull LinearLayoutCompat actionRow, @NonNull View dividerView,
                                @NonNull RecyclerView firstList,
                                @NonNull RecyclerView secondList,
                                @NonNull View listDivider,
                                @NonNull AppCompatTextView footerText,
                                @NonNull AppCompatTextView label,
                                @NonNull AppCompatTextView label1,
                                @NonNull AppCompatTextView label2,
                                @NonNull AppCompatTextView label3) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.contentFrame = contentFrame;
        // leftIcon is the view with id back_icon. rightIcon is embedded_two_lists_second_image.
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        // actionRow holds embedded_two_lists_layout_mode.
        this.actionRow = actionRow;
        // dividerView comes from header_divider, and listDivider comes from footer_divider.
        this.dividerView = dividerView;
        this.firstList = firstList;
        this.secondList = secondList;
        this.listDivider = listDivider;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerPairBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerPairBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is attached by hand so that bind gets the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.file_type_media_item, parent, false);
        // When attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerPairBinding bind(@NonNull View rootView) {
        // id is updated before every search, so a break reports the first view not found.
        int id;
        missingId:
        {
            id = R.id.embedded_two_lists_title;
            AppCompatTextView embeddedTwoListsTitle = rootView.findViewById(id);
            if (embeddedTwoListsTitle == null) {
                break missingId;
            }

            // content_frame, back_icon, header_divider, footer_divider and bottom_text are shared
            // with other layouts. Each lookup only searches this root's tree.
            id = R.id.content_frame;
            FrameLayout embeddedTwoListsFrame = rootView.findViewById(id);
            if (embeddedTwoListsFrame == null) {
                break missingId;
            }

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

            // The two lists are told apart only by id: list feeds firstList, and list_2 feeds
            // secondList.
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

            id = R.id.embedded_two_lists_footer;
            AppCompatTextView embeddedTwoListsFooter = rootView.findViewById(id);
            if (embeddedTwoListsFooter == null) {
                break missingId;
            }

            // The last four label lookups only decide whether bind succeeds; no field holds them.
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

            // bottom_text is the fourth label passed in and ends up in the constructor's label3
            // slot.
            id = R.id.bottom_text;
            AppCompatTextView embeddedTwoListsLabel4 = rootView.findViewById(id);
            if (embeddedTwoListsLabel4 == null) {
                break missingId;
            }

            // Arguments are matched by position. Swapping two neighbors of the same type would not
            // fail to compile.
            return new RecyclerPairBinding((ConstraintLayout) rootView, embeddedTwoListsTitle, embeddedTwoListsFrame, embeddedTwoListsImage, embeddedTwoListsSecondImage, embeddedTwoListsLayoutMode, embeddedTwoListsDividerTop, embeddedTwoListsList, embeddedTwoListsList2, embeddedTwoListsDividerBottom, embeddedTwoListsFooter, embeddedTwoListsLabel, embeddedTwoListsLabel2, embeddedTwoListsLabel3, embeddedTwoListsLabel4);
        }
        // Reached only through a break from the block above. The message names the missing id as
        // "<package>:id/<name>".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
