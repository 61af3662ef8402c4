package app.notify;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.cydalin.cydalor.R;

public class IconLoader {

    /**
     * loadIcon32 and loadIcon48 differ only in the default drawable they pass on.
     */
    public static void loadIcon32(Context context, Drawable url, ImageView icon) {
        // A null context throws here, before loadIcon's null check is reached.
        Drawable defResDrawable = context.getDrawable(R.drawable.apps_ic32_normal);
        loadIcon(context, url, defResDrawable, icon);
    }

    public static void loadIcon48(Context context, Drawable url, ImageView icon) {
        Drawable defResDrawable = context.getDrawable(R.drawable.apps_ic48_normal);
        loadIcon(context, url, defResDrawable, icon);
    }

    public static void loadIcon(Context context, Drawable url, Drawable defResDrawable, ImageView icon) {
        // With a null context nothing is loaded and the view keeps its current image.
        if (context == null) {
            return;
        }
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(defResDrawable)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(icon);
    }

}
