package overlay

import passnumber.keypad.LoadingScreen
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The full-screen overlay that covers the app while it starts up or while the web content is
 * loading (LoadingScreen); dismiss takes it away.
 */
@Singleton
class OverlayController @Inject constructor() {

    fun dismiss() {
        LoadingScreen.getInstance().hide(0)
    }
}
