package mt.cydalin.baselibrary.utils;

import android.content.Context;
import android.widget.Toast;

import mt.cydalin.baselibrary.R;

/**
 * The one toast that says the network failed.
 */
public class NetErrToastUtil {

    private static NetErrToastUtil instance;

    private final Context context;

    private NetErrToastUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NetErrToastUtil getInstance(Context context) {
        if (instance == null) {
            instance = new NetErrToastUtil(context);
        }
        return instance;
    }

    public void show() {
        Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
    }
}
