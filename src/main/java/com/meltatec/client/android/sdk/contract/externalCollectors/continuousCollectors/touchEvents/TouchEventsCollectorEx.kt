package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.touchEvents

import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.touch.TouchEventModel
import com.meltatec.client.android.sdk.common.collection.collectors.touch.TouchLocation
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.contract.externalCollectors.ContinuousCollectorEx
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import com.meltatec.client.android.sdk.di.getSdkInjector

/**
 * Turns each TouchEventModelEx into a masked, timestamped TouchEventModel and queues it.
 */
abstract class TouchEventsCollectorEx : ContinuousCollectorEx<TouchEventModelEx>() {

    override val configKey: ConfigKeys get() = ConfigKeys.isTouchEvents

    override val collectorID: CollectorID get() = CollectorID.TouchEvents

    override val friendlyName: String get() = "touchEvents"

    /**
     * This function starts the touch events collector.
     *
     * If an exception is thrown while attempting to start this collector,
     * the collector will not report any data.
     *
     * @throws InvalidOperationException is thrown in case attempting to start this collector while it is already started.
     */
    open override fun start() {
        if (isStarted) {
            val msg = "Touch events collector is already started. Aborting the start operation."
            Log.logger.error(msg)
            throw InvalidOperationException(msg)
        }
        // isStarted is set only after onStart() returns, so if onStart() throws, the collector
        // stays stopped and start() can be retried.
        onStart()
        isStarted = true
    }

    /**
     * This function stops the touch events collector.
     */
    open override fun stop() {
        // Clearing the flag lets a later start() pass the guard and run onStart() again.
        isStarted = false
        onStop()
    }


    override fun onCollectedData(collectionItem: TouchEventModelEx) {
        val utils = getSdkInjector().provideUtils()
        val configurationRepository = getSdkInjector().provideConfigurationRepository()
        val coordinatesMaskingService = getSdkInjector().provideCoordinatesMaskingService()
        val currentEventId = getCurrentEventId()
        // toInt() drops the fraction toward zero before masking, e.g. 12.9f becomes 12 and -0.7f
        // becomes 0.
        val touchLocation = coordinatesMaskingService.maskTouch(touchLocation = TouchLocation(collectionItem.x.toInt(), collectionItem.y.toInt()))
        // Precision is read from configuration on every event, so a changed value applies to the
        // next event.
        val precision = configurationRepository.getInt("touchSizePrecision")
        val size = utils.truncate(collectionItem.size, precision)

            // Only size is reduced in precision; the major and minor sizes, pressure and
            // orientation are passed on unchanged.
            val touchEventModel =
                TouchEventModel(
                    contextID = getContextIDCache().get(),
                    eid = currentEventId,
                    t = System.currentTimeMillis(),
                    recognitionState = collectionItem.recognitionState,
                    hash  = collectionItem.hash,
                    x = touchLocation.x,
                    y = touchLocation.y,
                    pointerID  = collectionItem.pointerID,
                    majorSize = collectionItem.touchSizeMajor,
                    minorSize = collectionItem.touchSizeMinor,
                    pressure = collectionItem.touchPressure,
                    sourceType = collectionItem.sourceType,
                    size = size,
                    areaOrientation = collectionItem.touchAreaOrientation,
                )

        addToQueue(touchEventModel)
    }
}
