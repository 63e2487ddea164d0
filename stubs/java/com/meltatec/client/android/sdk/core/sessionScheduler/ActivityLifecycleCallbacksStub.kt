// Stand-in for the SDK's lifecycle callbacks base (the SDK is not served by the registry): every
// callback does nothing, so a subclass overrides only the ones it needs.
package com.meltatec.client.android.sdk.core.sessionScheduler

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal open class ActivityLifecycleCallbacksStub : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
