/*
 * Non-cancelable progress dialog that shows a rotating image and an optional message. onCreate
 * inflates the layout, looks up the image and loads the rotation animation. show starts that
 * animation on the image, and cancel stops it. Exceptions from show and dismiss are swallowed
 * rather than passed to the caller.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalin.common.R;

public class LoadingDialog extends Dialog {
    public ImageView imageView;
    public Animation rotateAnimation;
    /**
     * Must be set before the first show, because only onCreate reads it, and onCreate runs once
     * per dialog.
     */
    public String message;

    /**
     * resId is passed to Dialog as the theme, not as a layout; the layout is fixed in onCreate.
     */
    public LoadingDialog(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void cancel() {
        super.cancel();
        if (rotateAnimation!=null){
            rotateAnimation.cancel();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        }catch (Exception ignore){
            ignore.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        imageView = findViewById(R.id.dialog_img);
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_loading);

        // The back key cannot close it, so only code calling dismiss or cancel removes it.
        setCancelable(false);

        TextView txt = findViewById(R.id.dialog_txt);
        if (message!=null){
            txt.setText(message);
        }

    }

    @Override
    public void show() {
        try {
            super.show();
            // imageView is assigned in onCreate, which super.show() triggers on first display, so
            // the animation can only start after it.
            imageView.startAnimation(rotateAnimation);
        }catch (Exception ignore){}
    }
}
