/*
 * Turns VoIP call reports from the host application into SDK queue items and guards the
 * collector's started state. An application subclass supplies onStart and onStop and calls
 * onCollectedData for each call. The raw mode is mapped through VoipCallState, and the item is
 * stamped with the cached context ID, the current event ID and the arrival time before it is
 * queued.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.voip

import com.meltatec.client.android.sdk.collection.collectors.voip.VoipCallModel
import com.meltatec.client.android.sdk.collection.collectors.voip.VoipCallState
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.contract.externalCollectors.ContinuousCollectorEx
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException

abstract class VoipCollectorEx : ContinuousCollectorEx<VoipCallModelEx>() {

    override val collectorID: CollectorID = CollectorID.Voip
    override val configKey: ConfigKeys = ConfigKeys.isVoip
    override val friendlyName: String = "voip"

    /**
     *  Used by applications to notify the SDK about Voip info.
     */
    override fun onCollectedData(collectionItem: VoipCallModelEx) {
        val mode = VoipCallState.getMode(collectionItem.mode)
        // Modes that VoipCallState maps to UNSUPPORTED are dropped without logging or queueing.
        if (mode == VoipCallState.UNSUPPORTED) return

        // The time recorded is the SDK's arrival time from System.currentTimeMillis, not the
        // item's own timestamp.
        val data = VoipCallModel(contextIDCache.get(), currentEventId, System.currentTimeMillis(), mode)
        addToQueue(data)
    }

    override fun start(){
        // A second start without a stop is logged and rejected with InvalidOperationException, and
        // onStart is not called again.
        if(isStarted){
            val message = "Voip collector is already started. Aborting the start operation."
            Log.logger.error(message)
            throw InvalidOperationException(message)
        }
        onStart()
        // This is set only after onStart returns, so if onStart throws, the collector stays
        // stopped and start can be retried.
        isStarted = true
    }
    override fun stop() {
        // This is cleared before onStop runs, so start is allowed again even if onStop throws.
        isStarted = false
        onStop()
    }
}
