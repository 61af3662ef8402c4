/*
 * Builds a dialog that cannot be cancelled and that shows a tip with a checkbox. Callers fill a
 * DialogBean with an optional image, text, labels and click listeners, then pass it to
 * Builder.setDialogBean. That method turns each filled field into a view bean and adds it to the
 * base builder in this order: image, info text, confirm button, checkbox. The layout comes from
 * getLayoutId.
 */
package com.cydalin.virtuallocation.vl.dialog

import android.content.Context
import android.view.View
import com.cydalin.virtuallocation.vl.R
import com.cydalin.virtuallocation.vl.dialog.bean.check.TipCheckBoxBean
import com.cydalin.virtuallocation.vl.dialog.bean.img.TitleImageViewBean
import com.cydalin.virtuallocation.vl.dialog.bean.text.BtnConfirmBean
import com.cydalin.virtuallocation.vl.dialog.bean.text.InfoTextViewBean

class CheckTipDialog {

    /**
     * Holds the dialog's content. Every field starts as null, and each setter returns the same
     * instance so that calls can be chained.
     */
    class DialogBean {

        var imgRes: Int? = null
        var info: CharSequence? = null
        var confirm: String? = null
        var check: String? = null

        var onConfirmClickListener: View.OnClickListener? = null
        /**
         * This listener is attached to the checkbox bean as its click listener.
         */
        var onCheckedChangeListener: View.OnClickListener? = null


        fun setImgRes(imgRes: Int): DialogBean {
            this.imgRes = imgRes
            return this
        }

        fun setInfo(info: CharSequence?) = apply { this.info = info }
        fun setConfirm(confirm: String?) = apply { this.confirm = confirm }
        fun setCheck(check: String) = apply { this.check = check }

        fun setOnConfirmClickListener(l: View.OnClickListener?) = apply { this.onConfirmClickListener = l }
        fun setOnCheckedChangeListener(l: View.OnClickListener?) = apply { this.onCheckedChangeListener = l }
    }

    class Builder(context: Context) : BaseBuilderDialog.Builder<Builder>(context) {

        var isCheck = false

        init {
            // Set in init so that every Builder starts out non-cancelable, before any caller
            // configures it.
            setCancelable(false)
        }

        override fun getLayoutId(): Int {
            return R.layout.dialog_builder_check_tip
        }

        /**
         * A null bean adds nothing, and the builder is returned unchanged. The image and info
         * beans are added only when their fields are non-null. The confirm button and checkbox
         * beans are always added, even when their text or listener is null.
         */
        fun setDialogBean(dialogBean: DialogBean?): Builder {
            if (dialogBean != null) {
                val imgRes = dialogBean.imgRes
                if (null != imgRes) {
                    addViewBean(
                        TitleImageViewBean()
                            .setDrawableRes(imgRes)
                    )
                }

                val info = dialogBean.info
                if (null != info) {
                    addViewBean(
                        InfoTextViewBean()
                            .setText(info)
                    )
                }

                addViewBean(
                    BtnConfirmBean()
                        .setText(dialogBean.confirm)
                        .setOnClickListener(dialogBean.onConfirmClickListener)
                )

                addViewBean(
                    TipCheckBoxBean()
                        .setText(dialogBean.check)
                        .setOnClickListener(dialogBean.onCheckedChangeListener)
                )
            }
            return this
        }
    }
}
