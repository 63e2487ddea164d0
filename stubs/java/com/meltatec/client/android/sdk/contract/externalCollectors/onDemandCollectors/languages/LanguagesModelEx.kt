// Stand-in for the SDK's external languages model (the SDK is not served by the registry).
package com.meltatec.client.android.sdk.contract.externalCollectors.onDemandCollectors.languages

data class LanguagesModelEx(val languages: List<String>)
