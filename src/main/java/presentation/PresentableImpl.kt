package presentation

import android.app.Activity
import app.ui2.AppLifecycleProvider
import app.ui2.PresentationHolder

/**
 * What the activity, dialog and settings presentables share: the visibility state in a
 * [PresentationHolder], the checks that report a [PresentableError] to the listener in place of a
 * change, and the detach when the activity that shows the presentable is destroyed.
 */
abstract class PresentableImpl<T : BasePresentable<T>>(
    final override val presentation: T,
    listener: PresentableListener<T>?,
    private val presentationContext: PresentationContext,
    private val appLifeCycleProvider: AppLifecycleProvider,
) : Presentable<T>, AppLifecycleProvider.AppLifecycleListener {

    private val listener: PresentableListener<T>? = listener ?: presentation.listener
    val holder = PresentationHolder()
    private var attachedActivity: Activity? = null

    override val state: Presentable.PresentableState
        get() = holder.state.value

    /** Called once the presentable is attached to [activity] and about to show. */
    protected open fun onAttach(activity: Activity) = Unit

    /** Called once the presentable is dismissed from [activity]. */
    protected open fun onDetach(activity: Activity) = Unit

    override fun show() {
        when {
            state == Presentable.PresentableState.VISIBLE -> report(AlreadyShowingError)
            visible != null && visible !== this -> report(ConflictingPresentationError)
            else -> {
                val activity = attachedActivity ?: presentationContext.activity
                    ?: return report(NoAttachableActivityError)
                if (attachedActivity == null) {
                    attachedActivity = activity
                    appLifeCycleProvider.addListener(this)
                    onAttach(activity)
                }
                visible = this
                holder.show()
                listener?.onShown(this)
            }
        }
    }

    override fun hide() {
        if (state != Presentable.PresentableState.VISIBLE) return report(AlreadyHiddenError)
        releaseVisible()
        holder.hide()
        listener?.onHidden(this)
    }

    override fun dismiss() {
        if (state == Presentable.PresentableState.DETACHED) return report(AlreadyDismissedError)
        val activity = attachedActivity ?: return report(NoActivityToDetachError)
        detach(activity)
        listener?.onDismissed(this)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity === attachedActivity) {
            detach(activity)
            listener?.onDismissed(this)
        }
    }

    private fun detach(activity: Activity) {
        releaseVisible()
        attachedActivity = null
        appLifeCycleProvider.removeListener(this)
        holder.detach()
        onDetach(activity)
    }

    private fun releaseVisible() {
        if (visible === this) visible = null
    }

    private fun report(error: PresentableError) {
        listener?.onError(this, error)
    }

    private companion object {
        /** The presentable on screen: one at a time. */
        @Volatile
        var visible: PresentableImpl<*>? = null
    }
}
