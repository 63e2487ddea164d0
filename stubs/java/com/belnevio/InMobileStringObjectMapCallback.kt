// Stand-in for the device-risk SDK (InMobile/MME): completion callback of MME.handlePayload, with
// the notifications the server payload carried.
package com.belnevio

interface InMobileStringObjectMapCallback : InMobileCallback<MutableMap<String, Any>>
