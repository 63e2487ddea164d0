package app.res

import android.text.TextUtils
import android.view.View
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.textfield.TextInputLayout

/**
 * Numeric entries are announced with a space in between the digits. 5 digits entered should present 1 2 3 4 5.
 */
class DigitSpacingAccessibilityDelegate(til: TextInputLayout): TextInputLayout.AccessibilityDelegate(til) {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // Only strings of two or more digits are spaced, so "12345" is read as "1 2 3 4 5"; single
        // digits and other text are left alone.
        if(!info.text.isNullOrBlank() && info.text.length > 1 && TextUtils.isDigitsOnly(info.text)) {
            info.text =  info.text.toList().joinToString(" ")
        }
    }
}
