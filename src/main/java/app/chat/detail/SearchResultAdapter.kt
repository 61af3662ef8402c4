/*
 * Displays search results in up to two sections, matching contacts and then matching messages,
 * each led by a label row. updateData replaces both lists and the keyword. getItemCount works out
 * the positions and sets chatStartIndex, which getItemViewType and onBindViewHolder use to map a
 * position back into a list. Row text is cut around the keyword by ellipsizeText and highlighted
 * through SearchHighlighter. Tapping a row opens ChatDetailActivity through openItem.
 */
package app.chat.detail

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.notify.SearchHighlighter
import app.event.ChatNotifyBean
import app.event.NotifyBean
import app.model2.NotifyBean as BaseNotifyBean
import com.cydalin.cydalor.R
import com.cydalin.cydalor.whatsapp.ChatDetailActivity
import java.text.SimpleDateFormat
import java.util.Date

class SearchResultAdapter(val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val contacts = arrayListOf<ChatNotifyBean>()
    private val chats = arrayListOf<NotifyBean>()

    private val DELETE_CHAT: Int = 1

    private val LABEL: Int = 0

    /**
     * getItemCount sets this to 2 when chats exist, to 1 when only contacts exist, and leaves it
     * unchanged when both lists are empty.
     */
    var sectionType = 0

    /**
     * The offset subtracted from a position to index chats. updateData resets it to 1 for the
     * no-contacts layout, and getItemCount moves it to contacts.size + 2 when contacts exist.
     */
    private var chatStartIndex = 0

    var keyword = ""
        private set

    /**
     * Layout: a label at 0, contacts at 1..n, a second label at n+1, then chats. Example with 3
     * contacts and 2 chats: count = 4 + 3 = 7, chatStartIndex = 5, the label is at 4, and chats
     * are at 5 and 6.
     */
    override fun getItemCount(): Int {
        var count = 0
        if (contacts.isNotEmpty()) {
            sectionType = 1
            count += contacts.size + 1
            chatStartIndex = count + 1
        }
        if (chats.isNotEmpty()) {
            sectionType = 2
            count += chats.size + 1
        }
        return count
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return LABEL
        }
        // The second label exists only when both sections have rows.
        if (contacts.isNotEmpty() && chats.isNotEmpty() && position == contacts.size + 1) {
            return LABEL
        }
        return DELETE_CHAT
    }

    /**
     * Does not notify the RecyclerView, so the caller has to refresh it after this call.
     */
    fun updateData(contacts: List<ChatNotifyBean>, chats: List<NotifyBean>, value: String) {
        this.contacts.clear()
        this.contacts.addAll(contacts)

        this.chats.clear()
        this.chats.addAll(chats)

        this.chatStartIndex = 1

        this.keyword = value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == LABEL) {
            return LabelViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_label, parent, false))
        }
        return ChatViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_layout_search, parent, false))
    }

    /**
     * Shortens [text] from the left so that the part starting at [keyword] fits the view width.
     */
    fun ellipsizeText(
        view: TextView,
        text: String,
        keyword: String
    ): String {
        // Example: "say hello world" with keyword "world" that is too wide for the view. The part
        // starting at "world" fits, so the loop moves its start left one character at a time. It
        // stops at the first suffix whose width reaches the available width and returns it after
        // "..".
        val sizeWith =
            view.paint.measureText(text)
        var specifiedTextWidth: Float = view.width.toFloat()
        // A view that has not been laid out yet reports width 0, so a 500-pixel width is used
        // instead.
        if (specifiedTextWidth == 0f) {
            specifiedTextWidth = 500f
        }
        if (specifiedTextWidth >= sizeWith) {
            return text
        }
        val indexOf = text.indexOf(keyword)
        if (indexOf == -1) {
            return text
        }
        var substring = text.substring(0, indexOf)
        var substring1 = text.substring(indexOf, text.length)
        var measureText =
            view.paint.measureText(substring1)
        // If the keyword part alone is wider than the view, it is returned whole, with no text
        // before it.
        if (measureText > specifiedTextWidth) {
            return ".."+substring1
        }
        if (measureText < specifiedTextWidth) {
            // The loop ends before the whole text is taken: the full text is already known to be
            // wider than the available width.
            do {
                substring = substring.substring(0, substring.length - 1)
                substring1 = text.substring(substring.length, text.length)
                measureText = view.paint.measureText(substring1)
            } while (measureText < specifiedTextWidth)
        }
        return ".."+substring1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (holder is LabelViewHolder) {
                // Position 0 is the contacts label only when contacts exist; every other label row
                // is the chats label.
                if (position == 0 && contacts.isNotEmpty()) {
                    holder.labelView.text = mContext.getString(R.string.whats_delete_contacts)
                    return
                }
                holder.labelView.text = mContext.getString(R.string.chats)
            } else if (holder is ChatViewHolder) {
                // Positions up to contacts.size are contact rows (position minus 1); all later
                // positions index chats through chatStartIndex.
                val bean: BaseNotifyBean = if (contacts.isNotEmpty() && position <= contacts.size) {
                    contacts[position - 1]
                } else {
                    chats[position - chatStartIndex]
                }
                // For a contact result, the highlighted name is packageName and the body is
                // title:content when isClearable. For a message result, the content is
                // highlighted, with title as a prefix when isClearable.
                if (bean is ChatNotifyBean) {
                    holder.chatNameView.text = SearchHighlighter.highlightSpans(
                        mContext,
                        ellipsizeText(holder.chatNameView, bean.packageName, keyword).apply {
                            Log.i("TTTTTTC",this)
                        },
                        keyword,
                        R.color.wutsapper_wa_main_color
                    )
                    if (bean.isClearable) {
                        holder.contentView.text =
                            bean.title
                                .plus(":").plus(bean.content)
                    }else{
                        holder.contentView.text = bean.content
                    }
                } else {
                    holder.chatNameView.text = bean.packageName
                    if (bean.isClearable) {
                        holder.contentView.text = SearchHighlighter.highlightWithPrefix(mContext,bean.title,ellipsizeText(holder.contentView, bean.content, keyword).apply {
                            Log.i("TTTTTTB",this)
                        }, keyword)
                    } else {
                        holder.contentView.text = SearchHighlighter.highlightSpans(mContext, ellipsizeText(holder.contentView, bean.content, keyword).apply {
                            Log.i("TTTTTTA",this)
                        }, keyword, R.color.wutsapper_wa_main_color)
                    }
                }
                // The separator line is hidden on the last row only.
                if (position == itemCount - 1) {
                    holder.lineView.visibility = View.GONE
                } else {
                    holder.lineView.visibility = View.VISIBLE
                }
                holder.timeView.text = formatTime(bean.timestamp)
                // The listener is replaced on each bind, so it always opens the bean currently
                // bound to this holder.
                holder.itemView.setOnClickListener {
                    openItem(bean)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * A contact opens the chat by packageName and keyword, and a message also passes its id; other
     * bean types do nothing.
     */
    private fun openItem(bean: BaseNotifyBean) {
        if (bean is ChatNotifyBean) {
            ChatDetailActivity.launcher.start(mContext, bean.packageName, keyword)
        } else if (bean is NotifyBean) {
            ChatDetailActivity.launcher.startWithLastId(
                mContext,
                bean.packageName,
                keyword,
                bean.id
            )
        }
    }

    /**
     * Compares calendar-day strings in the default time zone. A timestamp from today prints as
     * "HH:mm", and any other day prints in the yyyy/MM/dd pattern.
     */
    fun formatTime(time: Long): String {
        val todaySdf = SimpleDateFormat("yyyy/MM/dd")
        val today = todaySdf.format(Date())
        val fmtTime = todaySdf.format(time)
        return if (fmtTime == today) {
            SimpleDateFormat("HH:mm").format(time)
        } else {
            fmtTime
        }
    }

    inner class ChatViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val chatNameView: TextView = view.findViewById(R.id.tv_chat_name)
        val contentView: TextView = view.findViewById(R.id.tv_content)
        val timeView: TextView = view.findViewById(R.id.tv_time)
        val lineView: View = view.findViewById(R.id.line_chat)
    }


    inner class LabelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val labelView: TextView = view.findViewById(R.id.tv_label)
    }
}
