package mt.cydalin.baselibrary.utils;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Event bus of the library: events posted from any thread reach the listeners registered for
 * their class on the main thread.
 */
public class RxBus {

    private final Relay<Object> bus = PublishRelay.create().toSerialized();

    public static RxBus getInstance() {
        return SingletonHolder.instance;
    }

    public void post(Object event) {
        bus.accept(event);
    }

    public <T> Disposable register(Class<T> eventType, Consumer<T> onNext) {
        return bus.ofType(eventType).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext);
    }

    /**
     * The transformer ends the subscription with its owner's lifecycle.
     */
    public <T> Disposable register(Class<T> eventType, LifecycleTransformer<T> transformer, Consumer<T> onNext) {
        return bus.ofType(eventType).compose(transformer).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext);
    }

    public void unregister(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private static class SingletonHolder {
        private static final RxBus instance = new RxBus();
    }
}
