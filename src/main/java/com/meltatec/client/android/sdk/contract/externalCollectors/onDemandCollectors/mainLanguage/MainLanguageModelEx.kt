/*
 * Holds the language string that MainLanguageCollectorEx passes unchanged to MainLanguageModel.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.mainLanguage

data class MainLanguageModelEx(val mainLanguage: String)
