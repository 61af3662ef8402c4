package com.ws.socialtransfer.views

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.ws.socialtransfer.R

/**
 * Asks which way the user goes on: a question, a picture and two choices, each with its own
 * action. The actions close the dialog themselves.
 */
class ChooseDialog(context: Context) : Dialog(context) {

    private val tvTitle: TextView
    private val ivChoose: ImageView
    private val btnFirst: Button
    private val btnSecond: Button

    init {
        setContentView(R.layout.to_ios_dialog_choose)
        tvTitle = findViewById(R.id.tvChooseTitle)
        ivChoose = findViewById(R.id.ivChoose)
        btnFirst = findViewById(R.id.btnChooseFirst)
        btnSecond = findViewById(R.id.btnChooseSecond)
    }

    fun setContent(
        title: String,
        imageRes: Int,
        firstText: String,
        secondText: String,
        firstClick: View.OnClickListener,
        secondClick: View.OnClickListener
    ): ChooseDialog {
        tvTitle.text = title
        ivChoose.setImageResource(imageRes)
        btnFirst.text = firstText
        btnSecond.text = secondText
        btnFirst.setOnClickListener(firstClick)
        btnSecond.setOnClickListener(secondClick)
        return this
    }
}
