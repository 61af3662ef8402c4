package app.base.common.erase;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalin.mobilego.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import app.common.core.model.FileGroup;
import app.common.core.model.FileItem;

/**
 * The folder grid of the erase and compress screens: each folder's newest picture, its name, its
 * count of files and a tick. A tap on the picture opens the folder (what 0, obj the group); the tick
 * takes the whole folder in or out: what 2 with arg1 the files newly ticked, or what 1 with arg1 the
 * files that were ticked.
 */
public class FileGridAdapter extends BaseAdapter {

    public final Context context;
    public final List<FileGroup> folders;
    public final ImageLoader imageLoader;
    public final Handler handler;

    public FileGridAdapter(Context context, List<FileGroup> folders, ImageLoader imageLoader, Handler handler) {
        this.context = context;
        this.folders = folders;
        this.imageLoader = imageLoader;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return folders == null ? 0 : folders.size();
    }

    @Override
    public FileGroup getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_erase_folder, parent, false);
        }
        final FileGroup folder = folders.get(position);
        ImageView cover = convertView.findViewById(R.id.folder_cover);
        TextView name = convertView.findViewById(R.id.folder_name);
        TextView count = convertView.findViewById(R.id.folder_count);
        final ImageView check = convertView.findViewById(R.id.folder_check);

        name.setText(folder.getName());
        count.setText(folder.getSelectedCount() + "/" + folder.getItemCount());
        if (folder.getCoverPath() != null) {
            imageLoader.displayImage("file://" + folder.getCoverPath(), cover);
        }
        check.setImageResource(folder.getSelectedCount() > 0 ? R.drawable.ico_common_list_item_check_on
                : R.drawable.ico_common_list_item_check_off);
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.obtainMessage(0, folder).sendToTarget();
            }
        });
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int before = folder.getSelectedCount();
                boolean select = before == 0;
                for (FileItem item : folder.getItems()) {
                    item.setSelected(select);
                }
                folder.setSelected(select);
                folder.setSelectedCount(select ? folder.getItems().size() : 0);
                if (select) {
                    handler.obtainMessage(2, folder.getSelectedCount(), 0).sendToTarget();
                } else {
                    handler.obtainMessage(1, before, 0).sendToTarget();
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
