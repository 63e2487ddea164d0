/*
 * Makes screen readers announce a text field's error by replacing the node text with the field
 * name, the word error and the layout's current error.
 */
package app.addpayee

import android.view.View
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.textfield.TextInputLayout

class InputErrorAccessibilityDelegate(private val til: TextInputLayout, private val fieldsName: String) :
    TextInputLayout.AccessibilityDelegate(til) {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)

        // When no error is set, string concatenation inserts the literal text null after the
        // comma.
        info.text = "${fieldsName} error " + "\n, " + til.error
    }
}
