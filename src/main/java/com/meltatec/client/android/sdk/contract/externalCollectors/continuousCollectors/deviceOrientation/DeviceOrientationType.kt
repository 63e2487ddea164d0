/*
 * Enumerates three orientation values: NONE, PORTRAIT and LANDSCAPE.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.deviceOrientation

enum class DeviceOrientationType {
    NONE,
    PORTRAIT,
    LANDSCAPE
}
