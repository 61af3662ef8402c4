/*
 * Shared RxJava functions for building lifecycle-bound streams. One error handler turns an
 * out-of-scope error into true and rethrows any other error. One filter passes only true, and one
 * mapper turns any item into a cancellation error.
 */
package lifecycle.rx;

import io.reactivex.Completable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.concurrent.CancellationException;

public final class LifecycleFunctions {
    public static final Function<Throwable,Boolean> outsideScopeHandler  = new Function<Throwable, Boolean>() {
        @Override
        public Boolean apply(Throwable throwable) throws Exception {
            if (throwable instanceof OutsideScopeException) {
                return Boolean.TRUE;
            } else {
                // propagate always throws, so the return below only exists because the method must
                // return a value.
                Exceptions.propagate(throwable);
                return Boolean.FALSE;
            }
        }
    };
    public static final Predicate<Boolean> truePredicate = new Predicate<Boolean>(){
        @Override
        public boolean test(Boolean aBoolean) throws Exception {
            // Unboxing here means a null item would throw a NullPointerException.
            return aBoolean;
        }
    };
    public static final Function<Object, Completable> cancelToCompletable = new Function<Object, Completable>() {
        @Override
        public Completable apply(Object throwable) throws Exception {
            // The item is ignored, and every call yields a new error Completable.
            return Completable.error(new CancellationException());
        }
    };
}
