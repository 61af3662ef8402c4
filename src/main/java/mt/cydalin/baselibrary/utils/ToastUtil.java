package mt.cydalin.baselibrary.utils;

import android.widget.Toast;

/**
 * Shows one toast at a time: a new message replaces the one on screen.
 */
public class ToastUtil {

    private static final ToastUtil instance = new ToastUtil();

    private Toast mToast;

    public static ToastUtil getInstance() {
        return instance;
    }

    public void show(String msg) {
        cancel();
        mToast = Toast.makeText(UIUtils.getContext(), msg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public void cancel() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
