// Stand-in for the SDK's external application event model (the SDK is not served by the registry):
// where the host app says it is.
package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.applicationEvents

import com.meltatec.client.android.sdk.collection.collectors.application.ApplicationLocation

data class ApplicationEventModelEx(val applicationLocation: ApplicationLocation)
