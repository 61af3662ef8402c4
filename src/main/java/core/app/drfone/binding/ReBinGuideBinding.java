package core.app.drfone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalin.drfoneapp.R;

/**
 * View binding for R.layout.activity_re_bin_guide; every view it holds is required.
 */
public final class ReBinGuideBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final View navigationBarView;

    private ReBinGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton, @NonNull View navigationBarView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.navigationBarView = navigationBarView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReBinGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReBinGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_re_bin_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReBinGuideBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_close;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.v_navigation_bar;
            View navigationBarView = ViewBindings.findChildViewById(rootView, id);
            if (navigationBarView == null) {
                break missingId;
            }
            return new ReBinGuideBinding((ConstraintLayout) rootView, closeButton, navigationBarView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
