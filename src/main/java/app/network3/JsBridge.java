/*
 * Exposes methods to JavaScript running in a WebView through the JavascriptInterface annotation;
 * showMsg turns a script's message into a short toast on the stored context.
 */
package app.network3;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class JsBridge {
    public final Context context;
    public String email;

    public JsBridge(Context context, String email) {
        this.context = context;
        this.email = email;
    }

    @JavascriptInterface
    public void JsCallBack(int status, String email) {
        String callBackString = "Status:" + status + " Email:" + email;
    }

    /**
     * show message
     */
    @JavascriptInterface
    public void showMsg(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
