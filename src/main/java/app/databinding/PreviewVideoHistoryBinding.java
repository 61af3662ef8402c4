package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.cydalin.drfoneapp.R;
import com.cydalin.player.exo.video.PreviewVideoPlayerView;

/**
 * Views of activity_recovery_preview_video_history that the screens use, looked up by id.
 */
public final class PreviewVideoHistoryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ViewFlipper viewFlipper;
    @NonNull
    public final PreviewVideoPlayerView playerView;

    private PreviewVideoHistoryBinding(@NonNull FrameLayout rootView, @NonNull ViewFlipper viewFlipper, @NonNull PreviewVideoPlayerView playerView) {
        this.rootView = rootView;
        this.viewFlipper = viewFlipper;
        this.playerView = playerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PreviewVideoHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreviewVideoHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_recovery_preview_video_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws, naming the view, when one is missing.
     */
    @NonNull
    public static PreviewVideoHistoryBinding bind(@NonNull View rootView) {
        ViewFlipper viewFlipper = rootView.findViewById(R.id.view_flipper);
        if (viewFlipper == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_flipper));
        }
        PreviewVideoPlayerView playerView = rootView.findViewById(R.id.player_view);
        if (playerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.player_view));
        }
        return new PreviewVideoHistoryBinding((FrameLayout) rootView, viewFlipper, playerView);
    }
}
