package torrovo

/**
 * What the web content does next after the native start-up checks (cookie consent, intercept),
 * sent to it as the ordinal in the plugin result; the order is the one the web content reads.
 */
enum class PluginResultAction {
    MOVE_TO_NEXT_SCREEN,
    REPLACE_LOGIN_WITH_BLANK_READY_FOR_EXIT,
}
