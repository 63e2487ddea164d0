/*
 * Gives the pixel bottom or top of a text line in a Layout with added line spacing removed. The
 * layout's outer padding is also removed, but only on the last line or the first line.
 */
package app.util2

import android.text.Layout

fun Layout.getLineBottomWithPadding(line: Int): Int {
    val bottom = getLineBottomWithoutSpacing(line)
    return if (line == lineCount - 1) bottom - bottomPadding else bottom
}
fun Layout.getLineBottomWithoutSpacing(line: Int): Int {
            val bottom = getLineBottom(line)
            val isLast = line == lineCount - 1
            var spacing = spacingAdd
            val multiplier = spacingMultiplier
            if (spacing != 0f || multiplier != 1f) {
                if (!isLast) {
                    if (multiplier != 1f) {
                        // Example: height 30, spacingAdd 4 and multiplier 1.5 give a spacing of 30
                        // - 26 / 1.5 ≈ 12.67, so a bottom of 100 becomes 87.
                        spacing = (getLineHeight(line) - (getLineHeight(line) - spacing) / multiplier)
                    }
                    return (bottom - spacing).toInt()
                }
            }
            return bottom
        }
fun Layout.getLineHeight(line: Int): Int {
    return getLineTop(line + 1) - getLineTop(line)
}
fun Layout.getLineTopWithPadding(line: Int): Int {
            val top = getLineTop(line)
            return if (line == 0) top - topPadding else top
        }
