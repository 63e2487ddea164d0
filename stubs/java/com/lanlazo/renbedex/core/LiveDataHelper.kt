// Stand-in for the capture SDK's LiveDataHelper (the SDK is not served by the registry): gives a
// LiveData a value, set at once on the main thread and posted to it from any other thread. post,
// postValue and publish are the names the SDK's callers use for it.
package com.lanlazo.renbedex.core

import android.os.Looper
import androidx.lifecycle.MutableLiveData

object LiveDataHelper {
    @JvmStatic
    fun <T> post(liveData: MutableLiveData<T>, value: T?) {
        @Suppress("UNCHECKED_CAST")
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.value = value as T
        } else {
            liveData.postValue(value as T)
        }
    }

    @JvmStatic
    fun <T> postValue(liveData: MutableLiveData<T>, value: T?) = post(liveData, value)

    @JvmStatic
    fun <T> publish(liveData: MutableLiveData<T>, value: T?) = post(liveData, value)
}
