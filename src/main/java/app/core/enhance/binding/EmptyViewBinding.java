package app.core.enhance.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cydalin.telberel.R;

/**
 * View holder for the empty-state panel inside a list layout. bind looks it up under the given
 * root, which the caller keeps as its own root.
 */
public final class EmptyViewBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final LinearLayout emptyLayout;

    public EmptyViewBinding(@NonNull View rootView, @NonNull LinearLayout emptyLayout) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyViewBinding bind(@NonNull View rootView) {
        LinearLayout emptyLayout = rootView.findViewById(R.id.empty_layout);
        if (emptyLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.empty_layout)));
        }
        return new EmptyViewBinding(rootView, emptyLayout);
    }
}
