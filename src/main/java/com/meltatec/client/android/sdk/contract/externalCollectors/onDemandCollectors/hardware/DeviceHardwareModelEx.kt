/*
 * Carries the hardware string that DeviceHardwareCollectorEx passes unchanged into
 * DeviceHardwareModel.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.hardware

public data class DeviceHardwareModelEx(val hardware: String)
