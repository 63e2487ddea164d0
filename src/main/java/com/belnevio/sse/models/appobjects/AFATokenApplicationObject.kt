/*
 * Holds one token string as an application object whose type is fixed rather than passed in.
 */
package com.belnevio.sse.models.appobjects

import com.google.gson.annotations.SerializedName
import com.belnevio.sse.models.IApplicationObject

data class AFATokenApplicationObject(val data: Data) : IApplicationObject {
    companion object {
        fun create(afaToken: String): AFATokenApplicationObject {
            return AFATokenApplicationObject(data = Data(afaToken = afaToken))
        }
    }
    /**
     * Not a constructor parameter, so create and copy always begin with this type value.
     */
    override var type = "afa_token"

    data class Data(
        @SerializedName("afa_token") val afaToken: String
    )
}
