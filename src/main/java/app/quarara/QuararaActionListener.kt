/*
 * Receives one callback per picture-in-picture control; endCall's dialog id may be null.
 */
package app.quarara

interface QuararaActionListener {
    fun flipCamera()
    fun muteMic()
    fun muteVideo()
    fun endCall(dialogId: String?)
}
