/*
 * Builds or wraps a row view tree from R.layout.sign_in_item and binds nine child views by id:
 * three image views, three LinearLayoutCompat rows and three text views, each kept in a final
 * field. Control always runs inflate, then bind, then the private constructor. bind checks every
 * id in turn before building the object, so a returned binding never holds a null view. The root
 * itself must be a LinearLayoutCompat, which getRoot returns already typed, without a cast.
 */
package com.cydalin.drfoneapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.cydalin.drfoneapp.R;

public final class IconRowBinding implements c.l.a {
    @NonNull
    public final AppCompatImageView iconFirst;

    @NonNull
    public final AppCompatImageView iconSecond;

    @NonNull
    public final AppCompatImageView iconThird;

    @NonNull
    public final LinearLayoutCompat rowFirst;

    @NonNull
    public final LinearLayoutCompat rowSecond;

    @NonNull
    public final LinearLayoutCompat rowThird;

    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatTextView textFirst;

    @NonNull
    public final AppCompatTextView textSecond;

    @NonNull
    public final AppCompatTextView textThird;

    private IconRowBinding(@NonNull LinearLayoutCompat rootView,
                           @NonNull AppCompatImageView iconFirst,
                           @NonNull AppCompatImageView iconSecond,
                           @NonNull AppCompatImageView iconThird,
                           @NonNull LinearLayoutCompat rowFirst,
                           @NonNull LinearLayoutCompat rowSecond,
                           @NonNull LinearLayoutCompat rowThird, @NonNull LinearLayoutCompat Layout,
                           @NonNull AppCompatTextView textFirst,
                           @NonNull AppCompatTextView textSecond,
                           @NonNull AppCompatTextView textThird) {
        this.rootView = rootView;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.rowFirst = rowFirst;
        this.rowSecond = rowSecond;
        this.rowThird = rowThird;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static IconRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the inflater has no container from
        // which to build the root's layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IconRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // The parent is passed only so the inflater can create layout params that fit it.
        // attachToRoot is the literal false, and attaching is done by the addView call below,
        // which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.sign_in_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach. If an id is missing, the exception is thrown while the root
        // is already a child of parent.
        return bind(root);
    }

    @NonNull
    public static IconRowBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so the error after the block can name the view that was
        // absent.
        int id;
        missingId:
        {
            // Icons are fetched first, then the three row layouts, then the three texts. The first
            // id that finds nothing ends the block.
            id = R.id.icon_row_icon1;
            AppCompatImageView iconRowIcon1 = rootView.findViewById(id);
            if (iconRowIcon1 == null) {
                break missingId;
            }

            id = R.id.icon_row_icon2;
            AppCompatImageView iconRowIcon2 = rootView.findViewById(id);
            if (iconRowIcon2 == null) {
                break missingId;
            }

            id = R.id.icon_row_icon3;
            AppCompatImageView iconRowIcon3 = rootView.findViewById(id);
            if (iconRowIcon3 == null) {
                break missingId;
            }

            id = R.id.icon_row_layout1;
            LinearLayoutCompat iconRowLayout1 = rootView.findViewById(id);
            if (iconRowLayout1 == null) {
                break missingId;
            }

            id = R.id.icon_row_layout2;
            LinearLayoutCompat iconRowLayout2 = rootView.findViewById(id);
            if (iconRowLayout2 == null) {
                break missingId;
            }

            id = R.id.icon_row_layout3;
            LinearLayoutCompat iconRowLayout3 = rootView.findViewById(id);
            if (iconRowLayout3 == null) {
                break missingId;
            }

            // This cast runs before the three text lookups. A root that is not a
            // LinearLayoutCompat throws ClassCastException here, even when a text view is also
            // missing, so the missing-view message is never produced in that case.
            LinearLayoutCompat iconRowRoot = (LinearLayoutCompat) rootView;

            id = R.id.icon_row_text1;
            AppCompatTextView iconRowText1 = rootView.findViewById(id);
            if (iconRowText1 == null) {
                break missingId;
            }

            id = R.id.icon_row_text2;
            AppCompatTextView iconRowText2 = rootView.findViewById(id);
            if (iconRowText2 == null) {
                break missingId;
            }

            id = R.id.icon_row_text3;
            AppCompatTextView iconRowText3 = rootView.findViewById(id);
            if (iconRowText3 == null) {
                break missingId;
            }

            // Arguments are matched by position: icon1 to icon3 go to iconFirst through iconThird,
            // layout1 to layout3 go to rowFirst through rowThird, and text1 to text3 go to
            // textFirst through textThird. rootView is cast once more for the stored root.
            return new IconRowBinding((LinearLayoutCompat) rootView, iconRowIcon1, iconRowIcon2, iconRowIcon3, iconRowLayout1, iconRowLayout2, iconRowLayout3, iconRowRoot, iconRowText1, iconRowText2, iconRowText3);
        }
        // Reached only through a break. For example, if icon_row_layout2 is absent, the break
        // comes right after id was set to it, so the message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
