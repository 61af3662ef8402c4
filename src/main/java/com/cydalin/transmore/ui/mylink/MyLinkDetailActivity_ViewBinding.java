/*
 * Binds the link detail activity's back and profile images, file texts and file list to views
 * found by id in the source view, and clears them on unbind. The activity reference saved by the
 * constructor is what unbind uses, and unbind checks that reference to allow exactly one
 * unbinding.
 */
package com.cydalin.transmore.ui.mylink;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

public class MyLinkDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by the first unbind, which makes any later unbind fail.
     */
    private MyLinkDetailActivity target;

    public MyLinkDetailActivity_ViewBinding(MyLinkDetailActivity target, View source) {
        this.target = target;
        // Each required lookup throws, naming the quoted field, if the id is absent or the view
        // cannot be cast to the given class.
        target.mIvBack = butterknife.internal.Utils.findRequiredViewAsType(source, 2131362724, "field 'mIvBack'", ImageView.class);
        target.mCircleImageView = butterknife.internal.Utils.findRequiredViewAsType(source, 2131362776, "field 'mCircleImageView'", ImageView.class);
        target.mTvFileName = butterknife.internal.Utils.findRequiredViewAsType(source, 2131363918, "field 'mTvFileName'", TextView.class);
        target.mTvFileDesc = butterknife.internal.Utils.findRequiredViewAsType(source, 2131363916, "field 'mTvFileDesc'", TextView.class);
        target.mTvDownload = butterknife.internal.Utils.findRequiredViewAsType(source, 2131363886, "field 'mTvDownload'", TextView.class);
        target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, 2131363516, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvFileCount = butterknife.internal.Utils.findRequiredViewAsType(source, 2131363915, "field 'mTvFileCount'", TextView.class);
        target.mTvFileSize = butterknife.internal.Utils.findRequiredViewAsType(source, 2131363919, "field 'mTvFileSize'", TextView.class);
    }

    @Override
    public void unbind() {
        MyLinkDetailActivity target = this.target;
        // A second call throws here instead of returning quietly, so callers must pair each
        // binding with exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the check above rejects every later call.
        this.target = null;

        target.mIvBack = null;
        target.mCircleImageView = null;
        target.mTvFileName = null;
        target.mTvFileDesc = null;
        target.mTvDownload = null;
        target.mRecyclerView = null;
        target.mTvFileCount = null;
        target.mTvFileSize = null;
    }
}
