package app.common.core.share.twitter;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.cydalin.mobilego.R;

/**
 * Stands for the Twitter sign-in the about screen starts (signing in to Twitter is not rebuilt):
 * starting it says that this is not available, and nothing is signed in.
 */
public class TwitterAuth {

    public final Activity activity;
    public final Context context;

    public TwitterAuth(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public static TwitterAuth create(Activity activity, Context context) {
        return new TwitterAuth(activity, context);
    }

    public void start() {
        Toast.makeText(context, R.string.account_social_unavailable, Toast.LENGTH_LONG).show();
    }
}
