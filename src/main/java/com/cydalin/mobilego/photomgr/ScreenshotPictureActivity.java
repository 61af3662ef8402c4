/*
 * Shows screenshots in a grid of checkable items and deletes the selected ones from MediaStore.
 * The list arrives as the "data" extra and is held in the static screenshots field, which the grid
 * adapter, the delete-button check and the delete thread all read. The delete button opens managed
 * dialog 2. Confirming deletes the selected items on a background thread and then posts message 2,
 * which reruns LoadScreenshotsTask. That task's callback stores the new list and posts message 1,
 * which rebuilds the grid.
 */
package com.cydalin.mobilego.photomgr;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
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
import app.media.scan.LoadScreenshotsTask;
import app.media.scan.ScanListener;
import lib.core.app.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class ScreenshotPictureActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        StickyGridHeadersGridView.OnHeaderClickListener, StickyGridHeadersGridView.OnHeaderLongClickListener, ScanListener {
    public GridView gridView;
    public final String tag = "ScreenshotPictureActivity";
    public Context context;

    /**
     * Static, so it outlives this activity instance. It is replaced from the extra in onCreate and
     * again after each reload.
     */
    public static ArrayList<ImageItem> screenshots;
    public LoadingDialog loadingDialog;
    public CheckableImageAdapter gridAdapter;

    public Button deleteButton;

    /**
     * The three dialogs are created by onCreateDialog and filled by onPrepareDialog; the show
     * methods assume the matching field is already set.
     */
    public ConfirmDialog uninstallDialog = null;
    public ConfirmDialog deleteDialog = null;
    public ConfirmDialog cleanDialog = null;
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Builds a new adapter around the current list each time and then hides the
                // loading dialog.
                case 1:
                    ImageLoader loader = ImageLoader.getInstance();
                    loader.init(ImageLoaderConfiguration.createDefault(ScreenshotPictureActivity.this));
                    gridAdapter = new CheckableImageAdapter(loader, ScreenshotPictureActivity.this, screenshots, R.layout.sticky_header, R.layout.sticky_item);
                    showLoading(false);
                    gridView.setVisibility(View.VISIBLE);
                    gridView.setAdapter(gridAdapter);
                    break;
                case 2:
                    // Reloads after a delete. The grid stays hidden behind the loading dialog
                    // until the callback posts message 1.
                    LoadScreenshotsTask task = new LoadScreenshotsTask(getApplicationContext(), ScreenshotPictureActivity.this);
                    task.execute();
                    gridView.setVisibility(View.INVISIBLE);
                    showLoading(true);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the similar-picture layout; the grid and the delete button come from it.
        setContentView(R.layout.activity_similar_picture);
        context = this;
        // If the extra is absent, screenshots is null until a reload replaces it.
        screenshots = (ArrayList<ImageItem>) getIntent().getSerializableExtra("data");
        gridView = findViewById(R.id.asset_grid);
        deleteButton = findViewById(R.id.iv_delete);
        initToolBar(this, R.string.save_space_picture_screenshot);
        deleteButton.setText(R.string.delete);
        deleteButton.setOnClickListener(this);
        // The grid is built through the handler rather than inline, so it happens after onCreate
        // returns.
        handler.sendEmptyMessage(1);
    }

    /**
     * True shows a new dialog and replaces the reference; false dismisses the stored one only if
     * it is showing.
     */
    public void showLoading(boolean x) {
        if (x) {
            loadingDialog = new LoadingDialog(this, 0);
            loadingDialog.show();
        } else if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        super.onDestroy();
    }

    /**
     * Callback for the reload started by message 2. The list is copied and the grid is rebuilt in
     * message 1.
     */
    @Override
    public void onScreenshotsLoaded(ArrayList<ImageItem> items) {
        screenshots = new ArrayList<ImageItem>(items);
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onImagesLoaded(ArrayList<ImageItem> items) {

    }

    @Override
    public void onCacheLoaded(ArrayList<ImageItem> items) {

    }

    /**
     * Does nothing for any position; onItemClick forwards to it through itemListener.
     */
    public static final ItemClickListener noOpListener = new ItemClickListener() {
        @Override
        public void onItemSelected(int position) {
        }
    };

    public final ItemClickListener itemListener = noOpListener;

    /**
     * Managed-dialog factory: 1 is uninstall, 2 is delete, 3 is clean. Each new dialog is stored
     * in its field so the show methods can reach it. An unknown id returns null.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        ConfirmDialog dlg = null;
        switch (id) {
            case 1:
                dlg = new ConfirmDialog(this, null, 3);
                uninstallDialog = dlg;
                break;
            case 2:
                dlg = new ConfirmDialog(this, null, 3);
                deleteDialog = dlg;
                break;
            case 3:
                dlg = new ConfirmDialog(this, null, 5);
                cleanDialog = dlg;
                break;
            default:
                break;
        }
        if (dlg != null) {
            Log.i("Dialog", dlg.toString());
        } else {
            Log.i("Dialog", "dialog = null");
        }
        return dlg;
    }

    /**
     * The Activity calls this before every showDialog(id), so the text and listeners are set again
     * each time a dialog opens.
     */
    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 1:
                showUninstallDialog();
                break;
            case 2:
                showDeleteDialog();
                break;
            case 3:
                showCleanDialog();
                break;
        }
    }

    public void showDeleteDialog() {
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        // Confirming starts a worker thread, so the content-resolver deletes run off the UI
        // thread.
        View.OnClickListener confrimListener = new View.OnClickListener() {
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (ImageItem item : screenshots) {
                            // Only checked items are deleted; unchecked ones stay untouched.
                            if (item.getSelected()) {
                                Uri uri;
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                    uri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
                                } else {
                                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                }
                                // Appends the item's MediaStore row id as the last path segment;
                                // for example, id 42 gives the images URI followed by /42.
                                Uri deleteUri = ContentUris.withAppendedId(uri, item.id);
                                try {
                                    ScreenshotPictureActivity.this.getContentResolver().delete(deleteUri, null, null);
                                } catch (SecurityException e) {
                                    // From Android 10 a screenshot that another app saved may be
                                    // refused. It stays, and the reload below shows it again.
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Runs after every selected item has been tried. The handler was created
                        // on the main thread, so the reload and the UI changes happen there, not
                        // on this worker.
                        handler.sendEmptyMessage(2);
                    }
                }).start();

            }
        };
        // Cancel only dismisses the dialog; the selection stays as it was.
        View.OnClickListener cancelListener = new View.OnClickListener() {
            public void onClick(View v) {
                if (deleteDialog.isShowing()) {
                    deleteDialog.dismiss();
                }

            }
        };
        String title = getResources().getString(R.string.app_name);
        String infostr = getResources().getString(R.string.asure_del_sel_tip);
        deleteDialog.showConfirm(this, title, infostr, Boolean.valueOf(false), confrimListener, cancelListener);
    }

    /**
     * An alert with one button, which dismisses it.
     */
    public void showCleanDialog() {
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cleanDialog.isShowing()) {
                    cleanDialog.dismiss();
                }
            }
        };
        String title = getResources().getString(R.string.similar_picture_clean);
        String infostr = getResources().getString(R.string.similar_picture_clean_tip);
        cleanDialog.showAlert(this, title, infostr, cancelListener);
    }

    public void showUninstallDialog() {
        // Confirm does nothing, so only cancel closes this dialog.
        View.OnClickListener confrimListener = new View.OnClickListener() {
            public void onClick(View v) {
            }
        };
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uninstallDialog.isShowing()) {
                    uninstallDialog.dismiss();
                }
            }
        };
        String title = getResources().getString(R.string.app_uninstaller);
        String infostr = getResources().getString(R.string.uninstall_select_done_msg);
        uninstallDialog.showConfirm(this, title, infostr, Boolean.valueOf(false), confrimListener, cancelListener);
    }

    /**
     * One toast is reused, so repeated header taps change its text instead of queuing new toasts.
     */
    public Toast toast;

    @Override
    public void onHeaderClick(AdapterView<?> parent, View view, long id) {
        // The header's text comes from its android.R.id.text1 view.
        TextView headerTextView = view.findViewById(android.R.id.text1);
        String text = "Header " + headerTextView.getText() + " was tapped.";
        if (toast == null) {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    @Override
    public boolean onHeaderLongClick(AdapterView<?> parent, View view, long id) {
        TextView headerTextView = view.findViewById(android.R.id.text1);
        String text = "Header " + headerTextView.getText() + " was long pressed.";
        if (toast == null) {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
        // Returning true consumes the long press, so no plain click follows it.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                // The dialog opens only when at least one screenshot is checked; with none
                // checked, the tap does nothing.
                boolean isNoneSelected = true;
                for (ImageItem cacheItem : screenshots) {
                    if (cacheItem.getSelected()) {
                        isNoneSelected = false;
                    }
                }
                if (!isNoneSelected) showDialog(2);
                break;
            default:
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until message 1 has run. After that, each resume rebinds whatever
        // list the static field holds now.
        if (gridAdapter != null) {
            gridAdapter.setItems(screenshots);
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        itemListener.onItemSelected(position);
    }

    /**
     * Callback that receives the position of a tapped grid item.
     */
    public static interface ItemClickListener {
        public void onItemSelected(int pos);
    }
}
