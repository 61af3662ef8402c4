/*
 * Base for ad logic tied to one activity. It holds the activity until close and decides whether
 * ads may show from the account state and the ads manager's group.
 */
package ads.core;

import android.app.Activity;

import app.account.AccountManager2;

public abstract class ActivityAdHelper {

    public Activity activity;

    public final String trueText = "True";

    public final String falseText = "False";

    public ActivityAdHelper(Activity activity) {
        this.activity = activity;
    }

    public volatile boolean closed = false;

    public void close() {
        closed = true;
        // After close, isPremium passes a null activity to the account lookup.
        activity = null;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean canShowAds() {
        // Premium is checked first, so the group lookup is skipped for premium users.
        boolean result = !isPremium()&&AdsManager.INSTANCE.isGroupB();
        return result;
    }
    public boolean isPremium() {
        boolean result = AccountManager2.getInstance(activity).isAvailable();
        return result;
    }
}
