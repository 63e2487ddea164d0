// Stand-in for an obfuscated enum of the capture SDK (the SDK is not served by the registry): the
// document image-quality checks that document settings rank and the document analysis reports on.
package com.lanlazo.renbedex.core

import kotlinx.serialization.Serializable

@Serializable
enum class d {
    SHARP_ENOUGH,
    NOT_TOO_DARK,
    NOT_TOO_BRIGHT,
    WITHIN_BOUNDS,
    CLOSE_ENOUGH,
    FOUR_CORNER_CONFIDENCE,
    EXTRACTION_CONFIDENCE,
    GOOD_ANGLE,
    PLAIN_BACKGROUND,
    GOOD_CONTRAST,
    NO_GLARE,
    CORRECT_DOCUMENT
}
