/*
 * Opens a popup menu anchored at the clicked row button, using the install menu resource. Item
 * clicks go to a MenuClickListener, which reads this listener's adapter, entry and position.
 */
package d.z.h.apkmanager;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.cydalin.mobilego.R;

import app.clean.model.AppDetail;

public class MoreClickListener implements View.OnClickListener {
    public final ApkAdapter adapter;
    public final AppDetail app;
    public final int position;

    public MoreClickListener(ApkAdapter adapter, AppDetail app, int position) {
        this.adapter = adapter;
        this.app = app;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PopupMenu menu = new PopupMenu(this.adapter.context, v);
        menu.setOnMenuItemClickListener(new MenuClickListener(this));
        menu.inflate(R.menu.menu_apk_manager_install);
        menu.show();
    }
}
