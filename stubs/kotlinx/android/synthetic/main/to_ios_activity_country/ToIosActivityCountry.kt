/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin generated for the
 * layout to_ios_activity_country: each is a findViewById of its id.
 */
package kotlinx.android.synthetic.main.to_ios_activity_country

import android.app.Activity
import android.widget.EditText
import android.widget.ListView
import com.ws.socialtransfer.R

val Activity.lv_country: ListView get() = findViewById<ListView>(R.id.lv_country)!!

val Activity.et_search: EditText get() = findViewById<EditText>(R.id.et_search)!!
