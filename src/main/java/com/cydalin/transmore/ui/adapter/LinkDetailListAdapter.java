/*
 * Lists the files of one link as rows, each showing an icon chosen by FileIconUtils from the
 * display name, the name itself, and a size hint built with the application context. Rows come
 * from the inherited items list and all use item_linkdetail_file. A tap on a row goes to the
 * inherited itemClickListener with that row's position.
 */
package com.cydalin.transmore.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydalin.common.bean.MyLinkInfo;
import app.AppContext;
import com.cydalin.transmore.R;
import com.cydalin.transmore.util.FileIconUtils;

public class LinkDetailListAdapter extends BaseListAdapter<MyLinkInfo.UploadFilesBean>{

    /** Where the link's files lie in storage: the object prefix their keys follow. */
    public String prefix;

    public void setKeyword(String keyword) {

    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ItemViewHolder) {
            MyLinkInfo.UploadFilesBean bean = items.get(position);

            ((ItemViewHolder)holder).mIvFileCover.setImageResource(FileIconUtils.getIconRes(bean.getDisplayName()));
            ((ItemViewHolder) holder).mTvDetailName.setText(bean.getDisplayName());
            ((ItemViewHolder) holder).mTvDetailSize.setText(bean.getDisplayHint(AppContext.context));
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = createItemView(parent, R.layout.item_linkdetail_file);
        ItemViewHolder holder = new ItemViewHolder(itemView);
        // The tap listener is attached only if itemClickListener is non-null when this holder is
        // created; setting it later leaves existing holders without one.
        bindItemClick(holder);
        return holder;
    }

    private void bindItemClick(RecyclerView.ViewHolder holder) {
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // getLayoutPosition is read at tap time, so a recycled holder reports
                            // the row it currently shows.
                            itemClickListener.onItemClick(v, holder.getLayoutPosition());
                        }
                    }
            );
        }
    }

    @Override
    public int getItemViewType(int position) {

        return 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mIvFileCover)
        ImageView mIvFileCover;

        @BindView(R.id.mTvDetailName)
        TextView mTvDetailName;

        @BindView(R.id.mTvDetailSize)
        TextView mTvDetailSize;



        ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields from itemView through the generated binding class.
            ButterKnife.bind(this, itemView);
        }



    }

}
