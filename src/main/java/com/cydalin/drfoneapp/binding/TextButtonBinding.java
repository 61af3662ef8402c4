/*
 * Wraps an already inflated ConstraintLayout by finding a button and three text views by id. The
 * static bind is the only entry point, and it builds the binding only after all four lookups
 * succeed. The root is stored twice: once as the private root and once as the public
 * contentLayout.
 */
package com.cydalin.drfoneapp.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cydalin.drfoneapp.R;

public final class TextButtonBinding implements c.l.a {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    /**
     * contentLayout receives the same root object that getRoot returns, so a change made through
     * one is seen through the other.
     */
    private TextButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
                              @NonNull TextView titleText,
                              @NonNull ConstraintLayout contentLayout, @NonNull TextView textOne,
                              @NonNull TextView textTwo) {
        this.rootView = rootView;
        this.button = button;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextButtonBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so the error after the block can name the missing view.
        int id;
        missingId:
        {
            // Lookups run in the order button, title, one, two. The first id that finds nothing
            // ends the block.
            id = R.id.text_button_button;
            Button textButton = rootView.findViewById(id);
            if (textButton == null) {
                break missingId;
            }

            id = R.id.text_button_title;
            TextView textButtonTitle = rootView.findViewById(id);
            if (textButtonTitle == null) {
                break missingId;
            }

            id = R.id.text_button_one;
            TextView textButtonOne = rootView.findViewById(id);
            if (textButtonOne == null) {
                break missingId;
            }

            id = R.id.text_button_two;
            TextView textButtonTwo = rootView.findViewById(id);
            if (textButtonTwo == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout twice, both times after all four lookups. A
            // root of another class therefore throws ClassCastException rather than the
            // missing-view error.
            return new TextButtonBinding((ConstraintLayout) rootView, textButton, textButtonTitle, (ConstraintLayout) rootView, textButtonOne, textButtonTwo);
        }
        // id holds the failed lookup. For example, with text_button_two absent, the first three
        // pass and the message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
