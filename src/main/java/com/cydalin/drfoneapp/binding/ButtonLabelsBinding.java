/*
 * Finds five required child views by id under a root that the caller has already inflated, and
 * keeps the root plus a button and three text views as final fields. The static bind is the only
 * way to get an instance. It calls the private constructor only after every lookup has found a
 * view, so the public fields are never null. The root is kept as a plain View and is never cast,
 * so any view class can serve as the root. There is no inflate method here.
 */
package com.cydalin.drfoneapp.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.cydalin.drfoneapp.R;

public final class ButtonLabelsBinding implements c.l.a {
    @NonNull
    private final View rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView footerText;

    private ButtonLabelsBinding(@NonNull View rootView, @NonNull Button button,
                                @NonNull LinearLayoutCompat Layout,
                                @NonNull AppCompatTextView titleText,
                                @NonNull AppCompatTextView subtitleText,
                                @NonNull AppCompatTextView footerText) {
        this.rootView = rootView;
        this.button = button;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same object that was passed to bind, not a copy or a lookup.
        return rootView;
    }

    @NonNull
    public static ButtonLabelsBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the id that found nothing.
        int id;
        // Breaking out of this labeled block skips the return and falls through to the throw.
        // Lookups run in a fixed order, so when several views are absent, only the first one in
        // that order is reported.
        missingId:
        {
            id = R.id.button_labels_button_button;
            Button buttonLabelsButtonButton = rootView.findViewById(id);
            if (buttonLabelsButtonButton == null) {
                break missingId;
            }

            id = R.id.button_labels_button_layout;
            LinearLayoutCompat buttonLabelsButtonLayout = rootView.findViewById(id);
            if (buttonLabelsButtonLayout == null) {
                break missingId;
            }

            id = R.id.button_labels_title_text;
            AppCompatTextView buttonLabelsTitleText = rootView.findViewById(id);
            if (buttonLabelsTitleText == null) {
                break missingId;
            }

            id = R.id.button_labels_subtitle_text;
            AppCompatTextView buttonLabelsSubtitleText = rootView.findViewById(id);
            if (buttonLabelsSubtitleText == null) {
                break missingId;
            }

            id = R.id.button_labels_footer_text;
            AppCompatTextView buttonLabelsFooterText = rootView.findViewById(id);
            if (buttonLabelsFooterText == null) {
                break missingId;
            }

            return new ButtonLabelsBinding(rootView, buttonLabelsButtonButton, buttonLabelsButtonLayout, buttonLabelsTitleText, buttonLabelsSubtitleText, buttonLabelsFooterText);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // If the id is not in the app's resources, it throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
