package lib.base.core.media;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalin.mobilego.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

import app.common.core.model.FileGroup;
import daemon.connection.util.FileSizeFormatter;

/**
 * The save-space list of big media files (videos, songs, large files), one file per row with its
 * name, size and a tick. A tick or untick is reported to the screen's handler: what 2 when a file
 * is ticked, 1 when it is unticked, arg1 the change in ticked files and obj the file's size.
 * Videos show a frame through the image loader; other types show their type's picture.
 */
public class MediaSelectAdapter extends BaseAdapter {

    public final Context context;
    public final List<FileGroup> items;
    public final ImageLoader imageLoader;
    public final Handler handler;
    public final int mediaType;

    public MediaSelectAdapter(Context context, List<FileGroup> items, ImageLoader imageLoader, Handler handler, int mediaType) {
        this.context = context;
        this.items = items;
        this.imageLoader = imageLoader;
        this.handler = handler;
        this.mediaType = mediaType;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FileGroup getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_savespace_media, parent, false);
        }
        final FileGroup group = items.get(position);
        final ImageView icon = convertView.findViewById(R.id.media_icon);
        TextView name = convertView.findViewById(R.id.media_name);
        TextView size = convertView.findViewById(R.id.media_size);
        final ImageView check = convertView.findViewById(R.id.media_check);

        name.setText(new File(group.getPath()).getName());
        size.setText(FileSizeFormatter.formatSize(group.getSize()));
        if (mediaType == 2 || mediaType == 6) {
            imageLoader.displayImage("file://" + group.getPath(), icon);
        } else if (mediaType == 4) {
            icon.setImageResource(R.drawable.music_default_bg);
        } else {
            icon.setImageResource(R.drawable.clean_ps_icon);
        }
        check.setImageResource(group.isChecked() ? R.drawable.ico_common_list_item_check_on
                : R.drawable.ico_common_list_item_check_off);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = !group.isChecked();
                group.setChecked(checked);
                group.setSelectedCount(checked ? 1 : 0);
                check.setImageResource(checked ? R.drawable.ico_common_list_item_check_on
                        : R.drawable.ico_common_list_item_check_off);
                Message msg = handler.obtainMessage(checked ? 2 : 1, 1, 0, Long.valueOf(group.getSize()));
                handler.sendMessage(msg);
            }
        });
        return convertView;
    }
}
