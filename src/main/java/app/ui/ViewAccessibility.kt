/*
 * Marks a view as an accessibility heading, using the platform property on API 28 and above and
 * ViewCompat below that.
 */
package app.ui

import android.os.Build
import android.view.View
import androidx.core.view.ViewCompat

fun View.setAccessibilityHeading(isHeading: Boolean) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.isAccessibilityHeading = isHeading
        } else {
            ViewCompat.setAccessibilityHeading(this,isHeading)
        }
