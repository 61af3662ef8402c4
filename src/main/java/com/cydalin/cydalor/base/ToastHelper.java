package com.cydalin.cydalor.base;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cydalin.cydalor.R;

public class ToastHelper {
   private static Boolean toastShowing = Boolean.valueOf(false);
   private static int toastCount = 0;

   public static synchronized ToastHelper getInstance() {
      return ToastHelper.SingletonHolder.instance;
   }

   private void showToast(String message, Context context) {
      if (toastShowing.booleanValue() && toastCount < 4) {
         ++toastCount;
      } else {
         toastCount = 0;
         toastShowing = Boolean.valueOf(true);
         LayoutInflater inflater = (LayoutInflater)AppContext.getContext().getSystemService("layout_inflater");
         View view = inflater.inflate(R.layout.wutsapper_toast, null);
         TextView tv = (TextView)view.findViewById(R.id.tv_toast);
         tv.setText(message);
         Toast toast = new Toast(AppContext.getContext());
         toast.setGravity(17, 0, 0);
         toast.setDuration(1);
         toast.setView(view);
         toast.show();
         if (getHandler(context) != null) {
            getHandler(context).postDelayed((Runnable)(new Runnable() {
               public final void run() {
                  ToastHelper.toastShowing = Boolean.valueOf(false);
               }
            }), 4000L);
         } else {
            toastShowing = Boolean.valueOf(false);
         }
      }

   }

   Handler getHandler(Context context) {
      return new Handler(context.getMainLooper());
   }

   public void show(Context context, String message) {
      this.getHandler(context).post(() -> showToast(message, context));
   }

   private static class SingletonHolder {
      private static final ToastHelper instance = new ToastHelper();
   }
}
