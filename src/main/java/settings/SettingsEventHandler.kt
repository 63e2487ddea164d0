package settings

/**
 * Handles the events of a settings presentation for its settings.
 */
interface SettingsEventHandler {
    val settings: Settings
}
