// Stand-in for the device-risk SDK (InMobile/MME): the data of a payload object, tagged by type.
package com.belnevio.sse.models

interface IAppObjectData {
    var type: String?
}
