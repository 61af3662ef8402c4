package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cydalin.drfoneapp.R;

/**
 * Binds the scan bar inside a scan tab's layout: the running icon, the found count, the progress
 * line and the pause/resume toggle.
 */
public final class ContactsFragment implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final ImageView scanIcon;
    @NonNull
    public final TextView countText;
    @NonNull
    public final View progressView;
    @NonNull
    public final View scanToggle;

    private ContactsFragment(@NonNull View rootView, View[] views) {
        this.rootView = rootView;
        this.scanIcon = (ImageView) views[0];
        this.countText = (TextView) views[1];
        this.progressView = views[2];
        this.scanToggle = views[3];
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactsFragment bind(@NonNull View rootView) {
        return new ContactsFragment(rootView, RecoveryScanBinding.findAll(rootView,
                new int[]{R.id.scan_icon, R.id.scan_count_text, R.id.scan_progress, R.id.scan_toggle}));
    }
}
