/*
 * Date picker view helpers that map a day state to selection, enabled and accessibility flags,
 * format full dates and mark headings.
 */
package app.datepicker

import android.os.Build
import android.view.View
import androidx.core.view.ViewCompat
import com.evdedex.lpdatepicker.calendar.views.LPCustomDateView
import com.evdedex.lpdatepicker.calendar.views.d.b_2
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Only HIDDEN hides the view from accessibility. DISABLE clears only isEnabled, and the selected
 * states only set isSelected, leaving the other flags as they were.
 */
fun LPCustomDateView.applyDayState(state: b_2) {
  when (state) {
    b_2.START -> isSelected = true
    b_2.START_END_SAME -> isSelected = true
    b_2.END -> isSelected = true
    b_2.MIDDLE -> isSelected = true
    b_2.SELECTABLE -> isSelected = false
    b_2.DISABLE -> isEnabled = false
    b_2.HIDDEN -> {
      isSelected = false
      isEnabled = false
      importantForAccessibility = ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO
    }
    else -> {}
  }
}

fun createFullDateFormat(locale: Locale): SimpleDateFormat {
  return SimpleDateFormat("EEEE MMM d, yyyy", locale)
}

/**
 * From Android P the platform property is set directly; older versions go through ViewCompat.
 */
fun View.setAccessibilityHeadingCompat(isHeading: Boolean) {
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
    isAccessibilityHeading = isHeading
  } else {
    ViewCompat.setAccessibilityHeading(this, isHeading)
  }
}
