/*
 * Wraps an activity's loading views, which are looked up by id when it is constructed; create()
 * builds a new wrapper on each call and replaces the static instance with it.
 */
package app.boost.task;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cydalin.mobilego.R;

public class LoadingOverlay {
    private static LoadingOverlay instance;
    private final Context context;
    private Activity activity;
    private final View loadingView;
    @SuppressWarnings("unused")
    private final ImageView loadingImage;

    public LoadingOverlay(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        // The activity's layout must already be set, or findViewById returns null here.
        loadingView = this.activity.findViewById(R.id.loading_view);
        loadingImage = this.activity.findViewById(R.id.loading_image);
    }

    public static LoadingOverlay create(Context context, Activity activity) {
        instance = new LoadingOverlay(context, activity);

        return instance;
    }

    public void dismiss() {

    }
}
