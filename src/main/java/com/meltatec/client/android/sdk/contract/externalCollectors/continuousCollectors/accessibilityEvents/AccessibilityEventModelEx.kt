package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.accessibilityEvents

/**
 * Exposes the data model needed for an external accessibility events collector
 */
data class AccessibilityEventModelEx(
    /**
     * Whether an accessibility feature is enabled.
     */
    val isAccesibility: Boolean,

    /**
     * Whether touch exploration is enabled.
     */
    val isTouchExploration: Boolean)
