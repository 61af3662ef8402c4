package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.cydalin.drfoneapp.R;

/**
 * Views of layout_file_info that the screens use, looked up by id.
 */
public final class FileInfoBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final Button btnOpen;
    @NonNull
    public final TextView tvFileInfo;

    private FileInfoBinding(@NonNull View rootView, @NonNull Button btnOpen, @NonNull TextView tvFileInfo) {
        this.rootView = rootView;
        this.btnOpen = btnOpen;
        this.tvFileInfo = tvFileInfo;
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
    public static FileInfoBinding bind(@NonNull View rootView) {
        Button btnOpen = rootView.findViewById(R.id.btn_open);
        if (btnOpen == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btn_open));
        }
        TextView tvFileInfo = rootView.findViewById(R.id.tv_file_info);
        if (tvFileInfo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_file_info));
        }
        return new FileInfoBinding(rootView, btnOpen, tvFileInfo);
    }
}
