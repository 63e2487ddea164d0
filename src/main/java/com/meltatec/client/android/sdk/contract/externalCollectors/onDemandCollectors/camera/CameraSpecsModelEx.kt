/*
 * Wraps the cameras a subclass reports; their order carries over into CameraSpecsModel.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.camera

data class CameraSpecsModelEx(
    val cameras: List<CameraSpecEx>
)
