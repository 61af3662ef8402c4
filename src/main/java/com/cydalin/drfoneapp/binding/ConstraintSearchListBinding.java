package com.cydalin.drfoneapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalin.drfoneapp.R;

/**
 * View binding for R.layout.activity_lang_setting; every view it holds is required.
 */
public final class ConstraintSearchListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView firstIcon;

    @NonNull
    public final LinearLayout bottomLayer;

    @NonNull
    public final AppCompatImageView secondIcon;

    @NonNull
    public final AppCompatEditText searchInput;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final AppCompatTextView bottomBar;

    private ConstraintSearchListBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView firstIcon, @NonNull LinearLayout bottomLayer, @NonNull AppCompatImageView secondIcon, @NonNull AppCompatEditText searchInput, @NonNull FrameLayout contentLayout, @NonNull RecyclerView list, @NonNull AppCompatTextView bottomBar) {
        this.rootView = rootView;
        this.firstIcon = firstIcon;
        this.bottomLayer = bottomLayer;
        this.secondIcon = secondIcon;
        this.searchInput = searchInput;
        this.contentLayout = contentLayout;
        this.list = list;
        this.bottomBar = bottomBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConstraintSearchListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintSearchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_lang_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintSearchListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_back;
            AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }
            id = R.id.layout_search;
            LinearLayout bottomLayer = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayer == null) {
                break missingId;
            }
            id = R.id.iv_search;
            AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }
            id = R.id.et_search;
            AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }
            id = R.id.layout_content;
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.rv_language;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }
            id = R.id.tv_no_result;
            AppCompatTextView bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }
            return new ConstraintSearchListBinding((ConstraintLayout) rootView, firstIcon, bottomLayer, secondIcon, searchInput, contentLayout, list, bottomBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
