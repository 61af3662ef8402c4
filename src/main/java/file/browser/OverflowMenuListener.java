/*
 * Routes a choice from a received file's popup menu to the adapter: the check item opens the file
 * through markOpened and the delete item removes it, using the row data stored on the click
 * listener.
 */
package file.browser;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.cydalin.mobilego.R;

public class OverflowMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final ReceivedItemClickListener listener;

    public OverflowMenuListener(ReceivedItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.item_check) {
            ReceivedFileAdapter.openItem(listener.adapter, listener.item, listener.file);
        } else if (id == R.id.item_delete) {
            ReceivedFileAdapter.deleteItem(listener.adapter, listener.file, listener.position);
        }
        // Every item is reported as handled, including ids not matched above.
        return true;
    }
}
