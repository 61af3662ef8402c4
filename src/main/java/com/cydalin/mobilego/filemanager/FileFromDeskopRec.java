/*
 * Handles the broadcast announcing a file received from the desktop. It records the path in
 * FileIndexer and then stores a TransferTask describing the file, with today's date, name, size
 * and, for audio or video, a thumbnail. The task is then saved as type 1 and marked as coming from
 * the PC. Any exception is caught and printed, so a bad intent or file does not escape onReceive.
 */
package com.cydalin.mobilego.filemanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.appkit.core.data.FileIndexer;
import com.appkit.core.media.thumbnail.creator.ThumbnailCreator;
import daemon.connection.util.FileTypeChecker;
import app.clean.model.FileThumbnail;
import com.cydalin.mobilego.GlobalApp;
import com.cydalin.mobilego.filetransfer.TransferTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileFromDeskopRec extends BroadcastReceiver {
	public ThumbnailCreator fileManager;

	public void fillTaskInfo(TransferTask detail) {
		try {
			String filePath = detail.filePath;
			// Audio is tested before video. Other types get no thumbnail, and a failure here is
			// swallowed, so the task is still saved without one.
			if (FileTypeChecker.isAudio(filePath)) {
				fileManager = new ThumbnailCreator(GlobalApp.getContext());
				Bitmap tmpBitmap = fileManager.createAudioThumbnail(filePath);
				detail.thumbnail = tmpBitmap;
			} else if (FileTypeChecker.isVideo(filePath)) {
				fileManager = new ThumbnailCreator(GlobalApp.getContext());
				Bitmap tmpBitmap = fileManager.createVideoThumbnail(filePath);
				detail.thumbnail = tmpBitmap;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			String LATESTACTION = "com.cydalin.mobilego.receive.file";

			// If the intent has no action, the NullPointerException falls to the catch below and
			// nothing is recorded.
			if (action.equalsIgnoreCase(LATESTACTION)) {
				String filePath = intent.getStringExtra("path");
				
				FileIndexer.getInstance(context).addPath(filePath);
				FileThumbnail file = new FileThumbnail();
				file.setFile(new File(filePath));
				file.setSelected(false);
				TransferTask detail = new TransferTask();
				detail.filePath = filePath;
				// Locale.US keeps the day.month.four-digit-year text in ASCII digits whatever the
				// device locale is.
				SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
				detail.taskDate = format.format(new Date());
				detail.fileName = new File(filePath).getName();
				// File.length returns 0 for a missing file, so a bad path still yields a task with
				// size 0.
				detail.fileSize = new File(filePath).length();
				fillTaskInfo(detail);
				detail.taskType = 1;
				detail.isFromPc = true;
				detail.save();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
