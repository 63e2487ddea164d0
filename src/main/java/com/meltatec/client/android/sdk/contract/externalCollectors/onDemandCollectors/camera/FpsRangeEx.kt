/*
 * One frame-rate range from a subclass, copied into FpsRange as lower and upper.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.camera

data class FpsRangeEx(
    val lower: Int,
    val upper: Int
)
