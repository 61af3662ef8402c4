/*
 * Fills the view fields of a VipActivity from an inflated root view. Each assignment passes the
 * root, a layout resource id, a label naming the target field and, for most, a widget class, then
 * stores the result in that activity field.
 */
package com.cydalin.transmore.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.stx.xhb.xbanner.XBanner;
import com.cydalin.transmore.R;

public class VipActivity_ViewBinding implements Unbinder {
    /**
     * Both arguments must be non-null, and view must contain every id listed below, since each
     * result is stored directly into the activity with no check.
     */
    public VipActivity_ViewBinding(VipActivity activity, View view) {
        activity.mIvClose = c_2.b(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        activity.mLlAnnually = c_2.b(view, R.id.ll_annually, "field 'mLlAnnually'", LinearLayout.class);
        activity.mLlSeason = c_2.b(view, R.id.ll_season, "field 'mLlSeason'", LinearLayout.class);
        activity.mLlMonthly = c_2.b(view, R.id.ll_monthly, "field 'mLlMonthly'", LinearLayout.class);
        // The id is tv_purchase, but the class passed is Button, so the field holds a Button.
        activity.tv_purchase = c_2.b(view, R.id.tv_purchase, "field 'tv_purchase'", Button.class);
        // Unlike the typed lookups, this call and the navigation bar lookup pass no widget class,
        // so these two fields receive the result of the a variant.
        activity.status = c_2.a(view, R.id.status_bar, "field 'status'");
        activity.mTvSingleDesc = c_2.b(view, R.id.tv_single_desc, "field 'mTvSingleDesc'", TextView.class);
        activity.mxbBannder = c_2.b(view, R.id.xb_banner, "field 'mxbBannder'", XBanner.class);
        activity.mTvVipPrivacy = c_2.b(view, R.id.tv_privacy, "field 'mTvVipPrivacy'", TextView.class);
        activity.mTvTipPrice = c_2.b(view, R.id.tv_tip_price, "field 'mTvTipPrice'", TextView.class);
        activity.mRlLoading = c_2.b(view, R.id.rl_loading, "field 'mRlLoading'", RelativeLayout.class);
        activity.mTvRestore = c_2.b(view, R.id.tv_restore, "field 'mTvRestore'", TextView.class);
        activity.mNavigationBar = c_2.a(view, R.id.navigation_bar, "field 'mNavigationBar'");
    }
}
