/*
 * Converts dp values to pixels using the system display density, the Int form truncating toward
 * zero.
 */
package app.util2

import android.content.res.Resources

fun Float.toPixels(): Float {
    val density = Resources.getSystem().displayMetrics.density
    return this * density
}

fun Int.toPixels(): Int {
    val density = Resources.getSystem().displayMetrics.density
    return (this * density).toInt()
}
