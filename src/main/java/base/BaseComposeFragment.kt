package base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * The plain base of the card and statement screens: a fragment that inflates [contentLayoutId]
 * when one is given, or builds its own view in onCreateView when it is 0.
 */
open class BaseComposeFragment(@LayoutRes contentLayoutId: Int = 0) : Fragment(contentLayoutId)
