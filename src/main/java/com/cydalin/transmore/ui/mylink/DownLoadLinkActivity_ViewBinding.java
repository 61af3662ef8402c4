/*
 * Fills nine view fields of the download link activity by finding each id in the source view and
 * casting it to the declared widget class. The constructor is the only work done here: no
 * reference to the activity is stored.
 */
package com.cydalin.transmore.ui.mylink;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

public class DownLoadLinkActivity_ViewBinding implements Unbinder {
    public DownLoadLinkActivity_ViewBinding(DownLoadLinkActivity target, View source) {
        // Every lookup is required, so a missing id or a view of another class throws, and the
        // quoted name only labels that error.
        target.mIvClose = butterknife.internal.Utils.findRequiredViewAsType(source, 2131362724, "field 'mIvClose'", ImageView.class);
        target.mTvDetailName = butterknife.internal.Utils.findRequiredViewAsType(source, 2131363879, "field 'mTvDetailName'", TextView.class);
        target.mTvDetailSize = butterknife.internal.Utils.findRequiredViewAsType(source, 2131363880, "field 'mTvDetailSize'", TextView.class);
        target.mProgressBar = butterknife.internal.Utils.findRequiredViewAsType(source, 2131362313, "field 'mProgressBar'", ProgressBar.class);
        target.tv_process = butterknife.internal.Utils.findRequiredViewAsType(source, 2131364017, "field 'tv_process'", TextView.class);
        target.ivUpdloading = butterknife.internal.Utils.findRequiredViewAsType(source, 2131362869, "field 'ivUpdloading'", ImageView.class);

        // The cover image, title and cancel button are bound the same way, with no different
        // handling.
        target.mIvFileCover = butterknife.internal.Utils.findRequiredViewAsType(source, 2131362750, "field 'mIvFileCover'", ImageView.class);
        target.mTvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, 2131364075, "field 'mTvTitle'", TextView.class);
        target.mBtnCancel = butterknife.internal.Utils.findRequiredViewAsType(source, 2131362017, "field 'mBtnCancel'", Button.class);

    }

    @Override
    public void unbind() {
    }
}
