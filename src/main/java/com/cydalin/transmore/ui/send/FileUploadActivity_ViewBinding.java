/*
 * Wires seven upload screen views into a FileUploadActivity and clears them again through unbind.
 * The constructor stores the activity and fills each field from source. unbind reads the stored
 * activity, drops the reference and nulls the same seven fields.
 */
package com.cydalin.transmore.ui.send;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FileUploadActivity_ViewBinding implements Unbinder {
  private FileUploadActivity target;

  public FileUploadActivity_ViewBinding(FileUploadActivity target, View source) {
    this.target = target;
    target.tv_process = Utils.findRequiredViewAsType(source, 2131364017, "field 'tv_process'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, 2131363584, "field 'progressBar'", ProgressBar.class);
    // The requested type is ImageView.class, so the activity's btn_close field must accept an
    // ImageView for this assignment to compile, and the view at this ID must be an ImageView at
    // runtime.
    target.btn_close = Utils.findRequiredViewAsType(source, 2131362724, "field 'btn_close'", ImageView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, 2131364063, "field 'tv_status'", TextView.class);
    target.ivUpdloading = Utils.findRequiredViewAsType(source, 2131362869, "field 'ivUpdloading'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, 2131364075, "field 'tvTitle'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, 2131362015, "field 'btnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    FileUploadActivity target = this.target;
    // A repeated call finds target already null and returns without doing anything, so unbind may
    // be called more than once here without an exception.
    if (target == null) return;
    this.target = null;

    target.tv_process = null;
    target.progressBar = null;
    target.btn_close = null;
    target.tv_status = null;
    target.ivUpdloading = null;
    target.tvTitle = null;
    target.btnCancel = null;
  }
}
