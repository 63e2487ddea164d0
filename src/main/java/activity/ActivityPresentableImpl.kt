package activity

import app.ui2.AppLifecycleProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import presentation.ActivityPresentable
import presentation.PresentableImpl
import presentation.PresentableListener
import presentation.PresentationContext

/**
 * Presents an [ActivityPresentable] over the current activity; each change runs on the given
 * scope.
 */
class ActivityPresentableImpl(
    presentation: ActivityPresentable,
    listener: PresentableListener<ActivityPresentable>?,
    presentationContext: PresentationContext,
    appLifeCycleProvider: AppLifecycleProvider,
    private val coroutineDispatcher: CoroutineScope,
) : PresentableImpl<ActivityPresentable>(presentation, listener, presentationContext, appLifeCycleProvider) {

    override fun show() {
        coroutineDispatcher.launch { super.show() }
    }

    override fun hide() {
        coroutineDispatcher.launch { super.hide() }
    }

    override fun dismiss() {
        coroutineDispatcher.launch { super.dismiss() }
    }
}
