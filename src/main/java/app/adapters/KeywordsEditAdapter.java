package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.cydalor.R;

import java.util.List;

import app.model.KeywordBean;

/**
 * The keywords with a check box each, for picking those to delete.
 */
public final class KeywordsEditAdapter extends RecyclerView.Adapter<KeywordsEditAdapter.Holder> {
    private final List<KeywordItem> items;
    private ItemListener listener;
    private int selectedCount;

    public interface ItemListener {
        void onSelectionChanged(int count);
    }

    public static final class KeywordItem {
        private final KeywordBean bean;
        private boolean selected;

        public KeywordItem(KeywordBean bean) {
            this.bean = bean;
        }

        public KeywordBean getBean() {
            return bean;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView keyword;
        final CheckBox check;

        Holder(View view) {
            super(view);
            keyword = view.findViewById(R.id.tv_keyword);
            check = view.findViewById(R.id.cb_keyword);
        }
    }

    public KeywordsEditAdapter(List<KeywordItem> items) {
        this.items = items;
    }

    public void setItemListener(ItemListener listener) {
        this.listener = listener;
    }

    public void setSelectedCount(int count) {
        this.selectedCount = count;
    }

    public void selectAll(boolean select) {
        for (KeywordItem item : items) {
            item.setSelected(select);
        }
        selectedCount = select ? items.size() : 0;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_keyword_edit, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        KeywordItem item = items.get(position);
        holder.keyword.setText(item.getBean().keyword);
        holder.check.setChecked(item.isSelected());
        holder.itemView.setOnClickListener(v -> {
            item.setSelected(!item.isSelected());
            selectedCount += item.isSelected() ? 1 : -1;
            holder.check.setChecked(item.isSelected());
            if (listener != null) {
                listener.onSelectionChanged(selectedCount);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
