package messages

import androidx.fragment.app.Fragment
import app.util3.DialogStyle
import uk.co.zaldarix.mobile.ui.MainActivity

/** Shows the pop-up for a message code over the fragment's activity; nothing while detached. */
fun showMessage(fragment: Fragment, code: String) {
    val activity = fragment.activity as? MainActivity ?: return
    DialogStyle(activity).forCode(code).show(activity)
}
