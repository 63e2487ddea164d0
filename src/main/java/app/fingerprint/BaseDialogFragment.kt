/*
 * A base for full-screen dialog fragments. It applies the full-screen dialog theme in onCreate,
 * before the dialog is built, and pads the root view by the window insets once that view exists.
 * Subclasses may pass a layout id to the constructor.
 */
package app.fingerprint

import analytics2.AnalyticsTracker
import android.os.Bundle
import android.view.View
import androidx.annotation.ContentView
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import app.util2.applyWindowInsetsPadding
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject

@Deprecated("Use Dialog composable instead")
open class BaseDialogFragment : DialogFragment {
    constructor() : super()

    @ContentView
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)
    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        configureView()
    }

    private fun configureView() {
        // onViewCreated has already received the view here, so the padding is applied to the view
        // that was just created.
        view?.applyWindowInsetsPadding()
    }
}
