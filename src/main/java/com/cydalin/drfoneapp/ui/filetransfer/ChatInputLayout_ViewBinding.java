/*
 * Wires the views of a chat input bar into a ChatInputLayout. Each view is looked up by id in the
 * source view, stored in the matching target field where there is one, and given a debounced click
 * listener that calls the matching target method. Utils.findRequiredView throws, with the
 * description string naming the field or method, when an id is missing, so the layout must contain
 * every id used here. unbind does nothing, so the target keeps its view references and listeners
 * afterwards.
 */
package com.cydalin.drfoneapp.ui.filetransfer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydalin.drfoneapp.R;

public class ChatInputLayout_ViewBinding implements Unbinder {
  public ChatInputLayout_ViewBinding(final ChatInputLayout target, View source) {
    View view;
    // One lookup serves both the field and the click listener, and castView checks that the view
    // is an ImageView before it is stored.
    view = Utils.findRequiredView(source, R.id.iv_input_type, "field 'mIvInputType' and method 'clickInputTypeBtn'");
    target.mIvInputType = Utils.castView(view, R.id.iv_input_type, "field 'mIvInputType'", ImageView.class);
    // DebouncingOnClickListener ignores a click that arrives before an earlier one has been
    // handled, so a fast double tap calls clickInputTypeBtn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInputTypeBtn();
      }
    });
    // The text field gets no click handler, so the typed helper finds and casts it in one step.
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_express, "field 'mIvExpress' and method 'clickExpressBtn'");
    target.mIvExpress = Utils.castView(view, R.id.iv_express, "field 'mIvExpress'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExpressBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'clickMoreBtn'");
    target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMoreBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'sendTextMessage'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendTextMessage();
      }
    });
    target.mExtensionLayout = Utils.findRequiredViewAsType(source, R.id.rl_extension, "field 'mExtensionLayout'", RelativeLayout.class);
    // These remaining views only route clicks to the target, so no field is assigned for them.
    view = Utils.findRequiredView(source, R.id.fab_select_photo, "method 'selectPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_select_location, "method 'selectLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_camera, "method 'startCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCamera();
      }
    });
  }

  public void unbind() {
  }
}
