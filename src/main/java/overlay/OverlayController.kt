package overlay

import passnumber.keypad.LoadingScreen

/**
 * The full-screen overlay that covers the app while it starts up or while the web content is
 * loading (LoadingScreen); dismiss takes it away.
 */
class OverlayController {

    fun dismiss() {
        LoadingScreen.getInstance().hide(0)
    }
}
