/*
 * RecyclerView adapter that shows one row per chat summary, with a checkbox selection mode driven
 * by the shared SelectionHelper singleton. setChats replaces the data and clears the selection;
 * binding fills in the name, preview text, time and unread badge. In edit mode a row tap toggles
 * its checkbox, whose listener updates selectedIds and reports the count and an all-selected flag
 * to SelectionHelper. Outside edit mode a tap opens a detail screen and, on a pool thread, writes
 * the read state to one of two databases chosen by packageName.
 */
package app.chat.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.cydalor.R;
import com.cydalin.cydalor.room.dbimpl.AppsNotifyDatabase;
import com.cydalin.cydalor.room.dbimpl.NotifyDatabase;
import com.cydalin.cydalor.ui.activity.AppsChatDetailActivity;
import com.cydalin.cydalor.whatsapp.ChatDetailActivity;

import app.notify.dao.NotifyChatDao;
import app.notify.dao.NotifyChatEntity;
import app.event.ChatNotifyBean;
import app.event.ChatNotifyDao;
import app.util.ThreadPools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Lists chat summaries. Selection is keyed by id, so chats that share an id select together.
 */
public final class DeletedChatListAdapter extends RecyclerView.Adapter<DeletedChatListAdapter.ChatViewHolder> {

    public final List<ChatNotifyBean> chats;
    public final Context context;
    /**
     * Holds chat ids, not positions; insertion order is kept by the LinkedHashSet.
     */
    public Set<Integer> selectedIds;
    /**
     * When equal to the default string, taps open ChatDetailActivity and write to NotifyDatabase;
     * any other value uses AppsChatDetailActivity and AppsNotifyDatabase.
     */
    public String packageName;

    public DeletedChatListAdapter(Context mContext) {
        this.context = mContext;
        chats = new ArrayList<>();
        packageName = "com.whatsapp";
        selectedIds = new LinkedHashSet<>();
    }

    public final class ChatViewHolder extends RecyclerView.ViewHolder {

        public final TextView chatNameView;
        public final TextView contentView;
        public final TextView timeView;
        public final TextView unreadView;
        public final View lineView;
        public final CheckBox checkBox;

        public ChatViewHolder(View view) {
            super(view);
            chatNameView = view.findViewById(R.id.tv_chat_name);
            contentView = view.findViewById(R.id.tv_content);
            timeView = view.findViewById(R.id.tv_time);
            unreadView = view.findViewById(R.id.tv_unread_num);
            lineView = view.findViewById(R.id.line_chat);
            checkBox = view.findViewById(R.id.cb_deleted_check);
        }

        /**
         * @return the checkBox
         */
        public final CheckBox getCheckBox() {
            return checkBox;
        }

        /**
         * @return the line
         */
        public final View getLineView() {
            return lineView;
        }

        /**
         * 获取昵称
         */
        public final TextView getChatNameView() {
            return chatNameView;
        }

        /**
         * 获取内容
         */
        public final TextView getContentView() {
            return contentView;
        }

        /**
         * 获取时间
         */
        public final TextView getTimeView() {
            return timeView;
        }

        /**
         * 获取unread
         */
        public final TextView getUnreadView() {
            return unreadView;
        }
    }

    /**
     * In edit mode setChecked fires onCheckedChanged, which does the selection bookkeeping;
     * otherwise the badge is hidden directly instead of rebinding the row.
     */
    public static void onItemClick(DeletedChatListAdapter.ChatViewHolder holder, ChatNotifyBean bean, DeletedChatListAdapter adapter, View view) {
        if (SelectionHelper.getInstance().isEditing()) {
            holder.getCheckBox().setChecked(!holder.getCheckBox().isChecked());
        } else {
            // Zeroed in memory before the background write, so the stored row gets unread 0.
            bean.unread = 0;
            if (Objects.equals("com.whatsapp", adapter.getPackageName())) {
                ChatDetailActivity.launcher.start(adapter.context, bean.packageName, "");
                // The database work runs off the main thread and uses the same bean object the row
                // shows.
                ThreadPools.execute(() -> deleteNotify(adapter, bean));
            } else {
                AppsChatDetailActivity.launcher.launch(adapter.context, bean.packageName, "");
                ThreadPools.execute(() -> saveAppsNotify(adapter, bean));
            }
            holder.getUnreadView().setVisibility(View.GONE);
        }
    }

    /**
     * Writes the bean back through updateChat, storing its zeroed unread count; if the database or
     * dao is null nothing is written.
     */
    public static void deleteNotify(DeletedChatListAdapter adapter, ChatNotifyBean bean) {
        NotifyDatabase database = NotifyDatabase.getInstance(adapter.context);
        if (null != database) {
            ChatNotifyDao dao = database.notifyDao();
            if (null != dao) {
                dao.updateChat(bean);
            }
        }
    }

    /**
     * Builds an entity from the adapter's package name followed by the bean's fields, including
     * the unread count already set to 0, and passes it to the dao's deleteEntity; a null database
     * or dao skips the call.
     */
    public static void saveAppsNotify(DeletedChatListAdapter adapter, ChatNotifyBean bean) {
        NotifyChatEntity entity = new NotifyChatEntity(adapter.getPackageName(), bean.id, bean.unread, bean.packageName,
                bean.title, bean.timestamp, bean.text, bean.tag, bean.isOngoing, bean.isClearable);
        AppsNotifyDatabase database = AppsNotifyDatabase.getInstance(adapter.context);
        if (null != database) {
            NotifyChatDao dao = database.getChatDao();
            if (null != dao) {
                dao.deleteEntity(entity);
            }
        }
    }

    /**
     * The position is read when the callback fires, so it matches the holder's current row. The
     * all-selected flag compares set size with the chat count, and duplicate ids make the
     * set smaller.
     */
    public static void onCheckedChanged(DeletedChatListAdapter.ChatViewHolder holder, DeletedChatListAdapter adapter, CompoundButton compoundButton, boolean isChecked) {
        final int absoluteAdapterPosition = holder.getAbsoluteAdapterPosition();
        if (!isChecked) {
            adapter.getSelectedIds().remove(adapter.getChats().get(absoluteAdapterPosition).id);
        } else {
            adapter.getSelectedIds().add(adapter.getChats().get(absoluteAdapterPosition).id);
        }
        // Example: three chats with ids 5, 5 and 7, all checked, leave the set as {5, 7}, so the
        // size is 2 against a chat count of 3.
        SelectionHelper.getInstance().setSelectionState(adapter.getSelectedIds().size(), adapter.getSelectedIds().size() == adapter.getChats().size());
    }

    public final List<ChatNotifyBean> getChats() {
        return chats;
    }

    public final Set<Integer> getSelectedIds() {
        return selectedIds;
    }

    public final String getPackageName() {
        return packageName;
    }

    /**
     * Collects packageName, which holds the chat name, for every chat whose id is selected, in
     * list order; chats that share a selected id are all included.
     */
    public final List<String> getSelectedChatNames() {
        List<String> names = new ArrayList<>();
        for (ChatNotifyBean index : chats) {
            if (selectedIds.contains(index.id)) {
                names.add(index.packageName);
            }
        }
        return names;
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    /**
     * Both dates are formatted in the device's default time zone and compared as strings; a
     * message sent at 09:05 today shows "09:05", while an older one shows its year/month/day.
     */
    public final String formatTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String nowDate = sdf.format(new Date());
        String timeDate = sdf.format(time);

        // 当天的消息只显示时分
        if (timeDate.equals(nowDate)) {
            sdf = new SimpleDateFormat("HH:mm");
            timeDate = sdf.format(time);
        }
        return timeDate;
    }

    @Override
    public void onBindViewHolder(DeletedChatListAdapter.ChatViewHolder holder, int position) {
        // Skips positions beyond the current list.
        if (position >= chats.size()) {
            return;
        }
        final ChatNotifyBean chat = chats.get(position);
        // The chat table keeps chatName in packageName, user in title, content in text and
        // isGroup in isClearable.
        holder.getChatNameView().setText(chat.packageName);
        // Group chats prefix the sender: title "A" and text "hi" show "A:hi".
        if (chat.isClearable) {
            holder.getContentView().setText(chat.title + ":" + chat.text);
        } else {
            holder.getContentView().setText(chat.text);
        }
        // The last row hides its separator line.
        if (position == getItemCount() - 1) {
            holder.getLineView().setVisibility(View.GONE);
        } else {
            holder.getLineView().setVisibility(View.VISIBLE);
        }
        holder.getTimeView().setText(formatTime(chat.timestamp));
        final int unread = chat.unread;
        if (unread > 0) {
            holder.getUnreadView().setVisibility(View.VISIBLE);
            // The badge is capped: 150 unread shows "99+", 7 shows "7", and 0 or less hides the
            // badge.
            if (unread > 99) {
                holder.getUnreadView().setText("99+");
            } else {
                holder.getUnreadView().setText(String.valueOf(unread));
            }
        } else {
            holder.getUnreadView().setVisibility(View.GONE);
        }
        // In edit mode the checkbox comes from selectedIds, so a recycled row shows the selection
        // of the chat now bound to it.
        if (SelectionHelper.getInstance().isEditing()) {
            holder.getCheckBox().setChecked(selectedIds.contains(chat.id));
        }
        final DeletedChatListAdapter adapter = this;
        // Listeners are reassigned on every bind so that they capture the chat now bound to this
        // holder.
        holder.itemView.setOnClickListener(view -> DeletedChatListAdapter.onItemClick(holder, chat, adapter, view));
        holder.getCheckBox().setOnCheckedChangeListener((compoundButton, isChecked) -> DeletedChatListAdapter.onCheckedChanged(holder, adapter, compoundButton, isChecked));
        if (SelectionHelper.getInstance().isEditing()) {
            holder.getCheckBox().setVisibility(View.VISIBLE);
        } else {
            holder.getCheckBox().setVisibility(View.GONE);
        }
    }

    @Override
    public DeletedChatListAdapter.ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_layout_chat, parent, false);
        return new ChatViewHolder(view);
    }

    /**
     * With true every chat id is added after clearing, and with false the set stays empty;
     * notifyDataSetChanged then rebinds the rows so that their checkboxes match.
     */
    public final void selectAll(boolean isSelect) {
        selectedIds.clear();
        if (isSelect) {
            for (ChatNotifyBean chat : chats) {
                selectedIds.add(chat.id);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Selection is cleared because ids from the previous list may no longer be present.
     */
    public final void setChats(List<? extends ChatNotifyBean> list) {
        chats.clear();
        chats.addAll(list);
        selectedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the list like setChats, but keeps selectedIds and sends no change notification.
     */
    public final void addChats(List<? extends ChatNotifyBean> list) {
        chats.clear();
        chats.addAll(list);
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
