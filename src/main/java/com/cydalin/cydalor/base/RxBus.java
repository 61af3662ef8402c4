package com.cydalin.cydalor.base;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RxBus {

   private Relay<Object> subject = null;

   public static RxBus getInstance() {
      return (RxBus.SingletonHolder.instance);
   }

   public void publish(Object o) {
      subject.accept(o);
   }

   public <T> Disposable subscribe(Class<T> cls, LifecycleTransformer<T> dispose, Consumer<T> consumer) {
      return this.toObservable(cls).compose(dispose).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
   }

   public <T> Disposable subscribe(Class<T> cls, Consumer<T> consumer) {
      return this.toObservable(cls).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
   }

   public <T> Observable<T> toObservable(Class<T> cls) {
      return this.subject.ofType(cls);
   }

   public void dispose(Disposable disposable) {
      if (disposable != null && !disposable.isDisposed()) {
         disposable.dispose();
      }
   }

   private RxBus() {
      this.subject = PublishRelay.create().toSerialized();
   }

   private static class SingletonHolder {

      private static final RxBus instance = new RxBus();
   }
}
