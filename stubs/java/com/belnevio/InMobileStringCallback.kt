// Stand-in for the device-risk SDK (InMobile/MME): completion callback of MME.init ("SUCCESS").
package com.belnevio

interface InMobileStringCallback : InMobileCallback<String>
