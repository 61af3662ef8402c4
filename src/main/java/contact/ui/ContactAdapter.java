package contact.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.common.account.AccountManager;
import com.cydalin.common.module.app.AppModuleApplication;
import com.cydalin.contact.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.contact.ContactInfo;

/**
 * The backed-up contacts that are gone from the phone, each with a check box; picking them is for
 * VIP users, others are sent to the VIP screen.
 */
public final class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.Holder> {
    private final List<ContactInfo> items = new ArrayList<>();
    private final Set<ContactInfo> selected = new LinkedHashSet<>();
    private final SelectionListener listener;

    public interface SelectionListener {
        void onVipRequired();

        void refreshSelectedCount(int count);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView phone;
        final CheckBox check;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_contact_name);
            phone = view.findViewById(R.id.tv_contact_phone);
            check = view.findViewById(R.id.cb_contact);
        }
    }

    public ContactAdapter(List<ContactInfo> list, SelectionListener listener) {
        this.items.addAll(list);
        this.listener = listener;
    }

    public void setData(List<ContactInfo> list) {
        items.clear();
        items.addAll(list);
        selected.retainAll(items);
        notifyDataSetChanged();
        listener.refreshSelectedCount(selected.size());
    }

    public List<ContactInfo> getSelectedItems() {
        return new ArrayList<>(selected);
    }

    /**
     * select true picks every contact, false clears the pick.
     */
    public void selectAll(boolean select) {
        if (!AccountManager.getInstance(AppModuleApplication.getAppContext()).isPro2()) {
            listener.onVipRequired();
            return;
        }
        selected.clear();
        if (select) {
            selected.addAll(items);
        }
        notifyDataSetChanged();
        listener.refreshSelectedCount(selected.size());
    }

    /**
     * Clears the pick after the list changed under it.
     */
    public void onDataReset() {
        selected.clear();
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ContactInfo contact = items.get(position);
        holder.name.setText(contact.getName());
        holder.phone.setText(contact.getPhone());
        holder.check.setChecked(selected.contains(contact));
        holder.itemView.setOnClickListener(v -> {
            if (!AccountManager.getInstance(AppModuleApplication.getAppContext()).isPro2()) {
                listener.onVipRequired();
                return;
            }
            if (!selected.remove(contact)) {
                selected.add(contact);
            }
            holder.check.setChecked(selected.contains(contact));
            listener.refreshSelectedCount(selected.size());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
