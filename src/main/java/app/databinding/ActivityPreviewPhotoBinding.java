package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.cydalin.drfoneapp.R;

/**
 * Views of activity_recovery_preview_photo that the screens use, looked up by id.
 */
public final class ActivityPreviewPhotoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ViewFlipper viewFlipper;
    @NonNull
    public final ImageView ivSrc;
    @NonNull
    public final TextView watermark;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivEnhance;
    @NonNull
    public final ImageView ivShare;
    @NonNull
    public final FrameLayout adViewContainer;
    @NonNull
    public final FrameLayout panelRecover;
    @NonNull
    public final FrameLayout panelHistory;

    private ActivityPreviewPhotoBinding(@NonNull FrameLayout rootView, @NonNull ViewFlipper viewFlipper, @NonNull ImageView ivSrc, @NonNull TextView watermark, @NonNull ImageView ivClose, @NonNull ImageView ivEnhance, @NonNull ImageView ivShare, @NonNull FrameLayout adViewContainer, @NonNull FrameLayout panelRecover, @NonNull FrameLayout panelHistory) {
        this.rootView = rootView;
        this.viewFlipper = viewFlipper;
        this.ivSrc = ivSrc;
        this.watermark = watermark;
        this.ivClose = ivClose;
        this.ivEnhance = ivEnhance;
        this.ivShare = ivShare;
        this.adViewContainer = adViewContainer;
        this.panelRecover = panelRecover;
        this.panelHistory = panelHistory;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_recovery_preview_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws, naming the view, when one is missing.
     */
    @NonNull
    public static ActivityPreviewPhotoBinding bind(@NonNull View rootView) {
        ViewFlipper viewFlipper = rootView.findViewById(R.id.view_flipper);
        if (viewFlipper == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_flipper));
        }
        ImageView ivSrc = rootView.findViewById(R.id.iv_src);
        if (ivSrc == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_src));
        }
        TextView watermark = rootView.findViewById(R.id.watermark);
        if (watermark == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.watermark));
        }
        ImageView ivClose = rootView.findViewById(R.id.iv_close);
        if (ivClose == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_close));
        }
        ImageView ivEnhance = rootView.findViewById(R.id.iv_enhance);
        if (ivEnhance == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_enhance));
        }
        ImageView ivShare = rootView.findViewById(R.id.iv_share);
        if (ivShare == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_share));
        }
        FrameLayout adViewContainer = rootView.findViewById(R.id.ad_view_container);
        if (adViewContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ad_view_container));
        }
        FrameLayout panelRecover = rootView.findViewById(R.id.panel_recover);
        if (panelRecover == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.panel_recover));
        }
        FrameLayout panelHistory = rootView.findViewById(R.id.panel_history);
        if (panelHistory == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.panel_history));
        }
        return new ActivityPreviewPhotoBinding((FrameLayout) rootView, viewFlipper, ivSrc, watermark, ivClose, ivEnhance, ivShare, adViewContainer, panelRecover, panelHistory);
    }
}
