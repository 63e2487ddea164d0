/*
 * Tracks the system accessibility and touch-exploration flags and passes both to registered
 * listeners whenever either one changes. Manager lookup, registration and system callbacks are all
 * submitted to one executor, so the manager reference, the active flag and the cached flags change
 * only inside its tasks. The lookup is queued from init, before any registration task can be
 * queued. The service hooks into the manager when the first listener registers and unhooks once
 * the last one leaves.
 */
package com.meltatec.client.android.sdk.core.accessibility

import android.content.Context
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityManager.AccessibilityStateChangeListener
import android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.core.ApplicationCache
import com.meltatec.client.android.sdk.techicalServices.SingleThreadExecutor
import java.util.concurrent.CopyOnWriteArrayList

class AccessibilityService(private val applicationCache: ApplicationCache) : AccessibilityStateChangeListener,
    TouchExplorationStateChangeListener {

    private val executor = SingleThreadExecutor("AccessibilityServiceThread")
    private var accessibilityManager: AccessibilityManager? = null
    private val listeners = CopyOnWriteArrayList<AccessibilityEventsListener>()
    /**
     * True while this object is registered with the manager, so it is never added or removed
     * twice.
     */
    private var isActive = false
    /**
     * Each system callback reports only one flag, so these caches supply the last known value of
     * the other.
     */
    private var cachedIsAccessibilityEnabled = false
    private var cachedIsTouchExplorationEnabled = false

    init {
        executor.start()
        initAccessibilityManager()
    }

    private fun initAccessibilityManager() {
        executor.submit {
            try {
                // Stays null if the lookup throws; later uses go through safe calls, so new
                // listeners then receive false for both flags.
                accessibilityManager =
                    applicationCache.get()
                        .getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            } catch (e: Exception) {
                Log.logger.error("Failed to get AccessibilityManager", e)
            }
        }
    }

    private fun notifyListener(listener: AccessibilityEventsListener, accessibilityEnabled: Boolean, touchExplorationEnabled: Boolean) {
        try{
            // An exception from one listener is logged and swallowed, so the remaining listeners
            // are still notified.
            listener.onAccessibilityStateChange(accessibilityEnabled, touchExplorationEnabled)
        } catch (e: Exception) {
            Log.logger.error("Error notifying accessibility listener", e)
        }
    }

    /**
     * Notify listeners of current accessibility state.
     * Must be called from the executor thread.
     */
    private fun notifyListeners(accessibilityEnabled: Boolean, touchExplorationEnabled: Boolean) {
        for (listener in listeners.toList()) {
            notifyListener(listener, accessibilityEnabled, touchExplorationEnabled)
        }
    }

    private fun setupListeners() {
        accessibilityManager?.apply {
            // Register for both accessibility AND touch exploration state changes
            addAccessibilityStateChangeListener(this@AccessibilityService)
            addTouchExplorationStateChangeListener(this@AccessibilityService)

            // Cache initial states
            cachedIsAccessibilityEnabled = this.isEnabled
            cachedIsTouchExplorationEnabled = this.isTouchExplorationEnabled
        }
    }

    private fun tearDownListeners() {
        accessibilityManager?.apply {
            removeAccessibilityStateChangeListener(this@AccessibilityService)
            removeTouchExplorationStateChangeListener(this@AccessibilityService)
        }
    }

    override fun onAccessibilityStateChanged(enabled: Boolean) {
        executor.submit {
            // Example: with touch exploration cached as true, turning accessibility off sends
            // (false, true) to every listener.
            cachedIsAccessibilityEnabled = enabled
            notifyListeners(enabled, cachedIsTouchExplorationEnabled)
        }
    }

    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        executor.submit {
            cachedIsTouchExplorationEnabled = enabled
            notifyListeners(cachedIsAccessibilityEnabled, enabled)
        }
    }

    fun registerAccessibilityEventsListener(listener: AccessibilityEventsListener) {
        executor.submit {
            if (!isActive) {
                setupListeners()
                isActive = true
            }

            // A listener that is already present is neither added twice nor notified again.
            if (!listeners.contains(listener)) {
                listeners.add(listener)

                // Notify new listener with current state immediately
                val accessibilityEnabled = accessibilityManager?.isEnabled ?: false
                val touchExplorationEnabled = accessibilityManager?.isTouchExplorationEnabled ?: false
                notifyListener(listener, accessibilityEnabled, touchExplorationEnabled)
            }
        }
    }

    fun unregisterAccessibilityEventsListener(listener: AccessibilityEventsListener) {
        executor.submit {
            listeners.remove(listener)

            // Removing a listener that was never registered does nothing, and teardown happens
            // only after the last listener leaves.
            if (listeners.isEmpty() && isActive) {
                tearDownListeners()
                isActive = false
            }
        }
    }
}
