package base

import androidx.annotation.LayoutRes
import app.fingerprint.MessageFragment
import uk.co.zaldarix.mobile.ui.BaseViewModel

/**
 * A screen whose view model drives its loading, error dialogs and navigation: [bindViewModel]
 * observes them, and [trackScreen] is the screen's page-view report.
 */
open class BaseScreenFragment(@LayoutRes contentLayoutId: Int) : MessageFragment(contentLayoutId) {

    open fun trackScreen() {}

    override fun trackScreenView() = trackScreen()

    fun bindViewModel(viewModel: BaseViewModel) = observeViewModel(viewModel)
}
