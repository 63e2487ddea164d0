/*
 * Names three camera focus modes: one-shot auto and two continuous ones.
 */
package app.camera

internal enum class FocusMode {
    AUTO_FOCUS, CONTINUOUS_VIDEO_FOCUS, CONTINUOUS_PICTURE_FOCUS
}
