/*
 * Holds the views of one transferred-file row: title, status, action label, icon, check box and
 * background. They are looked up by ID once when the holder is created, so TransferListAdapter can
 * set them on each bind without searching the view tree again.
 */
package app.ui.transfer2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.transmore.R;

public class FileViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText;
    public TextView statusText;
    public TextView actionText;
    public ImageView iconImage;
    public CheckBox checkBox;
    public LinearLayout bgLayout;

    public FileViewHolder(View view) {
        super(view);
        titleText = view.findViewById(R.id.tv_title);
        statusText = view.findViewById(R.id.tv_status);
        actionText = view.findViewById(R.id.tv_action);
        iconImage = view.findViewById(R.id.iv_icon);
        checkBox = view.findViewById(R.id.list_sms_check);
        bgLayout = view.findViewById(R.id.ll_bg);
    }

}
