package mt.cydalin.baselibrary.dialog

import android.app.Dialog
import android.content.Context

/**
 * The short questionnaire that may follow a finished transfer; the done page prepares it with
 * the page.
 */
class UserQuestionnaireDialog(context: Context) : Dialog(context)
