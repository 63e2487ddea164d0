/*
 * Carries the single flag that EmulatorCollectorEx copies into its EmulatorModel.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.emulator

public data class EmulatorModelEx(
    val isEmulator: Boolean
)
