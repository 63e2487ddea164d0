package interestandtax

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.util2.Analytics
import app.util2.AnalyticsProvider

/**
 * The base of the interest and tax paid screens: a fragment with its layout, and the app's
 * analytics, which the application provides.
 */
open class BaseFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

    fun analyticsTracker(): Analytics = (requireContext().applicationContext as AnalyticsProvider).analytics
}
