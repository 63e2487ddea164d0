package settings

/**
 * The event handler of one presentation's [settings].
 */
class SettingsEventHandlerImpl(override val settings: Settings) : SettingsEventHandler
