/*
 * Shows a grid of images passed in the intent's "data" extra and deletes the ones the user selects
 * from MediaStore. The delete button opens managed dialog 2, whose left button deletes on a
 * background thread. From Android Q on, a RecoverableSecurityException parks the images in
 * pendingDelete and starts the system approval prompt with request code 1000. onActivityResult
 * then resumes through deletePending. Each delete pass ends with handler message 2, which reloads
 * through LoadAllImagesTask; its onImagesLoaded callback replaces photos and sends message 1 to
 * rebuild the grid adapter.
 */
package com.cydalin.mobilego.photomgr;

import android.app.Dialog;
import android.app.RecoverableSecurityException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydalin.mobilego.BaseActivity;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.photomgr.stickygridheader.StickyGridHeadersGridView;

import app.group.select.CheckableImageAdapter;
import app.media.scan.ImageItem;
import app.media.scan.LoadAllImagesTask;
import app.media.scan.ScanListener;
import lib.core.app.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class OtherPictureActivity extends BaseActivity implements
		StickyGridHeadersGridView.OnHeaderClickListener,
		StickyGridHeadersGridView.OnHeaderLongClickListener,
		View.OnClickListener, AdapterView.OnItemClickListener, ScanListener {
	/**
	 * Callback for grid item taps. mListener is fixed to NO_OP_LISTENER, so taps currently have no
	 * effect.
	 */
	public static interface ItemSelectListener {
		public void onItemSelected(int position);
	}

	public static final ItemSelectListener NO_OP_LISTENER = new ItemSelectListener() {
		@Override
		public void onItemSelected(int position) {
		}
	};

	public CheckableImageAdapter adapter;
	public Context context;
	/**
	 * Only the most recently created loading dialog is kept, and only that one can be dismissed or
	 * cancelled.
	 */
	public LoadingDialog progressDialog;

	public Button deleteButton;
	public GridView gridView;
	/**
	 * These three are assigned in onCreateDialog and used by the show*Confirm methods, which run
	 * later from onPrepareDialog.
	 */
	public ConfirmDialog uninstallDialog = null;
	public ConfirmDialog deleteDialog = null;
	public ConfirmDialog cleanDialog = null;
	public Toast toast;
	public ArrayList<ImageItem> items;
	public final String TAG = "OtherPictureActivity";
	/**
	 * This list is static, so every instance of this screen shares it. Both onCreate and
	 * onImagesLoaded replace it.
	 */
	public static ArrayList<ImageItem> photos;

	/**
	 * Selected images still waiting for the user's approval to delete, for request code 1000.
	 */
	private volatile ArrayList<ImageItem> pendingDelete = null;

	/**
	 * Message 1 binds the grid to photos and hides the progress dialog. Message 2 hides the grid,
	 * shows progress and reloads. The load task reports back through onImagesLoaded, which sends
	 * message 1 again.
	 */
	public final Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Builds a new adapter over the current static photos each time, so any earlier
			// selection state in the old adapter is discarded.
			case 1:
				ImageLoader imageLoader = ImageLoader.getInstance();
				imageLoader.init(ImageLoaderConfiguration.createDefault(OtherPictureActivity.this));
				adapter = new CheckableImageAdapter(imageLoader, OtherPictureActivity.this,
						photos, R.layout.sticky_header, R.layout.sticky_item);
				showProgress(false);
				gridView.setVisibility(View.VISIBLE);
				gridView.setAdapter(adapter);
				gridView.setOnItemClickListener(OtherPictureActivity.this);
				break;
			case 2:
				// Loads on a task; the grid stays hidden behind the progress dialog until
				// onImagesLoaded sends message 1.
				new LoadAllImagesTask(getApplicationContext(), items,
				        OtherPictureActivity.this).execute();
				gridView.setVisibility(View.INVISIBLE);
				showProgress(true);
				break;
			}
			super.handleMessage(msg);
		}
	};

	public final ItemSelectListener mListener = NO_OP_LISTENER;

	/**
	 * Showing creates a fresh dialog each call unless the activity is finishing; hiding dismisses
	 * only if the stored one is still showing.
	 */
	public void showProgress(boolean show) {
		if (show) {
			if (!isFinishing()) {
				progressDialog = new LoadingDialog(this, 0);
	            progressDialog.show();
			}
		} else {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

	}

	/**
	 * Called from onPrepareDialog each time dialog 2 is shown, so the button listeners are rebuilt
	 * on every show.
	 */
	public void showDeleteConfirm() {

		View.OnClickListener leftBtn = new View.OnClickListener() {
			public void onClick(View v) {
				// Content resolver deletes run off the main thread; the UI is updated afterwards
				// only through the handler.
				new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Below Android Q the deletes run without the try, so a security exception
                        // here is not caught.
                        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.Q) {
                            for (ImageItem image : photos) {
                                if (image.getSelected()) {
                                    getContentResolver()
                                            .delete(ContentUris.withAppendedId(
                                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                    image.id), null, null);
                                }
                            }
                        }else{
                            try {
                                // The first image the app may not delete throws and ends the loop;
                                // images deleted before it stay deleted.
                                for (ImageItem image : photos) {
                                    if (image.getSelected()) {
                                        getContentResolver()
                                                .delete(ContentUris.withAppendedId(
                                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                        image.id), null, null);
                                    }
                                }
                            }catch (RecoverableSecurityException e){
                                // pendingDelete gets every selected image, including any already
                                // removed before the exception was thrown.
                                ArrayList<ImageItem> selected = new ArrayList<ImageItem>();
                                for (ImageItem image : photos) {
                                    if (image.getSelected()) {
                                        selected.add(image);
                                    }
                                }
                                pendingDelete = selected;
                                try {
                                    final RecoverableSecurityException myUIRequestReq =
                                            e;

                                    // We have a recoverable security exception, which means we can
                                    // get access through a user prompt.
                                    IntentSender intentSender =
                                            myUIRequestReq.getUserAction().getActionIntent().getIntentSender();
                                    // Request code 1000 is the one onActivityResult checks before
                                    // calling deletePending.
                                    startIntentSenderForResult( intentSender , 1000,null, 0, 0, 0);
                                } catch (IntentSender.SendIntentException sendEx) {
                                    sendEx.printStackTrace();
                                }
                            }
                        }

                        // Runs even when the approval prompt was just started, so the grid reloads
                        // while the prompt is pending.
                        handler.sendEmptyMessage(2);
                    }
                }).start();
			}
		};
		// The right button only dismisses; it deletes nothing.
		View.OnClickListener rightBtn = new View.OnClickListener() {
			public void onClick(View v) {
				if (deleteDialog.isShowing()) {
					deleteDialog.dismiss();
				}
			}
		};
		String titleText = getResources().getString(R.string.app_name);
		String message = getResources().getString(R.string.asure_del_sel_tip);
		deleteDialog.showConfirm(this, titleText, message, false, leftBtn, rightBtn);
	}

	public void showCleanConfirm() {
		View.OnClickListener rightBtn = new View.OnClickListener() {
			public void onClick(View v) {
				if (cleanDialog.isShowing()) {
					cleanDialog.dismiss();
				}
			}
		};
		// An alert with just a dismiss button; nothing is cleaned from here.
		String titleText = getResources().getString(
				R.string.similar_picture_clean);
		String message = getResources().getString(
				R.string.similar_picture_clean_tip);
		cleanDialog.showAlert(this, titleText, message, rightBtn);
	}

	public void showUninstallConfirm() {
		// The confirm button in this dialog does nothing; only the right button acts, by
		// dismissing.
		View.OnClickListener leftBtn = new View.OnClickListener() {
			public void onClick(View v) {
			}
		};
		View.OnClickListener rightBtn = new View.OnClickListener() {
			public void onClick(View v) {
				if (uninstallDialog.isShowing()) {
					uninstallDialog.dismiss();
				}
			}
		};
		String titleText = getResources().getString(R.string.app_uninstaller);
		String message = getResources().getString(
				R.string.uninstall_select_done_msg);
		uninstallDialog.showConfirm(this, titleText, message, false, leftBtn, rightBtn);
	}

	@Override
	public void onHeaderClick(AdapterView<?> parent, View view,
			long headerId) {
		// Reads the header label from android.R.id.text1; one Toast is reused so repeated taps
		// replace its text.
		CharSequence text = ((TextView) view
				.findViewById(android.R.id.text1)).getText();
		CharSequence msg = "Header " + text + " was tapped.";

		if (toast == null) {
			toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	@Override
	public boolean onHeaderLongClick(AdapterView<?> parent, View view,
			long headerId) {
		CharSequence text = ((TextView) view
				.findViewById(android.R.id.text1)).getText();
		CharSequence msg = "Header " + text + " was long pressed.";

		if (toast == null) {
			toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();

		return true;
	}

	@Override
	public void onImagesLoaded(ArrayList<ImageItem> photos) {
	    // Copies the list into the static field shared by all instances, then rebinds the grid
	    // through message 1.
	    this.photos = new ArrayList<ImageItem>(photos);
	    handler.sendEmptyMessage(1);
	}

	@Override
	public void onCacheLoaded(ArrayList<ImageItem> photos) {
	}

	@Override
	public void onScreenshotsLoaded(ArrayList<ImageItem> photos) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_delete:
			// At least one selected image is needed before the confirm dialog opens.
			Boolean isEmpty = true;
			for (ImageItem image : photos) {
				if (image.getSelected()) {
					isEmpty = false;
				}
			}
			if (!isEmpty) {
				// Managed dialog: the first call runs onCreateDialog, and each call runs
				// onPrepareDialog, which fills in showDeleteConfirm.
				showDialog(2);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_similar_picture);
		context = this;
		// The shared static list is replaced from the intent, and message 1 then binds the grid to
		// it.
		photos = (ArrayList<ImageItem>) getIntent().getSerializableExtra(
				"data");
		gridView = findViewById(R.id.asset_grid);
		deleteButton = findViewById(R.id.iv_delete);
		initToolBar(this, R.string.save_space_picture_other);
		deleteButton.setText(R.string.delete);
		deleteButton.setOnClickListener(this);
		handler.sendEmptyMessage(1);
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1: // 卸载应用
			dialog = new ConfirmDialog(this, null, 3);
			uninstallDialog = (ConfirmDialog) dialog;
			break;
		case 2: // 删除照片
			dialog = new ConfirmDialog(this, null, 3);
			deleteDialog = (ConfirmDialog) dialog;
			break;
		case 3: // 清理弹出提示框
			dialog = new ConfirmDialog(this, null, 5);
			cleanDialog = (ConfirmDialog) dialog;
			break;
		default:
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on approval for request 1000, and clears pendingDelete before resuming so the
		// same batch is not processed twice.
		if (requestCode == 1000 && resultCode == RESULT_OK && pendingDelete != null) {
			ArrayList<ImageItem> toDelete = pendingDelete;
			pendingDelete = null;
			deletePending(toDelete);
		}
	}

	/**
	 * Deletes in order; on a RecoverableSecurityException at index i, the images from i to the end
	 * become the new pendingDelete and approval is requested again. With five images and a failure
	 * at index 2, images 2 to 4 are kept.
	 */
	private void deletePending(final ArrayList<ImageItem> toDelete) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < toDelete.size(); i++) {
					try {
						getContentResolver()
								.delete(ContentUris.withAppendedId(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										toDelete.get(i).id), null, null);
					} catch (RecoverableSecurityException e) {
						pendingDelete = new ArrayList<ImageItem>(toDelete.subList(i, toDelete.size()));
						try {
							startIntentSenderForResult(e.getUserAction().getActionIntent().getIntentSender(),
									1000, null, 0, 0, 0);
						} catch (IntentSender.SendIntentException sendEx) {
							sendEx.printStackTrace();
						}
						break;
					}
				}
				// Reloads whether or not another approval prompt was started.
				handler.sendEmptyMessage(2);
			}
		}).start();
	}

	@Override
	public void onDestroy() {
		// Cancels a loading dialog left showing so it does not outlive the activity.
		if (progressDialog!=null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mListener.onItemSelected(position);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 1:
			showUninstallConfirm();
			break;
		case 2:
			showDeleteConfirm();
			break;
		case 3:
			showCleanConfirm();
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinds an existing adapter to the current static photos, which another instance or a
		// reload may have replaced.
		if (adapter != null) {
		    adapter.setItems(photos);
		    adapter.notifyDataSetChanged();
		}
	}
}
