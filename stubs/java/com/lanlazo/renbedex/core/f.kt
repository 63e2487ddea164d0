// Stand-in for an obfuscated enum of the capture SDK (the SDK is not served by the registry): the
// face image-quality checks that face settings rank (Analysis.Face.Advanced.o/h) and the face
// analysis reports on.
package com.lanlazo.renbedex.core

import kotlinx.serialization.Serializable

@Serializable
enum class f {
    FACE_PRESENT,
    SINGLE_FACE,
    GOOD_ANGLE,
    FACE_CLOSE_ENOUGH,
    FACE_WITHIN_BOUNDS,
    EYES_OPEN
}
