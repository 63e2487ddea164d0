/*
 * Reads device and OS build values from Build through one object instead of through Build
 * directly.
 */
package app.network2

import android.os.Build

object DeviceInfo {
    fun getManufacturer(): String = Build.MANUFACTURER
    fun getModel(): String = Build.MODEL
    fun getRelease(): String = Build.VERSION.RELEASE
    fun getTags(): String? = Build.TAGS
    fun getSdkInt(): Int = Build.VERSION.SDK_INT
}
