/*
 * Builds the concrete Presentable for a presentation descriptor. It first requires the context's
 * application and registers it with AppLifecycleProvider, then picks an implementation by the
 * descriptor's runtime type. Every branch receives the same context and lifecycle provider, and an
 * unsupported descriptor throws IllegalArgumentException.
 */
package presentation

import activity.ActivityPresentableImpl
import dialog.DialogPresentableImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.ui2.AppLifecycleProvider
import settings.SettingsEventHandlerImpl
import settings.SettingsPresentableImpl

class DefaultPresentationFactory: PresentationFactory {
    override fun <T: BasePresentable<T>> createPresentable(
        presentation: T,
        presentationUtilityProvider: PresentationContext
    ): Presentable<T> {
        // A null application fails fast with IllegalStateException, so no implementation is built
        // without a registered application.
        presentationUtilityProvider.run {
            application ?: throw IllegalStateException("Application is null. Please provide a valid application instance.")
        }.also { AppLifecycleProvider.getInstance().register(it) }

        val appLifecycleProvider = AppLifecycleProvider.getInstance()
        // The branch result is cast to Presentable<T> with no runtime check of T.
        return when (presentation) {
            is ActivityPresentable -> {
                // Only the activity branch receives a coroutine scope, bound to Dispatchers.Main.
                ActivityPresentableImpl(
                    presentation = presentation,
                    null,
                    presentationContext = presentationUtilityProvider,
                    appLifeCycleProvider = appLifecycleProvider,
                    coroutineDispatcher = CoroutineScope(Dispatchers.Main)
                )
            }
            is DialogPresentable -> {
                DialogPresentableImpl(
                    presentation = presentation,
                    null,
                    presentationContext = presentationUtilityProvider,
                    appLifeCycleProvider = appLifecycleProvider
                )
            }
            is SettingsPresentable -> {
                // The settings branch builds its event handler from the descriptor's own settings.
                SettingsPresentableImpl(
                    presentation = presentation,
                    eventHandler = SettingsEventHandlerImpl(presentation.settings),
                    null,
                    presentationContext = presentationUtilityProvider,
                    appLifeCycleProvider = appLifecycleProvider
                )
            }
            else -> throw IllegalArgumentException("Presentation type: $presentation not supported")
        } as Presentable<T>
    }
}
