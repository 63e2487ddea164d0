// Stand-in for the SDK's external call info model (the SDK is not served by the registry): the call
// state the host app reports.
package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.callInfo

import com.meltatec.client.android.sdk.collection.collectors.callInfo.CallState

data class CallInfoModelEx(val state: CallState)
