// Stand-in for the SDK's utilities (the SDK is not served by the registry): the clock, the OS level
// check and truncation of a value to a number of decimal places.
package com.meltatec.client.android.sdk.common.core

import android.os.Build
import java.math.BigDecimal
import java.math.RoundingMode

class Utils {
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    fun isVersionGreaterOrEqualTo(version: Int): Boolean = Build.VERSION.SDK_INT >= version

    /**
     * Cuts, not rounds: 0.12345f with precision 3 gives 0.123.
     */
    fun truncate(value: Float, precision: Int): Double {
        if (value.isNaN() || value.isInfinite()) return 0.0
        return BigDecimal(value.toString()).setScale(precision.coerceAtLeast(0), RoundingMode.DOWN).toDouble()
    }
}
