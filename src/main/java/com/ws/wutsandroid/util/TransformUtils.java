package com.ws.wutsandroid.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TransformUtils {
    /**
     * ThreadLocal gives each thread its own instance; the lock only guards creation and no
     * instance is shared across threads.
     */
    private static final ThreadLocal<TransformUtils> instance = new ThreadLocal<>();

    public static TransformUtils getInstance() {
        if (instance.get() == null) {
            synchronized (TransformUtils.class) {
                if (instance.get() == null) {
                    instance.set(new TransformUtils());
                }
            }
        }
        return instance.get();
    }

    /**
     * Returns a new stateless transformer on every call.
     */
    public  <T> ObservableTransformer<T, T> defaultSchedulers(){
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
