package lifecycle.rx;

import e.c.f_2;
import e.c.p.e_2;

import lifecycle.util.Preconditions;

public class RxLifecycle {
    public static <T, R> LifecycleTransformer<T> bindToLifecycle(f_2<R> lifecycle) {
        return new LifecycleTransformer<T>(lifecycle);
    }
    /**
     * Both arguments are checked before lifecycle.I() is called, so a null fails with the given
     * message.
     */
    public static <T, R> LifecycleTransformer<T> bindUntilCorrespondingEvent(f_2<R> lifecycle, final e_2<R, R> correspondingEvents) {
        Preconditions.checkNotNull(lifecycle,"lifecycle == null");
        Preconditions.checkNotNull(correspondingEvents,"correspondingEvents == null");
        return bindToLifecycle(shouldComplete(lifecycle.I(), correspondingEvents));
    }
    /**
     * The combiner compares a value from the source mapped by correspondingEvents with one from
     * the second source. Only equal pairs give TRUE, and truePredicate drops everything else.
     */
    public static <R> f_2<Boolean> shouldComplete(f_2<R> lifecycle, final e_2<R, R> correspondingEvents) {
        final f_2<Boolean> unsubscribeObservable = f_2
                .l(
                        lifecycle.O(1L).B(correspondingEvents),
                        lifecycle.J(1L),
                        new e.c.p.b_2<R, R, Boolean>() {
                            @Override
                            public Boolean a(R pLifecycleEvent, R pAfter) throws Exception {
                                // equals is called on pAfter, so it must not be null.
                                return pAfter.equals(pLifecycleEvent);
                            }
                        })
                .G(LifecycleFunctions.outsideScopeHandler)
                .t(LifecycleFunctions.truePredicate);
        return unsubscribeObservable;
    }
}
