/*
 * Holds the root-detection result a JailbreakCollectorEx subclass returns; collectItem passes all
 * four fields into JailbreakModel.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.rootedInfo

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)

data class JailbreakModelEx(
    val isRooted: Boolean,
    val applications: MutableList<String>,
    val paths: MutableList<String>,
    val permissions: Boolean
) {
}
