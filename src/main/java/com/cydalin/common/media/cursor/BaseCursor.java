/*
 * Base for cursors that step forwards and backwards through media items. Subclasses supply the
 * stepping, the filter, the preview conversion and a fallback extension, and nextPreview and
 * previousPreview join a step with that conversion. Subclasses share remaining and pending.
 */
package com.cydalin.common.media.cursor;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.cydalin.common.bean.RecoveryPreviewBean;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseCursor<T> {

	protected T current;
	protected T last;
	protected int remaining;// 游标 剩余item数量
	protected boolean pending;
	@SuppressLint("SimpleDateFormat")
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	public abstract T next();

	public abstract T previous();

	public abstract void onSelected(Object object);

	public abstract boolean accept(T item);

	protected abstract RecoveryPreviewBean toPreview(T item);

	protected abstract String defaultExtension();

	public RecoveryPreviewBean nextPreview() {
		return toPreview(next());
	}

	public RecoveryPreviewBean previousPreview() {
		return toPreview(previous());
	}

	public BaseCursor(int remaining) {
		// pending starts true so the first move adjusts remaining exactly once.
		pending = true;
		this.remaining = remaining;
	}

	/**
	 * Takes the text after the last dot only if that dot follows the last slash: "/a/b.jpg" gives
	 * ".jpg", while "/a.d/f" and "/a/b." fall back to defaultExtension().
	 */
	protected String extensionOf(String path) {
		if (TextUtils.isEmpty(path)) {
			return "";
		}
		int i = path.lastIndexOf('.');
		String extension = i < 0 || i < path.lastIndexOf('/') ? "" : path.substring(i + 1);
		if (TextUtils.isEmpty(extension)) {
			return defaultExtension();
		}
		return "." + extension;
	}

	/**
	 * Negative times clamp to the epoch, and seconds become milliseconds for Date in the default
	 * time zone.
	 */
	protected String formatDate(long unixSeconds) {
		if (unixSeconds < 0L) {
			unixSeconds = 0L;
		}
		return dateFormat.format(new Date(unixSeconds * 1000L));
	}

	/**
	 * Any throwable, for example from a null path, gives 0.
	 */
	protected long fileLength(String path) {
		File file = null;
		try {
			file = new WeakReference<>(new File(path)).get();
			return file.length();
		} catch (Throwable t) {
			return 0;
		}
	}
}
