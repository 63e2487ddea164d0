/*
 * Shows the daily payment limits screen: when the view is created it reports a screen view, wires
 * the toolbar back arrow and a help button, then hides the bottom navigation overlay. Both screen
 * tracking and the help link use buildAnalyticsTag, which picks its path from the
 * isAmendStandingOrder navigation argument. bottomNavController must be injected before
 * onViewCreated calls hide on it.
 */
package uk.co.zaldarix.mobile.ui.payments.riskBasedPayments

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import app.di.MainActivityOverlay
import co.uk.Nationwide.Mobile.R
import app.payments.limits.PaymentDailyLimitFragmentArgs
import app.payments.limits.PaymentDailyLimitFragmentBase
import app.binding2.DailyLimitsBinding as PaymentDailyLimitFragmentBinding
import app.util2.AnalyticsCategory
import app.util2.ViewBindingDelegate
import app.util2.addCampaignId
import app.util2.openUrlFromFragment
import app.util2.trackScreen
import javax.inject.Inject

class PaymentDailyLimitFragment : PaymentDailyLimitFragmentBase(R.layout.payment_daily_limit_fragment) {

  private val binding by ViewBindingDelegate(PaymentDailyLimitFragmentBinding::class.java, this)
  private val navArgs: PaymentDailyLimitFragmentArgs by navArgs()

  @Inject
  lateinit var bottomNavController: MainActivityOverlay

  override fun trackScreenView() {
    analyticsHelper.trackScreen(buildAnalyticsTag())
  }

  private fun setupViews() = binding.apply {
    toolbar.apply {
      setNavigationOnClickListener(::goBack)
      setTitle(getString(R.string.payments_daily_payments_limits))
    }

    findOutMoreOnlineButton.setOnClickListener(::openTransferLimitsHelp)
  }

  /**
   * The help link passes through addCampaignId with the same tag used for screen tracking.
   */
  private fun openTransferLimitsHelp(view: View) {
    openUrlFromFragment(TRANSFER_LIMITS_HELP_URL.addCampaignId(buildAnalyticsTag()))
  }

  /**
   * Goes through the back dispatcher so any registered back callbacks run first.
   */
  private fun goBack(view: View) {
    requireActivity().onBackPressedDispatcher.onBackPressed()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    trackScreenView()
    setupViews()
    bottomNavController.hide()
  }

  /**
   * For example, isAmendStandingOrder true gives a tag ending
   * scheduledpayments:dailypaymentlimits; false gives makepayment:dailypaymentlimits.
   */
  fun buildAnalyticsTag(): String = if (navArgs.isAmendStandingOrder) {
    "and:${AnalyticsCategory.PAYMENTS.value}:scheduledpayments:dailypaymentlimits"
  } else {
    "and:${AnalyticsCategory.PAYMENTS.value}:makepayment:dailypaymentlimits"
  }

  private companion object {
    private const val TRANSFER_LIMITS_HELP_URL =
      "https://www.building-society.example/help/payments/transfer-limits-and-timescales/"
  }
}
