/*
 * RecyclerView adapter over a mixed list of objects that classifies each entry as a map row or an
 * ordinary item. It also exposes fields for click listeners and a date format.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType: 0 for map entries, 1 for everything else.
     */
    public final int VIEW_TYPE_MAP = 0;
    public final int VIEW_TYPE_ITEM = 1;
    public Context context;
    public List<Object> items;
    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;
    public SimpleDateFormat dateFormat;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The test is on HashMap, so LinkedHashMap entries count as map rows while other Map types
        // such as TreeMap become items.
        if (items.get(position) instanceof HashMap) {
            return VIEW_TYPE_MAP;
        }
        return VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; RecyclerView then asks for no positions, so getItemViewType
        // is never reached with a null list.
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
