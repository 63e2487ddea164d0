// Stand-in for the device-risk SDK (InMobile/MME): completion callback of the MME calls that
// produce a payload to send to the server.
package com.belnevio

interface InMobileByteArrayCallback : InMobileCallback<ByteArray>
