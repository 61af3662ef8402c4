/*
 * Binds a list of MyLinkInfo.UploadFilesBean entries into rows that all use one layout, each
 * showing a cover image chosen from the entry's display name, the name itself and a hint string
 * from the bean. Holders get a click handler at creation that reports the row's layout position to
 * the inherited itemListener, and onBindViewHolder fills the three views from items after the base
 * bind runs.
 */
package app.mylink.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.transfer.AppContext;
import app.ui.adapter.BaseListAdapter;
import app.ui.dialog4.ImageLoader;
import app.ui.dialog4.ImageUtils;

import com.cydalin.common.bean.MyLinkInfo;
import com.cydalin.transmore.R;

public class MyLinkDetailAdapter extends BaseListAdapter<MyLinkInfo.UploadFilesBean> {
    public String filterText = "";

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = createItemView(parent, R.layout.item_mylink_detail);
        final DetailViewHolder holder = new DetailViewHolder(itemView);
        // The listener is attached only if itemListener is already set when the holder is created,
        // so a listener assigned later does not reach holders built before it.
        bindClickListener(holder);
        return holder;
    }
    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single view type of 0 is returned for all
        // positions.
        return 0;
    }
    public class DetailViewHolder extends RecyclerView.ViewHolder{

        public ImageView coverView;
        public TextView nameView;
        public TextView sizeView;


        public DetailViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_file_cover);
            nameView = (TextView) itemView.findViewById(R.id.tv_detail_name);
            sizeView = (TextView) itemView.findViewById(R.id.tv_detail_size);
        }
    }

    public final void bindClickListener(final RecyclerView.ViewHolder holder) {
        if (itemListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the reported index follows the
                    // row's current place rather than the position it was first bound at.
                    itemListener.onItemClick(v, holder.getLayoutPosition());
                }
            });
        }
    }
    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder,position);
        if (holder instanceof DetailViewHolder) {
            // position indexes straight into items, so it has to lie within the list the base
            // adapter holds.
            MyLinkInfo.UploadFilesBean detailInfo = items.get(position);
            // The display name is both the load key and, through ImageUtils.getFileType, the
            // source of the file type argument passed alongside it.
            ImageLoader.INSTANCE.load(((DetailViewHolder) holder).coverView,detailInfo.getDisplayName(), ImageUtils.getFileType(detailInfo.getDisplayName()));
            ((DetailViewHolder) holder).nameView.setText(detailInfo.getDisplayName());
            ((DetailViewHolder) holder).sizeView.setText(detailInfo.getDisplayHint(AppContext.context));
        }
    }
}
