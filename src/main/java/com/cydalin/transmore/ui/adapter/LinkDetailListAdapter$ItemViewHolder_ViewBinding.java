/*
 * Assigns the file icon, name and size views of a LinkDetailListAdapter.ItemViewHolder from its
 * item view, each looked up by a resource id named like its field and checked against the field's
 * type; unbind() does nothing, so the three fields stay set.
 */
package com.cydalin.transmore.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydalin.transmore.R;

public class LinkDetailListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public LinkDetailListAdapter$ItemViewHolder_ViewBinding(LinkDetailListAdapter.ItemViewHolder target,
      View source) {
    target.mIvFileCover = Utils.findRequiredViewAsType(source, R.id.mIvFileCover, "field 'mIvFileCover'", ImageView.class);
    target.mTvDetailName = Utils.findRequiredViewAsType(source, R.id.mTvDetailName, "field 'mTvDetailName'", TextView.class);
    target.mTvDetailSize = Utils.findRequiredViewAsType(source, R.id.mTvDetailSize, "field 'mTvDetailSize'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
