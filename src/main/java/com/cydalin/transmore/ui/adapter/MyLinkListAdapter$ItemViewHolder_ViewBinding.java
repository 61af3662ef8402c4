/*
 * Assigns the eleven views of a MyLinkListAdapter.ItemViewHolder from the row's item view, each
 * looked up by a resource id named like its field and checked against the field's type. The
 * holder's constructor reaches it through ButterKnife.bind before underlining the link name, so
 * every field is set by then; unbind() does nothing.
 */
package com.cydalin.transmore.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydalin.transmore.R;

public class MyLinkListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public MyLinkListAdapter$ItemViewHolder_ViewBinding(MyLinkListAdapter.ItemViewHolder target,
      View source) {
    // mRlLinkItem gets the adapter's detail-screen listener, distinct from the itemView listener
    // set in onCreateViewHolder.
    target.mRlLinkItem = Utils.findRequiredViewAsType(source, R.id.mRlLinkItem, "field 'mRlLinkItem'", RelativeLayout.class);
    target.mIvLinkIcon = Utils.findRequiredViewAsType(source, R.id.mIvLinkIcon, "field 'mIvLinkIcon'", ImageView.class);
    target.mTvLinkTitle = Utils.findRequiredViewAsType(source, R.id.mTvLinkTitle, "field 'mTvLinkTitle'", TextView.class);
    target.mTvLinkContent = Utils.findRequiredViewAsType(source, R.id.mTvLinkContent, "field 'mTvLinkContent'", TextView.class);
    target.mTvLinkSize = Utils.findRequiredViewAsType(source, R.id.mTvLinkSize, "field 'mTvLinkSize'", TextView.class);
    target.mTvLinkForm = Utils.findRequiredViewAsType(source, R.id.mTvLinkForm, "field 'mTvLinkForm'", TextView.class);
    target.mLlMore = Utils.findRequiredViewAsType(source, R.id.mLlMore, "field 'mLlMore'", LinearLayout.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.mIvMore, "field 'mIvMore'", ImageView.class);
    // mIvClipBoard and mTvLinkContent both copy the transfer link when tapped.
    target.mIvClipBoard = Utils.findRequiredViewAsType(source, R.id.mIvClipBoard, "field 'mIvClipBoard'", ImageView.class);
    target.mTvBuyVip = Utils.findRequiredViewAsType(source, R.id.mTvBuyVip, "field 'mTvBuyVip'", TextView.class);
    target.mTvLinkDate = Utils.findRequiredViewAsType(source, R.id.mTvLinkDate, "field 'mTvLinkDate'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
