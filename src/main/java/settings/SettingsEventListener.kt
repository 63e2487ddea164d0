package settings

import presentation.PresentableListener
import presentation.SettingsPresentable

/**
 * Hears what happens to a settings presentation.
 */
interface SettingsEventListener : PresentableListener<SettingsPresentable>
