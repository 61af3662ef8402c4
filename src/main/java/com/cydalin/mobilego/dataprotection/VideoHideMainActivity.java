/*
 * Lists hidden videos as folder tiles, opens one folder as an album grid, and restores or erases
 * the items picked there. The folder list arrives in the launching intent's "data" extra. It is
 * rebuilt from VideoHideUtil.queryHiddenVideos after a restore or whenever another activity
 * returns a result. Both grid adapters get uiHandler and post messages to it, and the handler
 * swaps the visible layout and relabels the buttons. currentFolder, selectedCount, previousCount
 * and photoCount are shared by the handler, the click listeners, refreshView and the analytics in
 * reportEraseEvents. On destroy, the origin path of every hidden video is written to a file in the
 * private files directory.
 */
package com.cydalin.mobilego.dataprotection;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.util.Log;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cydalin.mobilego.R;
import com.cydalin.mobilego.earse.EarseStartActivity;
import com.cydalin.mobilego.filemanager.GridViewBaseActivity;

import app.base.common.erase.AlbumAdapter;
import app.common.core.model.FileGroup;
import app.shared.core.media.AlbumLoader;
import app.common.core.model.FileItem;
import app.base.common.erase.FileGridAdapter;
import lib.core.app.support.log.DebugLog;
import lib.core.app.dialog.ConfirmDialog;
import lib.core.app.util.Analytics;
import lib.core.app.util.EventStats;
import common.app.core.util.PrefUtils;
import app.gallery.ui.VideoHideUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows the hidden videos grouped by folder and lets the user restore or erase them.
 */
public class VideoHideMainActivity extends GridViewBaseActivity {
	public RelativeLayout hideFolderLayout;
	public LinearLayout emptyStateLayout;
	public RelativeLayout albumLayout;
	public Button addButton;
	public Button restoreButton;
	public Button cleanButton;
	public List<FileGroup> folders = new ArrayList<>();
	public FileGridAdapter folderAdapter = null;
	public AlbumAdapter albumAdapter = null;
	/**
	 * Read from the intent's "type" extra. The empty-folder pruning in initContent and the restore
	 * and erase button wiring run only when it is 7, and loadFolders always sets it to 7.
	 */
	public int mode;
	public int total;
	public boolean editMode = false;
	/**
	 * Holds the same value as the literal request code the erase confirmation passes to
	 * startActivityForResult. onActivityResult does not check the code and reloads for any result.
	 */
	public final int INTENT_TO_ERASE = 2;
	public FileGroup currentFolder;
	public int selectedCount;
	/**
	 * The item count of currentFolder when it was opened from the folder grid; refreshView
	 * subtracts it to update photoCount.
	 */
	public int previousCount;
	public int photoCount;
	public ConfirmDialog eraseDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videohide_main);
		imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));

		hideFolderLayout = findViewById(R.id.rl_hide_folder);
		gridView = findViewById(R.id.gv_videhide_main_folder);
		emptyStateLayout = findViewById(R.id.empty_state);
		addButton = findViewById(R.id.iv_delete);

		albumLayout = findViewById(R.id.rl_hide_album);
		otherGridView = findViewById(R.id.gv_videhide_main_album);
		cleanButton = findViewById(R.id.btn_clean);
		restoreButton = findViewById(R.id.btn_restore);

		mode = getIntent().getIntExtra("type", 0);
		total = getIntent().getIntExtra("total", 0);
		// The next line calls folders.size(), so a launch without a "data" extra fails here before
		// initContent runs.
		folders = (List<FileGroup>) getIntent().getSerializableExtra("data");
		String message = "data = " + folders.size();
		initContent();

	}

	/**
	 * Message what 0 carries the tapped FileGroup in obj and opens it as an album. Messages 3 and
	 * 4 carry the new selection count in arg1 and only relabel the erase and restore buttons.
	 */
	public final Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int count = msg.arg1;
			final String eraseString = VideoHideMainActivity.this.getString(R.string.erase_now);
			final String restoreString = VideoHideMainActivity.this.getString(R.string.picture_restore);

			switch (msg.what) {
				// a folder was opened
				case 0:
					currentFolder = (FileGroup) msg.obj;
					List<FileItem> data = currentFolder.getItems();
					// A folder with no items is not opened, and the folder grid stays visible.
					if (data == null || data.size() <= 0) {
						break;
					}

					albumLayout.setVisibility(View.VISIBLE);
					hideFolderLayout.setVisibility(View.GONE);

					albumAdapter = new AlbumAdapter(VideoHideMainActivity.this, VideoHideMainActivity.this.currentFolder,
							imageLoader, uiHandler);

					otherGridView.setAdapter(albumAdapter);
					previousCount = currentFolder.getCount();
					// Outside mode 7 the album view opens, but its buttons keep their old labels
					// and listeners.
					if (mode == 7) {
						addButton.setText(restoreString +"("+currentFolder.getCount()+")");
						restoreButton.setText(restoreString +"("+currentFolder.getCount()+")");
						restoreButton.setOnClickListener(restoreClickListener);

						cleanButton.setText(eraseString +"("+currentFolder.getCount()+")");
						cleanButton.setOnClickListener(eraseClickListener);
					}
					break;

				// the selection count changed
				case 3:
					cleanButton.setText(eraseString +"("+ count+")");
					restoreButton.setText(restoreString +"("+ count+")");
					break;

				case 4:
					cleanButton.setText(eraseString +"("+ count+")");
					restoreButton.setText(restoreString +"("+ count+")");
					break;

				default:
					break;
			}

		}
	};

	/**
	 * Sends the erase analytics from the confirmation's OK button. folders.size() counts folders,
	 * not videos. photoCount is logged only while the "photo_erase_person" preference is true, and
	 * that preference is then cleared, so it is sent once. selectedCount is bucketed as over 10 or
	 * up to 10.
	 */
	public final void reportEraseEvents() {
		// Analytics
		Analytics.trackUserAndCount(this, "Earse",
				"positiveEarse", "click_positive_earse_person",
				"click_positive_earse_num");
		Analytics.trackUserAndCount(this, "Earse",
				"positiveEarseType", "positive_earse_photo_person",
				"positive_earse_photo_num");
		Analytics.trackValue(this, "Earse", "positiveEarsePhotoSize", String.valueOf(folders.size()));
		if(PrefUtils.getBoolean("photo_erase_person")){
            Analytics.getInstance().logEvent("Erase", "photo_erase_person");
			PrefUtils.putBoolean(false, "photo_erase_person");
            Analytics.logCount("Erase", "photo_count",photoCount);
		}
		EventStats.logCountEvent("Event_Earse", "Earse_SubFunc_Count", "Earse_Photo");
		EventStats.logUserEvent("Event_Earse", "Earse_SubFunc_Person", "Earse_Photo");

		if(selectedCount>10){
			EventStats.logCountEvent("Event_Earse", "Earse_Photo_Size", "Earse_count_more_10");
		}else{
			EventStats.logCountEvent("Event_Earse", "Earse_Photo_Size", "Earse_count_less_and_10");
		}
	}

	/**
	 * Rebuilds the folder list from the hidden video records, one folder per bucket.
	 */
	public final void loadFolders() {
		// Groups records by runs of equal bucketName, so records must arrive with each bucket
		// together. For example, buckets A, A, B, A give three groups, A(2), B(1) and A(1). Each
		// group's cover is the last file in its run.
		List<VideoHideFile> files = VideoHideUtil.queryHiddenVideos();
		folders.clear();
		if (!files.isEmpty()) {
			List<FileItem> listfiles = new ArrayList<FileItem>();
			String bucketName = files.get(0).bucketName;
			String hidefilepath = "";
			for (VideoHideFile f : files) {
				FileItem fi = new FileItem();
				fi.setPath(f.fileName);
				if (bucketName.equals(f.bucketName)) {
					listfiles.add(fi);
					hidefilepath = f.fileName;
				} else {
					FileGroup fl = new FileGroup();
					fl.setCoverPath(hidefilepath);
					fl.setName(bucketName);
					// A copy is needed because listfiles is cleared and reused for the next run.
					fl.setItems(new ArrayList<>(listfiles));
					fl.setCount(listfiles.size());
					folders.add(fl);
					listfiles.clear();

					bucketName = f.bucketName;
					hidefilepath = f.fileName;
					listfiles.add(fi);
				}
			}
			// The last run is never closed inside the loop, so it is flushed here.
			FileGroup fl = new FileGroup();
			fl.setCoverPath(hidefilepath);
			fl.setName(bucketName);
			fl.setItems(new ArrayList<>(listfiles));
			fl.setCount(listfiles.size());
			folders.add(fl);
			mode = 7;
			refreshView();
		} else {
			// With no hidden videos left, the album view is hidden and the empty state is shown,
			// with only the add button active.
			mode = 7;
			albumLayout.setVisibility(View.GONE);
			hideFolderLayout.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			emptyStateLayout.setVisibility(View.VISIBLE);
			addButton.setText(R.string.picture_add);
			addButton.setOnClickListener(addClickListener);
		}
	}
/**
 * Drops empty folders and shows either the folder grid or the empty state.
 */
	public final void initContent() {
		if (mode == 7) {

			final List<FileGroup> copyGroups = folders;
			if ( copyGroups != null) {
				for (Iterator<FileGroup> iterator = copyGroups.iterator(); iterator
						.hasNext();) {
					FileGroup temp = iterator.next();
					if (temp == null) {
						continue;
					}
					// Because && binds tighter than ||, this removes unnamed groups whose size is
					// 0, and named groups whose item list is empty.
					if ((TextUtils.isEmpty(temp.getName()) && temp.getSize() == 0)
							|| !TextUtils.isEmpty(temp.getName())
							&& temp.getItems().isEmpty())
						iterator.remove();
				}
			}

			if (folders.isEmpty()) {
				initToolBar(this, R.string.videohide_main);

				gridView.setVisibility(View.GONE);
				emptyStateLayout.setVisibility(View.VISIBLE);
				addButton.setText(R.string.picture_add);
				addButton.setOnClickListener(addClickListener);
			} else {

				editMode = false;
				initToolBar(this, R.string.videohide_main);

				folderAdapter = new FileGridAdapter(this, folders, imageLoader, uiHandler);
				gridView.setAdapter(folderAdapter);
				addButton.setText(R.string.picture_add);
				addButton.setOnClickListener(addClickListener);
				// Defaults currentFolder to the first folder before any tile is tapped.
				currentFolder=folders.get(0);
			}
		}
	}

	/**
	 * Returns from the album view to the folder grid and adds the change in the open folder's
	 * count to photoCount. For example, a count of 8 against a previousCount of 5 adds 3.
	 */
	public void refreshView() {
		hideFolderLayout.setVisibility(View.VISIBLE);
		albumLayout.setVisibility(View.GONE);

		folderAdapter.notifyDataSetChanged();
		if (currentFolder != null) {
			photoCount += currentFolder.getCount() - previousCount;
		}

		if (mode == 7) {
			addButton.setText(R.string.picture_add);
			addButton.setOnClickListener(addClickListener);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Rebuilds the folders after any returning activity, including the erase screen, whatever
		// the request or result code.
		loadFolders();
	}

	@Override
	public void onDestroy() {
		// The FileOutputStream is opened without append, so "HideVideoList" is replaced on each
		// destroy. Any failure is printed and swallowed, so destruction still completes.
		super.onDestroy();
		OutputStreamWriter osw = null;
		BufferedWriter writer = null;
		// Write the current list of hidden videos to the app's private files folder
		List<VideoHideFile> files = VideoHideUtil.queryHiddenVideos();
		File folder = getFilesDir();

		File file = new File(folder, "HideVideoList");
        try {
			osw = new OutputStreamWriter(new FileOutputStream(file));
			writer = new BufferedWriter(osw);
			for (VideoHideFile hf :
					files) {
				DebugLog.log("\u6d4b\u8bd5,\u9500\u6bc1,\u521b\u5efa\u6700\u65b0\u7684\u9690\u85cf\u89c6\u9891\u6587\u4ef6\u5217\u8868" + hf.originPath);
				VideoHideUtil.appendVideoPath(hf.originPath, writer);
			}
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (osw != null)
                    osw.close();
                if (writer != null)
                    writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
			case 1:
				// Dialog id 1 is the only one built. The reference is kept in eraseDialog for
				// onPrepareDialog and both button listeners, and every other id returns null.
				dialog = eraseDialog = new ConfirmDialog(this, null, 1);
				break;
		}
		if (dialog != null) {
			Log.i("Dialog", dialog.toString());
		} else {
			Log.i("Dialog", "dialog = null");
		}
		return dialog;
	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		// Runs before each showing, so the text and both listeners are set again every time the
		// erase dialog opens.
		switch (id) {
			case 1: {
				String description =  getResources().getString(R.string.earse);
				String details =  getResources().getString(R.string.earse_tip1);
				View.OnClickListener okListener = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						reportEraseEvents();
						Intent it = new Intent();
						it.setClass(getApplicationContext(), EarseStartActivity.class);
						it.putExtra("type", 2);

						// For every folder, not just the open one, this sums the file lengths of
						// the selected items. Each item's size and the folder's deleteSize are
						// stored. For example, two selected files of 3 MB and 2 MB give a
						// deleteSize of 5 MB. Folders with nothing selected get 0.
						for (FileGroup s : folders) {
							long size =0;
							for (FileItem ss : s.getItems()) {
								if (ss.isSelected()) {
									String shredFile = ss.getPath();
									long sizef = new File(shredFile).length();
                                    ss.setSize(sizef);
									size+=sizef;
								}
							}
							s.setDeleteSize(size);
						}
						// The whole folder list goes to EarseStartActivity with type 2, and the
						// selection flags are carried on the items.
						it.putExtra("data", (Serializable) folders);
						startActivityForResult(it, 2);
						EventStats.logCountEvent("Event_Earse", "Earse_SubFunc_Count",
								"Earse_Click_Confirm");
						EventStats.logUserEvent("Event_Earse", "Earse_SubFunc_Person",
								"Earse_Click_Confirm");
						if (eraseDialog.isShowing()) {
							eraseDialog.dismiss();
						}
					}
				};

				View.OnClickListener cancelListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (eraseDialog.isShowing()) {
							eraseDialog.dismiss();
						}
					}
				};

				eraseDialog.showConfirm(this, description, details, false, okListener,
						cancelListener);
				break;
			}
		}

		super.onPrepareDialog(id, dialog);
	}

	public View.OnClickListener eraseClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Counts selections only in the open folder, and the confirmation appears only when at
			// least one item is selected.
			selectedCount = 0;
			List<FileItem> data = currentFolder.getItems();
			for (FileItem f : data) {
				if (f.isSelected())
					selectedCount++;
			}

			if (selectedCount > 0)
				showDialog(1);
		}
	};

	public View.OnClickListener addClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			Intent it = new Intent();

			// Replaces the hidden folders with all video folders from AlbumLoader. It then hands
			// them to VideoHideAlbumActivity with type 8 and closes this screen.
			folders.clear();
			folders = AlbumLoader.getVideoFolders();
			it.putExtra("type", 8);
			it.putExtra("total", 0);
			it.putExtra("data", (Serializable) folders);
			it.setClass(VideoHideMainActivity.this, VideoHideAlbumActivity.class);
			VideoHideMainActivity.this.finish();
			startActivity(it);

		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			case android.R.id.home:
				// go back from the album view to the folder view first
				if (albumLayout.isShown()) {
					refreshView();
				} else {
					finish();
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	public View.OnClickListener restoreClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each selected item in the open folder is restored through VideoHideUtil and removed
			// from the list. loadFolders then rebuilds every folder from the remaining records.
			List<FileItem> data = currentFolder.getItems();
			for (Iterator<FileItem> iterator = data.iterator(); iterator
					.hasNext();) {
				FileItem f = iterator.next();
				if (f.isSelected()) {
					VideoHideUtil.restore(f.getPath());
					iterator.remove();
				}
			}
			loadFolders();
		}
	};
}
