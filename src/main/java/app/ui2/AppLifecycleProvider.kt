package app.ui2

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * A provider for app [Application.ActivityLifecycleCallbacks]
 *
 * This provides [Application.ActivityLifecycleCallbacks] which may be used by components to know about app's state.
 */
class AppLifecycleProvider {

  /**
   * A set, so adding the same listener twice still notifies it only once per event.
   */
  private val listeners = mutableSetOf<AppLifecycleListener>()
  private var registered = false

  /** A listener which listens to app lifecycle events */
  interface AppLifecycleListener {
    /**
     * Defaults are no-ops, so a listener overrides only the events it needs.
     */
    fun onActivityDestroyed(activity: Activity) = Unit
    fun onActivityResumed(activity: Activity) = Unit
  }

  /** Adds the [listener] */
  @Synchronized
  fun addListener(listener: AppLifecycleListener) {
    listeners.add(listener)
  }

  /** Registers to listen to app lifecycle events if not done already. */
  @Synchronized
  fun register(app: Application) {
    // Registering the callbacks again with the Application would deliver every event to the
    // listeners more than once.
    if (registered) return

    registered = true
    app.registerActivityLifecycleCallbacks(LifecycleCallbacks(this))
  }

  /** Removes the [listener] */
  @Synchronized
  fun removeListener(listener: AppLifecycleListener) {
    listeners.remove(listener)
  }

  /** Provider of [Application.ActivityLifecycleCallbacks] */
  private class LifecycleCallbacks(private val appLifecycleProvider: AppLifecycleProvider) : Application.ActivityLifecycleCallbacks {
    /**
     * Only destroyed and resumed events are forwarded to listeners; the other callbacks are
     * ignored.
     */
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
      synchronized(appLifecycleProvider) { appLifecycleProvider.listeners.toList() }.forEach { it.onActivityDestroyed(activity) }
    }

    override fun onActivityResumed(activity: Activity) {
      synchronized(appLifecycleProvider) { appLifecycleProvider.listeners.toList() }.forEach { it.onActivityResumed(activity) }
    }
  }

  companion object {
    /**
     * Kotlin's default lazy is synchronized, so every thread gets the same instance.
     */
    private val lazyInstance = lazy { AppLifecycleProvider() }

    /** Returns a shared instance of [AppLifecycleProvider] */
    fun getInstance(): AppLifecycleProvider = lazyInstance.value
  }
}
