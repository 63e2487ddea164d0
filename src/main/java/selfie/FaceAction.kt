package selfie

/**
 * What the selfie capture asks of the customer's face, read from the capture SDK's face state:
 * hold still (ready), straighten the head, only one face, move back, move closer, or anything
 * else the SDK reports (no face yet included).
 */
enum class FaceAction {
    HoldStill,
    Straighten,
    MultipleFaces,
    TooClose,
    TooFar,
    Other,
}
