/*
 * Shows search results as one list with up to two sections, contacts first and then chats, each
 * headed by a label row. setData fills both lists and the query. getItemCount then computes the
 * total row count and where the chats start. getItemViewType and onBindViewHolder use that
 * position to pick either a label or an item. Bound rows shorten their text around the query with
 * ellipsizeText, highlight the match, show a time or date from formatTime and open the chat detail
 * screen when clicked.
 */
package app.chat

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.notify.SearchHighlighter
import app.notify.dao.BaseNotifyBean
import app.notify.dao.NotifyChatEntity
import app.notify.dao.NotifyPreviewBean
import com.cydalin.cydalor.R
import com.cydalin.cydalor.ui.activity.AppsChatDetailActivity
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class SearchResultsAdapter(val mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set by getItemCount: it ends as 2 when there are chats and 1 when there are only contacts,
     * and it keeps its previous value when both lists are empty.
     */
    var sectionType = 0
    /**
     * Offset subtracted from a position to index chats. setData resets it to 1, and getItemCount
     * raises it to contacts.size + 2 when contacts exist, so getItemCount must run after setData
     * and before binding. Example: with 2 contacts it becomes 4, so position 4 shows chats[0].
     */
    var chatsHeaderPosition = 0
    private val contacts: MutableList<NotifyChatEntity> = ArrayList()
    private val chats: MutableList<NotifyPreviewBean> = ArrayList()
    /**
     * Only setData changes it; the value is both highlighted in rows and passed on to the detail
     * screen.
     */
    var query: String = ""
        private set

    // The apps tables keep the chat name in packageName (see NotifyDaoImpl's columns).
    private fun openChatDetail(data: BaseNotifyBean, adapter: SearchResultsAdapter, v: View) {
        // A contact row opens the chat by name only, while a message row also passes its own id.
        if (data is NotifyChatEntity) {
            AppsChatDetailActivity.launcher.launch(adapter.mContext, data.packageName, adapter.query)
        } else if (data is NotifyPreviewBean) {
            AppsChatDetailActivity.launcher.launchWithLastId(adapter.mContext, data.packageName, adapter.query, data.id)
        }
    }

    fun formatTime(timeStamp: Long): String {
        // Both values go through the same yyyy/MM/dd pattern, so the equality check below tests
        // for the same calendar day in the default time zone: today's timestamps show only hours
        // and minutes, older ones show the date string.
        val sdf = SimpleDateFormat("yyyy/MM/dd")
        val todayStr = sdf.format(Date())
        val timeStr = sdf.format(timeStamp)
        if (timeStr == todayStr) {
            return SimpleDateFormat("HH:mm").format(timeStamp)
        }
        return timeStr
    }

    override fun getItemCount(): Int {
        // Each non-empty section adds one label row plus its items. Example: 2 contacts and 3
        // chats give 3 + 4 = 7 rows.
        var index = 0
        //  sectionType=0(无数据),1(联系人),2(消息)
        if (contacts.isNotEmpty()) {
            sectionType = 1
            // seaction=0 联系人 含标签
            index += contacts.size + 1
            // seaction=1  含标签
            chatsHeaderPosition = index + 1
        }
        if (chats.isNotEmpty()) {
            sectionType = 2
            // section =1  含标签item
            index += chats.size + 1
        }
        return index
    }

    override fun getItemViewType(i: Int): Int {
        // Label rows sit at position 0 and, when both sections exist, right after the last
        // contact; every other position is an item row.
        if (i == 0 || contacts.isNotEmpty() && chats.isNotEmpty() && contacts.size + 1 == i) {
            return 0
        }
        return 1
    }

    /**
     * 存储联系人或消息数据
     */
    fun setData(contacts: List<NotifyChatEntity>, chats: List<NotifyPreviewBean>, value: String) {
        // The given lists are copied into the adapter's own lists; no notify call is made here.
        this.contacts.clear()
        this.contacts.addAll(contacts)
        this.chats.clear()
        this.chats.addAll(chats)
        chatsHeaderPosition = 1
        query = value
    }

    /**
     * 截断多余的文字
     */
    fun ellipsizeText(textView: TextView, text: String, query: String): String {
        // Produces a string whose visible part starts near the first match of the query, with ".."
        // in front when leading text is cut.
        val paint = textView.getPaint()
        val viewWidth = textView.getWidth().toFloat()
        // Get the width of the text
        var textWidth = paint.measureText(text.toString())

        var realViewWidth: Float
        // Initialise the real view width
        if (viewWidth == 0F) {
            realViewWidth = 500F
        } else {
            realViewWidth = viewWidth
        }

        // If the length of the text is < the view, return the current string
        if (realViewWidth >= textWidth) {
            return text.toString()
        }
        // Check whether this contains the query string
        var index = text.toString().indexOf(query)
        if (index == -1) {

            // Return the string
            return text
        }
        // Get the start and the end string
        var start = text.toString().substring(0, index)
        var end = text.toString().substring(index, text.toString().length)
        var preText: String

        // Measure the end string
        textWidth = paint.measureText(end)

        // If the end text width is > the view width
        if (textWidth > realViewWidth) {
            preText = ".." + end
        } else {
            // Otherwise one character at a time is removed from the end of the leading part, so
            // the kept tail grows leftward until it is at least as wide as the view, keeping as
            // much text before the match as fits.
            while (textWidth < realViewWidth) {
                start = start.substring(0, (start.length-1))
                end = text.toString().substring(start.length, text.toString().length)
                textWidth = paint.measureText(end)
            }
            preText = ".." + end

        }
        return preText
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (holder is LabelViewHolder) {
            // Position 0 is the contacts label only when contacts exist; otherwise any label row
            // is the chats label.
            if (i == 0 && contacts.isNotEmpty()) {
                holder.labelView.text = mContext.getString(R.string.whats_delete_contacts)
            } else {
                holder.labelView.text = mContext.getString(R.string.chats)
            }
        } else if (holder is ChatViewHolder) {
            val data: BaseNotifyBean
            // Contacts occupy positions 1..contacts.size, so i - 1 indexes them; later positions
            // are offset by chatsHeaderPosition.
            data = if (contacts.isNotEmpty() && i <= contacts!!.size) {
                // 显示联系人数据
                contacts[i - 1]
            } else {
                chats[i - chatsHeaderPosition]
            }
            if (data is NotifyChatEntity) {
                // For contacts the name line carries the match, so the name is shortened and
                // highlighted while the content line stays plain.
                val result = data.packageName

                val ellipsized = ellipsizeText(holder.nameView, result, query)

                Log.i("TUTTI", "$ellipsized")

                holder.nameView.text = SearchHighlighter.highlightSpans(mContext, ellipsized, query, R.color.wutsapper_wa_main_color)

                //显示内容item
                if (data.isClearable) {
                    holder.contentView.text = data.title + ":" + data.content
                } else {
                    holder.contentView.text = data.content
                }
            } else {
                holder.nameView.text = data.packageName
                // For messages the content carries the match; when isClearable,
                // highlightWithPrefix puts the title in front, like the "title:content" form used
                // for contacts.
                if (data.isClearable) {
                    val content = data.content
                    val ellipsized = ellipsizeText(holder.contentView, content, query)
                    Log.i("TUTTI", "$ellipsized")
                    holder.contentView.text = SearchHighlighter.highlightWithPrefix(mContext, data.title, ellipsized, query)

                } else {
                    val content = data.content
                    val ellipsized = ellipsizeText(holder.contentView, content, query)
                    Log.i("TATTED", "$ellipsized")
                    holder.contentView.text = SearchHighlighter.highlightSpans(mContext, ellipsized, query, R.color.wutsapper_wa_main_color)

                }
            }
            // Only the last row of the whole list has no divider.
            if (i == itemCount - 1) {
                holder.divider.visibility = View.GONE
            } else {
                holder.divider.visibility = View.VISIBLE
            }
            val time = formatTime(data.timestamp!!)
            holder.timeView.text = time

            // The listener captures this row's data, so a recycled holder gets a new listener each
            // time it is bound.
            holder.itemView.setOnClickListener { v: View? -> openChatDetail(data, this, v!!) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_search_label, parent, false)
            return LabelViewHolder(view)
        }
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_layout_search, parent, false)
        return ChatViewHolder(view)
    }


    inner class ChatViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val nameView: TextView
        val contentView: TextView
        val timeView: TextView
        val divider: View

        init {
            nameView = v.findViewById(R.id.tv_chat_name)
            contentView = v.findViewById(R.id.tv_content)
            timeView = v.findViewById(R.id.tv_time)
            divider = v.findViewById(R.id.line_chat)
        }
    }

    inner class LabelViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val labelView: TextView

        init {
            labelView = v.findViewById(R.id.tv_label)
        }
    }
}
