/*
 * Shows transfer history as one list that mixes two row types kept in a single List<Object>. Type
 * 0 is a date header backed by a HashMap with key_date, key_count and key_size; type 1 is a file
 * row backed by a TransferFile. onCreateViewHolder inflates a layout for each type and attaches
 * click and long-click listeners to file rows. Those listeners read the adapter position that
 * onBindViewHolder stores in the row's tag. For each file, binding picks a status text, colours
 * and an icon: an APK's own icon, an image loaded by path, a video thumbnail or embedded audio
 * art, with a generic drawable as fallback.
 */
package app.ui.transfer2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.transmore.R;
import com.cydalin.transmore.data.TransferFile;

import app.ui.dialog4.ImageLoader;
import app.ui.list.DateInfoViewHolder;
import app.ui.list.ItemAdapter;
import app.ui.toolbar.Logger;
import app.ui.toolbar.SizeFormatter;
import app.ui.toolbar.StorageUtils;
import app.util.DateUtil;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class TransferListAdapter extends ItemAdapter {

    /**
     * The date format is 12-hour with an AM/PM marker. The given list is kept by reference, so
     * changes made to it later show up here once the adapter is notified.
     */
    public TransferListAdapter(Context context, List<Object> items) {
        this.dateFormat = DateUtil.getDateFormat("hh:mm aa");
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Exactly the list size: this adapter has no extra footer row.
        return items.size();
    }

    /**
     * Returns the picture embedded in a media file, or null. Any exception is caught, including
     * the one raised when a file has no embedded art, and the retriever is released in the finally
     * block either way.
     */
    public Bitmap extractAudioArt(String path) {
        MediaMetadataRetriever metaRetriver = new MediaMetadataRetriever();
        try {
            metaRetriver.setDataSource(path);
            byte[] art = metaRetriver.getEmbeddedPicture();
            Bitmap songImage = BitmapFactory.decodeByteArray(art, 0, art.length);
            return songImage;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                metaRetriver.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public Drawable loadApkIcon(String url, Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(url, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            // Pointing both source paths at the archive file lets PackageManager load the icon
            // from an APK that is not installed.
            info.applicationInfo.sourceDir = url;
            info.applicationInfo.publicSourceDir = url;
            return pm.getApplicationIcon(info.applicationInfo);
        }
        // Null when the file cannot be parsed as a package archive; the caller then falls back to
        // the generic icon.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The click listeners set in onCreateViewHolder read this tag, so it must be refreshed on
        // every bind as rows are recycled.
        holder.itemView.setTag(position);
        switch (getItemViewType(position)) {
            case 0: {
                DateInfoViewHolder dateHolder = (DateInfoViewHolder) holder;
                HashMap<String, Object> result = (HashMap<String, Object>) items.get(position);
                String size = "";
                try {
                    // key_size is stored as a string. A missing or non-numeric value throws
                    // NumberFormatException, which leaves the size text empty.
                    long sz = Long.parseLong((String) result.get("key_size"));
                    size = StorageUtils.formatSize(sz);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // For example key_count 3 gives "3 ", then the files label, a comma, two spaces
                // and the formatted size; with an unparsable size the text ends after the two
                // spaces.
                String info = String.format(Locale.US, "%s %s,  %s",
                        result.get("key_count"), context.getString(R.string.files), size);
                dateHolder.infoText.setText(info);
                dateHolder.dateText.setText((CharSequence) result.get("key_date"));
            }
            break;
            case 1: {
                FileViewHolder fileHolder = (FileViewHolder) holder;
                TransferFile file = (TransferFile) items.get(position);
                fileHolder.titleText.setText(file.getTitle());
                StringBuilder builder;
                String status;
                String filePath;
                // Statuses 1 and 2 are shown as success; -1 is failed and -2 is cancelled; any
                // other value is also shown as failed. Each branch sets the status colour, action
                // text and background, because a recycled holder would otherwise keep the previous
                // row's values.
                switch (file.getStatus()) {
                    case 1:
                    case 2:
                        status = String.format(Locale.US, "%s, %s",
                                context.getString(R.string.status_success), StorageUtils.formatSize(file.getTotalSize()));
                        fileHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.status_complete));
                        // Only successful APK files get an action label, the install string in
                        // upper case; every other case clears the label.
                        if (file.getFileName() != null && file.getFileName().endsWith(".apk")) {
                            builder = new StringBuilder();
                            fileHolder.actionText.setText(builder.append(context.getString(R.string.install))
                                    .toString().toUpperCase());
                        } else {
                            fileHolder.actionText.setText("");
                        }
                        fileHolder.bgLayout.setBackgroundColor(Color.WHITE);
                        break;
                    case -1:
                        status = String.format(Locale.US, "%s, %s",
                                context.getString(R.string.status_failed), StorageUtils.formatSize(file.getTotalSize()));
                        fileHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.status_cancle));
                        fileHolder.actionText.setText("");
                        fileHolder.bgLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_text_title));
                        break;
                    case -2:
                        status = String.format(Locale.US, "%s, %s",
                                context.getString(R.string.status_cancel), StorageUtils.formatSize(file.getTotalSize()));
                        fileHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.status_cancle));
                        fileHolder.actionText.setText("");
                        fileHolder.bgLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_text_title));
                        break;
                    default:
                        status = String.format(Locale.US, "%s, %s",
                                context.getString(R.string.status_failed), StorageUtils.formatSize(file.getTotalSize()));
                        fileHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.status_cancle));
                        fileHolder.actionText.setText("");
                        fileHolder.bgLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_text_title));
                        break;
                }
                fileHolder.statusText.setText(status);

                // The three parts are joined with no separator added, so any slashes must come
                // from the download directory and the receive path themselves.
                builder = new StringBuilder();
                filePath = builder.append(SizeFormatter.getDownloadDir(context))
                        .append(file.getReceivePath())
                        .append(file.getFileName())
                        .toString();
                // The match is case-sensitive, so a name ending in ".APK" takes the file-type path
                // below instead.
                if (file.getFileName() != null && file.getFileName().endsWith(".apk")) {
                    Drawable drawable = loadApkIcon(filePath, context);
                    if (drawable != null) {
                        fileHolder.iconImage.setImageDrawable(drawable);
                    } else {
                        fileHolder.iconImage.setImageResource(R.drawable.other);
                    }
                } else {
                    String ctype = file.getFileType();
                    Logger.log("type == " + ctype);
                    // A substring test on the type string, so for example "image/png" and
                    // "image/jpeg" both take this branch.
                    if (ctype.contains("image/")) {
                        builder = new StringBuilder();
                        filePath = builder.append(SizeFormatter.getDownloadDir(context))
                                .append(file.getReceivePath())
                                .append(file.getFileName())
                                .toString();
                        ImageLoader.INSTANCE.loadImage(fileHolder.iconImage, filePath, R.drawable.other);
                    } else if (ctype.contains("video/")) {
                        // A micro-size frame is taken from the video, re-encoded as PNG bytes and
                        // passed to ImageLoader, with the video drawable as fallback.
                        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MICRO_KIND);
                        if (bitmap != null) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] bitmapdata = baos.toByteArray();
                            ImageLoader.INSTANCE.loadImage(fileHolder.iconImage, bitmapdata, R.drawable.video);
                        } else {
                            fileHolder.iconImage.setImageResource(R.drawable.video);
                            Logger.log("bitmap == null");
                        }
                    } else if (ctype.contains("audio/")) {
                        // Embedded cover art goes through the same PNG-bytes path as video
                        // thumbnails; without art the default audio drawable is shown.
                        Bitmap bitmap = extractAudioArt(filePath);
                        if (bitmap != null) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] bitmapdata = baos.toByteArray();
                            ImageLoader.INSTANCE.loadImage(fileHolder.iconImage, bitmapdata, R.drawable.audio_transmore);
                        } else {
                            fileHolder.iconImage.setImageResource(R.drawable.audio_transmore);
                            Logger.log("bitmap == null");
                        }
                    } else {
                        fileHolder.iconImage.setImageResource(R.drawable.other);
                    }
                }
            }
            break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 0 and 1 produce a holder.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 0: {
                view = LayoutInflater.from(context).inflate(R.layout.item_list_title, parent, false);
                holder = new DateInfoViewHolder(view);
            }
            break;
            case 1: {
                view = LayoutInflater.from(context).inflate(R.layout.item_list_detail, parent, false);
                holder = new FileViewHolder(view);
                // Only file rows get listeners. The position comes from the tag set at bind time,
                // and header positions are ignored.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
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
                        // Returning false leaves the long press unconsumed, so the row's click
                        // listener can also fire when the finger lifts.
                        return false;
                    }
                });
            }
            break;
        }
        return holder;
    }

}
