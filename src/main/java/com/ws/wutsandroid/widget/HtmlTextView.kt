/*
 * Renders message text as HTML when it looks like markup, and leaves other text unchanged. setText
 * checks the string for a CDATA or Data wrapper or tag markers, strips those wrappers, then parses
 * the rest with the Html.fromHtml overload suited to the API level. The link movement method set
 * at construction lets anchors in the parsed spans respond to taps.
 */
package com.ws.wutsandroid.widget

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 支持 HTML 解析和超链接点击的 TextView
 * 用于显示包含富文本标签的消息内容
 * 向后兼容纯文本，不影响已有 TextView 的显示
 */
class HtmlTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // 启用超链接点击
        movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 检测文本是否包含 HTML 标签或 CDATA
     */
    private fun containsHtmlOrCData(text: String): Boolean {
        // Any closing-tag marker counts, so plain text that merely contains "</" is also parsed as
        // HTML.
        return text.contains("<![CDATA[") ||
            text.contains("<Data>") ||
            text.contains("<b>") ||
            text.contains("<font") ||
            text.contains("</") // 通用判断：包含闭合标签视为 HTML
    }

    /**
     * Only the wrapper markers are removed, so "<![CDATA[<b>Hi</b>]]>" becomes "<b>Hi</b>" and the
     * tags are left for the parser.
     */
    private fun processHtmlText(text: String): String {
        val processed =
            text
                .replace("<![CDATA[", "")
                .replace("]]>", "")
                .replace("<Data>", "")
                .replace("</Data>", "")
        return processed
    }

    override fun setText(
        text: CharSequence?,
        type: BufferType,
    ) {
        // Null and empty text skip detection and go straight to the superclass.
        if (text.isNullOrEmpty()) {
            super.setText(text, type)
            return
        }

        val textString = text.toString()

        if (containsHtmlOrCData(textString)) {
            // 处理 HTML/CDATA 内容
            val processedText = processHtmlText(textString)

            // 使用 Html 解析（兼容不同 Android 版本）
            val spanned =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Compact mode separates block elements with single line breaks.
                    Html.fromHtml(
                        processedText,
                        Html.FROM_HTML_MODE_COMPACT,
                    )
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(processedText)
                }

            super.setText(spanned, type)
        } else {
            // 纯文本，保持原样
            super.setText(text, type)
        }
    }
}
