package app.base.common.erase;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cydalin.mobilego.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.common.core.model.FileGroup;
import app.common.core.model.FileItem;

/**
 * The files of one opened folder as a grid of pictures with a tick each. A tap ticks or unticks the
 * file; the folder's ticked count follows and goes to the screen: what 3 when a file was ticked, 4
 * when one was unticked, arg1 the folder's ticked count.
 */
public class AlbumAdapter extends BaseAdapter {

    public final Context context;
    public final FileGroup folder;
    public final ImageLoader imageLoader;
    public final Handler handler;

    public AlbumAdapter(Context context, FileGroup folder, ImageLoader imageLoader, Handler handler) {
        this.context = context;
        this.folder = folder;
        this.imageLoader = imageLoader;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return folder.getItems().size();
    }

    @Override
    public FileItem getItem(int position) {
        return folder.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_erase_picture, parent, false);
        }
        final FileItem item = getItem(position);
        ImageView picture = convertView.findViewById(R.id.picture_image);
        final ImageView check = convertView.findViewById(R.id.picture_check);
        imageLoader.displayImage("file://" + item.getPath(), picture);
        check.setImageResource(item.isSelected() ? R.drawable.ico_common_list_item_check_on
                : R.drawable.ico_common_list_item_check_off);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean select = !item.isSelected();
                item.setSelected(select);
                folder.setSelectedCount(folder.getSelectedCount() + (select ? 1 : -1));
                folder.setSelected(folder.getSelectedCount() > 0);
                check.setImageResource(select ? R.drawable.ico_common_list_item_check_on
                        : R.drawable.ico_common_list_item_check_off);
                handler.obtainMessage(select ? 3 : 4, folder.getSelectedCount(), 0).sendToTarget();
            }
        });
        return convertView;
    }
}
