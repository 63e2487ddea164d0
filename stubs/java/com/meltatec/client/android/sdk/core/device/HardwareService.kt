// Stand-in for the SDK's hardware reader (the SDK is not served by the registry): the number of
// processor cores and the device's total memory in bytes (-1 when it can't be read).
package com.meltatec.client.android.sdk.core.device

import android.app.ActivityManager
import android.content.Context
import com.meltatec.client.android.sdk.core.ApplicationCache

class HardwareService(private val applicationCache: ApplicationCache) {
    fun numberOfCores(): Int = Runtime.getRuntime().availableProcessors()

    fun getRAM(): Long {
        val activityManager = applicationCache.tryGet()?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            ?: return -1
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        return memoryInfo.totalMem
    }
}
