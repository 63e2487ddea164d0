/*
 * Settings descriptor whose eventListener is also passed up as its base listener.
 */
package presentation

import settings.Settings
import settings.SettingsEventHandler
import settings.SettingsEventListener

class SettingsPresentable(
    val settings: Settings,
    val eventListener: SettingsEventListener
) : BasePresentable<SettingsPresentable>(
    listener = eventListener
) {
    /**
     * This must be assigned before its first read.
     */
    lateinit var eventHandler: SettingsEventHandler
}
