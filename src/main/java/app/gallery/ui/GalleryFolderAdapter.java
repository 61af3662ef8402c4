/*
 * Binds each gallery folder to a grid cell that shows its selected/total count, its name, a video
 * thumbnail and a check icon, and reports taps to the supplied handler as Message objects.
 * loadThumbnail makes each thumbnail on a new thread and hands it back through ThumbnailCallback.
 * The callback posts to the UI thread and applies the bitmap only if the cell still shows the same
 * folder path. Selection state lives in the GalleryFolder and its DocumentItems and is changed
 * here directly, so other code that reads those objects sees the change.
 */
package app.gallery.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalin.mobilego.R;
import com.cydalin.mobilego.dataprotection.VideoHideMainActivity;
import com.cydalin.mobilego.filetransfer.TransferMainActivity;

import app.util2.FileUtils2;
import d.q.a.b.DisplayImageOptions;
import d.q.a.b.ImageLoader;
import media.query.BaseFolderAdapter;
import media.query.DocumentItem;
import media.query.GalleryFolder;

import java.io.File;
import java.util.List;

public class GalleryFolderAdapter extends BaseFolderAdapter {
    
    /**
     * Serves as the inflation context, the UI-thread poster and the source of the content
     * resolver. Its type decides whether the check icon is shown and whether selection messages
     * are sent.
     */
    public final Activity activity;

    public GalleryFolderAdapter(Activity activity, List<GalleryFolder> folders,
                                 ImageLoader imageLoader, Handler handler) {
        super(activity, folders, imageLoader, handler);
        
        this.activity = activity;
        this.folders = folders;
        this.imageLoader = imageLoader;
        this.handler = handler;
        
        displayOptions = new DisplayImageOptions.Builder()
        .F(R.drawable.photos_default)
        .D(R.drawable.photos_default)
        .E(R.drawable.photos_default)
        .v(true)
        .w(true)
        .u();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderHolder holder;
        final GalleryFolder folder = folders.get(position);
        // A recycled view without a tag is inflated again like a new one, because the holder is
        // read back from the tag.
        if(convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.grid_item_erase_gallery_folder, 
                    parent, false);
            holder = new FolderHolder();
            holder.countView = (TextView) convertView.findViewById(R.id.tv_select_and_total);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_gallery_folder_name);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.gallery_img);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.category_img_select);
            convertView.setTag(holder);
        }
        else {
            holder = (FolderHolder) convertView.getTag();
        }
        final FolderHolder captured = holder;
        
        
        holder.countView.setText(String.format("%d/%d", folder.getSelectedCount(), folder.getTotalCount()));
        holder.nameView.setText(folder.getName());

        // Resets the image to the placeholder and tags it with this folder's path before the load
        // starts. This keeps a recycled cell from showing the previous folder's picture and lets a
        // late result be matched.
        holder.thumbnail.setImageResource(R.drawable.photos_default);
        holder.thumbnail.setTag(R.id.gallery_img, folder.getPath());
        // The returned id is passed to loadThumbnail as videoId. A value of -1 makes loadThumbnail
        // decode the thumbnail from the path instead of querying the media store.
        long bucketId = FileUtils2.getVideoId(folder.getPath(), activity.getContentResolver());
        loadThumbnail(folder.getPath(), bucketId, new ThumbnailCallback() {

            @Override
            public void onThumbnailLoaded(final Bitmap bitmap) {
                activity.runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        // Cells are recycled, so by the time the bitmap arrives the view may be
                        // bound to another folder. For example, if the cell now shows folder B,
                        // its tag holds B's path and folder A's bitmap is dropped.
                        if(folder.getPath() != null
                                && folder.getPath().equals(captured.thumbnail.getTag(R.id.gallery_img))) {
                            captured.thumbnail.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
        
        if(activity instanceof VideoHideMainActivity) {
            holder.selectIcon.setVisibility(View.GONE);
        }
        else {
            holder.selectIcon.setVisibility(View.VISIBLE);
        }
        
        if(folder.isSelected()) {
            holder.selectIcon.setImageResource(R.drawable.ico_common_list_item_check_on);
        }
        else {
            holder.selectIcon.setImageResource(R.drawable.ico_common_list_item_check_off);
        }
        
        convertView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                Message msg = new Message();
                msg.obj = folder;
                // 0: folder clicked
                msg.what = 0;
                handler.sendMessage(msg);
            }
        });
        
        holder.selectIcon.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                int selectCount = folder.getSelectedCount();
                Message msg = handler.obtainMessage();
                if(folder.isSelected()) {
                    folder.setSelected(false);
                    captured.selectIcon
                            .setImageResource(R.drawable.ico_common_list_item_check_off);
                    for(DocumentItem item : folder.getItems()) {
                        item.setSelected(false);
                    }
                    
                    // arg1 is the count being removed. It is read before the reset and capped at
                    // the total: with 12 recorded against 10 items it reports 10, and with 3
                    // recorded it reports 3.
                    if(folder.getSelectedCount() < folder.getTotalCount())
                        msg.arg1 = folder.getSelectedCount();
                    else {
                        msg.arg1 = folder.getTotalCount();
                    }
                    folder.setSelectedCount(0);
                    captured.countView.setText(String.format("%d/%d", folder.getSelectedCount(), folder.getTotalCount()));
                    // This is read after every item was cleared, so obj holds whatever
                    // getSelectedItems returns for a fully cleared folder.
                    msg.obj = folder.getSelectedItems();
                    // 1: folder deselected
                    msg.what = 1;
                    // Inside TransferMainActivity the folder and its items still change, but no
                    // message is sent.
                    if(!(activity instanceof TransferMainActivity)) {
                        handler.sendMessage(msg);
                    }
                }
                else if(!folder.isSelected()) {
                    for(DocumentItem item : folder.getItems()) {
                        item.setSelected(true);
                    }
                    folder.setSelected(true);
                    captured.selectIcon
                            .setImageResource(R.drawable.ico_common_list_item_check_on);
                    // Selecting a folder marks all of its items, so the count jumps straight to
                    // the total and arg1 reports it. For example, a folder of 10 shows 10/10 and
                    // arg1 is 10.
                    folder.setSelectedCount(folder.getTotalCount());
                    captured.countView.setText(String.format("%d/%d", folder.getSelectedCount(), folder.getTotalCount()));
                    msg.arg1 = folder.getSelectedCount();
                    msg.obj = folder.getSelectedItems();
                    // 2: folder selected
                    msg.what = 2;
                    if(!(activity instanceof TransferMainActivity)) {
                        handler.sendMessage(msg);
                    }
                }
            }
        });
        
        return convertView;
    }
    
    public interface ThumbnailCallback
    {
        public void onThumbnailLoaded(Bitmap bitmap);
    }
    
    /**
     * Each call starts its own thread, and the callback runs on that thread, which is why getView
     * wraps it in runOnUiThread.
     */
    public void loadThumbnail(final String path, final long videoId, final ThumbnailCallback callback) {
        new Thread() {

            @Override
            public void run() {
                try {
                    Bitmap bitmap = null;
                    // -1 means no media store id was found, so a frame is extracted from the file
                    // itself. Any other value asks the media store for its stored micro thumbnail.
                    if(videoId == -1) {
                        bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND);
                    }
                    else {
                        bitmap = MediaStore.Video.Thumbnails.getThumbnail(activity.getContentResolver(), 
                                videoId,  MediaStore.Video.Thumbnails.MICRO_KIND, null); 
                    }
                    if(bitmap != null) {
                        callback.onThumbnailLoaded(bitmap);
                    }
                    else {
                        // With no bitmap the callback is never called and the cell keeps its
                        // placeholder. The broadcast asks the media scanner to index the file.
                        File file = new File(path);
                        activity.sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(file)));
                    }
                }
                catch(Exception e) {
                    // Errors are only printed, and the callback is not invoked.
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
