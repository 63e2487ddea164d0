/*
 * Converts external collector IDs to internal ones and drops any whose name is in the given list
 * of external collector names, logging a warning for each one dropped.
 */
package com.meltatec.client.android.sdk.core

import com.meltatec.client.android.sdk.collection.mapExternalToInternalCollectorsIds
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.contract.BCCollectorID

private fun List<BCCollectorID>.filterNotOverlapping(
    externalCollectorsNames: List<String>
): List<CollectorID> {
    return mapExternalToInternalCollectorsIds(this)
        .mapNotNull {
            val shouldIgnore = externalCollectorsNames.contains(it.name)
            if (shouldIgnore) Log.logger.warning("Ignoring an attempt to disable an external collector: ${it.name}")

            // Returning null makes mapNotNull leave the ID out of the result.
            if (!shouldIgnore) it else null
        }
}
