/*
 * Lists received files with a name, a size and a type icon, and gives each row an overflow button
 * whose popup calls back into markOpened or removeItem through ReceivedItemClickListener and
 * OverflowMenuListener. Deleting removes the file from disk, from the shared items list, from the
 * FileIndexer records and from the stored TransferTask table, and sends message 1 to the owner's
 * handler once the list is empty. Opening marks the entry as checked once, persists that through
 * FileIndexer and logs analytics events. Separately, onClick starts a viewer for selectedFile with
 * a MIME type chosen by the tapped view's id and then closes the dialog.
 */
package file.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import lib.core.app.util.Analytics;
import app.boost.AppConfig;
import com.appkit.core.media.thumbnail.creator.ThumbnailCreator;
import daemon.connection.util.FileSizeFormatter;
import daemon.connection.util.FileTypeChecker;
import app.clean.model.FileThumbnail;
import com.appkit.core.data.FileIndexer;
import com.cydalin.mobilego.R;
import com.cydalin.mobilego.filetransfer.TransferTask;

import java.io.File;
import java.util.List;

public class ReceivedFileAdapter extends BaseAdapter implements View.OnClickListener {

    public final Context context;
    public final List<FileThumbnail> items;
    public ThumbnailCreator thumbnailHelper;
    public final Handler handler;
    public ImageLoader imageLoader;
    public final ImageLoadingListener imageLoadListener = new FadeInListener();
    public File selectedFile;
    public DisplayImageOptions displayOptions;
    public android.app.AlertDialog dialog;
    public int selectedPosition = -1;

    public ReceivedFileAdapter(Context context, List<FileThumbnail> items, ImageLoader imageLoader, Handler mainHandler) {
        this.context = context;
        this.items = items;
        this.handler = mainHandler;
        this.imageLoader = imageLoader;
        this.thumbnailHelper = new ThumbnailCreator(context);
        // One placeholder drawable covers loading, an empty URI and failure, and loaded images are
        // cached both in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_default_bg).showImageForEmptyUri(R.drawable.pic_default_bg).showImageOnFail(R.drawable.pic_default_bg).cacheInMemory(true).cacheOnDisk(true).build();
        // The dialog is created empty here, and onClick dismisses it after starting a viewer.
        dialog = new android.app.AlertDialog.Builder(context).create();
    }

    /**
     * These static accessors let the listener classes in this package reach the adapter's context
     * and actions.
     */
    public static Context getContext(ReceivedFileAdapter adapter) {
        return adapter.context;
    }

    public static void openItem(ReceivedFileAdapter adapter, FileThumbnail thumbnail, File file) {
        adapter.markOpened(thumbnail, file);
    }

    public static void deleteItem(ReceivedFileAdapter adapter, File file, int position) {
        adapter.removeItem(file, position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileThumbnail item = items.get(position);
        final File file = item.getFile();
        item.isSelected();
        ReceivedViewHolder holder;
        // A recycled view with no tag holds no holder, so it is inflated again.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.file_received_item, parent, false);
            holder = new ReceivedViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.size = (TextView) convertView.findViewById(R.id.tv_size);
            holder.button = convertView.findViewById(R.id.button);
            convertView.setTag(holder);
        } else {
            holder = (ReceivedViewHolder) convertView.getTag();
        }

        holder.name.setText(file.getName());
        // filePath feeds FileTypeChecker below, and the checks run in order: audio, archive
        // suffix, video, image, apk, then a default icon. The suffix tests are case-sensitive, so
        // "backup.ZIP" is not treated as an archive.
        final String filePath = file.getAbsolutePath();
        holder.size.setText(FileSizeFormatter.formatSize(file.length()));

        //图标显示
        if (FileTypeChecker.isAudio(filePath)) {
            //音乐
            if (item.getThumbnail() != null){
                // Audio and video rows show the stored thumbnail bitmap when one exists, and a
                // default drawable otherwise.
                holder.icon.setImageBitmap(item.getThumbnail());
            }else {
                holder.icon.setImageResource(R.drawable.music_default_bg);
            }
        } else if (file.getName().endsWith(".gz") || file.getName().endsWith(".rar") || file.getName().endsWith(".zip")){
            //压缩包
            holder.icon.setImageResource(R.drawable.zip_default_bg);
        } else if (FileTypeChecker.isVideo(filePath)) {
            //视频
            if (item.getThumbnail() != null){
                holder.icon.setImageBitmap(item.getThumbnail());
            }else {
                holder.icon.setImageResource(R.drawable.video_default_bg);
            }
        } else if (FileTypeChecker.isImage(filePath)) {
            //图片
            imageLoader.displayImage("file://" + file.getAbsolutePath(), holder.icon, displayOptions, imageLoadListener);
        } else if (file.getName().endsWith(".apk")){
            //apk
            holder.icon.setImageResource(R.drawable.apk_default_bg);
        } else {
            holder.icon.setImageResource(R.drawable.clean_ps_icon);
        }


        // A new listener is built on every bind so that it captures this row's item, file and
        // current position even when the view is recycled.
        holder.button.setOnClickListener(new ReceivedItemClickListener(this, item, file, position));

        return convertView;
    }

    public class ReceivedViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView size;
        public View button;
    }

    @Override
    public void onClick(View v) {

        // selectedFile must be set before one of these views is tapped.
        Uri uri = Uri.fromFile(selectedFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        int id = v.getId();

        // Ids other than the four below do nothing.
        if (id == R.id.text) {
            intent.setDataAndType(uri, "text/*");//设置Uri和Mime
            context.startActivity(intent);
            dialog.dismiss();
        } else if (id == R.id.picture) {
            intent.setDataAndType(uri, "image/*");
            context.startActivity(intent);
            dialog.dismiss();
        } else if (id == R.id.audio) {
            intent.setDataAndType(uri, "audio/*");
            context.startActivity(intent);
            dialog.dismiss();
        } else if (id == R.id.video) {
            intent.setDataAndType(uri, "video/*");
            context.startActivity(intent);
            dialog.dismiss();
        }

    }

    public final void removeItem(File file, int position) {
        file.delete();
        // Removing an entry shifts the later rows down, and their listeners hold old positions
        // until notifyDataSetChanged rebinds them.
        items.remove(position);

        if (items.size() == 0) {
            // The owner is told the list became empty before the list redraws.
            handler.sendEmptyMessage(1);
        }
        selectedPosition--;
        // The index record is keyed by absolute path.
        FileIndexer.getInstance(context).removeRecord(file.getAbsolutePath());

        // Tasks are matched by path ignoring case, and the query returns the newest Id first, so
        // only the most recent matching task of type 1 is deleted.
        for (TransferTask transferTask: getTransferTasks()) {
            if (file.getPath().equalsIgnoreCase(transferTask.filePath)) {
                transferTask.delete();
                break;
            }
        }

        notifyDataSetChanged();
    }

    public final void markOpened(FileThumbnail thumbnail, File file) {
        // The checked flag and its FileIndexer record are written only on the first open; later
        // opens just redraw and log.
        if (!thumbnail.isChecked()) {
            thumbnail.setChecked(true);
            FileIndexer.getInstance(context).markChecked(file.getAbsolutePath());
        }

        notifyDataSetChanged();
        Analytics.trackEvent(context, "FileReceived", "btnSeeDate", "click_open_btn_person", "click_open_btn");
        Analytics.getInstance().logEvent("FileReceived", "click_open_btn");

        // The per-person event is logged once, because after logging it the flag is set to false
        // and later clicks skip it.
        boolean result = AppConfig.getBooleanFlag("click_open_btn_person");
        if (result){
            Analytics.getInstance().logEvent("FileReceived", "click_open_btn_person");
            AppConfig.setBooleanValue(false,"click_open_btn_person");
        }
    }

    /**
     * Reads TransferTask rows of type 1 through ActiveAndroid, newest first.
     */
    public static List<TransferTask> getTransferTasks() {
        return new Select().from(TransferTask.class).where("Task_Type = ?", Integer.valueOf(1)).orderBy("Id DESC").execute();
    }
}
