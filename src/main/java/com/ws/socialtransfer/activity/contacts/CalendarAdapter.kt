/*
 * Binds each contact (TRawContact) to a list row: formatted phone numbers, display name, a
 * round-cornered avatar and an index letter. While a search word is set, its first match in the
 * number and in the name is coloured. Each row shows its letter header and divider by comparing
 * its startWithWord with its neighbours in the adapter data, so the data must already be grouped
 * by that letter. setVisibilityWord and getVisibilityWord keep one "current" letter that is drawn
 * darker than the others, and setSearchWord changes how later binds highlight text.
 */
package com.ws.socialtransfer.activity.contacts

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ws.socialtransfer.R
import com.ws.socialtransfer.activity.contacts.data.bean.TRawContact
import com.ws.socialtransfer.util.TmpDirCleaner

import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.widget.RoundedCornerCenterCrop

class CalendarAdapter :
    BaseQuickAdapter<TRawContact, BaseViewHolder>(R.layout.wuts_to_ios_adapter_item_contacts, null) {
    /**
     * Built on the first convert call and reused by every later bind. The same holds for
     * requestOptions.
     */
    private var roundedCorners: RoundedCornerCenterCrop? = null
    private var requestOptions: RequestOptions? = null
    /**
     * The letter drawn in the darker colour. An empty value means getVisibilityWord picks the
     * first item's letter.
     */
    private var visibilityWord: String = ""
    /**
     * When empty, rows show plain text. Otherwise the first occurrence of this word is coloured in
     * the number and the name.
     */
    private var searchWord: String = ""
    /**
     * Fills one row. Text and highlighting come first, then the avatar, then the header, divider
     * and top-view visibility, which depend on neighbouring items.
     */
    override fun convert(holder: BaseViewHolder, item: TRawContact) {

        if (roundedCorners == null) {

            // The same 48 value also sets the image size in requestOptions, so the corner and the
            // image size are derived together.
            roundedCorners = RoundedCornerCenterCrop(UIUtils.dip2Px(48))
        }
        if (requestOptions == null) {
            requestOptions =
                RequestOptions.bitmapTransform(roundedCorners!!)
                    .override(UIUtils.dip2Px(48), UIUtils.dip2Px(48))
                    .error(R.mipmap.wut_icon_user_contact_default)
        }
        // phoneNumber is the formatted string, so matches are searched in the formatted text, not
        // in the raw item.numbers.
        val phoneNumber = TmpDirCleaner.formatNumbers(item.numbers)
        val name = item.displayName
        if (TextUtils.isEmpty(searchWord)) {
            holder.setText(R.id.tvUserPhoneData, phoneNumber)
            holder.setText(R.id.tvUserPhoneName, name)
        } else {
            // Example: with searchWord "13" and phoneNumber "138 0000", the index is 0 and the
            // span covers characters 0 to 2. Only the first match is coloured.
            val indexOfPhoneNumber = phoneNumber.indexOf(searchWord)
            if (indexOfPhoneNumber >= 0) {
                val spannableString = SpannableString(phoneNumber)
                try {
                    spannableString.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                UIUtils.getContext(),
                                R.color.wutsapperColorPrimary
                            )
                        ),
                        indexOfPhoneNumber, indexOfPhoneNumber + searchWord.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    holder.setText(
                        R.id.tvUserPhoneData,
                        spannableString
                    )
                }catch (e:Exception){
                    holder.setText(R.id.tvUserPhoneData, phoneNumber)
                    e.printStackTrace()
                }
            } else {
                holder.setText(R.id.tvUserPhoneData, phoneNumber)
            }


            // Same matching as the phone number, applied to the display name, with the same
            // plain-text fallback.
            val indexName = name.indexOf(searchWord)
            if (indexName >= 0) {
                val spannableString = SpannableString(name)
                try {
                    spannableString.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                UIUtils.getContext(),
                                R.color.wutsapperColorPrimary
                            )
                        ),
                        indexName, indexName + searchWord.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    holder.setText(
                        R.id.tvUserPhoneName,
                        spannableString
                    )
                }catch (e:Exception){
                    holder.setText(R.id.tvUserPhoneName, name)
                    e.printStackTrace()
                }
            } else {
                holder.setText(R.id.tvUserPhoneName, name)
            }
        }


        val ivPersonIcon = holder.getView<ImageView>(R.id.ivPersonIcon)
        var bitmap: Bitmap? = null
        // The icon data is treated as Base64 image bytes. When the item has no icon or empty data,
        // bitmap stays null and the default contact image set as the error drawable is what is
        // expected to show.
        if (item.icon != null && !TextUtils.isEmpty(item.icon.data)) {
            val decode = Base64.decode(item.icon.data, Base64.DEFAULT)
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
        }
        Glide.with(UIUtils.getContext())
            .load(bitmap)
            .apply(requestOptions!!)
            .error(R.mipmap.wut_icon_user_contact_default)
            .into(ivPersonIcon)

        val viewLine1 = holder.getView<View>(R.id.viewLine1)
        val viewLine2 = holder.getView<View>(R.id.viewLine2)

        val tvStartName = holder.getView<TextView>(R.id.tvStartName)
        tvStartName.setText(item.startWithWord)
        // getVisibilityWord may set visibilityWord from the first item, so the first group starts
        // out as the dark one.
        if (getVisibilityWord() == item.startWithWord) {
            tvStartName.setTextColor(
                tvStartName.getResources().getColor(R.color.color_12121D)
            )
        } else {
            tvStartName.setTextColor(
                tvStartName.getResources().getColor(R.color.color_12121D_alpha_40)
            );
        }

        // The letter header is shown only on the first item of each group
        if (holder.bindingAdapterPosition == 0) {
            tvStartName.visibility = View.VISIBLE
        } else if (holder.bindingAdapterPosition > 0) {
            val bean = getItem(holder.bindingAdapterPosition - 1)
            if (bean.startWithWord != item.startWithWord) {
                tvStartName.visibility = View.VISIBLE
            } else {
                tvStartName.visibility = View.GONE
            }
        } else {
            tvStartName.visibility = View.GONE
        }
        // The last item of a group and of the list gets the second divider
        if (holder.bindingAdapterPosition + 1 < itemCount) {
            val bean = getItem(holder.bindingAdapterPosition + 1)
            if (bean.startWithWord != item.startWithWord) {
                viewLine1!!.visibility = View.GONE
                viewLine2!!.visibility = View.VISIBLE
            } else {
                viewLine1!!.visibility = View.VISIBLE
                viewLine2!!.visibility = View.GONE
            }
        } else if (holder.bindingAdapterPosition + 1 == itemCount) {
            viewLine1!!.visibility = View.GONE
            viewLine2!!.visibility = View.VISIBLE
        } else {
            viewLine1!!.visibility = View.VISIBLE
            viewLine2!!.visibility = View.GONE
        }

        val viewTop = holder.getView<View>(R.id.viewTop)
        // Uses layoutPosition rather than bindingAdapterPosition, so the top view is hidden only
        // on the row laid out first.
        if (holder.layoutPosition == 0) {
            viewTop.visibility = View.GONE
        } else {
            viewTop.visibility = View.VISIBLE
        }

    }

    /**
     * Only stores the word. Rows change only when they are bound again.
     */
    fun setSearchWord(charSequence: CharSequence) {
        searchWord = charSequence.toString()
    }

    /**
     * Returns the index of the first item whose startWithWord equals sign, which is the header row
     * of that group, or -1 when no item matches.
     */
    fun findPositionBySign(sign: String): Int {
        for ((index, item) in data.withIndex()) {
            if (item.startWithWord == sign) {
                return index
            }
        }
        return -1
    }

    /**
     * Both positions are looked up before visibilityWord changes. The old group's header row is
     * then redrawn light and the new one dark. Calling this with the current tag does nothing.
     */
    fun setVisibilityWord(tag: String) {
        if (visibilityWord == tag) {
            return
        }
        try {
            val oldPosition = findPositionBySign(visibilityWord)
            val newPosition = findPositionBySign(tag)
            visibilityWord = tag
            notifyItemChanged(newPosition)
            notifyItemChanged(oldPosition)
        } catch (e: Exception) {

        }

    }

    /**
     * Lazily defaults to the first item's letter. While the data is empty, it returns whatever is
     * stored, possibly empty.
     */
    fun getVisibilityWord(): String {
        if (TextUtils.isEmpty(visibilityWord)) {
            if (data.isNotEmpty()) {
                visibilityWord = data.get(0).startWithWord
            }
        }
        return visibilityWord
    }

}
