/*
 * Carries one camera availability change reported by an app-supplied camera collector.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.camera

class CameraEventModelEx (
   val timestamp: Long,
   val isAvailable: Boolean,
   val cameraId: String
)
