// Stand-in for the device-risk SDK (InMobile/MME): the service each SDK module registers (through
// java.util.ServiceLoader) to report its version.
package com.belnevio

interface InMobileVersionInfoService {
    val runtimeVersionInfo: InMobileVersionInfo
}
