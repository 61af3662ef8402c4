/*
 * Handles the row menu for one APK entry, reading the entry, its position and the adapter from the
 * MoreClickListener that opened it. The action item goes to the adapter's uninstallApk. The delete
 * item removes the file, drops the row and reports the deleted size to the adapter's listener.
 */
package d.z.h.apkmanager;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.cydalin.mobilego.R;

import java.io.File;

import mt.cydalin.baselibrary.utils.StringUtils;

public class MenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final MoreClickListener moreListener;

    public MenuClickListener(MoreClickListener moreListener) {
        this.moreListener = moreListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId != R.id.item_action) {
            if (itemId == R.id.item_delete) {
                File apkFile = new File(this.moreListener.app.getSourceDir());
                if (apkFile.exists()) {
                    apkFile.delete();
                }
                // Removes by the position captured when the row was last bound.
                this.moreListener.adapter.apks.remove(this.moreListener.position);
                this.moreListener.adapter.notifyDataSetChanged();
                // A getSize() that does not parse as a long is passed as 0.
                this.moreListener.adapter.listener.onCountChanged(StringUtils.toLong(this.moreListener.app.getSize()));
                this.moreListener.adapter.trackDeleteClick();
            }
        } else {
            this.moreListener.adapter.uninstallApk(this.moreListener.app);
        }
        // Every item, including any unmatched id, is reported as handled.
        return true;
    }
}
