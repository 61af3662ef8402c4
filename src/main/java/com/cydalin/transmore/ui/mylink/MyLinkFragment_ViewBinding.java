/*
 * Binds the link fragment's refresh layout, list and empty-state container, image and text to
 * views found by id in the source view. The constructor stores the fragment so unbind can null
 * those five fields and the stored reference afterwards.
 */
package com.cydalin.transmore.ui.mylink;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyLinkFragment_ViewBinding implements Unbinder {
  private MyLinkFragment target;

  public MyLinkFragment_ViewBinding(MyLinkFragment target, View source) {
    this.target = target;
    // Each lookup is required: an absent id or a view of a different class throws, naming the
    // quoted field.
    target.mSmartRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, 2131363700, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, 2131363515, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlEmptyView = butterknife.internal.Utils.findRequiredViewAsType(source, 2131363210, "field 'mLlEmptyView'", RelativeLayout.class);
    target.mIvEmptyImg = butterknife.internal.Utils.findRequiredViewAsType(source, 2131363209, "field 'mIvEmptyImg'", ImageView.class);
    target.mTvEmptyText = butterknife.internal.Utils.findRequiredViewAsType(source, 2131363899, "field 'mTvEmptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    MyLinkFragment target = this.target;
    // Repeated unbinding returns silently here, leaving the already cleared fields untouched.
    if (target == null) return;
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLlEmptyView = null;
    target.mIvEmptyImg = null;
    target.mTvEmptyText = null;
  }
}
