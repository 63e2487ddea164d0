/*
 * Displays interest and tax paid for the previous tax year, split into taxable and tax-free
 * totals, with a toggle between them and a list of accounts. The view model supplies two flows.
 * Each emission of the summary flow rewrites the tax year text and the six totals and resets the
 * screen to the taxable tab. The other flow supplies list items for the adapter. The binding is
 * set in onViewCreated before any collector or toolbar setup reads it, and it is cleared when the
 * view is destroyed.
 */
package uk.co.zaldarix.mobile.ui.accounts.interestandtaxpaid

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.binding2.InterestTaxAccountsBinding as InterestAndTaxPaidBinding
import app.util2.collectInLifecycle
import app.util2.formatDate
import app.util2.setupToolbarBack
import app.util3.formatBalanceOrZero
import app.util3.toTruncatedForContentDescription
import co.uk.Nationwide.Mobile.R

class InterestAndTaxPaidFragment : HiltInterestAndTaxPaidFragment(R.layout.interest_and_tax_paid) {
  private lateinit var taxAdapter: InterestAndTaxAdapter
  private val viewModel: InterestAndTaxPaidViewModel by viewModels()
  private var binding: InterestAndTaxPaidBinding? = null
  /**
   * Valid only between the bind in onViewCreated and the reset in onDestroyView; any access outside
   * that window throws.
   */
  private val mBinding get() = binding!!

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onDestroy() {
    super.onDestroy()
    binding = null
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    // This must run first: setupToolbar, observeInterestAndTax and setupTaxAdapter all read
    // mBinding, which throws while binding is null.
    binding = InterestAndTaxPaidBinding.bind(view)
    setupToolbar()
    observeInterestAndTax()
    setupTaxAdapter()
    bindViewModel(viewModel)
  }

  override fun trackScreen() {
    viewModel.trackScreenView()
  }

  private fun observeInterestAndTax() {
    // Each new model resets to the taxable tab and refreshes the tax year and totals
    viewLifecycleOwner.collectInLifecycle(viewModel.getInterestAndTaxFlow(), collector = {
      viewModel.showNonTaxFreeTab(getString(R.string.no_taxable_accounts_message))
      with(mBinding) {
        // Every field is read through safe calls, so a null model or a missing section still
        // reaches the text and configure calls, with null values.
        val taxYearText = getString(
          R.string.itp_tax_year_text,
          it?.financialYearStartDate?.formatDate(),
          it?.financialYearEndDate?.formatDate()
        )
        itpTaxYearText.text = taxYearText
        itpTaxYearText.contentDescription = taxYearText.toTruncatedForContentDescription()


        itpTaxableGrossInterest.configure(title = getString(R.string.total_gross_interest), label = it?.interestAndTaxForNonTaxFree?.prevTaxYearGrossInterestPaid.formatBalanceOrZero())
        itpTaxableTaxDeducted.configure(title = getString(R.string.total_tax_deducted), label = it?.interestAndTaxForNonTaxFree?.prevTaxYearTaxPaid.formatBalanceOrZero())
        itpTaxableNetInterest.configure(title = getString(R.string.total_net_interest), label = it?.interestAndTaxForNonTaxFree?.prevTaxYearNetInterestPaid.formatBalanceOrZero())
        itpTaxfreeGrossInterest.configure(title = getString(R.string.total_gross_interest), label = it?.interestAndTaxForTaxFree?.prevTaxYearGrossInterestPaid.formatBalanceOrZero())
        itpTaxfreeTaxDeducted.configure(title = getString(R.string.total_tax_deducted), label = it?.interestAndTaxForTaxFree?.prevTaxYearTaxPaid.formatBalanceOrZero())
        itpTaxfreeNetInterest.configure(title = getString(R.string.total_net_interest), label = it?.interestAndTaxForTaxFree?.prevTaxYearNetInterestPaid.formatBalanceOrZero())

        // Checking the taxable toggle keeps the control in step with the showNonTaxFreeTab call at
        // the start of this collector.
        itpToggleTaxableAccount.setChecked(true)
      }
    })
    with(mBinding) {
      // Each toggle asks the view model for its own tab and hands over that tab's no-accounts
      // message string.
      itpToggleTaxableAccount.setOnClickListener { viewModel.showNonTaxFreeTab(getString(R.string.no_taxable_accounts_message)) }
      itpToggleTaxFreeAccount.setOnClickListener { viewModel.showTaxFreeTab(getString(R.string.no_tax_free_accounts_message)) }
      mBinding.toolbar.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
    }
  }

  private fun setupTaxAdapter() {
    taxAdapter = InterestAndTaxAdapter()

    mBinding.rvItpAccounts.adapter = taxAdapter

    // This is collected on the view lifecycle, so a recreated view gets a new adapter and a new
    // collection instead of feeding the old one.
    viewLifecycleOwner.collectInLifecycle(viewModel.getTaxItems()) { itemsList ->
      taxAdapter.submitList(itemsList)
    }
  }

  private fun setupToolbar() {
    setupToolbarBack(mBinding.toolbar)
    mBinding.toolbar.setTitle(R.string.account_options_interest_tax)
    // The right-hand button has an icon but no title and opens the more-info screen through the
    // view model.
    mBinding.toolbar.setRightButton(rightTitleRes = null, buttonImageRes = R.drawable.ic_info, contentDescription = R.string.more_info_content_description) {
      viewModel.navigateToMoreInfo()
    }
  }
}
