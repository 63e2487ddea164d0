package base

import androidx.annotation.LayoutRes
import app.fingerprint.MessageFragment
import uk.co.zaldarix.mobile.ui.BaseViewModel

/**
 * A screen whose view model's loading, error dialogs and navigation it follows once
 * [registerViewModel] is called.
 */
open class BaseFragment(@LayoutRes contentLayoutId: Int) : MessageFragment(contentLayoutId) {

    fun registerViewModel(viewModel: BaseViewModel) = observeViewModel(viewModel)
}
