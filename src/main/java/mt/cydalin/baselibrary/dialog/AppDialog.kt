package mt.cydalin.baselibrary.dialog

import android.app.Dialog
import android.content.Context

/** A dialog a screen keeps while it shows one (the to-iPhone splash names it for its slot). */
open class AppDialog(context: Context) : Dialog(context)
