/*
 * Lists the files received into the app and keeps the list live while the screen is open. onCreate
 * registers a non-exported receiver for the receive action and then loads the indexed files on a
 * background task. When loading finishes, they are merged behind any file that arrived meanwhile
 * and handed to ReceivedFileAdapter. The shared files list is what the adapter shows, so the
 * receiver and the delete dialog change it and then call notifyDataSetChanged. The handler toggles
 * the empty-list tip view: message 0 shows it only when files is empty, and message 1 always shows
 * it.
 */
package com.cydalin.mobilego.filemanager;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import lib.core.app.util.Analytics;
import file.browser.ReceivedFileAdapter;
import com.appkit.core.data.FileIndexer;
import lib.core.app.dialog.ConfirmDialog;
import daemon.connection.util.FileTypeChecker;
import app.clean.model.FileThumbnail;
import common.app.core.util.PrefUtils;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.cydalin.mobilego.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FileReceivedAct extends ListViewBaseActivity {
	public View tipView;
	public final String tag = "FileReceivedAct";
	public final FileReceiver receiver = new FileReceiver();
	public List<FileThumbnail> files = new ArrayList<FileThumbnail>();

	public ConfirmDialog notFoundDialog = null;
	public ConfirmDialog deleteDialog = null;
	public final Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if(files.size() > 0){
					tipView.setVisibility(View.GONE);
				}else{
					tipView.setVisibility(View.VISIBLE);
				}
				break;
			case 1:
				tipView.setVisibility(View.VISIBLE);
				break;
			case 2:
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_received_list);
		Analytics.getInstance().sendEvent("FileReceived", "click_file_btn");
		if (PrefUtils.contains("click_file_btn_person")) {
		    Analytics.getInstance().sendEvent("FileReceived", "click_file_btn_person");
		    PrefUtils.setBoolean(false, "click_file_btn_person");
		}
		
        // A stored value of 0 is taken as the first visit, so only the time is recorded. Later
        // visits report whole days since the previous one, for example 3 days and 5 hours gives 3,
        // because the integer division by 86,400,000 ms truncates.
        if (PrefUtils.getLong("FileReceived") == 0) {
        	PrefUtils.putLong(System.currentTimeMillis(), "FileReceived");
        } else {
        	long preTime = PrefUtils.getLong("FileReceived");
        	long nowTime = System.currentTimeMillis();
        	PrefUtils.putLong(nowTime, "FileReceived");
        	long distance = (nowTime - preTime) / (1000 * 60 * 60 * 24);
        	Analytics.sendValue("FileReceived", "file_btn_rate", distance);
        	String stat = Analytics.getStat("fileBtnRate", distance);
        	Analytics.sendStat(this, "FileReceived", "fileBtnRate", stat);
        }
		
		int tag = R.string.file_received_title;
		initToolBar(this, tag);
		tipView = findViewById(R.id.tip_view);

		IntentFilter filter = new IntentFilter();
		String LATESTACTION = "com.cydalin.mobilego.receive.file";
		filter.addAction(LATESTACTION);
		// Only this app's own file receiver announces a received file.
		ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

		listView = findViewById(R.id.file_list);
		imageLoader.init(ImageLoaderConfiguration.createDefault(FileReceivedAct.this));
		new LoadFilesTask().execute();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1://file not found
			dialog = new ConfirmDialog(this, null, 5);
			notFoundDialog = (ConfirmDialog) dialog;
			break;
		case 2://delete file
			dialog = new ConfirmDialog(this, null, 3);
			deleteDialog = (ConfirmDialog) dialog;
			break;
		default:
			break;
		}
		if(null != dialog){
			Log.i("Dialog", dialog.toString());
		}else{
			Log.i("Dialog", "dialog = null");
		}
		return dialog;
	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 1://file not found
			String title = getResources().getString(R.string.app_name);
			String detailStr = getResources().getString(R.string.file_received_not_found_tip);
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(notFoundDialog.isShowing()){
						notFoundDialog.dismiss();
					}
				}
			};
			notFoundDialog.showAlert(this, title, detailStr, listener);
			break;
		case 2://delete file
			String title2 = getResources().getString(R.string.app_name);
			String detailStr2 = getResources().getString(R.string.file_received_delete_tip);
			View.OnClickListener confirmListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The index is cleared whether or not the box is checked; the files on disk
					// are deleted only when it is checked.
					FileIndexer.getInstance(getApplicationContext()).clear();
					// The copy keeps the entries for the background deletion and the counts after
					// files is cleared below.
					List<FileThumbnail>  tmpFiles = new ArrayList<FileThumbnail>();
					tmpFiles.addAll(files);
					boolean isChecked = deleteDialog.isChecked();
					if (isChecked) {
						new DeleteFilesTask(tmpFiles).execute();
					}
					files.clear();
					Analytics.sendStats(FileReceivedAct.this, "FileReceived", "clearAllFile", "click_delete_btn_person", "click_delete_btn");
					Analytics.sendStat(FileReceivedAct.this, "FileReceived", "deleteFileCount", String.valueOf(tmpFiles.size()));
					Analytics.sendValue("FileReceived", "delete_file_count", tmpFiles.size());
					Analytics.getInstance().sendEvent("FileReceived", "click_delete_btn");
					if (PrefUtils.contains("click_delete_btn_person")) {
					    Analytics.getInstance().sendEvent("FileReceived", "click_delete_btn_person");
					    PrefUtils.setBoolean(false, "click_delete_btn_person");
					}
					fileAdapter.notifyDataSetChanged();
					// The list is now empty, so message 1 shows the tip directly.
					handler.sendEmptyMessage(1);
					deleteDialog.dismiss();
					if(deleteDialog.isShowing()){
						deleteDialog.dismiss();
					}
				}
			};
			View.OnClickListener cancLisener = new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(deleteDialog.isShowing()){
						deleteDialog.dismiss();
					}
				}
			};
			deleteDialog.showConfirm(this, title2, detailStr2, true, confirmListener , cancLisener);
			break;

		default:
			break;
		}
		super.onPrepareDialog(id, dialog);
	}
	public class FileReceiver extends BroadcastReceiver {
		public String lastAction = null;

		@Override
		public void onReceive(Context context, Intent intent) {
			lastAction = intent.getAction();
			String LATESTACTION = "com.cydalin.mobilego.receive.file";

			// If the intent has no action, lastAction is null and this call throws, because
			// nothing here catches it.
			if(lastAction.equalsIgnoreCase(LATESTACTION)){
				String filePath = intent.getStringExtra("path");
				FileThumbnail file = new FileThumbnail();
				file.setFile(new File(filePath));
				file.setSelected(false);
				FileIndexer.getInstance(context).addFile(file);
				// Inserting at index 0 keeps the newest file at the top.
				files.add(0,file);
				// Audio is checked before the archive extensions, so an audio file is never
				// counted as zip. Anything left unmatched is counted as text.
				if (FileTypeChecker.isAudio(filePath)) {
					Analytics.getInstance().sendEventValue("FileReceived", "file_type", "audio");
					Analytics.sendStat(context, "FileReceived", "fileType", "audio");
				} else if (filePath.endsWith(".gz") || filePath.endsWith(".rar") 
						|| filePath.endsWith(".zip")) {
					Analytics.getInstance().sendEventValue("FileReceived", "file_type", "zip");
					Analytics.sendStat(context, "FileReceived", "fileType", "zip");
				} else if (FileTypeChecker.isVideo(filePath)) {
					Analytics.getInstance().sendEventValue("FileReceived", "file_type", "ico_common_video_album");
					Analytics.sendStat(context, "FileReceived", "fileType", "ico_common_video_album");
				} else if (FileTypeChecker.isImage(filePath)) {
					Analytics.getInstance().sendEventValue("FileReceived", "file_type", "pic");
					Analytics.sendStat(context, "FileReceived", "fileType", "pic");
				} else if (filePath.endsWith(".apk")) {
					Analytics.getInstance().sendEventValue("FileReceived", "file_type", "apk");
					Analytics.sendStat(context, "FileReceived", "fileType", "apk");
				} else {
					Analytics.getInstance().sendEventValue("FileReceived", "file_type", "text");
					Analytics.sendStat(context, "FileReceived", "fileType", "text");
				}
				// A size of 1 means the list was empty until now, so the tip is hidden through
				// message 0.
				if(files.size() == 1){
					handler.sendEmptyMessage(0);
				}
				// Before loading finishes the adapter is null; the file is still in files and
				// appears once LoadFilesTask builds the adapter on that same list.
				if(null != fileAdapter){
					fileAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	public ReceivedFileAdapter fileAdapter;
	@Override
	public void onDestroy() {
		super.onDestroy();
		// This matches the registration in onCreate.
		unregisterReceiver(receiver);
	}

	public class LoadFilesTask extends AsyncTask<Void, Void, Void>{
		private List<FileThumbnail> loaded;

		@Override
		public Void doInBackground(Void... params) {

			// The index is read and filtered off the main thread, and only onPostExecute touches
			// files and the views.
			loaded = FileIndexer.getInstance(getApplicationContext()).loadAll();
			// drop entries whose file no longer exists
			Iterator<FileThumbnail> iterator = loaded.iterator();
			while(iterator.hasNext()){
				FileThumbnail tmpFile = iterator.next();
				if(!tmpFile.getFile().exists()){
					iterator.remove();
				}
			}
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A file received while loading is already at the top of the list, and the index may
			// hold it too.
			for (FileThumbnail received : files) {
				Iterator<FileThumbnail> iterator = loaded.iterator();
				while(iterator.hasNext()){
					if(iterator.next().getFile().equals(received.getFile())){
						iterator.remove();
					}
				}
			}
			files.addAll(loaded);
			Analytics.sendStat(FileReceivedAct.this, "FileReceived", "fileCount", String.valueOf(files.size()));
			Analytics.sendValue("FileReceived", "file_count", files.size());
			// The adapter is given the same files list rather than a copy, so later changes to it
			// show after notifyDataSetChanged.
			fileAdapter = new ReceivedFileAdapter(FileReceivedAct.this, files, FileReceivedAct.this.imageLoader, handler);
			listView.setAdapter(fileAdapter);
			handler.sendEmptyMessage(0);
		}
	}
	
	public class DeleteFilesTask extends AsyncTask<Void, Void, Void>{
		/**
		 * This is the snapshot passed in by the delete dialog; it hides the activity's own files
		 * list.
		 */
		public final List<FileThumbnail> files;
		public DeleteFilesTask(List<FileThumbnail> totalFiles){
			this.files = totalFiles;
		}
		@Override
		public Void doInBackground(Void... params) {
			for(FileThumbnail mFile : files){
				if(mFile.getFile().exists()){
					mFile.getFile().delete();
				}
			}
			return null;
		}
		
		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_toolbar_filereceive, menu);
		MenuItem mi = menu.findItem(R.id.menu_transfer_disconn);
		mi.setVisible(false);
		return true;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		int itemId = item.getItemId();
		if(itemId == R.id.menu_filereceive_delete){
			// The dialog is offered only when there is something to delete.
			if(files.size() > 0){
				showDialog(2);
			}
		}
		return false;
	}
}
