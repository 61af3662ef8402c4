package app.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.cydalor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import entry.KeywordNotify;

/**
 * The captured messages and files a keyword matched: app, time and text.
 */
public final class NotifyAdapter extends RecyclerView.Adapter<NotifyAdapter.Holder> {
    private final List<KeywordNotify> items = new ArrayList<>();
    private ItemListener listener;

    public interface ItemListener {
        void onItemClick(KeywordNotify item);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView app;
        final TextView time;
        final TextView content;

        Holder(View view) {
            super(view);
            app = view.findViewById(R.id.tv_app_name);
            time = view.findViewById(R.id.tv_time);
            content = view.findViewById(R.id.tv_content);
        }
    }

    public NotifyAdapter(List<? extends KeywordNotify> list) {
        items.addAll(list);
    }

    public void setItems(List<? extends KeywordNotify> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setItemListener(ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_keyword_notify, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        KeywordNotify item = items.get(position);
        holder.app.setText(TextUtils.isEmpty(item.getAppName()) ? item.getPackageName() : item.getAppName());
        holder.time.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(item.getTime()));
        holder.content.setText(item.getContent());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
