/*
 * Ends any stream it is applied to as soon as a given observable emits anything, using takeUntil.
 * Two transformers are equal when they wrap equal observables, so equals and hashCode both defer
 * to that observable.
 */
package lifecycle.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import lifecycle.util.Preconditions;

public final class LifecycleTransformer<T> implements ObservableTransformer<T, T> {
    public final Observable<?> observable;

    public LifecycleTransformer(Observable<?> observable) {
        // Fails at construction with a NullPointerException carrying this message, rather than
        // later at subscription.
        Preconditions.checkNotNull(observable,"observable == null");
        this.observable = observable;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // The upstream completes on the first item from observable, and an error from observable
        // is passed downstream instead.
        return upstream.takeUntil(observable);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || LifecycleTransformer.class != o.getClass()) return false;
        final LifecycleTransformer<?> that = (LifecycleTransformer<?>) o;
        return observable.equals(that.observable);
    }

    @Override
    public int hashCode() {
        return observable.hashCode();
    }

    @Override
    public String toString() {
        return "LifecycleTransformer{" +
                "observable=" + observable +
                '}';
    }
}
