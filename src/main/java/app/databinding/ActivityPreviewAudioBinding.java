package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.cydalin.drfoneapp.R;
import com.cydalin.player.exo.video.PreviewVideoPlayerView;

/**
 * Views of activity_recovery_preview_audio that the screens use, looked up by id.
 */
public final class ActivityPreviewAudioBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ViewFlipper viewFlipper;
    @NonNull
    public final LinearLayout consLayoutAudio;
    @NonNull
    public final PreviewVideoPlayerView playerView;
    @NonNull
    public final LottieAnimationView lovPlay;
    @NonNull
    public final LottieAnimationView lovPlay2;
    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final SeekBar seekBarSeventyPercent;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final SeekBar seekBar2;
    @NonNull
    public final TextView tvDuration;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivShare;
    @NonNull
    public final FrameLayout panelRecover;
    @NonNull
    public final FrameLayout panelHistory;

    private ActivityPreviewAudioBinding(@NonNull FrameLayout rootView, @NonNull ViewFlipper viewFlipper, @NonNull LinearLayout consLayoutAudio, @NonNull PreviewVideoPlayerView playerView, @NonNull LottieAnimationView lovPlay, @NonNull LottieAnimationView lovPlay2, @NonNull ImageView ivPlay, @NonNull SeekBar seekBarSeventyPercent, @NonNull SeekBar seekBar, @NonNull SeekBar seekBar2, @NonNull TextView tvDuration, @NonNull ImageView ivClose, @NonNull ImageView ivShare, @NonNull FrameLayout panelRecover, @NonNull FrameLayout panelHistory) {
        this.rootView = rootView;
        this.viewFlipper = viewFlipper;
        this.consLayoutAudio = consLayoutAudio;
        this.playerView = playerView;
        this.lovPlay = lovPlay;
        this.lovPlay2 = lovPlay2;
        this.ivPlay = ivPlay;
        this.seekBarSeventyPercent = seekBarSeventyPercent;
        this.seekBar = seekBar;
        this.seekBar2 = seekBar2;
        this.tvDuration = tvDuration;
        this.ivClose = ivClose;
        this.ivShare = ivShare;
        this.panelRecover = panelRecover;
        this.panelHistory = panelHistory;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPreviewAudioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPreviewAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_recovery_preview_audio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws, naming the view, when one is missing.
     */
    @NonNull
    public static ActivityPreviewAudioBinding bind(@NonNull View rootView) {
        ViewFlipper viewFlipper = rootView.findViewById(R.id.view_flipper);
        if (viewFlipper == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_flipper));
        }
        LinearLayout consLayoutAudio = rootView.findViewById(R.id.cons_layout_audio);
        if (consLayoutAudio == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cons_layout_audio));
        }
        PreviewVideoPlayerView playerView = rootView.findViewById(R.id.player_view);
        if (playerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.player_view));
        }
        LottieAnimationView lovPlay = rootView.findViewById(R.id.lov_play);
        if (lovPlay == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.lov_play));
        }
        LottieAnimationView lovPlay2 = rootView.findViewById(R.id.lov_play2);
        if (lovPlay2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.lov_play2));
        }
        ImageView ivPlay = rootView.findViewById(R.id.iv_play);
        if (ivPlay == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_play));
        }
        SeekBar seekBarSeventyPercent = rootView.findViewById(R.id.seek_bar_seventy_percent);
        if (seekBarSeventyPercent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.seek_bar_seventy_percent));
        }
        SeekBar seekBar = rootView.findViewById(R.id.seek_bar);
        if (seekBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.seek_bar));
        }
        SeekBar seekBar2 = rootView.findViewById(R.id.seek_bar2);
        if (seekBar2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.seek_bar2));
        }
        TextView tvDuration = rootView.findViewById(R.id.tv_duration);
        if (tvDuration == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_duration));
        }
        ImageView ivClose = rootView.findViewById(R.id.iv_close);
        if (ivClose == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_close));
        }
        ImageView ivShare = rootView.findViewById(R.id.iv_share);
        if (ivShare == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_share));
        }
        FrameLayout panelRecover = rootView.findViewById(R.id.panel_recover);
        if (panelRecover == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.panel_recover));
        }
        FrameLayout panelHistory = rootView.findViewById(R.id.panel_history);
        if (panelHistory == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.panel_history));
        }
        return new ActivityPreviewAudioBinding((FrameLayout) rootView, viewFlipper, consLayoutAudio, playerView, lovPlay, lovPlay2, ivPlay, seekBarSeventyPercent, seekBar, seekBar2, tvDuration, ivClose, ivShare, panelRecover, panelHistory);
    }
}
