/*
 * Version value an application supplies through ApplicationVersionCollectorEx.collectedItem.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.appVersion

data class ApplicationVersionModelEx(
        val version: String
)
