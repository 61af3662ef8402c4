/*
 * Shows the user's link list in a SmartRefreshLayout-wrapped RecyclerView and drives it through
 * LinkListPresenter. initViews creates the adapter and presenter and attaches this fragment as the
 * presenter's view. The s and m overrides ask the presenter to refresh or load more. The presenter
 * answers through onLinksLoaded with a load type that selects between replacing the list,
 * appending a page, or only calling refreshLayout.o(). The "refresh_link_list" string event runs
 * the same path as s.
 */
package app.mylink.ui;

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
import com.cydalin.common.bean.MyLinkInfo;
import com.cydalin.transmore.R;
import com.cydalin.transmore.widget.WrapContentLinearLayoutManager;

import d.s.a.b.a.h_2;
import d.s.a.b.e.c_2;
import app.util.SpHelper;
import app.mylink.adapter.MyLinkAdapter;
import app.ui.base.BaseFragment;
import app.network3.NetworkUtils;
import app.link.listener.LinkListListener;
import app.link.presenter.LinkListPresenter;
import app.link.impl.LinkListLoader;
import app.ui.permission.PermissionCallback;
import app.common.log.Logger;
import app.AppContext;

import java.util.List;

public class MyLinkFragment extends BaseFragment implements LinkListListener, c_2, d.s.a.b.e.a {

    /**
     * Both storage permissions are requested together in fetchData; only a grant leads anywhere,
     * through onPermissionGranted.
     */
    public static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public RelativeLayout noFilePanel;
    public MyLinkAdapter adapter;
    public ImageView noFileImage;
    public TextView emptyTip;

    /**
     * Created in initViews; fetchData attaches this fragment again whenever the presenter's view
     * is null.
     */
    public LinkListPresenter presenter;

    @Override
    public void onViewInflated(View view) {

        // Only looks up views; the adapter, layout manager and refresh styling are applied in
        // initViews.
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        recyclerView=view.findViewById(R.id.rv_mylink);
        noFilePanel=view.findViewById(R.id.nofilepanle);
        noFileImage=view.findViewById(R.id.nofileimage);
        emptyTip= view.findViewById(R.id.tv_emptytip);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mylink;
    }


    @Override
    public void initViews(View view) {
        // The adapter must exist before initRefreshLayout attaches it to the RecyclerView.
        adapter=new MyLinkAdapter();
        // Paired with the p(this) call in onDestroy.
        l.c.a.c_2.c().n(this);
        presenter=new LinkListPresenter(new LinkListLoader());
        loadLinks();
        initRefreshLayout();


    }

    @Override
    public void fetchData() {
        // Denial is ignored, and the steps below run without depending on the outcome.
        requestPermissions2(new PermissionCallback() {
            @Override
            public void onGranted() {
                onPermissionGranted();
            }

            @Override
            public void onDenied() {

            }
        }, storagePermissions);
        // The activity is handed to the adapter here and again in showData, so it is set on both
        // paths.
        adapter.setActivity(activity);

        // fetchData attaches this fragment to the presenter again whenever its view has been
        // cleared.
        if (presenter.view == null) {
            loadLinks();
        }
        checkNetworkState();
        refreshLayout.l();
    }

    @Override
    public void refresh() {
        super.refresh();
        s(refreshLayout);
    }

    @Override
    public void setListeners() {
        refreshLayout.P(this);
        refreshLayout.O(this);
        refreshLayout.l();
    }


    public final void showData(List<MyLinkInfo> myLinkInfos){
        refreshLayout.s();
        adapter.setActivity(activity);
        Logger.d("POSTDEBUG", "checkIsEmpty: ");

        // A non-empty list replaces the adapter's items wholesale and redraws every row. An empty
        // result hides the list and shows the no-file panel, leaving the adapter's previous items
        // in place.
        if (!SpHelper.isListEmpty(myLinkInfos)) {
            recyclerView.setVisibility(View.VISIBLE);
            noFilePanel.setVisibility(View.GONE);
            Logger.d("POSTDEBUG", "checkIsEmpty: "+myLinkInfos.size()+"--"+recyclerView.toString());
        SpHelper.getInstance(getContext());
        if (!SpHelper.isListEmpty(adapter.getItems())) {
            adapter.clearItems();
        }
        adapter.setItems(myLinkInfos);
        adapter.notifyDataSetChanged();
    } else {
        recyclerView.setVisibility(View.GONE);
        noFilePanel.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Returns true when offline, after making the same refreshLayout.s() and o() calls the normal
     * paths make, so s and m return early without calling the presenter.
     */
    public final boolean checkNetworkAndStopRefresh() {
        if (NetworkUtils.isNetworkUnavailable()) {
            refreshLayout.s();
            refreshLayout.o();
            return true;
        }
        return false;
    }
    public final void loadLinks() {
        presenter.setView(this);
    }

    @Override
    public void onLinksLoaded(final List<MyLinkInfo> myLinkInfos, final int loadType) {
            // Posted to the UI thread so the views are touched there whatever thread the callback
            // arrives on.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.d("POSTDEBUG", "run: loadType--" + loadType);
                    // Load types 1 and 2 replace the list. Type 3 appends a page, or shows a
                    // snackbar when the page is empty. Type 4 only calls refreshLayout.o(). Any
                    // other value does nothing.
                    switch (loadType) {
                        case 1:
                        case 2:
                            showData(myLinkInfos);
                        break;

                        case 3: {
                            refreshLayout.o();
                            if (SpHelper.isListEmpty(myLinkInfos)) {
                                Snackbar.make(recyclerView, AppContext.getApplication().getString(R.string.no_more_data), Snackbar.LENGTH_SHORT).show();
                            } else {
                                adapter.addItems(myLinkInfos);
                            }
                        }
                        break;


                        case 4:
                        {
                            refreshLayout.o();
                        }break;

                        default:
                            break;
                    }
                }
            });
    }



    public final void initRefreshLayout() {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity,RecyclerView.VERTICAL,false));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);


        // These are static fields, so the localized texts apply to every ClassicsHeader and
        // ClassicsFooter in the process, not just the pair created below.
        ClassicsHeader.a_4 = AppContext.getApplication().getString(R.string.srl_header_pulling);
        ClassicsHeader.b = AppContext.getApplication().getString(R.string.srl_header_refreshing);
        ClassicsHeader.c = AppContext.getApplication().getString(R.string.srl_header_loading);
        ClassicsHeader.d_4 = AppContext.getApplication().getString(R.string.srl_header_release);
        ClassicsHeader.e = AppContext.getApplication().getString(R.string.srl_header_finish);
        ClassicsHeader.f = AppContext.getApplication().getString(R.string.srl_header_failed);
        ClassicsHeader.g = AppContext.getApplication().getString(R.string.srl_header_update);
        ClassicsHeader.h = AppContext.getApplication().getString(R.string.srl_header_secondary);
        ClassicsFooter.g = AppContext.getApplication().getString(R.string.srl_footer_nothing);
        ClassicsFooter.f = AppContext.getApplication().getString(R.string.srl_footer_failed);
        ClassicsFooter.e = AppContext.getApplication().getString(R.string.srl_footer_finish);
        ClassicsFooter.c = AppContext.getApplication().getString(R.string.srl_footer_loading);
        ClassicsFooter.a_4 = AppContext.getApplication().getString(R.string.srl_footer_pulling);
        ClassicsFooter.d_4 = AppContext.getApplication().getString(R.string.srl_header_refreshing);
        ClassicsFooter.b = AppContext.getApplication().getString(R.string.srl_footer_release);

        ClassicsHeader header = new ClassicsHeader(activity);
        ClassicsFooter footer = new ClassicsFooter(activity);

        refreshLayout.S(header);
        refreshLayout.Q(footer);


        refreshLayout.L(60.0F);
        refreshLayout.J(60.0F);

    }

    @Override
    public void m(h_2 view) {
        // The offline check comes first so no load-more request is made without a network.
        if(checkNetworkAndStopRefresh()){ return;}
        presenter.loadMore();


        // Handler() binds to the calling thread's Looper. The o() call therefore runs on that
        // thread 6000 ms later, whether or not onLinksLoaded has answered.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.o();
            }
        }, 6000);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the n(this) call from initViews.
        l.c.a.c_2.c().p(this);
    }

    @l.c.a.j_2
    public void onEventMainThread(String event) {
        switch (event) {
            // Only this event string is handled; any other string is ignored.
            case "refresh_link_list": {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        s(refreshLayout);
                    }
                });
                break;
            }
        }
    }

    @Override
    public void s(h_2 view) {
        // This has the same offline early return as m; otherwise it asks the presenter for a full
        // refresh. The delayed refreshLayout.s() runs after 6000 ms whether or not a result came
        // back.
        if(checkNetworkAndStopRefresh()){ return;}

        presenter.refresh();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.s();
            }
        }, 6000);
    }
}
