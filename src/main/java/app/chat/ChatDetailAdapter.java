/*
 * Adapter for a chat-style list of notification messages grouped under date dividers. setChats and
 * setChatsFiltered flatten a NotifyPreviewBean list into NotifyEntityCopy items, inserting a
 * divider item whenever dateTime changes from the previous message. Dividers therefore occupy
 * positions of their own, and the view type follows isDivider. In edit mode each message row shows
 * a checkbox whose changes add or remove the message id in selectedIds and report the count to the
 * ChatActionListener. Outside edit mode, clicking a preview message reports its dateTime, and a
 * non-empty keyword highlights matches in the message text.
 */
package app.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.cydalor.R;

import org.jetbrains.annotations.NotNull;

import app.notify.dao.NotifyEntityCopy;
import app.notify.dao.NotifyPreviewBean;
import app.notify.SearchHighlighter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class ChatDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context mContext;
    public ChatActionListener listener;
    /**
     * Holds dividers and messages mixed in display order, and adapter positions index it directly.
     */
    public final java.util.LinkedList<NotifyEntityCopy> chatItems = new java.util.LinkedList<>();
    /**
     * Set only by setChatsFiltered. An empty keyword turns highlighting off.
     */
    public String keyword = "";
    public boolean isInEditMode = false;
    /**
     * Ids of checked messages in the order they were added. The set ignores duplicate adds.
     */
    public Set<Integer> selectedIds = new LinkedHashSet<>();

    public ChatDetailAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Counts only real messages and skips divider items, which is what isAllSelected and
     * toggleSelectAll compare against.
     */
    public final int getMessageCount() {
        Collection<NotifyEntityCopy> items = this.chatItems;
        int count = 0;
        Iterator<NotifyEntityCopy> iterator = items.iterator();

        while(iterator.hasNext()) {
            NotifyEntityCopy item = iterator.next();
            if (!item.isDivider) {
                ++count;
            }
        }

        return count;
    }

    @NotNull
    public final LinkedList<NotifyEntityCopy> getChatItems() {
        return this.chatItems;
    }

    @NotNull
    public final Set<Integer> getSelectedIds() {
        return this.selectedIds;
    }

    public final int getSelectedCount() {
        return this.selectedIds.size();
    }

    @Override
    public int getItemCount() {
        return this.chatItems.size();
    }

    // 0: date divider, 1: message
    @Override
    public int getItemViewType(int position) {
        // Dividers are type 0 and messages type 1, matching the branch in onCreateViewHolder.
        NotifyEntityCopy item = this.chatItems.get(position);
        return item.isDivider ? 0 : 1;
    }

    public final String formatTime(long time) {
        // A new formatter is created on each call. It prints 24-hour hours and minutes of the
        // epoch-millisecond value in the default time zone, e.g. a timestamp at 9:05 in the
        // evening prints 21:05.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(time);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        NotifyEntityCopy bean = this.chatItems.get(position);
        NotifyEntityCopy chat = bean;
        if (holder instanceof ChatHolder) {
            // The apps table keeps isGroup in isClearable, the sender (user) in title and the
            // delete flag in isOngoing.
            if (chat.isClearable) {
                ((ChatHolder) holder).getSenderText().setVisibility(View.VISIBLE);
                ((ChatHolder) holder).getSenderText().setText(chat.title);
            } else {
                ((ChatHolder) holder).getSenderText().setVisibility(View.GONE);
            }

            // isOngoing chooses the row style. True shows the status icon, the voice bubble
            // background and white text; false hides the icon and uses the normal bubble with dark
            // text. Each style uses its own highlight color.
            boolean isSend = chat.isOngoing;
            boolean hasKeyword;
            if (isSend) {
                ((ChatHolder) holder).getStatusIcon().setVisibility(View.VISIBLE);
                ((ChatHolder) holder).getChatContainer().setBackgroundResource(R.drawable.wa_ic_bg_voice_1);
                ((ChatHolder) holder).getContentText().setTextColor(mContext.getResources().getColor(R.color.wutsapper_white));
                // Highlight spans are built only for a non-empty keyword; otherwise the raw text
                // is set.
                hasKeyword = this.keyword.length() > 0;
                if (hasKeyword) {
                    ((ChatHolder) holder).getContentText().setText(SearchHighlighter.highlightSpans(this.mContext, chat.text, this.keyword, R.color.color_FFE55E));
                } else {
                    ((ChatHolder) holder).getContentText().setText(chat.text);
                }
            } else {
                ((ChatHolder) holder).getStatusIcon().setVisibility(View.GONE);
                ((ChatHolder) holder).getChatContainer().setBackgroundResource(R.drawable.shape_chat_nomal);
                ((ChatHolder) holder).getContentText().setTextColor(mContext.getResources().getColor(R.color.whats_delete_color_12121D));
                hasKeyword = this.keyword.length() > 0;
                if (hasKeyword) {
                    ((ChatHolder) holder).getContentText().setText(SearchHighlighter.highlightSpans(this.mContext, chat.text, this.keyword, R.color.wutsapper_wa_main_color));
                } else {
                    ((ChatHolder) holder).getContentText().setText(chat.text);
                }
            }

            // Preview messages get a trailing icon. setBounds is needed because
            // setCompoundDrawables draws the drawable with the bounds it already has.
            if (chat.isPreview) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_chat_deleted_preview);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ((ChatHolder) holder).getContentText().setCompoundDrawables(null, null, drawable, null);
            } else {
                ((ChatHolder) holder).getContentText().setCompoundDrawables(null, null, null, null);
            }

            ((ChatHolder) holder).getTimeText().setText(formatTime(chat.timestamp));
            // Checked state is restored from selectedIds only in edit mode; outside edit mode the
            // box is hidden at the end of binding.
            if (this.isInEditMode) {
                ((ChatHolder) holder).getCheckBox().setChecked(this.selectedIds.contains(chat.id));
            }

            ChatDetailAdapter adapter = this;
            // A row click goes through onChatClick, which in edit mode toggles the checkbox and so
            // reaches onSelectionChanged through the checkbox listener.
            holder.itemView.setOnClickListener((View.OnClickListener) (view) -> {
                ChatDetailAdapter.onChatClick(adapter, holder, chat, view);
            });
            ChatHolder chatHolder = (ChatHolder) holder;
            CheckBox checkBox = chatHolder.getCheckBox();
            CompoundButton.OnCheckedChangeListener checkedListener;
            // The listener reads the holder's position when it fires and does not use the position
            // from this binding.
            checkedListener = (CompoundButton buttonView, boolean isChecked) -> {
                ChatDetailAdapter.onSelectionChanged(holder, adapter, buttonView, isChecked);
            };
            checkBox.setOnCheckedChangeListener(checkedListener);

            if (this.isInEditMode) {
                ((ChatHolder) holder).getCheckBox().setVisibility(View.VISIBLE);
            } else {
                ((ChatHolder) holder).getCheckBox().setVisibility(View.GONE);
            }
        } else if (holder instanceof DividerHolder) {
            ((DividerHolder) holder).getDividerText().setText(chat.dateTime);
        }
    }


    /**
     * In edit mode it only inverts the checkbox, and the selection update happens in
     * onSelectionChanged. Otherwise only preview messages report their dateTime, and only when a
     * listener is set.
     */
    public static final void onChatClick(ChatDetailAdapter adapter, RecyclerView.ViewHolder holder, NotifyEntityCopy bean, View view) {
        if (adapter.isEditMode()) {
            ChatHolder chatHolder = (ChatHolder) holder;
            chatHolder.getCheckBox().setChecked(!chatHolder.getCheckBox().isChecked());
        } else if (bean.isPreview && adapter.listener != null) {
            ChatActionListener actionListener = adapter.listener;
            String dateTime = bean.dateTime;
            actionListener.onDateSelected(dateTime);
        }

    }

    /**
     * Looks up the message at the holder's current position and adds or removes its id. The new
     * size is reported after every change, e.g. checking two messages and then unchecking one
     * reports 1, 2, 1.
     */
    public static final void onSelectionChanged(RecyclerView.ViewHolder holder, ChatDetailAdapter adapter, CompoundButton buttonView, boolean isChecked) {
        int position = ((ChatHolder) holder).getAbsoluteAdapterPosition();
        if (!isChecked) {
            adapter.getSelectedIds().remove(adapter.chatItems.get(position).id);
        } else {
            adapter.getSelectedIds().add(adapter.chatItems.get(position).id);
        }

        if (adapter.listener != null) {
            ChatActionListener actionListener = adapter.listener;
            int selectCount = adapter.getSelectedIds().size();
            actionListener.onSelectionCountChanged(selectCount);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Type 0 gets the divider layout; any other type gets the message layout.
        if (viewType == 0) {
            View item = LayoutInflater.from(this.mContext).inflate(R.layout.item_layout_chat_detail_divider, parent, false);
            viewHolder = (RecyclerView.ViewHolder)(new DividerHolder(item));
        } else {
            View item = LayoutInflater.from(this.mContext).inflate(R.layout.item_layout_chat_detail, parent, false);
            viewHolder = (RecyclerView.ViewHolder)(new ChatHolder(item));
        }

        return viewHolder;
    }


    public final boolean isEditMode() {
        return this.isInEditMode;
    }


    /**
     * Compares counts only. With 3 messages under 2 dividers, the list is all selected once 3 ids
     * are held, and an empty list with no selection also counts as all selected.
     */
    public final boolean isAllSelected() {
        return this.selectedIds.size() == this.getMessageCount();
    }


    /**
     * Leaves edit mode and empties the selection; the full redraw hides every checkbox.
     */
    public final void clearSelection() {
        this.isInEditMode = false;
        this.selectedIds.clear();
        this.notifyDataSetChanged();
    }


    public final void toggleSelectAll() {
        // Toggles between none and all. Example: with 2 of 5 messages selected, the else branch
        // adds all 5 ids, and the 2 already held stay once because the set ignores duplicates.
        if (this.selectedIds.size() == this.getMessageCount()) {
            this.selectedIds.clear();
        } else {
            List<NotifyEntityCopy> messages = new ArrayList<>();
            for (NotifyEntityCopy item : chatItems) {
                if (!item.isDivider) {
                    messages.add(item);
                }
            }
            Collection<Integer> ids = new ArrayList<>(messages.size());
            for (NotifyEntityCopy message : messages) {
                ids.add(message.id);
            }
            selectedIds.addAll(ids);
        }

        this.notifyDataSetChanged();
    }

    /**
     * Each time dateTime differs from the previous message's, a divider is inserted, so a date
     * that comes back later gets a second divider. Example: dates A, A, B, A give divider A, two
     * messages, divider B, a message, divider A and a message, for 7 items. Unlike
     * setChatsFiltered, keyword and selectedIds are left as they are.
     */
    public final void setChats(@NotNull List<? extends NotifyPreviewBean> list) {
        this.chatItems.clear();
        String currentDate = "";

        for(Object item : list) {
            NotifyPreviewBean chat = (NotifyPreviewBean)item;
            if (!Objects.equals(currentDate, chat.dateTime)) {
                currentDate = chat.dateTime;
                NotifyEntityCopy divider = new NotifyEntityCopy();
                divider.dateTime = currentDate;
                divider.isDivider = true;
                this.chatItems.add(divider);
            }

            this.chatItems.add(new NotifyEntityCopy(chat));
        }

        this.notifyDataSetChanged();
    }


    /**
     * Same grouping as setChats, but it also stores the keyword used for highlighting and clears
     * selectedIds before redrawing.
     */
    public final void setChatsFiltered(@NotNull List<? extends NotifyPreviewBean> list, @NotNull String keyWord) {
        this.keyword = keyWord;
        this.chatItems.clear();
        String currentDate = "";

        for(Object item : list) {
            NotifyPreviewBean chat = (NotifyPreviewBean)item;
            if (!Objects.equals(currentDate, chat.dateTime)) {
                currentDate = chat.dateTime;
                NotifyEntityCopy divider = new NotifyEntityCopy();
                divider.dateTime = currentDate;
                divider.isDivider = true;
                this.chatItems.add(divider);
            }

            this.chatItems.add(new NotifyEntityCopy(chat));
        }

        this.selectedIds.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Only stores the flag, without redrawing, so the caller refreshes the adapter to show or hide
     * checkboxes.
     */
    public final void setEditMode(boolean b) {
        this.isInEditMode = b;
    }

    public final void setListener(@NotNull ChatActionListener listener) {
        this.listener = listener;
    }

    /**
     * Row for a date divider, showing the divider item's dateTime.
     */
    public final class DividerHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final TextView dividerText;

        public DividerHolder(@NotNull View view) {
            super(view);
            this.dividerText = view.findViewById(R.id.tv_divider);
        }

        @NotNull
        public final TextView getDividerText() {
            return this.dividerText;
        }
    }

   /**
    * Message row whose views are looked up once per holder and reused on every bind.
    */
   public final  class ChatHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final TextView contentText;
        @NotNull
        public final TextView senderText;
        @NotNull
        public final CheckBox checkBox;
        @NotNull
        public final TextView timeText;
        @NotNull
        public final ImageView statusIcon;
        @NotNull
        public final LinearLayout chatContainer;

        public ChatHolder(@NotNull View view) {
            super(view);
            this.senderText = view.findViewById(R.id.tv_sender);
            View found = view.findViewById(R.id.tv_content);
            this.contentText = (TextView)found;
            found = view.findViewById(R.id.tv_time);
            this.timeText = (TextView)found;
            found = view.findViewById(R.id.iv_delete_status);
            this.statusIcon = (ImageView)found;
            found = view.findViewById(R.id.ll_chat_content);
            this.chatContainer = (LinearLayout)found;
            found = view.findViewById(R.id.cb_deleted_check);
            this.checkBox = (CheckBox)found;
        }

        @NotNull
        public final TextView getSenderText() {
            return this.senderText;
        }

        @NotNull
        public final CheckBox getCheckBox() {
            return this.checkBox;
        }

        @NotNull
        public final TextView getTimeText() {
            return this.timeText;
        }

        @NotNull
        public final ImageView getStatusIcon() {
            return this.statusIcon;
        }

        @NotNull
        public final LinearLayout getChatContainer() {
            return this.chatContainer;
        }

        @NotNull
        public final TextView getContentText() {
            return this.contentText;
        }
    }


    /**
     * onDateSelected comes from clicking a preview message outside edit mode.
     * onSelectionCountChanged carries the size of selectedIds after each checkbox change.
     */
    public interface ChatActionListener {
        void onDateSelected(@NotNull String dateTime);

        void onSelectionCountChanged(int count);
    }
}
