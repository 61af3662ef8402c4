/*
 * Colors the status bar and switches its icon tone. A static block picks one strategy by API
 * level: from Lollipop the window's status bar color is set directly; on KitKat the bar is made
 * translucent and a colored view tagged "StatusBarView" is laid over the top of the decor view,
 * pushing content down by the status bar height. Older releases get no strategy, so
 * setStatusBarColor does nothing there. setStatusBarLightMode uses the system light-status-bar
 * flag from API 23, and below that tries MIUI and then Meizu window fields by reflection.
 */
package app.util3;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 改变通知栏的颜色
 *
 */
public class StatusBarTint {

	/**
	 * Stays null below KitKat, which setStatusBarColor checks before use.
	 */
	public static StatusBarStyle impl;

	static {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			impl = new LollipopStatusBar();
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			impl = new KitKatStatusBar();
		}
	}

	/**
	 * 改变Activity中statusbar的颜色
	 *
	 * @param activity 设置的Activity
	 * @param color    设置的颜色
	 */
	public static void setStatusBarColor(Activity activity, int color) {
		if (null != impl) {
			impl.setColor(activity, color);
		}
	}

	/**
	 * 接口方法
	 */
	public interface StatusBarStyle {
		void setColor(Activity aContext, int color);
	}

	public static class KitKatStatusBar implements StatusBarStyle {

		@Override
		public void setColor(Activity aContext, int color) {
			// A translucent status bar lets content draw beneath it, which is why a tint view is
			// placed there.
			aContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			// Read through SystemDimens, whose resources field must already be set.
			int statusBarHeight = SystemDimens.getStatusBarHeight();
			addTintView(aContext, color, statusBarHeight);
		}

		/**
		 * 为content添加状态栏着色View
		 *
		 * @param aContext     要设置的Activity
		 * @param color        要设置的颜色
		 * @param height       通知栏的高度
		 */
		public final void addTintView(Activity aContext, int color, int height) {
			Window window = aContext.getWindow();
			ViewGroup decorView = (ViewGroup) window.getDecorView();
			ViewGroup contentView = decorView.findViewById(android.R.id.content);

			// Without a content child (setContentView not yet called) nothing is added.
			View contentViewChild = contentView.getChildAt(0);
			if (contentViewChild == null) {
				return;
			}

			// Finding the view by tag lets repeated calls just recolor it instead of stacking
			// views; the margin is set only when the view is first created.
			View tintView = decorView.findViewWithTag("StatusBarView");
			if (tintView != null) {
				tintView.setBackgroundColor(color);
			} else {
				tintView = new View(aContext);
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
				lp.gravity = Gravity.TOP;
				tintView.setLayoutParams(lp);
				tintView.setBackgroundColor(color);
				tintView.setTag("StatusBarView");
				decorView.addView(tintView);

				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentViewChild.getLayoutParams();
				// A top margin equal to the bar height keeps content below the tint view.
				layoutParams.topMargin = height;
				contentViewChild.setLayoutParams(layoutParams);
			}
			contentViewChild.setFitsSystemWindows(false);
			((ViewGroup) contentViewChild).setClipToPadding(true);
		}
	}

	public static class LollipopStatusBar implements StatusBarStyle {

		@Override
		public void setColor(Activity aContext, int color) {
			Window window = aContext.getWindow();
			// setStatusBarColor only takes effect with this flag on and the translucent flag
			// cleared.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(color);
			// SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every system UI flag, including the
			// light-status-bar flag; calling setStatusBarColor after setStatusBarLightMode undoes
			// the icon tone.
			final int systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE;
			window.getDecorView().setSystemUiVisibility(systemUiVisibility);

			adjustContentLayout(window);
		}

		public final void adjustContentLayout(Window window) {
			ViewGroup contentViewGroup = window.findViewById(android.R.id.content);
			View childView = contentViewGroup.getChildAt(0);
			if (childView == null) return;
			childView.setFitsSystemWindows(false);
			// Asks for window insets again so the change to fitsSystemWindows takes effect.
			ViewCompat.requestApplyInsets(childView);
		}
	}

	/**
	 * 设置状态栏图标为深色或浅色。
	 * API 23及以上使用系统标志，否则依次尝试MIUI和魅族的私有接口。
	 *
	 * @return 设置成功返回true
	 */
	public static boolean setStatusBarLightMode(Activity activity, boolean bDark) {
		// Below API 19 no method is tried and false is returned.
		if (Build.VERSION.SDK_INT >= 19) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				View decorView = activity.getWindow().getDecorView();
				if (bDark) {
					// OR sets just the light-status-bar bit (dark icons) and leaves the other
					// flags as they are; the AND with its complement clears only that bit.
					decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				} else {
					decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
				}
				return true;
			} else if (setMiuiStatusBarDarkIcon(activity, bDark)) {
				return true;
			} else if (setMeizuStatusBarDarkIcon(activity, bDark)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 通过反射调用MIUI的setExtraFlags设置状态栏深色模式
	 */
	public static boolean setMiuiStatusBarDarkIcon(Activity activity, boolean darkmode) {
		Class<? extends Window> clazz = activity.getWindow().getClass();
		try {
			int darkModeFlag;
			// On builds without this class the lookup throws, the catch swallows it and false is
			// returned.
			Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
			darkModeFlag = field.getInt(layoutParams);
			Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
			// The second argument is the mask, so only the dark-mode bit changes: passing the flag
			// sets it, passing 0 clears it.
			extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
			return true;
		} catch (Exception ignore) {

		}
		return false;
	}

	public static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
		boolean result = false;
		try {
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			// The standard LayoutParams has no such fields outside Meizu builds, so
			// NoSuchFieldException lands in the catch and result stays false.
			Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
			Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
			darkFlag.setAccessible(true);
			meizuFlags.setAccessible(true);
			// The flag is a static field, hence the null receiver.
			int bit = darkFlag.getInt(null);
			int value = meizuFlags.getInt(lp);
			if (dark) {
				value |= bit;
			} else {
				value &= ~bit;
			}
			meizuFlags.setInt(lp, value);
			// setAttributes pushes the changed params back to the window.
			activity.getWindow().setAttributes(lp);
			result = true;
		} catch (Exception e) {
		}
		return result;
	}
}
