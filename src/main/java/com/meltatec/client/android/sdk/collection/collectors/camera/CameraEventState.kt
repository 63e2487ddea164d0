package com.meltatec.client.android.sdk.collection.collectors.camera

/**
 * Defines possible values for the various camera events statuses.
 */
internal enum class CameraEventState {
    AVAILABLE,
    UNAVAILABLE,
}
