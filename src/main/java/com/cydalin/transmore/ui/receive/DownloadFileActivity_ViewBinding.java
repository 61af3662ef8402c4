/*
 * Binds seven views of the download layout onto fields of a DownloadFileActivity in a single pass
 * when the binding is constructed. Each lookup goes through ButterKnife's Utils, so the activity's
 * fields are filled as soon as the constructor returns, and source must already contain the
 * inflated layout.
 */
package com.cydalin.transmore.ui.receive;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DownloadFileActivity_ViewBinding implements Unbinder {
  /**
   * Lookups run in declaration order. The first ID that is absent, or whose view is not of the
   * requested class, makes ButterKnife throw IllegalStateException naming the field. Fields
   * assigned before it stay set and later ones stay untouched.
   */
  public DownloadFileActivity_ViewBinding(DownloadFileActivity target, View source) {
    target.mIvClose = Utils.findRequiredViewAsType(source, 2131362724, "field 'mIvClose'", ImageView.class);
    target.download_progress = Utils.findRequiredViewAsType(source, 2131362313, "field 'download_progress'", ProgressBar.class);
    target.tv_process = Utils.findRequiredViewAsType(source, 2131364017, "field 'tv_process'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, 2131363879, "field 'name'", TextView.class);
    target.ivUpdloading = Utils.findRequiredViewAsType(source, 2131362869, "field 'ivUpdloading'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, 2131364075, "field 'mTvTitle'", TextView.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, 2131362016, "field 'mBtnCancel'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
