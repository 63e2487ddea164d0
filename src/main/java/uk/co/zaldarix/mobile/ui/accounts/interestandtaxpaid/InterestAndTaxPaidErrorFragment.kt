/*
 * Shows a fixed error screen for interest and tax paid: once its view exists, it wires the toolbar
 * back button and reports a system error state to analytics.
 */
package uk.co.zaldarix.mobile.ui.accounts.interestandtaxpaid

import android.os.Bundle
import android.view.View
import app.binding2.InterestTaxErrorBinding as InterestAndTaxPaidErrorFragmentBinding
import app.util2.AnalyticsProvider
import app.util2.ViewBindingDelegate
import app.util2.setupToolbarBack
import co.uk.Nationwide.Mobile.R
import base.BaseComposeFragment

class InterestAndTaxPaidErrorFragment : BaseComposeFragment(R.layout.interest_and_tax_paid_error_fragment) {
  val binding by ViewBindingDelegate(InterestAndTaxPaidErrorFragmentBinding::class.java, this)

  private fun trackErrorEvent() {
    // The category, code, text and description are constant values under the first error slot. The
    // analytics object comes from the application context, which must implement AnalyticsProvider
    // or the cast throws.
    val eventValues = mapOf(
      "dba.nbs_error_0.nbs_error_category" to "System",
      "dba.nbs_error_0.nbs_error_code" to "InterestAndTaxPaidError",
      "dba.nbs_error_0.nbs_error_text" to
        "This is due to an issue on our side. Please try again later",
      "dba.nbs_error_0.nbs_error_description" to
        "Sorry, we can't show your interest and tax paid right now"
    )

    (requireContext().applicationContext as AnalyticsProvider).analytics
      .trackState("and:accounts:interestandtaxpaid:error", eventValues)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    setupToolbarBack(binding.toolbar)

    trackErrorEvent()
  }
}
