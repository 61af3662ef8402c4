package lifecycle.rx;

import e.c.p.e_2;
import e.c.p.g_2;

import java.util.concurrent.CancellationException;

public final class LifecycleFunctions {
    public static final e_2<Throwable,Boolean> outsideScopeHandler  = new e_2<Throwable, Boolean>() {
        @Override
        public Boolean apply(Throwable throwable) throws Exception {
            // OutsideScopeException maps to TRUE and is not reported. Any other error is passed to
            // b_2.a and maps to FALSE.
            if (throwable instanceof OutsideScopeException) {
                return Boolean.TRUE;
            } else {
                e.c.o.b_2.a(throwable);
                return Boolean.FALSE;
            }
        }
    };
    /**
     * Keeps only TRUE values. A null Boolean would throw on unboxing.
     */
    public static final g_2<Boolean> truePredicate = new g_2<Boolean>(){
        @Override
        public boolean c(Boolean aBoolean) throws Exception {
            return aBoolean;
        }
    };
    public static final e_2<Object, e.c.b_2> cancelToCompletable = new e_2<Object, e.c.b_2>() {
        // Ignores its argument, and every call builds a new CancellationException.
        @Override
        public e.c.b_2 apply(Object throwable) throws Exception {
            return e.c.b_2.a(new CancellationException());
        }
    };
}
