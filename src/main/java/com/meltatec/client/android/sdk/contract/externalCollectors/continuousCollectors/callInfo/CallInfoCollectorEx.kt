/*
 * Adapts call-state items reported by an app-supplied subclass into queued CallInfoModel records,
 * and guards the start/stop lifecycle. The subclass implements onStart and onStop and feeds items
 * into onCollectedData. Each item is stamped with the cached context ID, the current event ID and
 * the wall-clock time at the moment it is enqueued.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.callInfo

import com.meltatec.client.android.sdk.collection.collectors.callInfo.CallInfoModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.contract.externalCollectors.ContinuousCollectorEx
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException

abstract class CallInfoCollectorEx : ContinuousCollectorEx<CallInfoModelEx>() {

    override val collectorID: CollectorID
        get() = CollectorID.CallInfo

    override val configKey: ConfigKeys
        get() = ConfigKeys.isCallInfo

    override val friendlyName: String
        get() = "call_info"

    /**
     * Only the state is read from the incoming item. The other fields come from collector state at
     * the time of the call.
     */
    override fun onCollectedData(collectionItem: CallInfoModelEx) {
        addToQueue(CallInfoModel(contextIDCache.get(),currentEventId, System.currentTimeMillis(), collectionItem.state))
    }

    override fun start() {
        // A second start without a stop throws, so onStart never runs twice.
        if (isStarted) {
            Log.logger.error("Call Info collector is already started. Aborting the start operation.")
            throw InvalidOperationException("Call Info collector is already started. Aborting the start operation.")
        }

        onStart()
        started = true
    }

    override fun stop() {
        started = false
        onStop()
    }

}
