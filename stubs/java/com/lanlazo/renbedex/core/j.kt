// Stand-in for an obfuscated helper of the capture SDK (the SDK is not served by the registry):
// b gives a LiveData a value, at once on the main thread and posted from any other.
package com.lanlazo.renbedex.core

import androidx.lifecycle.MutableLiveData

object j {
    @JvmStatic
    fun <T> b(liveData: MutableLiveData<T>, value: T) {
        LiveDataHelper.post(liveData, value)
    }
}
