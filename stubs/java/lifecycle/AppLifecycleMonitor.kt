// Stand-in for the APM agent's app lifecycle monitor (the agent is not in the project and no
// registry serves it; the name is the one the project's code imports), written from the project's
// calls (app/agent/AgentRuntime): a plain stand-in that registers for the application's activity
// callbacks and unregisters again.
package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.agent.SessionProvider
import startup.BaseComposeFragment
import view.EventSender

class AppLifecycleMonitor(
    val sessionProvider: SessionProvider,
    val eventSender: EventSender,
    private val application: Application,
    val configuration: BaseComposeFragment,
) {
    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
        override fun onActivityStarted(activity: Activity) = Unit
        override fun onActivityResumed(activity: Activity) = Unit
        override fun onActivityPaused(activity: Activity) = Unit
        override fun onActivityStopped(activity: Activity) = Unit
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        override fun onActivityDestroyed(activity: Activity) = Unit
    }

    fun registerApplicationLifecycleListener() = application.registerActivityLifecycleCallbacks(callbacks)

    fun unregisterApplicationLifecycleListener() = application.unregisterActivityLifecycleCallbacks(callbacks)
}
