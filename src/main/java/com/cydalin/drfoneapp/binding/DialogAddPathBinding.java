package com.cydalin.drfoneapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.cydalin.drfoneapp.R;

/**
 * Views of dialog_add_path that the screen uses, looked up by id.
 */
public final class DialogAddPathBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final EditText etPath;
    @NonNull
    public final TextView btnBrowse;
    @NonNull
    public final TextView btnCancel;
    @NonNull
    public final TextView btnConfirm;

    private DialogAddPathBinding(@NonNull LinearLayout rootView, @NonNull EditText etPath, @NonNull TextView btnBrowse, @NonNull TextView btnCancel, @NonNull TextView btnConfirm) {
        this.rootView = rootView;
        this.etPath = etPath;
        this.btnBrowse = btnBrowse;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAddPathBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAddPathBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_add_path, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws, naming the view, when one is missing.
     */
    @NonNull
    public static DialogAddPathBinding bind(@NonNull View rootView) {
        EditText etPath = rootView.findViewById(R.id.et_path);
        if (etPath == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.et_path));
        }
        TextView btnBrowse = rootView.findViewById(R.id.btn_browse);
        if (btnBrowse == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btn_browse));
        }
        TextView btnCancel = rootView.findViewById(R.id.btn_cancel);
        if (btnCancel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btn_cancel));
        }
        TextView btnConfirm = rootView.findViewById(R.id.btn_confirm);
        if (btnConfirm == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btn_confirm));
        }
        return new DialogAddPathBinding((LinearLayout) rootView, etPath, btnBrowse, btnCancel, btnConfirm);
    }
}
