package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.cydalor.R;

import java.util.ArrayList;
import java.util.List;

import app.model.KeywordBean;

/**
 * The watched keywords; a dot marks those with matches not looked at yet.
 */
public final class KeywordAdapter extends RecyclerView.Adapter<KeywordAdapter.Holder> {
    private final List<KeywordBean> items = new ArrayList<>();
    private OnSelectListener listener;

    public interface OnSelectListener {
        void onSelect(KeywordSelection selection);
    }

    public static final class KeywordSelection {
        private final int position;
        private final String keyword;

        public KeywordSelection(int position, String keyword) {
            this.position = position;
            this.keyword = keyword;
        }

        public int getPosition() {
            return position;
        }

        public String getKeyword() {
            return keyword;
        }
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView keyword;
        final View newMark;

        Holder(View view) {
            super(view);
            keyword = view.findViewById(R.id.tv_keyword);
            newMark = view.findViewById(R.id.v_new_msg);
        }
    }

    public KeywordAdapter(List<? extends KeywordBean> list) {
        items.addAll(list);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void updateData(List<? extends KeywordBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_keyword, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        KeywordBean bean = items.get(position);
        holder.keyword.setText(bean.keyword);
        holder.newMark.setVisibility(bean.pinned ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelect(new KeywordSelection(holder.getAbsoluteAdapterPosition(), bean.keyword));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
