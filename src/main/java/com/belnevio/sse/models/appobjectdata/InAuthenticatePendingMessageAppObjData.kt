/*
 * Pairs a default type string with an optional InAuthenticateUniqueID payload; Gson writes type
 * under the "type" key.
 */
package com.belnevio.sse.models.appobjectdata

import com.google.gson.annotations.SerializedName
import com.belnevio.sse.models.IApplicationObject

data class InAuthenticatePendingMessageAppObjData(
    @SerializedName("type")
    override var type: String = "customer_messages_get",
    var data: InAuthenticateUniqueID? = null
) : IApplicationObject
