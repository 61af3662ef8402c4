/*
 * Shows a list of ProcessInfo entries in a RecyclerView, one item_opt_detail row per entry with
 * its label, its description and an icon picked by its type. onCreateViewHolder builds only
 * ItemViewHolder rows. onBindViewHolder fills a header's label from the entry title when it is
 * handed a HeaderViewHolder.
 */
package app.boost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.mobilego.R;

import app.clean.AppManager;
import app.boost.task.ProcessInfo;

import java.util.ArrayList;

public class OptDetailAdapter extends RecyclerView.Adapter<OptDetailAdapter.BaseViewHolder> {

    /**
     * Type codes compared with ProcessInfo.getType() when binding; codes 3, 4 and 5 are compared
     * as plain literals.
     */
    private final static int FEAR_TWO = 2;

    private final static int FEAR_ONE = 1;

    private final static int UNCLEAN = 0;

    public final Context context;

    public final LayoutInflater inflater;

    /**
     * The caller's list is kept, not copied, so changes to it must be followed by RecyclerView
     * notify calls to show.
     */
    public final ArrayList<ProcessInfo> items;

    public OptDetailAdapter(Context context, ArrayList<ProcessInfo> processInfos) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = processInfos;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ProcessInfo item = this.items.get(position);
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            String tempText = this.items.get(position).getTitle();
            headerViewHolder.label.setText(tempText);
        } else {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            String tempText = item.getAppLabel();
            itemViewHolder.name.setText(tempText);
            tempText = item.getDescription();
            itemViewHolder.size.setText(tempText);
            // Types 0, 3 and 5 load the package's own icon, types 1 and 4 use fixed drawables
            // (clean_f_icon for 1, clean_r_icon for 4), and 2 also uses clean_r_icon. Any other
            // type sets no icon, so a recycled row keeps its previous image.
            if (item.getType() == UNCLEAN) {
                itemViewHolder.icon.setImageDrawable(AppManager.getInstance(context).getAppIcon(item.getPackageName()));
            } else if (item.getType() == FEAR_ONE) {
                itemViewHolder.icon.setImageResource(R.drawable.clean_f_icon);
            } else if (item.getType() == FEAR_TWO) {
                itemViewHolder.icon.setImageResource(R.drawable.clean_r_icon);
            } else if (item.getType() == 3) {
                itemViewHolder.icon.setImageDrawable(AppManager.getInstance(context).getAppIcon(item.getPackageName()));
            } else if (item.getType() == 4) {
                itemViewHolder.icon.setImageResource(R.drawable.clean_r_icon);
            } else if (item.getType() == 5) {
                itemViewHolder.icon.setImageDrawable(AppManager.getInstance(context).getAppIcon(item.getPackageName()));
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_opt_detail, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Common base type, so onBindViewHolder can receive either row kind.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ItemViewHolder extends BaseViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView size;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.opt_item_ico);
            this.name = itemView.findViewById(R.id.opt_item_name);
            this.size = itemView.findViewById(R.id.opt_item_size);
        }
    }

    public static class HeaderViewHolder extends BaseViewHolder {
        public TextView label;

        protected HeaderViewHolder() {
            super(null);
        }
    }
}
