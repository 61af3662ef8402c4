/*
 * Builds a launcher shortcut whose icon is a two-by-two grid of up to four app icons drawn over a
 * background image, and asks the launcher to install it by broadcast. installShortcut renders each
 * icon padded into a square cell with drawWithPadding, joins cells into rows with overlayBitmaps,
 * and places both rows on a copy of the background through overlayOnBackground and
 * copyBitmapViaFile. Intermediate bitmaps and the background source are recycled after use.
 */
package app.boost;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import app.clean.AppManager;
import app.clean.model.AppDetail;
import app.clean.model.AppEntry;

import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.R;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;

public class ShortcutHelper {

	/**
	 * Draws front at the origin and back at (x, y) on a mutable copy of background, which the copy
	 * step recycles; returns null when copying fails.
	 */
	public static Bitmap overlayOnBackground(Context context, Bitmap front, Bitmap back, int x, int y, Bitmap background) {
		Bitmap bitmap = copyBitmapViaFile(context, background);
		if (bitmap == null)
			return null;
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(front, new Matrix(), null);
		canvas.drawBitmap(back, x, y, null);
		return bitmap;
	}

	/**
	 * Copies pixels through a memory-mapped temporary file in the cache directory into a new
	 * bitmap of the same size and config, which is mutable as Canvas needs; the source is recycled
	 * and must not be used afterwards. The mapped region is getRowBytes() * height, e.g. 672 bytes
	 * per row times 168 rows for a 168x168 ARGB_8888 image. Any exception returns null.
	 */
	public static Bitmap copyBitmapViaFile(Context context, Bitmap sourceBitmap) {
		int width = sourceBitmap.getWidth();
		int height = sourceBitmap.getHeight();
		Bitmap.Config config = sourceBitmap.getConfig();

		Bitmap result;
		File cacheDir = context.getCacheDir();
		File tempFile = null;
		FileChannel channel = null;
		RandomAccessFile file = null;

		try {

			tempFile = File.createTempFile(Long.toString(System.currentTimeMillis()), null, cacheDir);
			tempFile.deleteOnExit();
			file = new RandomAccessFile(tempFile, "rw");
			channel = file.getChannel();
			MappedByteBuffer byteBuffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, sourceBitmap.getRowBytes() * height);

			sourceBitmap.copyPixelsToBuffer(byteBuffer);
			sourceBitmap.recycle();

			result = Bitmap.createBitmap(width, height, config);

			// copyPixelsToBuffer advanced the buffer position, so it is rewound before reading
			// back.
			byteBuffer.position(0);
			result.copyPixelsFromBuffer(byteBuffer);

			channel.close();
			file.close();
			tempFile.delete();

			return result;
		} catch (final Exception e) {
			try {
				if (file != null)
					file.close();
				if (channel != null)
					channel.close();
			} catch (Exception ignored) {
			}
			if (tempFile != null)
				tempFile.delete();
			return null;
		} finally {
			// Runs on every path, so the temporary file is deleted even after a normal return.
			if (tempFile != null)
				tempFile.delete();
		}
	}

	/**
	 * Does nothing for a null or empty list; apps beyond the first four are not drawn.
	 */
	public static void installShortcut(Context context, String name, List<AppDetail> apps) {
		if (apps == null || apps.isEmpty())
			return;
		// duplicate false asks the launcher not to add a second shortcut of the same name.
		Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		intent.putExtra("duplicate", false);

		// The shortcut opens GameBoostDialogActivity in this app's floatwindow package by explicit
		// component.
		ComponentName comp = new ComponentName(context.getPackageName(), context.getPackageName() + ".floatwindow.GameBoostDialogActivity");
		Intent intent2 = (new Intent(Intent.ACTION_VIEW)).setComponent(comp);
		intent2.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent2.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);

		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent2);
		Bitmap background = BitmapFactory.decodeResource(context.getResources(), R.drawable.beij);

		AppDetail app1 = apps.get(0);
		Drawable drawable = AppManager.getInstance(GlobalApp.getContext()).getAppIcon(app1.getPackageName());

		// Cells are half the background width and icons are inset by a fourteenth of it: a
		// 168-pixel background gives padding 12, cells of 84 and icons of 60x60 inside them.
		final int padding = background.getWidth() / 14;
		final int iconSize = background.getWidth() / 2;
		Bitmap bitmap1 = drawWithPadding(drawable, iconSize - padding * 2, iconSize - padding * 2, padding);

		Bitmap bitmap2;
		if (apps.size() > 1) {
			AppDetail app2 = apps.get(1);
			drawable = AppManager.getInstance(GlobalApp.getContext()).getAppIcon(app2.getPackageName());
			bitmap2 = drawWithPadding(drawable, iconSize - padding * 2, iconSize - padding * 2, padding);
		} else {
			// A newly created ARGB_8888 bitmap is fully transparent, so a missing app leaves an
			// empty cell.
			bitmap2 = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
		}
		// Passing the first cell's width as x puts the second cell beside it, e.g. 84 + 84 = 168
		// wide by 84 high.
		Bitmap topBitmap = overlayBitmaps(bitmap1, bitmap2, bitmap1.getWidth(), 0);

		bitmap1.recycle();
		bitmap2.recycle();

		if (apps.size() > 2) {
			AppDetail app3 = apps.get(2);
			drawable = AppManager.getInstance(GlobalApp.getContext()).getAppIcon(app3.getPackageName());
			bitmap1 = drawWithPadding(drawable, iconSize - padding * 2, iconSize - padding * 2, padding);
		} else {
			bitmap1 = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
		}

		if (apps.size() > 3) {
			AppDetail app4 = apps.get(3);
			drawable = AppManager.getInstance(GlobalApp.getContext()).getAppIcon(app4.getPackageName());
			bitmap2 = drawWithPadding(drawable, iconSize - padding * 2, iconSize - padding * 2, padding);
		} else {
			bitmap2 = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
		}
		Bitmap bottomBitmap = overlayBitmaps(bitmap1, bitmap2, bitmap1.getWidth(), 0);

		bitmap1.recycle();
		bitmap2.recycle();

		// The bottom row starts at the top row's height, completing the grid; if the background
		// copy failed, the icon extra is null.
		Bitmap iconBitmap = overlayOnBackground(context, topBitmap, bottomBitmap, 0, topBitmap.getHeight(), background);
		topBitmap.recycle();
		bottomBitmap.recycle();

		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconBitmap);
		context.sendBroadcast(intent);
	}

	/**
	 * The canvas is bottom's size widened by x and heightened by y, so top drawn at (x, y) sits
	 * beside or below bottom; the result uses bottom's config.
	 */
	public static Bitmap overlayBitmaps(Bitmap bottom, Bitmap top, int x, int y) {
		Bitmap bitmap = Bitmap.createBitmap(bottom.getWidth() + x, bottom.getHeight() + y, bottom.getConfig());
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(bottom, new Matrix(), null);
		canvas.drawBitmap(top, x, y, null);
		return bitmap;
	}

	/**
	 * Returns a bitmap of width + 2 * padding by height + 2 * padding with the drawable inset by
	 * padding, leaving a transparent margin; a null drawable falls back to the default icon.
	 * setBounds changes the passed drawable's bounds.
	 */
	public static Bitmap drawWithPadding(Drawable drawable, int width, int height, int padding) {
		Bitmap bitmap = Bitmap.createBitmap(width + padding * 2, height + padding * 2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		if (drawable == null) {
			drawable = GlobalApp.getContext().getResources().getDrawable(R.drawable.ic_appsboost_defaulticon);
		}
		drawable.setBounds(padding, padding, width + padding, height + padding);
		drawable.draw(canvas);
		return bitmap;
	}
}
