// Stands for the view properties that the Kotlin Android Extensions plugin generated for the
// layout activity_to_and_country: each one looks its view up by id.
package kotlinx.android.synthetic.main.activity_to_and_country

import android.app.Activity
import android.widget.EditText
import android.widget.ListView
import android.view.View
import com.cydalin.drfoneapp.R

val Activity.lv_country: ListView get() = findViewById<ListView>(R.id.lv_country)!!
val Activity.et_search: EditText get() = findViewById<EditText>(R.id.et_search)!!
