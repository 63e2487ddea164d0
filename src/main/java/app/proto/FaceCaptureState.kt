/*
 * The phases of face capture: idle, waiting out the delay, capturing.
 */
package app.proto

enum class FaceCaptureState {
    NONE,
    RUNNING,
    COMPLETE
}
