package app.model

import android.util.DisplayMetrics

/**
 * One entry per display; metrics come from getRealMetrics.
 */
data class DisplayInfo(
    val metrics: DisplayMetrics, // density, widthPixels, heightPixels
    val rotation: Int // Surface.ROTATION_* values
)
