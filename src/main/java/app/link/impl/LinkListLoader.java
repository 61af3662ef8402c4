/*
 * Fetches one page of the link list through AccountManager2 and reports it to a LoadCallback.
 * loadPage wraps the callback-based requestLinkList in an Observable that emits the page when the
 * response code is 200. It applies the shared scheduler transformer, and an Observer turns the
 * emission into onSuccess for a non-empty list or onError otherwise. Every failure path passes an
 * empty error string.
 */
package app.link.impl;

import com.cydalin.common.bean.MyLinkInfo;
import com.cydalin.common.module.app.AppModuleApplication;

import app.account.AccountManager2;
import app.callback.LoadCallback;
import app.util.SpHelper;
import app.link.api.PageLoader;
import app.common.log.Logger;

import com.ws.wutsandroid.util.TransformUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class LinkListLoader implements PageLoader<List<MyLinkInfo>> {

    @Override
    public void loadPage(LoadCallback<List<MyLinkInfo>> callback,final int pageSize, final int pageIndex) {
        Observable.create(new ObservableOnSubscribe<List<MyLinkInfo>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<MyLinkInfo>> emitter) throws Exception {
                        // requestLinkList takes the page index before the page size, the reverse
                        // of loadPage's parameter order.
                        AccountManager2.getInstance(AppModuleApplication.instance).requestLinkList(pageIndex, pageSize,
                                new AccountManager2.ResponseCallback<List<MyLinkInfo>>() {
                                    @Override
                                    public void onResponse(List<MyLinkInfo> list, int code) {
                                        Logger.d("MyLinkListInteractorImpl", "onResponse: " + code);
                                        // A non-200 code bypasses the stream: the callback is told
                                        // directly from the response handler and nothing is
                                        // emitted.
                                        if (code == 200) {
                                            emitter.onNext(list);
                                        } else {
                                            callback.onError("");
                                        }
                                    }
                                });
                    }
                })
                .compose(TransformUtils.getInstance().<List<MyLinkInfo>>defaultSchedulers())
                .subscribe(new Observer<List<MyLinkInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<MyLinkInfo> list) {
                        // An empty page is reported through onError rather than onSuccess, so the
                        // presenter cannot tell an empty result from a failed request.
                        if (!SpHelper.isListEmpty(list)) {
                            Logger.d("POSTDEBUG","onNext: "+list.size());
                            callback.onSuccess(list);
                        } else {
                            callback.onError("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors raised inside the stream, such as an exception thrown by
                        // requestLinkList in subscribe, also arrive as an empty error string.
                        callback.onError("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
