// Stand-in for the device-risk SDK (InMobile/MME): an object of a payload ("objs"), tagged by type.
package com.belnevio.sse.models

interface IApplicationObject {
    var type: String
}
