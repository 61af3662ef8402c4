/*
 * Keeps one floating FloatWindowPhotoView in static fields and adds or removes it through a cached
 * WindowManager. show adds the view only when none exists, hide removes it and clears the
 * reference, and isShowing reads that reference.
 */
package app.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.cydalin.mobilego.floatwindow.FloatWindowPhotoView;

public class FloatWindowHelper {
	
	public static WindowManager windowManager;
	public static FloatWindowPhotoView floatView;
	public static WindowManager.LayoutParams layoutParams;

	public static void show(Context context){

		WindowManager wm = getWindowManager(context);
		int width = wm.getDefaultDisplay().getWidth();
		int height =wm.getDefaultDisplay().getHeight();

		if(floatView == null){
			floatView=new FloatWindowPhotoView(context);
			if(layoutParams == null){
				layoutParams= new  WindowManager.LayoutParams();
				// Placed as a phone-type window, above ordinary app windows.
				layoutParams.type=WindowManager.LayoutParams.TYPE_PHONE;
				layoutParams.format=PixelFormat.RGBA_8888;
				// Not focusable and not touch-modal, so key events go to other windows and touches
				// outside its bounds pass to the windows behind.
				layoutParams.flags=WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
				layoutParams.gravity=Gravity.LEFT | Gravity.TOP;
				layoutParams.width=FloatWindowPhotoView.smallWindowWidth;
				layoutParams.height=FloatWindowPhotoView.smallWindowHeight;
				// Positioned from the top-left corner. x is half the screen width, and y is 10
				// plus height/800 by integer division; for example, a height of 1600 gives 12. The
				// params are built once and reused for later shows.
				layoutParams.x=width/2;
				layoutParams.y=10+height/800;
			}
			floatView.setParams(layoutParams);
			wm.addView(floatView, layoutParams);
		}		
	}



	public static WindowManager getWindowManager(Context context) {
		if (windowManager == null) {
			// The first caller's context supplies the service, which is cached and reused for all
			// later calls.
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}
		return windowManager;
	}


	public static boolean isShowing() {
		return floatView != null;
	}


	public static void hide(Context context) {
		if (floatView != null) {
			WindowManager wm = getWindowManager(context);
			wm.removeView(floatView);
			// Cleared so that isShowing becomes false and the next show builds a new view.
			floatView = null;
		}
	}
	
		
}
