package dialog

import android.app.Activity
import android.app.Dialog
import app.ui2.AppLifecycleProvider
import presentation.DialogPresentable
import presentation.PresentableImpl
import presentation.PresentableListener
import presentation.PresentationContext

/**
 * Presents a [DialogPresentable] as a dialog over the current activity.
 */
class DialogPresentableImpl(
    presentation: DialogPresentable,
    listener: PresentableListener<DialogPresentable>?,
    presentationContext: PresentationContext,
    appLifeCycleProvider: AppLifecycleProvider,
) : PresentableImpl<DialogPresentable>(presentation, listener, presentationContext, appLifeCycleProvider) {

    private var dialog: Dialog? = null

    override fun onAttach(activity: Activity) {
        dialog = Dialog(activity).also { it.show() }
    }

    override fun onDetach(activity: Activity) {
        dialog?.dismiss()
        dialog = null
    }
}
