package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.cydalin.drfoneapp.R;

/**
 * Views of layout_recover_item that the screens use, looked up by id.
 */
public final class RecoverItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final Button btnRecover;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvSize;
    @NonNull
    public final TextView tvDeleteTime;

    private RecoverItemBinding(@NonNull View rootView, @NonNull Button btnRecover, @NonNull TextView tvName, @NonNull TextView tvSize, @NonNull TextView tvDeleteTime) {
        this.rootView = rootView;
        this.btnRecover = btnRecover;
        this.tvName = tvName;
        this.tvSize = tvSize;
        this.tvDeleteTime = tvDeleteTime;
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
    public static RecoverItemBinding bind(@NonNull View rootView) {
        Button btnRecover = rootView.findViewById(R.id.btn_recover);
        if (btnRecover == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btn_recover));
        }
        TextView tvName = rootView.findViewById(R.id.tv_name);
        if (tvName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_name));
        }
        TextView tvSize = rootView.findViewById(R.id.tv_size);
        if (tvSize == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_size));
        }
        TextView tvDeleteTime = rootView.findViewById(R.id.tv_delete_time);
        if (tvDeleteTime == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_delete_time));
        }
        return new RecoverItemBinding(rootView, btnRecover, tvName, tvSize, tvDeleteTime);
    }
}
