/*
 * App-wide publish/subscribe hub: post pushes any object into one serialized PublishRelay, and
 * subscribers select events by class and receive them on the Android main thread. Nothing is
 * replayed, so a listener only sees events posted after it subscribes.
 */
package app.shared;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class EventBus {
    public Relay<Object> relay = null;


    public EventBus() {
        // toSerialized lets several threads call accept at once while subscribers still get one
        // event at a time.
        this.relay = PublishRelay.create().toSerialized();
    }

    public static class EventBusHolder {
        public static final EventBus instance = new EventBus();
        public static EventBus getInstance() {
            return instance;
        }
    }

    public static EventBus getInstance() {
        return EventBusHolder.getInstance();
    }

    public void post(Object obj) {
        this.relay.accept(obj);
    }

    public <T> Disposable subscribeWithBinding(Class<T> cls, LifecycleTransformer<T> lifecycleTransformer, Consumer<T> schedulers) {
        Observable<T> rxObservableFactory;
        // The lifecycle transformer ends the stream when the bound lifecycle reaches its end
        // event. Plain subscribe has no such binding and lasts until its Disposable is disposed.
        rxObservableFactory = observe(cls).compose(lifecycleTransformer);
        rxObservableFactory = rxObservableFactory.observeOn(AndroidSchedulers.mainThread());
        return rxObservableFactory.subscribe(schedulers);
    }

    public <T> Disposable subscribe(Class<T> cls, Consumer<T> schedulers) {
        Observable<T> rxObservableFactory;
        rxObservableFactory = observe(cls).observeOn(AndroidSchedulers.mainThread());
        return rxObservableFactory.subscribe(schedulers);
    }

    public <T> Observable<T> observe(Class<T> cls) {
        // ofType filters with an instance check, so subscribing to a supertype also delivers
        // subclass events.
        return this.relay.ofType(cls);
    }

    public void disposeIfActive(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

    }
}
