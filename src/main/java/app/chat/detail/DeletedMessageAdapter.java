/*
 * RecyclerView adapter that turns a list of NotifyBean messages into NotifyDraft rows, inserting a
 * divider row each time dateTime changes, and binds them with two holder types. Message rows are
 * styled by their deleted flag, optionally highlight the search keyword, and carry a checkbox
 * shown only in selection mode. Checkbox changes update selectedIds and report the new count
 * through ChatDetailListener; outside selection mode, preview rows report their dateTime through
 * the same listener. Select-all and all-selected checks compare the id set with countMessages,
 * which skips dividers.
 */
package app.chat.detail;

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

import app.event.NotifyBean;
import app.event.NotifyDraft;
import app.notify.SearchHighlighter;

import kotlin.collections.CollectionsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * A flat list of message rows with date divider rows between them. View type 0 is a divider and 1
 * is a message. Selection is keyed by id, and divider rows are never added to it.
 */
public final class DeletedMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final LinkedList<NotifyDraft> messages;
    /**
     * An empty keyword means no highlighting; only setMessagesWithKeyword assigns it.
     */
    public String searchKeyword;
    public Set<Integer> selectedIds;
    /**
     * setSelectionMode changes this without notifying, so rows already on screen change only when
     * rebound; exitSelectionMode also clears the selection and notifies.
     */
    public boolean selectionMode;

    /**
     * onSelectionChanged receives the number of selected ids; onDateClicked receives the dateTime
     * of a tapped preview message.
     */
    public interface ChatDetailListener {
        void onSelectionChanged(int count);

        void onDateClicked(String dateTime);
    }

    public ChatDetailListener listener;

    public DeletedMessageAdapter(Context mContext) {
        this.context = mContext;
        messages = new LinkedList<>();
        searchKeyword = "";
        selectedIds = new LinkedHashSet<>();
    }

    public final class DividerViewHolder extends RecyclerView.ViewHolder {

        public final TextView dividerView;

        public DividerViewHolder(View view) {
            super(view);
            dividerView = view.findViewById(R.id.tv_divider);
        }

        public final TextView getDividerView() {
            return dividerView;
        }
    }

    public final class MessageViewHolder extends RecyclerView.ViewHolder {

        public final TextView sender;
        public final TextView content;
        public final TextView time;
        public final ImageView statusIcon;
        public final LinearLayout contentLayout;
        public final CheckBox checkBox;

        public MessageViewHolder(View view) {
            super(view);
            sender = view.findViewById(R.id.tv_sender);
            content = view.findViewById(R.id.tv_content);
            time = view.findViewById(R.id.tv_time);
            statusIcon = view.findViewById(R.id.iv_delete_status);
            contentLayout = view.findViewById(R.id.ll_chat_content);
            checkBox = view.findViewById(R.id.cb_deleted_check);
        }

        /**
         * @return 多选checkBox
         */
        public final CheckBox getCheckBox() {
            return checkBox;
        }

        /**
         * @return 显示的消息状态
         */
        public final ImageView getStatusIcon() {
            return statusIcon;
        }

        /**
         * @return 显示消息区域
         */
        public final LinearLayout getContentLayout() {
            return contentLayout;
        }

        /**
         * 获取消息内容
         */
        public final TextView getContentView() {
            return content;
        }

        /**
         * 获取发送人
         */
        public final TextView getSenderView() {
            return sender;
        }

        /**
         * 获取时间
         */
        public final TextView getTimeView() {
            return time;
        }
    }

    /**
     * @return 不含日期分隔项的消息数
     */
    public final int countMessages() {
        // Example: two dates with three messages give five rows, and this returns 3.
        List<NotifyDraft> list = new ArrayList<>();
        for (NotifyDraft message : messages) {
            if (!message.isDivider) {
                list.add(message);
            }
        }
        return list.size();
    }

    public final LinkedList<NotifyDraft> getMessages() {
        return messages;
    }

    public final Set<Integer> getSelectedIds() {
        return selectedIds;
    }

    public final int getSelectedCount() {
        return selectedIds.size();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (messages == null) ? 0 : messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An out-of-range position is caught here and falls through to type 1, a message row.
        try {
            if (messages.get(position).isDivider) {
                return 0;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return 1;
    }

    public final String formatTime(long time) {
        // Only the time of day is shown; divider rows carry the date.
        return new SimpleDateFormat("HH:mm").format(time);
    }

    public final boolean isSelectionMode() {
        return selectionMode;
    }

    public final boolean isAllSelected() {
        // Example: three messages with ids 1, 1 and 2, all selected, leave a set of size 2, so
        // this returns false.
        return selectedIds.size() == countMessages();
    }

    public final void exitSelectionMode() {
        selectionMode = false;
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public static void onItemClick(DeletedMessageAdapter adapter, RecyclerView.ViewHolder holder, NotifyDraft bean, View view) {
        // Only message rows get this listener, so the cast to MessageViewHolder holds.
        if (adapter.isSelectionMode()) {
            ((MessageViewHolder) holder).getCheckBox().setChecked(
                    !((MessageViewHolder) holder).getCheckBox().isChecked());
        } else if (bean.isPreview) {
            if (null != adapter.listener) {
                adapter.listener.onDateClicked(bean.dateTime);
            }
        }
    }

    public static void onCheckedChanged(RecyclerView.ViewHolder holder, DeletedMessageAdapter adapter, CompoundButton compoundButton, boolean isChecked) {
        try {
            // The index counts divider rows too, which matches positions in messages; a get on a
            // LinkedList walks the list from one end.
            final int index = ((MessageViewHolder) holder).getAbsoluteAdapterPosition();
            if (!isChecked) {
                adapter.getSelectedIds().remove(adapter.messages.get(index).id);
            } else {
                adapter.getSelectedIds().add(adapter.messages.get(index).id);
            }
            if (null != adapter.listener) {
                adapter.listener.onSelectionChanged(adapter.getSelectedIds().size());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        try {
            final NotifyDraft bean = this.messages.get(position);
            if (holder instanceof DeletedMessageAdapter.MessageViewHolder) {
                // The chat table keeps isGroup in isClearable, the sender (user) in title, the
                // delete flag in isOngoing and the content in text.
                if (bean.isClearable) {
                    ((MessageViewHolder) holder).getSenderView().setVisibility(View.VISIBLE);
                    ((MessageViewHolder) holder).getSenderView().setText(bean.title);
                } else {
                    ((MessageViewHolder) holder).getSenderView().setVisibility(View.GONE);
                }
                // Deleted messages get the status icon, a different bubble background, white text
                // and their own highlight color; the other branch resets all four, which recycled
                // rows need.
                if (bean.isOngoing) {
                    ((MessageViewHolder) holder).getStatusIcon().setVisibility(View.VISIBLE);
                    ((MessageViewHolder) holder).getContentLayout().setBackgroundResource(R.drawable.wa_ic_bg_voice_1);
                    ((MessageViewHolder) holder).getContentView().setTextColor(context.getResources().getColor(R.color.wutsapper_white));
                    // Highlighting applies only when a keyword is set.
                    if (searchKeyword.length() > 0) {
                        ((MessageViewHolder) holder).getContentView().setText(SearchHighlighter.highlightSpans(context, bean.text, searchKeyword, R.color.color_FFE55E));
                    } else {
                        ((MessageViewHolder) holder).getContentView().setText(bean.text);
                    }
                } else {
                    ((MessageViewHolder) holder).getStatusIcon().setVisibility(View.GONE);
                    ((MessageViewHolder) holder).getContentLayout().setBackgroundResource(R.drawable.shape_chat_nomal);
                    ((MessageViewHolder) holder).getContentView().setTextColor(context.getResources().getColor(R.color.whats_delete_color_12121D));
                    if (searchKeyword.length() > 0) {
                        ((MessageViewHolder) holder).getContentView().setText(SearchHighlighter.highlightSpans(context, bean.text, searchKeyword, R.color.wutsapper_wa_main_color));
                    } else {
                        ((MessageViewHolder) holder).getContentView().setText(bean.text);
                    }
                }
                if (bean.isPreview) {
                    Drawable rightDrawable = context.getResources().getDrawable(R.drawable.ic_chat_deleted_preview);
                    // setCompoundDrawables draws using the drawable's own bounds, so they are set
                    // to its minimum size first.
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    ((MessageViewHolder) holder).getContentView().setCompoundDrawables(null, null, rightDrawable, null);
                } else {
                    ((MessageViewHolder) holder).getContentView().setCompoundDrawables(null, null, null, null);
                }

                ((MessageViewHolder) holder).getTimeView().setText(formatTime(bean.timestamp));

                // In selection mode the checkbox comes from selectedIds, so a recycled row shows
                // the state of the message now bound to it.
                if (selectionMode) {
                    ((MessageViewHolder) holder).getCheckBox().setChecked(selectedIds.contains(bean.id));
                }

                // Click and check listeners are set only on message rows and reassigned on every
                // bind.
                final DeletedMessageAdapter adapter = this;
                holder.itemView.setOnClickListener(view -> DeletedMessageAdapter.onItemClick(adapter, holder, bean, view));
                ((MessageViewHolder) holder).getCheckBox().setOnCheckedChangeListener((compoundButton, isChecked) -> DeletedMessageAdapter.onCheckedChanged(holder, adapter, compoundButton, isChecked));
                if (selectionMode) {
                    ((MessageViewHolder) holder).getCheckBox().setVisibility(View.VISIBLE);
                } else {
                    ((MessageViewHolder) holder).getCheckBox().setVisibility(View.GONE);
                }
            } else if (holder instanceof DeletedMessageAdapter.DividerViewHolder) {
                ((DividerViewHolder) holder).getDividerView().setText(bean.dateTime);
            }
        } catch (Throwable e) {
            // A failure while binding is printed, and the row may keep content from its previous
            // binding.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Type 0 inflates the divider layout; every other value inflates a message row.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_layout_chat_detail_divider, parent, false);
            return new DividerViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_chat_detail, parent, false);
        return new MessageViewHolder(view);
    }

    public final void toggleSelectAll() {
        // When the set is as large as the message count it is cleared; otherwise every non-divider
        // id is added. Example: four messages with two selected gives a set of four ids. The
        // listener is not called here.
        if (selectedIds.size() == countMessages()) {
            selectedIds.clear();
        } else {
            List<NotifyDraft> list = new ArrayList<>();
            for (NotifyDraft message : messages) {
                if (!message.isDivider) {
                    list.add(message);
                }
            }
            // The capacity hint is the list's size, since it is a Collection.
            Collection<Integer> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
            Iterator<NotifyDraft> iterator = list.iterator();
            while (iterator.hasNext()) {
                ids.add(iterator.next().id);
            }
            selectedIds.addAll(ids);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the current keyword and the current selection; only setMessagesWithKeyword clears the
     * selection.
     */
    public final void setMessages(List<? extends NotifyBean> list) {
        // A divider is added only on a change between consecutive items: dateTimes A, A, B give
        // divider A, two messages, divider B and one message, while A, B, A gives three dividers.
        // A first item whose dateTime equals "" gets no divider.
        String dateTime = "";
        messages.clear();
        for (NotifyBean item : list) {
            // 日期变化时插入一个日期分隔项
            if (!Objects.equals(dateTime, item.dateTime)) {
                dateTime = item.dateTime;
                final NotifyDraft divider = new NotifyDraft();
                divider.dateTime = dateTime;
                divider.isDivider = true;
                messages.add(divider);
            }
            // Each bean is wrapped in a new NotifyDraft, so the rows are separate from the
            // caller's list.
            messages.add(new NotifyDraft(item));
        }
        searchKeyword = searchKeyword;
        notifyDataSetChanged();
    }


    public final void setMessagesWithKeyword(List<? extends NotifyBean> list,
                                             String keyWord) {
        try {
            String dateTime = "";
            // The keyword is set before any rows are built, so the next bind highlights with it;
            // the selection is cleared because ids from the old list may be gone.
            searchKeyword = keyWord;
            messages.clear();
            for (NotifyBean item : list) {
                if (!Objects.equals(dateTime, item.dateTime)) {
                    dateTime = item.dateTime;
                    final NotifyDraft divider = new NotifyDraft();
                    divider.dateTime = dateTime;
                    divider.isDivider = true;
                    messages.add(divider);
                }
                messages.add(new NotifyDraft(item));
            }
            selectedIds.clear();
            notifyDataSetChanged();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * No notification is sent, so checkbox visibility on bound rows changes only when they are
     * rebound.
     */
    public final void setSelectionMode(boolean isSelectionMode) {
        this.selectionMode = isSelectionMode;
    }

    public final void setListener(DeletedMessageAdapter.ChatDetailListener listener) {
        // Only one listener is kept; a new call replaces the previous one.
        this.listener = listener;
    }

}
