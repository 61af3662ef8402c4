/*
 * Fills a RecyclerView of transfer history from one mixed list in which title rows (string maps
 * holding a file count, total size and date) sit between transfer records. onCreateViewHolder
 * inflates a title or detail layout by view type and attaches click listeners to detail rows.
 * onBindViewHolder writes the position into each row's tag, and those listeners read it back.
 * Detail rows get status text and colours from the record's status code, and an icon chosen by
 * file kind: the APK's own icon, the image itself, a video frame, embedded audio art, or a generic
 * drawable.
 */
package com.cydalin.transmore.ui.history;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.transmore.R;
import com.cydalin.transmore.data.TransferFile;
import com.cydalin.transmore.util.AlertUtils;
import com.cydalin.transmore.util.AppLog;
import daemon.connection.util.FileSizeFormatter;
import com.cydalin.transmore.tools.ImageLoader;
import com.cydalin.transmore.ui.BaseRecyclerAdapter;
import com.cydalin.transmore.ui.TitleViewHolder;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class HistoryAdapter extends BaseRecyclerAdapter {

    /**
     * The list is kept by reference, so later changes to it reach getItemCount and the bind
     * methods once the adapter is notified.
     */
    public HistoryAdapter(Context context, List<Object> items) {
        dateFormat = new SimpleDateFormat("hh:mm aa");
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 提取音频缩略图
     *
     * @param filePath 媒体文件所在位置的全路径
     * @return Bitmap|null
     */
    public Bitmap extractAudioCover(String filePath) {
        // Stays null when the retriever finds no picture or the bytes do not decode as an image.
        Bitmap bitmap = null;
        MediaMetadataRetriever iRetriever = new MediaMetadataRetriever();
        try {
            // 可能出现异常的代码
            iRetriever.setDataSource(filePath);
            byte[] picture = iRetriever.getEmbeddedPicture();
            // A file without embedded art yields a null array, so picture.length throws and the
            // catch below returns null.
            bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // 该语句块始终执行
            try {
                // Runs on both paths, including after the early return in the catch, so the native
                // retriever is always released.
                iRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public Drawable loadApkIcon(String apkPath, Context context) {
        PackageManager pm = context.getPackageManager();
        // Null when the file is missing or not a readable APK; the caller then shows the generic
        // icon.
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            // Archive info has no install location, so both source paths point at the APK file
            // itself, letting the package manager load the icon from it.
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            return pm.getApplicationIcon(appInfo);
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Holders are recycled, so the tag is rewritten on every bind. The listeners set once in
        // onCreateViewHolder read it to learn the row's current position.
        holder.itemView.setTag(position);
        switch (getItemViewType(position)) {
            case 0: {
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                // A missing or non-numeric key_size makes parseLong throw NumberFormatException,
                // which leaves size empty so the row still shows the count.
                HashMap<String, String> map = (HashMap<String, String>) items.get(position);
                String size = "";
                try {
                    size = AlertUtils.formatSize(Long.parseLong(map.get("key_size")));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // With key_count "3" the text is "3", a space, the files string, a comma, two
                // spaces, then the formatted size.
                titleViewHolder.countView.setText(String.format(Locale.US, "%s %s,  %s",
                        map.get("key_count"),
                        context.getString(R.string.files), size));
                titleViewHolder.dateView.setText(map.get("key_date"));
                break;
            }
            case 1: {
                TransferItemHolder transferItemHolder = (TransferItemHolder) holder;
                TransferFile transferFile = (TransferFile) items.get(position);
                transferItemHolder.titleView.setText(transferFile.getTitle());
                String status;
                // Codes 1 and 2 both count as success, -1 is failed and -2 is cancelled. Any other
                // code is shown like a failure, with the failed string.
                switch (transferFile.getStatus()) {
                    case 2:
                    case 1:
                        status = String.format(Locale.US, "%s, %s",
                                context.getString(R.string.status_success),
                                AlertUtils.formatSize(transferFile.getTotalSize()));
                        transferItemHolder.statusView.setTextColor(ContextCompat.getColor(context, R.color.status_complete));

                        // Only completed APKs get an install label. Every other branch clears the
                        // action text so a recycled row never keeps an old label.
                        if (transferFile.getFileName() != null && transferFile.getFileName().endsWith(".apk")) {
                            //是应用
                            transferItemHolder.actionView.setText(context.getString(R.string.install).toUpperCase());
                        } else {
                            transferItemHolder.actionView.setText("");
                        }

                        // Each branch sets the text colour, the action text and the background,
                        // because a recycled view keeps whatever its previous row set.
                        transferItemHolder.container.setBackgroundColor(Color.WHITE);
                        break;
                    case -1:
                        status = String.format(Locale.US, "%s, %s",
                                context.getString(R.string.status_failed),
                                AlertUtils.formatSize(transferFile.getTotalSize()));
                        transferItemHolder.statusView.setTextColor(ContextCompat.getColor(context, R.color.status_cancle));
                        transferItemHolder.actionView.setText("");
                        transferItemHolder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_text_title));
                        break;
                    case -2:
                        status = String.format(Locale.US, "%s, %s",
                                context.getString(R.string.status_cancel),
                                AlertUtils.formatSize(transferFile.getTotalSize()));
                        transferItemHolder.statusView.setTextColor(ContextCompat.getColor(context, R.color.status_cancle));
                        transferItemHolder.actionView.setText("");
                        transferItemHolder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_text_title));
                        break;
                    default:
                        status = String.format(Locale.US, "%s, %s",
                                context.getString(R.string.status_failed),
                                AlertUtils.formatSize(transferFile.getTotalSize()));
                        transferItemHolder.statusView.setTextColor(ContextCompat.getColor(context, R.color.status_cancle));
                        transferItemHolder.actionView.setText("");
                        transferItemHolder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_text_title));
                        break;
                }
                transferItemHolder.statusView.setText(status);
                // Icons are looked up on disk at this path on every bind, on the calling thread.
                String base = FileSizeFormatter.getBasePath(context);
                //加载图标
                String filePath = base + transferFile.getReceivePath() + transferFile.getFileName();
                if (transferFile.getFileName() != null && transferFile.getFileName().endsWith(".apk")) {
                    //是应用
                    Drawable drawable = loadApkIcon(filePath, context);
                    if (drawable != null) {
                        transferItemHolder.iconView.setImageDrawable(drawable);
                    } else {
                        transferItemHolder.iconView.setImageResource(R.drawable.other);
                    }
                    // Leaves the status switch case, so APK rows skip the MIME-type icon logic
                    // below.
                    break;
                }

                String fileType = transferFile.getFileType();
                AppLog.debug("type == " + fileType);
                // Matched by substring, so "image/png" and "video/mp4" pick their branches.
                if (fileType.contains("image/")) {
                    // Built the same way as filePath above.
                    String imgPath = FileSizeFormatter.getBasePath(context) + transferFile.getReceivePath() +
                            transferFile.getFileName();
                    ImageLoader.INSTANCE.load(transferItemHolder.iconView, imgPath, R.drawable.other);
                } else if (fileType.contains("video/")) {
                    //视频第一帧
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MICRO_KIND);
                    if (bitmap != null) {
                        // The frame is re-encoded as PNG bytes so ImageLoader can load it from
                        // memory, with the video drawable as fallback. The quality value is
                        // ignored for the lossless PNG format.
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] byteArray = baos.toByteArray();
                        ImageLoader.INSTANCE.load(transferItemHolder.iconView, byteArray, R.drawable.video);
                    } else {
                        transferItemHolder.iconView.setImageResource(R.drawable.video);
                        AppLog.debug("bitmap == null");
                    }
                } else if (fileType.contains("audio/")) {
                    // Returns null when the audio has no readable cover, which leads to the plain
                    // audio drawable.
                    Bitmap bitmap = extractAudioCover(filePath);
                    if (bitmap != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] byteArray = baos.toByteArray();
                        ImageLoader.INSTANCE.load(transferItemHolder.iconView, byteArray, R.drawable.audio_transmore);
                    } else {
                        transferItemHolder.iconView.setImageResource(R.drawable.audio_transmore);
                        AppLog.debug("bitmap == null");
                    }
                } else {
                    // Any other MIME type gets the generic icon, which also replaces an icon left
                    // by a recycled row.
                    transferItemHolder.iconView.setImageResource(R.drawable.other);
                }
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for a view type other than 0 or 1.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 0: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_list_title, parent, false);
                viewHolder = new TitleViewHolder(view);
                break;
            }
            case 1: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_list_detail, parent, false);
                viewHolder = new TransferItemHolder(view);
                // Only detail rows get listeners. Title rows inflated above never react to clicks.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        // Checked again at click time because the tag holds whatever position was
                        // last bound to this view.
                        if (itemClickListener != null && getItemViewType(position) != 0) {
                            itemClickListener.onItemClick(v, position);
                        }
                    }
                });
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = (int) v.getTag();
                        if (itemLongClickListener != null && getItemViewType(position) != 0) {
                            itemLongClickListener.onItemLongClick(v, position);
                        }
                        // Returning false reports the long click as not consumed.
                        return false;
                    }
                });
                break;
            }
        }

        return viewHolder;
    }

}
