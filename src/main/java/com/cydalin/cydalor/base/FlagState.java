package com.cydalin.cydalor.base;

public class FlagState {
   public static FlagState getInstance() {
      return FlagState.SingletonHolder.INSTANCE;
   }

   private boolean enabled = false;

   public boolean isEnabled() {
      return enabled;
   }

   static class SingletonHolder {
      public static FlagState INSTANCE = new FlagState();
   }
}
