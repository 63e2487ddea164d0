/*
 * Holds the platform string that a subclass of ClientPlatformCollectorEx supplies.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.clientPlatform

data class ClientPlatformModelEx(
    val platform: String
)
