/*
 * Callback contract that delivers both accessibility flags together on each change.
 */
package com.meltatec.client.android.sdk.core.accessibility

interface AccessibilityEventsListener {
    fun onAccessibilityStateChange(isAccessibilityEnabled: Boolean, isTouchExplorationEnabled: Boolean)
}
