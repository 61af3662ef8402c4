package app.shared;

import d.i.a.c_2;

import e.c.f_2;
import e.c.m.b.a;
import e.c.p.d_2;

/**
 * One relay shared by the process. post accepts any object, and callers subscribe by passing the
 * event class.
 */
public class EventBus {
    public c_2<Object> relay = null;


    public EventBus() {
        this.relay = d.i.a.b_2.X().V();
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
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

    public <T> e.c.n.b_2 subscribeWithBinding(Class<T> cls, d.x.a.b_2<T> lifecycleTransformer, d_2<T> schedulers) {
        f_2 rxObservableFactory;
        rxObservableFactory = observe(cls).o(lifecycleTransformer);
        rxObservableFactory = rxObservableFactory.D(a.a());
        return rxObservableFactory.K(schedulers);
    }

    public <T> e.c.n.b_2 subscribe(Class<T> cls, d_2<T> schedulers) {
        f_2 rxObservableFactory;
        rxObservableFactory = observe(cls).D(a.a());
        return rxObservableFactory.K(schedulers);
    }

    public <T> f_2<T> observe(Class<T> cls) {
        return this.relay.F(cls);
    }

    /**
     * Accepts null, so callers can pass a subscription that was never created.
     */
    public void disposeIfActive(e.c.n.b_2 disposable) {
        if (disposable != null && !disposable.d()) {
            disposable.b();
        }

    }
}
