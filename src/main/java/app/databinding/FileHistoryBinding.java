package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.cydalin.drfoneapp.R;

/**
 * Views of layout_file_history that the screens use, looked up by id.
 */
public final class FileHistoryBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final Button btnOpen;
    @NonNull
    public final TextView tvHistoryPath;

    private FileHistoryBinding(@NonNull View rootView, @NonNull Button btnOpen, @NonNull TextView tvHistoryPath) {
        this.rootView = rootView;
        this.btnOpen = btnOpen;
        this.tvHistoryPath = tvHistoryPath;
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
    public static FileHistoryBinding bind(@NonNull View rootView) {
        Button btnOpen = rootView.findViewById(R.id.btn_open);
        if (btnOpen == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btn_open));
        }
        TextView tvHistoryPath = rootView.findViewById(R.id.tv_history_path);
        if (tvHistoryPath == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_history_path));
        }
        return new FileHistoryBinding(rootView, btnOpen, tvHistoryPath);
    }
}
