package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cydalin.drfoneapp.R;

/**
 * Binds the title and the empty-result view inside a scan tab's layout.
 */
public final class HeaderBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View emptyView;

    private HeaderBinding(@NonNull View rootView, @NonNull TextView titleText, @NonNull View emptyView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.emptyView = emptyView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderBinding bind(@NonNull View rootView) {
        View[] views = RecoveryScanBinding.findAll(rootView, new int[]{R.id.scan_title_text, R.id.scan_empty_view});
        return new HeaderBinding(rootView, (TextView) views[0], views[1]);
    }
}
