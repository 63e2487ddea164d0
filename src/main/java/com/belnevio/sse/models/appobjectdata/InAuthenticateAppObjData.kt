/*
 * Mutable holder of nullable string fields implementing IAppObjectData; every property defaults to
 * null, so an instance can be built empty and filled in afterwards.
 */
package com.belnevio.sse.models.appobjectdata

import com.belnevio.sse.models.IAppObjectData

data class InAuthenticateAppObjData(
    override var type: String? = null,
    var deviceToken: String? = null,
    var confirmationId: String? = null,
    var response: String? = null,
    var priority: String? = null,
    var eventId: String? = null,
    var inAuthenticateJWT: String? = null,
    var mediaURL: String? = null) : IAppObjectData
