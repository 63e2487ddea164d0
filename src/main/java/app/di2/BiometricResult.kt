package app.di2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A recorded biometric authentication result
 */
@Serializable
@SerialName("com.belnevio.sse.core.api.BiometricService.BiometricResult")
data class BiometricResult(
    val result: String?,
    val date: String
)
