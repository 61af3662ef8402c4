/*
 * Image-loading listener that fades a loaded image in over 500 ms only when its URI is not yet in
 * a shared static list, then adds the URI so later loads of it show without the fade.
 */
package file.browser;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

// Fades an image in the first time its URI is shown.
public class FadeInListener extends SimpleImageLoadingListener {
   /**
    * Static and never cleared here, so every instance shares it and it gains one entry per newly
    * faded URI for the life of the process.
    */
   public static final List<String> displayedUris = Collections.synchronizedList(new LinkedList<String>());

   @Override
   public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
      if (loadedImage != null) {
         // Assumes the target view is an ImageView; any other view type throws ClassCastException
         // here.
         final ImageView imageView = (ImageView) view;
         final boolean firstDisplay = !displayedUris.contains(imageUri);
         if (firstDisplay) {
            FadeInBitmapDisplayer.animate(imageView, 500);
            displayedUris.add(imageUri);
         }
      }
   }
}
