/*
 * Remembers the latest Activity through a weak reference, so the cache never stops it from being
 * garbage collected. get returns null before any set and after collection.
 */
package com.meltatec.client.android.sdk.core

import android.app.Activity
import java.lang.ref.WeakReference

class ActivityCache {

    private var activity: WeakReference<Activity>? = null

    fun set(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    fun get(): Activity? {
        return activity?.get()
    }
}
