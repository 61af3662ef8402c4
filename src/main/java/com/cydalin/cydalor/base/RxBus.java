package com.cydalin.cydalor.base;

import d.b.a.c_2;

import e.a.e_2;
import e.a.l.b.a;

public class RxBus {

   private c_2<Object> subject = null;

   public static RxBus getInstance() {
      return (RxBus.SingletonHolder.instance);
   }

   public void publish(Object o) {
      subject.accept(o);
   }

   public <T> e.a.m.b_2 subscribe(Class<T> cls, d.k.a.b_2<T> dispose, e.a.o.c_2<T> consumer) {
      return this.toObservable(cls).p(dispose).E(a.a()).L(consumer);
   }

   public <T> e.a.m.b_2 subscribe(Class<T> cls, e.a.o.c_2<T> consumer) {
      return this.toObservable(cls).E(a.a()).L(consumer);
   }

   public <T> e_2<T> toObservable(Class<T> cls) {
      return this.subject.G(cls);
   }

   public void dispose(e.a.m.b_2 disposable) {
      if (disposable != null && !disposable.e()) {
         disposable.b();
      }
   }

   private RxBus() {
      this.subject = d.b.a.b_2.Y().W();
   }

   private static class SingletonHolder {

      private static final RxBus instance = new RxBus();
   }
}
