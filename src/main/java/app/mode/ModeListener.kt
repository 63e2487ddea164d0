/*
 * Listener contract for open, close and reset events, plus switching read-only mode on or off.
 */
package app.mode

interface ModeListener {
    fun onOpen()
    fun onClose()
    fun onReset()
    fun setReadOnlyMode(isReadOnlyMode: Boolean)
}
