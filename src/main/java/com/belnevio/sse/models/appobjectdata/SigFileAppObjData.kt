/*
 * Pairs a type with a version as an IAppObjectData, and overrides equals and hashCode so that both
 * nullable fields are compared.
 */
package com.belnevio.sse.models.appobjectdata

import com.belnevio.sse.models.IAppObjectData

data class SigFileAppObjData(
        override var type: String?,
        var version: String?
): IAppObjectData {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SigFileAppObjData) return false

        if (type != other.type) return false
        if (version != other.version) return false

        return true
    }

    /**
     * A null type or version adds 0, so two instances with both fields null hash alike.
     */
    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0
        result = 31 * result + (version?.hashCode() ?: 0)
        return result
    }
}
