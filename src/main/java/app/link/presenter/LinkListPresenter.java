/*
 * Keeps the paging state for the link list and passes loader results on to a LinkListListener as a
 * status code. refresh restarts at page 1 and loadMore continues from pageIndex, and both ask for
 * 20 items; the presenter acts as its own LoadCallback.
 */
package app.link.presenter;

import com.cydalin.common.bean.MyLinkInfo;

import app.callback.LoadCallback;
import app.link.api.PageLoader;
import app.link.impl.LinkListLoader;
import app.link.listener.LinkListListener;
import app.common.log.Logger;

import java.util.List;

public class LinkListPresenter implements LoadCallback<List<MyLinkInfo>> {
    public final PageLoader<List<MyLinkInfo>> loader;

    /**
     *视图接口类
     */
    public LinkListListener view;

    /**构造函数*/
    public LinkListPresenter(LinkListLoader loader) {
        this.loader = loader;
    }

    /**
     * Next page to request; it advances only after a successful load, so a failed loadMore retries
     * the same page.
     */
    public int pageIndex = 1;
    public boolean firstPage = true;


    @Override
    public void onError(String error) {
        if (view != null) {
            // Status is 2 for a failed first page and 4 for a failed later page; success uses 1
            // and 3 in the same way.
            int status = firstPage ? 2 : 4;
            Logger.d("POSTDEBUG","onError: ");
            view.onLinksLoaded(null, status);
        }
    }

    public final void requestPage() {
        loader.loadPage(this,20,pageIndex);
    }

    public void loadMore() {
        firstPage = false;
        requestPage();
    }

    public void refresh() {
        pageIndex = 1;
        firstPage = true;
        requestPage();
    }

    public void setView(LinkListListener view) {
        this.view = view;
    }

    @Override
    public void onSuccess(List<MyLinkInfo> data) {
        if (data != null) {
            pageIndex++;
        }
        int status = firstPage ? 1 : 3;
        if (view != null) {
            Logger.d("POSTDEBUG","success: "+data.size());
            view.onLinksLoaded(data, status);
        }
    }

}
