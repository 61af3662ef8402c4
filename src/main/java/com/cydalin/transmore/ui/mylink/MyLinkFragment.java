package com.cydalin.transmore.ui.mylink;

import android.Manifest;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.snackbar.Snackbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.cydalin.common.util.CacheUtil;
import com.cydalin.common.util.LogUtil;
import com.cydalin.drfone.common.R$string;
import com.cydalin.transmore.R$id;
import com.cydalin.transmore.R$layout;
import com.cydalin.transmore.ui.base.BaseFragment;
import com.cydalin.transmore.util.NetworkUtil;
import com.cydalin.transmore.widget.WrapContentLinearLayoutManager;

import f9.h_2;

import h9.c_2;

import id.PermissionCallback;

import java.util.List;

import adapter.MyLinkAdapter;

import model.MyLinkModel;

import presenter.MyLinkPresenter;

import view.MyLinkView;

import eventbus.EventBus;
import eventbus.Subscribe;

/**
 * Shows the user's links in a pull-to-refresh list. The c and h overrides below start a refresh
 * and a load-more, and the presenter reports back through onLoadResult.
 */
public class MyLinkFragment extends BaseFragment implements MyLinkView, c_2, h9.a_2 {
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RelativeLayout emptyPanel;
    public ImageView emptyImage;
    public TextView emptyTip;
    public MyLinkAdapter adapter;
    public static final String[] PERMISSION = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public MyLinkPresenter presenter;

    @Override
    public void fetchData() {
        // Loading below goes ahead without waiting for the permission result. Only a refusal is
        // handled, by showing the permission dialog.
        checkAndRequestPermissions(new PermissionCallback() {
            @Override
            public void permissionSuccess() {

            }

            @Override
            public void permissionFail() {
                showPermissionDialog();
            }
        }, PERMISSION);
        adapter.setActivity(mActivity);
        // The presenter must hold this view before loadOrShowError runs, or results cannot reach
        // onLoadResult. Registering only when its view is null avoids setting it again on every
        // fetch.
        if (presenter.myLinkView == null) {
            registerView();
        }
        loadOrShowError();
        refreshLayout.l();
    }

    @Override
    public void retryLoad() {
        super.retryLoad();
        c(refreshLayout);
    }

    @Override
    public void initData2() {
        refreshLayout.P(this);
        refreshLayout.O(this);
        refreshLayout.l();
    }

    /**
     * Replaces the adapter contents wholesale. When CacheUtil.isEmpty reports the result empty,
     * only the empty panel is shown and the adapter's old items stay in place behind it.
     */
    public final void showList(List result) {
        refreshLayout.s();
        adapter.setActivity(mActivity);
        LogUtil.debug("POSTDEBUG", "checkIsEmpty: ");
        if (!CacheUtil.isEmpty(result)) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyPanel.setVisibility(View.GONE);
            LogUtil.debug("POSTDEBUG", "checkIsEmpty: "+result.size()+"--"+recyclerView.toString());
            CacheUtil.update(getContext());
            // Cleared before setList so the new page replaces the old one and is not appended to
            // it.
            if (!CacheUtil.isEmpty(adapter.getList())) {
                adapter.removeAll();
            }
            adapter.setList(result);
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True means there is no network. Callers then return without contacting the presenter.
     */
    public final boolean checkNetwork() {
        if (NetworkUtil.isUnavailable(getContext())) {
            refreshLayout.s();
            refreshLayout.o();
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R$layout.fragment_mylink;
    }

    public final void registerView() {
        presenter.setMyLinkView(this);
    }

    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        // These are static fields, so every ClassicsHeader and ClassicsFooter in the process
        // shares them. They are assigned before the header and footer below are constructed so
        // those instances pick up the strings.
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = mActivity.getString(R$string.srl_header_pulling);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = mActivity.getString(R$string.srl_header_refreshing);
        ClassicsHeader.REFRESH_HEADER_LOADING = mActivity.getString(R$string.drfone_loading);
        ClassicsHeader.REFRESH_HEADER_RELEASE = mActivity.getString(R$string.srl_header_release);
        ClassicsHeader.REFRESH_HEADER_FINISH = mActivity.getString(R$string.srl_header_finish);
        ClassicsHeader.REFRESH_HEADER_FAILED = mActivity.getString(R$string.srl_header_failed);
        ClassicsHeader.REFRESH_HEADER_LASTTIME = mActivity.getString(R$string.srl_header_update);
        ClassicsHeader.REFRESH_HEADER_SECOND_FLOOR = mActivity.getString(R$string.srl_header_secondary);
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = mActivity.getString(R$string.srl_footer_nothing);
        ClassicsFooter.REFRESH_FOOTER_FAILED = mActivity.getString(R$string.srl_footer_failed);
        ClassicsFooter.REFRESH_FOOTER_FINISH = mActivity.getString(R$string.srl_footer_finish);
        ClassicsFooter.REFRESH_FOOTER_LOADING = mActivity.getString(R$string.drfone_loading);
        ClassicsFooter.REFRESH_FOOTER_PULLUP = mActivity.getString(R$string.srl_footer_pulling);
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = mActivity.getString(R$string.srl_footer_pulling);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = mActivity.getString(R$string.srl_footer_release);
        ClassicsHeader classicsHeader = new ClassicsHeader(mActivity);
        ClassicsFooter classicsFooter = new ClassicsFooter(mActivity);
        refreshLayout.S(classicsHeader);
        refreshLayout.Q(classicsFooter);
        refreshLayout.L(60.0F);
        refreshLayout.J(60.0F);
    }

    @Override
    public void c(h_2 refreshLayout) {
        if (checkNetwork()) {
            return;
        }
        presenter.refresh();
        // A Handler made without a Looper binds to the calling thread's looper. The event path
        // reaches this method through runOnUiThread. The posted runnable is never removed.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MyLinkFragment.this.refreshLayout.s();
            }
        }, 6000);
    }

    @Override
    public void h(h_2 refreshLayout) {
        if (checkNetwork()) {
            return;
        }
        presenter.loadMore();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MyLinkFragment.this.refreshLayout.o();
            }
        }, 6000);
    }

    @Override
    public void initViews(View view) {
        adapter = new MyLinkAdapter();
        // Registered here and dropped in onDestroy, so these two methods must stay paired.
        EventBus.getDefault().n(this);
        presenter = new MyLinkPresenter(new MyLinkModel());
        registerView();
        initRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().q(this);
    }

    @Override
    public void onLoadResult(final List result, final int loadType) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.debug("POSTDEBUG", "run: loadType--"+loadType);
                switch (loadType) {
                    case 1:
                        showList(result);
                        break;
                    case 2:
                        showList(result);
                        break;
                    case 3:
                        refreshLayout.o();
                        if (CacheUtil.isEmpty(result)) {
                            Snackbar.make(recyclerView, mActivity.getString(R$string.no_more_data), Snackbar.LENGTH_SHORT)
                                    .show();
                        } else {
                            adapter.addMore(result);
                        }
                        break;
                    case 4:
                        refreshLayout.o();
                        break;
                }
            }
        });
    }


    @Subscribe
    public void onEventMainThread(String msg) {
        switch (msg) {
            case "refresh_link_list":
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        c(refreshLayout);
                    }
                });
                break;
        }
    }

    @Override
    public void initErrorView(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R$id.swipe_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R$id.rv_mylink);
        emptyPanel = (RelativeLayout) view.findViewById(R$id.nofilepanle);
        emptyImage = (ImageView) view.findViewById(R$id.nofileimage);
        emptyTip = (TextView) view.findViewById(R$id.tv_emptytip);
    }

}
