// Stand-in for the SDK's platform wrappers (the SDK is not served by the registry): the build
// properties, the default locale and time zone, and URLs, read through small classes.
package com.meltatec.client.android.sdk.wrappers

import android.os.Build
import java.net.URLConnection

class BuildInfo {
    fun getFingerprint(): String = Build.FINGERPRINT ?: ""

    fun getHardware(): String = Build.HARDWARE ?: ""

    fun getManufacturer(): String = Build.MANUFACTURER ?: ""

    val product: String
        get() = Build.PRODUCT ?: ""
}

class Locale {
    @Suppress("SpellCheckingInspection")
    val dafault: java.util.Locale
        get() = java.util.Locale.getDefault()
}

class TimeZone {
    fun getOffset(date: Long): Int = java.util.TimeZone.getDefault().getOffset(date)
}

class URL(private val spec: String) {
    private val url = java.net.URL(spec)

    fun openConnection(): URLConnection = url.openConnection()

    override fun toString(): String = spec
}
