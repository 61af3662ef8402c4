/*
 * Shows one group of FileGroup records passed in the intent, lets the user select items in a grid,
 * and deletes the selected files after a confirm dialog. The grid adapter is given handler, whose
 * messages keep the running totals selectedCount and selectedSize. The delete button opens dialog
 * 1, and its OK action runs DeleteTask, which deletes files in the background. Then, on the main
 * thread, DeleteTask moves the deleted records from files to deletedFiles and asks handler to
 * refresh the grid. Back press, the back key and one menu item each return deletedFiles with the
 * screen's type as the result code.
 */
package com.cydalin.mobilego.savespace;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.R;

import app.savespace.ui.MediaListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import common.app.core.util.PrefUtils;
import lib.core.app.util.Analytics;
import lib.core.app.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;
import daemon.connection.util.FileSizeFormatter;
import app.common.core.model.FileGroup;
import app.common.core.model.FileItem;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SaveSpaceWhatsappDetailActivity extends BaseActivity implements View.OnClickListener {
	public GridView gridView;
	public Button deleteButton;
	public List<FileGroup> files = new ArrayList<FileGroup>();
	/**
	 * Running count and byte total of selected items, changed by handler messages and lowered by
	 * DeleteTask after a deletion; the delete button does nothing while the count is 0.
	 */
	public int selectedCount;
	public long selectedSize;
	/**
	 * Group type from the intent: 3 audio, 4 image or 6 video chooses the title; it is 0 when the
	 * extra is absent.
	 */
	public int type;
	public MediaListAdapter adapter;
	public LoadingDialog dialog;
	public final List<FileGroup> deletedFiles = new ArrayList<FileGroup>();
	public LinearLayout emptyLayout;
	public int resultCode = 0;
	// what 1: files deselected, what 2: files selected, what 5: list changed
	public final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// arg1 carries the item count and obj an optional Long byte size; a null obj counts as
			// 0 bytes.
			int selectedCount = msg.arg1;
			long selectedSize;
			if (msg.obj != null) {
				selectedSize = ((Long) msg.obj).longValue();
			} else {
				selectedSize = 0;
			}
			switch (msg.what) {
				case 1 :
					SaveSpaceWhatsappDetailActivity.this.selectedSize -= selectedSize;
					SaveSpaceWhatsappDetailActivity.this.selectedCount -= selectedCount;
					updateSelectionCount();
					updateEmptyState();
					break;
				case 2 :
					SaveSpaceWhatsappDetailActivity.this.selectedSize += selectedSize;
					SaveSpaceWhatsappDetailActivity.this.selectedCount += selectedCount;
					updateSelectionCount();
					updateEmptyState();
					break;
				// Only refreshes the grid; DeleteTask sends this after it changes files.
				case 5 :
					SaveSpaceWhatsappDetailActivity.this.adapter.notifyDataSetChanged();
					break;
			}
		}
	};
	public List<FileItem> fileItems = new ArrayList<FileItem>();
	public final String TAG = "SaveSpaceWhatsappDetailActivity";

	public final void updateSelectionCount() {
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_savespace_whatsapp_detail);

		this.gridView = findViewById(R.id.asset_grid);
		this.deleteButton = findViewById(R.id.iv_delete);
		this.deleteButton.setText(R.string.delete);
		this.emptyLayout = findViewById(R.id.ll_savespace_nofile);
		this.deleteButton.setOnClickListener(this);
		this.files = (List<FileGroup>) getIntent().getSerializableExtra("data");
		this.type = getIntent().getIntExtra("type", 0);

		if (this.type == 3) {
			initToolBar(this, R.string.save_space_whatsapp_audio);
		} else if (this.type == 4) {
			initToolBar(this, R.string.save_space_whatsapp_image);
		} else if (this.type == 6) {
			initToolBar(this, R.string.save_space_whatsapp_video);
		}
		this.resultCode = this.type;
		// With no files, the image loader and adapter are never set up, and the delete button is
		// hidden so no deletion can start.
		if (this.files == null || this.files.size() <= 0) {
			this.deleteButton.setVisibility(View.GONE);
			this.emptyLayout.setVisibility(View.VISIBLE);
			return;
		}
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The shared ImageLoader is set up with default settings before the adapter, which
		// receives it along with files, type and handler.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		this.adapter = new MediaListAdapter(imageLoader, this, this.files, this.type, R.layout.sticky_header,
				R.layout.sticky_item, this.handler);
		this.gridView.setAdapter(this.adapter);
	}

	/**
	 * Android calls this before each showing of a managed dialog, so the texts and listeners of
	 * dialog 1 are set again every time it opens.
	 */
	public void onPrepareDialog(int dialogId, Dialog dialog) {
		if (dialogId == 1) {
			showCleanDialog();
		}
	}

	/**
	 * Asks the media scanner to rescan a path, here one just deleted; the callback only logs the
	 * path and the uri.
	 */
	public final void scanFile(String path) {
		MediaScannerConnection.scanFile(this, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
			public void onScanCompleted(String path, Uri uri) {
				Log.i("ExternalStorage", "Scanned " + path + ":");
				Log.i("ExternalStorage", "-> uri=" + uri);
			}
		});
	}

	public class DeleteTask extends AsyncTask<Void, Void, Void> {
		private final List<FileGroup> deletedFileList = new ArrayList<FileGroup>();

		DeleteTask() {
		}

		/**
		 * Runs off the main thread. Selected files are gathered into a separate list and removed
		 * on the main thread after the loop, so files is not changed while it is iterated. Only
		 * files that delete() removes count as deleted.
		 */
		public Void doInBackground(Void... params) {
			for (FileGroup file : SaveSpaceWhatsappDetailActivity.this.files) {
				if (file.isSelected()) {
					File delFile = new File(file.getPath());
					if (delFile.getAbsoluteFile().delete()) {
						SaveSpaceWhatsappDetailActivity.this.scanFile(file.getPath());
						deletedFileList.add(file);
					}
				}
			}
			return null;
		}

		public void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			// Runs on the main thread, where handler also changes files and the selection totals.
			SaveSpaceWhatsappDetailActivity.this.deletedFiles.addAll(deletedFileList);
			SaveSpaceWhatsappDetailActivity.this.files.removeAll(deletedFileList);
			// The adapter refresh is sent to the handler.
			SaveSpaceWhatsappDetailActivity.this.handler.sendEmptyMessage(5);
			// Reports the size deleted; a file that could not be deleted stays selected.
			long deletedSize = 0;
			for (FileGroup file : deletedFileList) {
				deletedSize += file.getSize();
			}
			// The toast shows the sum of getSize over the deleted files; for example, two files of
			// 1000 and 500 bytes show 1500 bytes, formatted.
			Toast.makeText(SaveSpaceWhatsappDetailActivity.this, String.format(
					SaveSpaceWhatsappDetailActivity.this.getString(R.string.save_space_tips_cleandone),
					new Object[]{FileSizeFormatter.formatSize(deletedSize)}), 1000)
					.show();
			// Subtracting only what was deleted keeps the totals matching what is still selected:
			// with 3 selected and 1 delete failing, selectedCount goes from 3 to 1.
			SaveSpaceWhatsappDetailActivity.this.selectedSize -= deletedSize;
			SaveSpaceWhatsappDetailActivity.this.selectedCount -= deletedFileList.size();
		}
	}

	/**
	 * Creates dialog 1 as a ConfirmDialog kept in cleanDialog, which showCleanDialog then fills
	 * in; any other id yields null.
	 */
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
			case 1 :
				SaveSpaceWhatsappDetailActivity.this.cleanDialog = new ConfirmDialog(this, null, 3);
				dialog = this.cleanDialog;
				break;
		}
		if (dialog != null) {
			Log.i("Dialog", dialog.toString());
		} else {
			Log.i("Dialog", "dialog = null");
		}
		return dialog;
	}

	public final void updateEmptyState() {
	}

	public void onResume() {
		super.onResume();
	}

	public void onDestroy() {
		// Cancels the dialog only if it exists and is still showing.
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.cancel();
		}
		super.onDestroy();
	}

	public void onPause() {
		super.onPause();
	}

	/**
	 * Sends deletedFiles back with resultCode before finishing, even when the list is empty, so
	 * the caller always receives a result intent.
	 */
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("data", (Serializable) this.deletedFiles);
		setResult(this.resultCode, intent);
		super.onBackPressed();
		finish();
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_delete :
				// With nothing selected the button does nothing; otherwise dialog 1 is shown,
				// created on first use by onCreateDialog and filled in by onPrepareDialog.
				if (this.selectedCount == 0) {
					return;
				} else {
					showDialog(1);
				}
			default :
		}
	}

	public ConfirmDialog cleanDialog = null;

	public void showCleanDialog() {
		String title = getResources().getString(R.string.clean_app_clean_up);
		String msg = getResources().getString(R.string.asure_del_sel_tip);
		String sure = getResources().getString(R.string.msg_button);
		String huiluCancel = getResources().getString(R.string.scan_progress_cancel);
		// OK starts the delete in the background, and the analytics event depends on type; video
		// (6) logs no event.
		View.OnClickListener listenerOK = new View.OnClickListener() {
			public void onClick(View view) {
				new DeleteTask().execute(new Void[0]);
				if (SaveSpaceWhatsappDetailActivity.this.type == 3) {
					Analytics.logEvent(SaveSpaceWhatsappDetailActivity.this, "SaveSpace", "saveSpaceWhatsapp",
							"clean_whatsapp_audio_person");
				} else if (SaveSpaceWhatsappDetailActivity.this.type == 4) {
					Analytics.logEvent(SaveSpaceWhatsappDetailActivity.this, "SaveSpace", "saveSpaceWhatsapp",
							"clean_whatsapp_picture_person");
				}
			}
		};
		View.OnClickListener listenerCancel = new View.OnClickListener() {
			public void onClick(View view) {
				if (SaveSpaceWhatsappDetailActivity.this.cleanDialog.isShowing()) {
					SaveSpaceWhatsappDetailActivity.this.cleanDialog.dismiss();
				}
			}
		};
		// The third listener flips the stored dialog-checked preference each time it is clicked.
		View.OnClickListener listenerCancel2 = new View.OnClickListener() {
			public void onClick(View view) {
				PrefUtils.setDialogChecked(!PrefUtils.isDialogChecked());
			}
		};
		// Needs cleanDialog to exist already, which holds here because this runs from
		// onPrepareDialog after onCreateDialog.
		this.cleanDialog.initDialog(this, title, msg, Boolean.valueOf(false), sure, huiluCancel, listenerOK, listenerCancel,
				listenerCancel2);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sets the same result as onBackPressed and finishes, then still passes the
		// event on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("data", (Serializable) this.deletedFiles);
			setResult(this.resultCode, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// This menu item returns the same result, finishes and consumes the event.
			case 16908332 :
				Intent intent = new Intent();
				intent.putExtra("data", (Serializable) this.deletedFiles);
				setResult(this.resultCode, intent);
				finish();
				return true;
			default :
				return super.onOptionsItemSelected(item);
		}
	}
}
