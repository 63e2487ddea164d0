package settings

import app.ui2.AppLifecycleProvider
import presentation.PresentableImpl
import presentation.PresentableListener
import presentation.PresentationContext
import presentation.SettingsPresentable

/**
 * Presents a [SettingsPresentable] and hands it its event handler.
 */
class SettingsPresentableImpl(
    presentation: SettingsPresentable,
    eventHandler: SettingsEventHandler,
    listener: PresentableListener<SettingsPresentable>?,
    presentationContext: PresentationContext,
    appLifeCycleProvider: AppLifecycleProvider,
) : PresentableImpl<SettingsPresentable>(presentation, listener, presentationContext, appLifeCycleProvider) {

    init {
        presentation.eventHandler = eventHandler
    }
}
