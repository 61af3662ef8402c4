/*
 * Builds transformers that end a stream at a lifecycle event. The event is either the next event
 * of any kind, or the one paired with the event that was current when the stream was bound.
 */
package lifecycle.rx;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import lifecycle.util.Preconditions;

public class RxLifecycle {
    /**
     * The bound stream ends at lifecycle's first emission after subscription, whatever its value.
     */
    public static <T, R> LifecycleTransformer<T> bindToLifecycle(Observable<R> lifecycle) {
        return new LifecycleTransformer<T>(lifecycle);
    }
    public static <T, R> LifecycleTransformer<T> bindUntilCorrespondingEvent(Observable<R> lifecycle, final Function<R, R> correspondingEvents) {
        Preconditions.checkNotNull(lifecycle,"lifecycle == null");
        Preconditions.checkNotNull(correspondingEvents,"correspondingEvents == null");
        // share lets shouldComplete's take(1) and skip(1) branches use one subscription to
        // lifecycle, so both see the same sequence of events.
        return bindToLifecycle(shouldComplete(lifecycle.share(), correspondingEvents));
    }
    public static <R> Observable<Boolean> shouldComplete(Observable<R> lifecycle, final Function<R, R> correspondingEvents) {
        // Pairs the first event, mapped to its partner, with every later event; e.g. CREATE maps
        // to DESTROY, then START and RESUME give false and DESTROY gives true.
        final Observable<Boolean> unsubscribeObservable = Observable
                .combineLatest(
                        lifecycle.take(1L).map(correspondingEvents),
                        lifecycle.skip(1L),
                        new BiFunction<R, R, Boolean>() {
                            @Override
                            public Boolean apply(R pLifecycleEvent, R pAfter) throws Exception {
                                return pAfter.equals(pLifecycleEvent);
                            }
                        })
                .onErrorReturn(LifecycleFunctions.outsideScopeHandler)
                .filter(LifecycleFunctions.truePredicate);
        return unsubscribeObservable;
    }
}
