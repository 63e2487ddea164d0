/*
 * Holds the multi-SIM data a host supplies: a SIM type plus one entry per SIM, with the list empty
 * by default. MultiSimDataCollectorEx turns it into the internal model.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.simExtData

import com.meltatec.client.android.sdk.collection.collectors.simData.SimType
import com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.simData.SimDataModelEx

data class MultiSimDataModelEx(
    val simType: SimType,
    val simDataList: MutableList<SimDataModelEx> = mutableListOf()
)
