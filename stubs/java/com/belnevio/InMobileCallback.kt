// Stand-in for the device-risk SDK (InMobile/MME): the completion callback of the asynchronous SDK
// calls. Exactly one of result and exception is non-null.
package com.belnevio

interface InMobileCallback<T> {
    fun onComplete(result: T?, exception: InMobileException?)
}
