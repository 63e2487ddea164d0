/*
 * Carries the OS string that an OSCollectorEx subclass returns.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.os

data class OSModelEx(val os: String)
