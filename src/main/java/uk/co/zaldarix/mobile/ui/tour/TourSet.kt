/*
 * Groups a title with three per-platform string arrays. Equality, hashing and printing replace the
 * data-class versions so the arrays count by their elements.
 */
package uk.co.zaldarix.mobile.ui.tour

import androidx.annotation.Keep

@Keep
data class TourSet(val title: String,
                   val macos: Array<String>,
                   val windows: Array<String>,
                   val android: Array<String>) {
    // Arrays are compared, hashed and printed by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TourSet

        if (title != other.title) return false
        if (!macos.contentEquals(other.macos)) return false
        if (!windows.contentEquals(other.windows)) return false
        if (!android.contentEquals(other.android)) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds title, then macos, windows and android, with multiplier 31, matching the fields
        // equals checks. For example, title hash t and macos hash m give 31*t + m after the second
        // step.
        var result = title.hashCode()
        result = 31 * result + macos.contentHashCode()
        result = 31 * result + windows.contentHashCode()
        result = 31 * result + android.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "TourSet(title='$title', macos=${macos.contentToString()}, windows=${windows.contentToString()}, android=${android.contentToString()})"
    }
}
