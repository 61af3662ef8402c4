/*
 * Loads the user's links from a presenter into a list under a pull-to-refresh layout, and shows an
 * empty panel when there are none. initErrorView binds the views, and initViews builds the
 * adapter, the presenter over a LinkListLoader, and the refresh header and footer; fetchData and
 * initData2 then start an automatic refresh. Pull gestures, retryLoad and a "refresh_link_list"
 * string on the EventBus all go through onRefresh or onLoadMore, which stop at once when the
 * network is down and otherwise ask the presenter for data. Results come back through
 * onLinksLoaded, move onto the UI thread, and then either replace the list through showList or are
 * appended to it.
 */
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cydalin.common.util.CacheUtil;
import com.cydalin.common.util.LogUtil;
import com.cydalin.common.bean.MyLinkInfo;
import com.cydalin.transmore.R;
import com.cydalin.transmore.ui.base.BaseFragment;
import com.cydalin.transmore.util.NetworkUtil;
import com.cydalin.transmore.widget.WrapContentLinearLayoutManager;

import id.PermissionCallback;

import java.util.List;

import com.cydalin.transmore.ui.adapter.MyLinkListAdapter;

import app.link.impl.LinkListLoader;
import app.link.listener.LinkListListener;
import app.link.presenter.LinkListPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows the user's links in a pull-to-refresh list. onRefresh and onLoadMore below start a refresh
 * and a load-more, and the presenter reports back through onLinksLoaded.
 */
public class MyLinkFragment extends BaseFragment implements LinkListListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Bound in initErrorView; the other methods use these views without null checks, so that
     * binding must happen before them.
     */
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RelativeLayout emptyPanel;
    public ImageView emptyImage;
    public TextView emptyTip;
    /**
     * Created in initViews before initRecyclerView attaches it; showList replaces its items and
     * onLinksLoaded appends to them.
     */
    public MyLinkListAdapter adapter;
    /**
     * Storage permissions requested in fetchData; a denial only shows a dialog.
     */
    public static final String[] PERMISSION = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public LinkListPresenter presenter;

    @Override
    public void fetchData() {
        // The success branch is empty and the loading below does not depend on the answer, so the
        // list loads whether or not the permissions are granted.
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
        // onLinksLoaded. Registering only when its view is null avoids setting it again on every
        // fetch.
        if (presenter.view == null) {
            registerView();
        }
        loadOrShowError();
        // The automatic refresh animates the header and calls back into onRefresh through the
        // listener set in initData2.
        refreshLayout.autoRefresh();
    }

    @Override
    public void retryLoad() {
        super.retryLoad();
        // Calls onRefresh directly instead of autoRefresh, so the network check and presenter
        // request run without the pull animation.
        onRefresh(refreshLayout);
    }

    @Override
    public void initData2() {
        // The listeners must be set before autoRefresh, because the automatic refresh calls
        // onRefresh.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.autoRefresh();
    }

    /**
     * Replaces the whole list with result. For example, with 10 links shown and a result of 3, the
     * 10 are cleared and the 3 are set. When CacheUtil reports the result empty, the list is
     * hidden and the empty panel shown, and the old adapter items are left untouched.
     */
    public final void showList(List result) {
        // Closes the refresh spinner first, so it stops in both branches.
        refreshLayout.finishRefresh();
        adapter.setActivity(mActivity);
        LogUtil.debug("POSTDEBUG", "checkIsEmpty: ");
        if (!CacheUtil.isEmpty(result)) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyPanel.setVisibility(View.GONE);
            LogUtil.debug("POSTDEBUG", "checkIsEmpty: "+result.size()+"--"+recyclerView.toString());
            CacheUtil.update(getContext());
            // Clears first so the new data replaces, rather than adds to, what is shown.
            if (!CacheUtil.isEmpty(adapter.getItems())) {
                adapter.clearItems();
            }
            adapter.setItems(result);
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true when there is no network, which tells the caller to stop. It closes both the
     * refresh and load-more indicators so neither keeps spinning.
     */
    public final boolean checkNetwork() {
        if (NetworkUtil.isUnavailable(getContext())) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mylink;
    }

    public final void registerView() {
        presenter.setView(this);
    }

    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        // These static fields are read when a ClassicsHeader or ClassicsFooter is constructed, so
        // they must be assigned before the two are built below. Being static, they also apply to
        // headers and footers created later.
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = mActivity.getString(R.string.srl_header_pulling);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = mActivity.getString(R.string.srl_header_refreshing);
        ClassicsHeader.REFRESH_HEADER_LOADING = mActivity.getString(R.string.drfone_loading);
        ClassicsHeader.REFRESH_HEADER_RELEASE = mActivity.getString(R.string.srl_header_release);
        ClassicsHeader.REFRESH_HEADER_FINISH = mActivity.getString(R.string.srl_header_finish);
        ClassicsHeader.REFRESH_HEADER_FAILED = mActivity.getString(R.string.srl_header_failed);
        ClassicsHeader.REFRESH_HEADER_LASTTIME = mActivity.getString(R.string.srl_header_update);
        ClassicsHeader.REFRESH_HEADER_SECOND_FLOOR = mActivity.getString(R.string.srl_header_secondary);
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = mActivity.getString(R.string.srl_footer_nothing);
        ClassicsFooter.REFRESH_FOOTER_FAILED = mActivity.getString(R.string.srl_footer_failed);
        ClassicsFooter.REFRESH_FOOTER_FINISH = mActivity.getString(R.string.srl_footer_finish);
        ClassicsFooter.REFRESH_FOOTER_LOADING = mActivity.getString(R.string.drfone_loading);
        ClassicsFooter.REFRESH_FOOTER_PULLUP = mActivity.getString(R.string.srl_footer_pulling);
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = mActivity.getString(R.string.srl_header_refreshing);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = mActivity.getString(R.string.srl_footer_release);
        ClassicsHeader classicsHeader = new ClassicsHeader(mActivity);
        ClassicsFooter classicsFooter = new ClassicsFooter(mActivity);
        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setRefreshFooter(classicsFooter);
        refreshLayout.setHeaderHeight(60.0F);
        refreshLayout.setFooterHeight(60.0F);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (checkNetwork()) {
            return;
        }
        // Fallback: if no result has closed the spinner within 6000 ms, the posted runnable closes
        // it.
        presenter.refresh();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MyLinkFragment.this.refreshLayout.finishRefresh();
            }
        }, 6000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (checkNetwork()) {
            return;
        }
        // The same 6000 ms fallback as onRefresh, here for the load-more footer.
        presenter.loadMore();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MyLinkFragment.this.refreshLayout.finishLoadMore();
            }
        }, 6000);
    }

    @Override
    public void initViews(View view) {
        // Order matters: the adapter must exist before initRecyclerView attaches it, and the
        // presenter must exist before registerView hands it this fragment.
        adapter = new MyLinkListAdapter();
        // Registered here and unregistered in onDestroy, so string events reach onEventMainThread
        // only during that span.
        EventBus.getDefault().register(this);
        presenter = new LinkListPresenter(new LinkListLoader());
        registerView();
        initRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLinksLoaded(final List<MyLinkInfo> result, final int loadType) {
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
                        // Closed in both branches, so the footer stops whether or not new items
                        // arrived.
                        refreshLayout.finishLoadMore();
                        if (CacheUtil.isEmpty(result)) {
                            Snackbar.make(recyclerView, mActivity.getString(R.string.no_more_data), Snackbar.LENGTH_SHORT)
                                    .show();
                        } else {
                            adapter.addItems(result);
                        }
                        break;
                    case 4:
                        refreshLayout.finishLoadMore();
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
                        onRefresh(refreshLayout);
                    }
                });
                break;
        }
    }

    @Override
    public void initErrorView(View view) {
        // The IDs come from the layout returned by getLayoutId.
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = view.findViewById(R.id.rv_mylink);
        emptyPanel = view.findViewById(R.id.nofilepanle);
        emptyImage = view.findViewById(R.id.nofileimage);
        emptyTip = view.findViewById(R.id.tv_emptytip);
    }

}
