/*
 * Shares app content to Facebook, either through the native share dialog or, when that is
 * unavailable, as a status update posted with the active session. Callers get a helper from
 * getInstance and then call postStatusUpdate or shareLotteryAword. Both store their text in
 * mShareContent and go through performPublish, which records the wanted action in pendingAction
 * and runs handlePendingAction once publishing is possible. sendShare chooses between the dialog
 * and the status request using canPresentShareDialog, a static flag refreshed by each getInstance
 * call.
 */
package com.cydalin.mobilego.share;

import android.app.Activity;
import android.util.Log;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.cydalin.mobilego.R;

import java.util.Date;

public class FacebookHelper {

    public static FacebookHelper facebookHelper;
    // Whether the native share dialog is available.
    private static boolean canPresentShareDialog;
    private Session session;
    private Activity mActivity;
    private static final String PERMISSION = "publish_actions";
    private PendingAction pendingAction = PendingAction.NONE;
    private UiLifecycleHelper mUiHelper;
    private String mShareContent;

    /**
     * Each call builds a new helper, overwrites the static field and re-checks whether the share
     * dialog can be presented for this activity.
     */
    public static FacebookHelper getInstance(Activity activity, Session session, UiLifecycleHelper mUiHelper) {

        facebookHelper = new FacebookHelper(activity, session, mUiHelper);
        canPresentShareDialog = FacebookDialog.canPresentShareDialog(activity, FacebookDialog.ShareDialogFeature.SHARE_DIALOG);
        return facebookHelper;
    }

    public FacebookHelper(Activity activity, Session session, UiLifecycleHelper mUiHelper) {
        mActivity = activity;
        this.session = session;
        this.mUiHelper = mUiHelper;
    }

    public void postStatusUpdate() {
        mShareContent = mActivity.getString(R.string.share_status_text);
        performPublish(PendingAction.SHARE_MOBILEGO, canPresentShareDialog);

    }

    public void shareLotteryAword(String shareContent) {
        mShareContent = shareContent;
        performPublish(PendingAction.SHARE_LOTTERY, canPresentShareDialog);
    }

    private boolean hasPublishPermission() {
        // Checks the process-wide active session, not the session field.
        Session session = Session.getActiveSession();
        return session.getPermissions().contains("publish_actions");
    }

    /**
     * With a session that has publish permission, the action runs at once. An opened session
     * without that permission requests "publish_actions" and leaves the action stored in
     * pendingAction. In every other case the action runs only if allowNoSession is true, which
     * callers pass as canPresentShareDialog. For example, no session and no dialog support does
     * nothing.
     */
    private void performPublish(PendingAction action, boolean allowNoSession) {
        if (null != session) {
            pendingAction = action;
            if (hasPublishPermission()) {
                // We can do the action right away.
                handlePendingAction();
                return;
            } else if (session.isOpened()) {
                // We need to get new permissions first.
                session.requestNewPublishPermissions(new Session.NewPermissionsRequest(
                        mActivity, PERMISSION));
                return;
            }
        }

        if (allowNoSession) {
            pendingAction = action;
            handlePendingAction();
        }
    }

    private void handlePendingAction() {
        // Clearing the action before sending lets sendShare store a new pending one. NONE matches
        // no case.
        PendingAction previouslyPendingAction = pendingAction;
        // These actions may re-set pendingAction if they are still pending, but we assume they
        // will succeed.
        pendingAction = PendingAction.NONE;

        switch (previouslyPendingAction) {
            case SHARE_LOTTERY:
                sendShare(createShareLotteryDialogBuilder());
                break;
            case SHARE_MOBILEGO:
                sendShare(createShareMobileGoDialogBuilder());
                break;
        }
    }

    private FacebookDialog.ShareDialogBuilder createShareLotteryDialogBuilder() {
        return new FacebookDialog.ShareDialogBuilder(mActivity)
                .setName(mShareContent)
                .setPicture(mActivity.getString(R.string.lottery_share_lottery_image))
                .setLink(mActivity.getString(R.string.lottery_share_lottery_url));
    }

    /**
     * Uses the status text resource directly, not mShareContent, together with a fixed link.
     */
    private FacebookDialog.ShareDialogBuilder createShareMobileGoDialogBuilder() {
        return new FacebookDialog.ShareDialogBuilder(mActivity)
                .setName(mActivity.getString(R.string.share_status_text))
                .setPicture(mActivity.getString(R.string.lottery_share_mobilego_image))
                .setLink("http://promo.example/mg-ad.html");
    }

    /**
     * The fallback posts mShareContent as a status asynchronously and only logs the response
     * error. Without dialog support or permission, SHARE_MOBILEGO is stored as pending, whichever
     * action was requested.
     */
    private void sendShare(FacebookDialog.ShareDialogBuilder builder) {
        if (canPresentShareDialog) {
            FacebookDialog shareDialog = builder.build();
            mUiHelper.trackPendingDialogCall(shareDialog.present());
        } else if (hasPublishPermission()) {
            // Fallback: post a status update.
            String name = mShareContent;

            Request request = Request
                    .newStatusUpdateRequest(Session.getActiveSession(), name,
                            new Request.Callback() {
                                @Override
                                public void onCompleted(Response response) {
                                    Log.i("test", "" + response.getError());
                                }
                            }
                    );

            request.executeAsync();
        } else {
            pendingAction = PendingAction.SHARE_MOBILEGO;
        }
    }

    private enum PendingAction {
        NONE,
        SHARE_LOTTERY,
        SHARE_MOBILEGO
    }
}
