/*
 * Runs a compression job over the files the user selected and shows its progress and result on
 * screen. Building a CompressSession collects the selected items from dataList, logs stats for
 * each, and fixes the job's count. A SectionSizeCounter then works through the session and reports
 * back through a listener. Progress and completion go to the handler as messages 2 and 1, so the
 * views change only in handleMessage. On success the total size is stored, the done state is
 * shown, and the media scanner is asked to index the files.
 */
package com.cydalin.mobilego.photomgr;

import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.cydalin.mobilego.BaseWorkingActivity;
import com.cydalin.mobilego.R;

import shared.app.core.photo.compress.BaseSectionAdapter;
import shared.app.core.photo.compress.SectionSizeCounter;
import lib.core.app.util.EventStats;
import lib.core.app.support.log.DebugLog;
import daemon.connection.util.FileSizeFormatter;
import app.common.core.model.FileGroup;
import app.common.core.model.FileItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CompressStartActivity extends BaseWorkingActivity {

	public long compressedSize;
	public final Handler handler = new CompressHandler(this);
	public SectionSizeCounter compressTask;

	/**
	 * Holds the activity weakly, so a queued message does not keep a closed screen alive; messages
	 * that arrive after the activity is collected are dropped.
	 */
	public static class CompressHandler extends Handler {

		public final WeakReference<CompressStartActivity> activity;

		public CompressHandler(CompressStartActivity activity) {
			this.activity = new WeakReference<CompressStartActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CompressStartActivity a = activity.get();
			if (a == null) {
				return;
			}

			// Message 1 is completion and swaps the progress views for the done image and result
			// text; message 2 carries the percent in arg1.
			switch (msg.what) {
			case 1:
				a.percentLayout.setVisibility(View.GONE);
				a.doneImage.setVisibility(View.VISIBLE);
				a.progressImage1.clearAnimation();
				a.progressImage2.clearAnimation();

				a.progressImage1.setVisibility(View.GONE);
				a.progressImage2.setVisibility(View.GONE);

				a.tipsText.setText(R.string.clean_detail_iscleaned);
				a.showResultText();
				a.earseButton.setText(R.string.process_game_done);
				break;
			case 2:
				a.percentText.setText("" + msg.arg1);
				break;
			}
		}

	}

	// Reports the format and size bucket of a file chosen for compression
	public final void reportCompressStats(FileItem item) {
		EventStats.logEvent("Event_SaveSpace", "SS_Compress_Format", item.getMimeType());
		// Buckets by bytes: under 1048576 (1 MiB) is "less1", from there up to under 4194304 (4
		// MiB) is "b1_4", and 4194304 or more is "more4". A 2,000,000 byte file logs "b1_4".
		if (item.getSize() < 1048576L) {
			EventStats.logEvent("Event_SaveSpace", "SS_Compress_Size", "SS_compress_less1");
		} else if (item.getSize() >= 1048576L && item.getSize() < 4194304L) {
			EventStats.logEvent("Event_SaveSpace", "SS_Compress_Size", "SS_compress_b1_4");
		} else if (item.getSize() >= 4194304L) {
			EventStats.logEvent("Event_SaveSpace", "SS_Compress_Size", "SS_compress_more4");
		}
	}

	/**
	 * Reads compressedSize, so onSuccess must set it before message 1 is handled.
	 */
	public final void showResultText() {

		String sizeString = FileSizeFormatter.format(compressedSize);

		String pre = getString(R.string.save_space_compress_done);
		String full = String.format(pre, sizeString);
		SpannableString span = new SpannableString(full);

		// Drops the last two characters of the formatted size to get the bare number; if the size
		// formats as "3.2MB", number is "3.2", and that substring is colored inside the full
		// sentence.
		String number = sizeString.substring(0, sizeString.length() - 2);
		int start = full.indexOf(number);

		// Skips coloring when the number does not appear in the localized text.
		if (start >= 0) {

			final ForegroundColorSpan textColorSpan = new ForegroundColorSpan(0xe01986e3);
			span.setSpan(textColorSpan, start, start + number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		tipsText.setText(span);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.earse_button) {
			// The button only closes the screen once the done image is visible; taps during
			// compression are ignored.
			if (doneImage.isShown()) {
				finish();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initToolBar(this, R.string.save_space_picture_compress);
		earseButton.setText(R.string.save_space_compressing);
		tipsText.setVisibility(View.GONE);
	}

	@Override
	public void setupWork() {
		// The session gathers the selection when it is built, so this must run while dataList
		// holds the current choices.
		final CompressSession session = new CompressSession();
		compressTask = new SectionSizeCounter(session);
		compressTask.start();
		compressTask.setListener(new SectionSizeCounter.SizeListener() {

			@Override
			public void onProgress(int progress) {
				Message msg = new Message();
				msg.what = 2;// 更新UI
				msg.arg1 = progress;
				handler.sendMessage(msg);
			}

			@Override
			public void onSuccess(long size) {
				// Stored before message 1 is sent because showResultText reads it when that
				// message is handled.
				compressedSize = size;
				handler.sendEmptyMessage(1);
				DebugLog.log("finish");
				session.scanResults();
				String info = "compress success size = " + compressedSize;
			}

			@Override
			public void onError(SectionSizeCounter.ErrorInfo error, int index) {
				// getFilePath returns null for an index past the selection, so this can log
				// "null".
				String filePath = session.getFilePath(index);
				Log.i("compress", filePath + "  error=" + error.getMessage());
			}
		});
	}

	public class CompressSession extends BaseSectionAdapter {

		public List<FileItem> selected = new ArrayList<>();

		{
			// workState ends as the number of selected items and stays 0 when nothing is selected.
			// A fully selected group adds every item without checking each flag.
			workState = 0;
			selected.clear();
			for (FileGroup g : (List<FileGroup>) dataList) {
				if (g.getSelectedCount() > 0) {
					if (g.getSelectedCount() == g.getCount()) {
						for (FileItem f : g.getItems()) {
							selected.add(f);
							reportCompressStats(f);
						}
					} else {
						for (FileItem f : g.getItems()) {
							if (f.isSelected()) {
								selected.add(f);
								reportCompressStats(f);
							}
						}
					}
					workState = selected.size();
				}
			}

		}

		public void scanResults(){
			// Arrays are sized by getCount, which is workState, the selection size.
			String filePaths[] = new String[getCount()];
			String mimeTypes[] = new String[getCount()];

			for (int i = 0; i < getCount(); i++) {
				filePaths[i] = getFilePath(i);
				mimeTypes[i] = getMimeType(i);
			}
			
			MediaScannerConnection.scanFile(CompressStartActivity.this, filePaths, mimeTypes, null);
		}

		@Override
		public String getFilePath(int index) {

			// Returns null, not an exception, for an index at or beyond the selection size.
			if (selected.size() > index) {
				return selected.get(index).getPath();
			}

			return null;
		}

		@Override
		public String getMimeType(int index) {

			return selected.get(index).getMimeType();
		}

		@Override
		public int getCount() {

			return workState;
		}

	}

}
