package image.blur;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapBlurTest {

    /**
     * A plain colour has no size of its own: it is blurred like a photo, cropped to the target's
     * shape and darkened.
     */
    @Test
    public void plainColourIsBlurredForAPortraitScreen() {
        Bitmap blurred = BitmapBlur.blurDrawable(new ColorDrawable(Color.RED), 1080, 1920);

        assertEquals(65, blurred.getWidth());
        assertEquals(116, blurred.getHeight());
        int pixel = blurred.getPixel(30, 60);
        assertEquals(0, Color.green(pixel));
        assertEquals(128, Color.red(pixel), 8);
    }
}
