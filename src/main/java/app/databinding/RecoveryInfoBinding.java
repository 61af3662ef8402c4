package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.cydalin.drfoneapp.R;

/**
 * Views of layout_recovery_info that the screens use, looked up by id.
 */
public final class RecoveryInfoBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final Button btnRecovery;
    @NonNull
    public final TextView tvFileInfo;
    @NonNull
    public final TextView tvFileSize;
    @NonNull
    public final TextView tvFileTime;

    private RecoveryInfoBinding(@NonNull View rootView, @NonNull Button btnRecovery, @NonNull TextView tvFileInfo, @NonNull TextView tvFileSize, @NonNull TextView tvFileTime) {
        this.rootView = rootView;
        this.btnRecovery = btnRecovery;
        this.tvFileInfo = tvFileInfo;
        this.tvFileSize = tvFileSize;
        this.tvFileTime = tvFileTime;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Throws, naming the view, when one is missing.
     */
    @NonNull
    public static RecoveryInfoBinding bind(@NonNull View rootView) {
        Button btnRecovery = rootView.findViewById(R.id.btn_recovery);
        if (btnRecovery == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btn_recovery));
        }
        TextView tvFileInfo = rootView.findViewById(R.id.tv_file_info);
        if (tvFileInfo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_file_info));
        }
        TextView tvFileSize = rootView.findViewById(R.id.tv_file_size);
        if (tvFileSize == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_file_size));
        }
        TextView tvFileTime = rootView.findViewById(R.id.tv_file_time);
        if (tvFileTime == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_file_time));
        }
        return new RecoveryInfoBinding(rootView, btnRecovery, tvFileInfo, tvFileSize, tvFileTime);
    }
}
