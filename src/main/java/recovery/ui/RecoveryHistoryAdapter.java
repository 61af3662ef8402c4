package recovery.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.room.RecoverHistoryDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.callback.ResultCallback;
import app.model.MessageRecord;
import app.recover.model.DateGroup;
import app.recover.model.RecordCursor;

/**
 * The recovered files, newest day first: a row with the day, then a row per file of that day.
 * A tap on a file hands its place in the list (day and index) to the listener.
 */
public class RecoveryHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_DAY = 0;
    private static final int TYPE_FILE = 1;

    private final Context context;
    private final ResultCallback<RecordCursor> listener;
    private Map<String, DateGroup> groups;
    private final List<String> keys = new ArrayList<>();
    /** Per row: {day index, file index}, file index -1 for the day's own row. */
    private final List<int[]> rows = new ArrayList<>();

    public RecoveryHistoryAdapter(Context context, ResultCallback<RecordCursor> listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(Map<String, DateGroup> groups) {
        this.groups = groups;
        keys.clear();
        keys.addAll(groups.keySet());
        RecoverHistoryDatabase.sortDescending(keys);
        rows.clear();
        for (int day = 0; day < keys.size(); day++) {
            rows.add(new int[]{day, -1});
            DateGroup group = groups.get(keys.get(day));
            for (int file = 0; group != null && file < group.records.size(); file++) {
                rows.add(new int[]{day, file});
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position)[1] < 0 ? TYPE_DAY : TYPE_FILE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_DAY ? R.layout.item_recovery_history_day : R.layout.item_recovery_history_file;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] row = rows.get(position);
        String day = keys.get(row[0]);
        if (row[1] < 0) {
            ((TextView) holder.itemView.findViewById(R.id.tv_history_day)).setText(day);
            return;
        }
        MessageRecord record = groups.get(day).records.get(row[1]);
        ((TextView) holder.itemView.findViewById(R.id.tv_history_name)).setText(record.path);
        ImageView thumb = holder.itemView.findViewById(R.id.iv_history_thumb);
        Glide.with(context).load(new File(record.owner)).placeholder(R.drawable.recovery_placeholder_photo).into(thumb);
        holder.itemView.setOnClickListener(v -> listener.onResult(new RecordCursor(groups, keys, row[0], row[1])));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
