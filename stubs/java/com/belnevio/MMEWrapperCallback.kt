// Stand-in for the device-risk SDK (InMobile/MME): completion callback of the MMEWrapper calls.
package com.belnevio

interface MMEWrapperCallback {
    fun onComplete(success: Boolean, result: Map<String, Any?>?, exception: InMobileException?)
}
