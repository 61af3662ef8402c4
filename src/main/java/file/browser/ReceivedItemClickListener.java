/*
 * Remembers the adapter, entry, file and position of one received-file row, and on a tap shows the
 * transfer overflow menu anchored to the tapped view. The OverflowMenuListener it installs reads
 * these fields to open or delete that row's file.
 */
package file.browser;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import app.clean.model.FileThumbnail;
import com.cydalin.mobilego.R;

import java.io.File;

public class ReceivedItemClickListener implements View.OnClickListener {

    public final ReceivedFileAdapter adapter;
    public final FileThumbnail item;
    public final File file;
    public final int position;

    public ReceivedItemClickListener(ReceivedFileAdapter adapter, FileThumbnail item, File file, int position) {
        this.adapter = adapter;
        this.item = item;
        this.file = file;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PopupMenu pm = new PopupMenu(ReceivedFileAdapter.getContext(adapter), v);
        pm.setOnMenuItemClickListener(new OverflowMenuListener(this));
        // The listener is attached before inflate and show, so any choice reaches it.
        pm.inflate(R.menu.menu_moreoverflow_transfer);
        pm.show();
    }
}
