/*
 * Base for externally supplied long-press collectors. Each LongPressEventModelEx passed to
 * onCollectedData gets the context ID, the current event ID and the current time, and is queued as
 * a LongPressEventModel. The start and stop methods call the subclass's onStart and onStop hooks
 * and keep the started flag aligned with them.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.longPressEvent

import com.meltatec.client.android.sdk.collection.collectors.gestures.LongPressEventModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.contract.externalCollectors.ContinuousCollectorEx
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException

abstract class LongPressCollectorEx : ContinuousCollectorEx<LongPressEventModelEx>() {

    override val collectorID: CollectorID
        get() = CollectorID.LongPressEvents

    override val configKey: ConfigKeys
        get() = ConfigKeys.isLongPressEvents

    override val friendlyName: String
        get() = "longPressEvents"

    override fun onCollectedData(collectionItem: LongPressEventModelEx) {
        // The timestamp records when the item is queued, not when the press began. The coordinates
        // are copied unchanged.
        val eventId = getCurrentEventId();

        addToQueue(
            LongPressEventModel(
                getContextIDCache().get(),
                eventId,
                System.currentTimeMillis(),
                collectionItem.x,
                collectionItem.y
            )
        );
    }

    override fun start() {
        // Starting twice logs and throws. The started flag is set only after onStart completes
        // without throwing.
        if (isStarted()) {
            "Long Press events collector is already started. Aborting the start operation.".run {
                Log.logger.error(this)
                throw InvalidOperationException(this)
            }
        }

        onStart()

        setStarted(true)
    }

    override fun stop() {
        // The flag is cleared first, and onStop runs even if start was never called.
        setStarted(false)
        onStop()
    }
}
