package common

import androidx.annotation.LayoutRes
import app.fingerprint.MessageFragment

/**
 * A screen with its layout that shows its view model's messages and follows its navigation
 * (observeViewModel).
 */
open class BaseFragment(@LayoutRes contentLayoutId: Int) : MessageFragment(contentLayoutId)
