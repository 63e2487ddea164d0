/*
 * Converts camera data supplied by a subclass into the SDK's CameraSpecsModel, registered as
 * CameraSpecs and gated by enableCameraSpecsFeature. collectItem pulls a CameraSpecsModelEx from
 * getCollectedItem and rebuilds each entry field by field. Subclasses therefore only need to fill
 * the Ex types.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.camera

import com.meltatec.client.android.sdk.collection.collectors.camera.CameraSpec
import com.meltatec.client.android.sdk.collection.collectors.camera.CameraSpecsModel
import com.meltatec.client.android.sdk.collection.collectors.camera.FpsRange
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.contract.externalCollectors.OnDemandCollectorEx

abstract class CameraSpecsCollectorEx : OnDemandCollectorEx() {

    override val collectorID: CollectorID
        get() = CollectorID.CameraSpecs

    override fun collectItem(): CameraSpecsModel? {
        val item = getCollectedItem()
        if (item != null) {
            val list =
                item.cameras.map {
                    // Arguments are positional, so their order must match CameraSpec's
                    // constructor; swapping sensorWidth and sensorHeight would still compile
                    // because both are Float?.
                    CameraSpec(
                        it.cameraId, it.lensFacing, it.hardwareLevel, it.sensorWidth,
                        it.sensorHeight, it.resolutionWidth, it.resolutionHeight,
                        it.fpsRanges.map {
                            // Each FpsRangeEx becomes an FpsRange with the same bounds; an empty
                            // list stays empty.
                            FpsRange(it.lower, it.upper)
                        }
                    )
                }

            return CameraSpecsModel(list)
        } else {
            return null
        }
    }

    override val configKey: ConfigKeys
        get() = ConfigKeys.enableCameraSpecsFeature

    override val friendlyName: String get() {
        return "camera_specs"
    }

    abstract fun getCollectedItem(): CameraSpecsModelEx?
}
