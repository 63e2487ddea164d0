/*
 * Kotlinx-serializable request body for face comparison, holding the reference and selfie image
 * lists plus an optional configuration and identifiers.
 */
package com.lanlazo.renbedex.core.serverconnection

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class FaceComparisonV3Request {

    /**
     * Only the two image lists must be passed to the constructor; the other three fields default
     * to null.
     */
    @Serializable
    data class FaceComparisonV3RequestModel(
        val configuration: FaceConfiguration? = null,
        val transactionRequestId: String? = null,
        val customerReferenceId: String? = null,
        val referenceImages: List<Image>,
        val selfieImages: List<Image>
    ) {
        /**
         * The liveness flag is serialized under the key faceLiveness, not under its Kotlin
         * property name.
         */
        @Serializable
        data class FaceConfiguration(
            @SerialName("faceLiveness") val liveness: Boolean
        )

        @Serializable
        data class Image(
            val data: String
        )
    }
}
