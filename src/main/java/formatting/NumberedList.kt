package formatting

import android.widget.TextView

/**
 * Shows the items as a numbered list, one line each: "1. first", "2. second", ...
 */
fun TextView.setNumberedList(list: List<String>) {
    text = list.mapIndexed { index, item -> "${index + 1}. $item" }.joinToString("\n")
}
