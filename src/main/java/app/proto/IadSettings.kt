/*
 * Pairs the aiBasedRtsPayloadSize setting with an integer jpegQuality.
 */
package app.proto

import com.lanlazo.renbedex.core.RenbeDexSettings

internal data class IadSettings(
    val aiBasedRtsPayloadSize: RenbeDexSettings.Analysis.a_2,
    val jpegQuality: Int
)
