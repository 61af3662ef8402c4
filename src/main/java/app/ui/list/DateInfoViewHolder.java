/*
 * Holds the date and info text views of one list row, looked up once when the holder is created so
 * binding need not search the view tree again.
 */
package app.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.transmore.R;

public class DateInfoViewHolder extends RecyclerView.ViewHolder {
    public TextView dateText;
    public TextView infoText;
    public DateInfoViewHolder(@NonNull View itemView) {
        super(itemView);
        dateText = itemView.findViewById(R.id.tv_date);
        infoText = itemView.findViewById(R.id.tv_info);
    }
}
