package lifecycle.rx;

import e.c.f_2;
import e.c.i_2;
import e.c.j_2;

import lifecycle.util.Preconditions;

/**
 * Applies the stored observable to each upstream. Equality and hash follow that observable, so
 * transformers built on the same one compare equal.
 */
public final class LifecycleTransformer<T> implements j_2<T, T> {
    public final f_2<?> observable;

    public LifecycleTransformer(f_2<?> observable) {
        // A null observable fails here with NullPointerException instead of later, when the
        // transformer is applied.
        Preconditions.checkNotNull(observable,"observable == null");
        this.observable = observable;
    }

    @Override
    public i_2<T> a(f_2<T> upstream) {
        return upstream.P(observable);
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
