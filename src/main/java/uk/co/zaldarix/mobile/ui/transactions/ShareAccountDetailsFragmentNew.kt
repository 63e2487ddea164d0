/*
 * Shows a share account's sort code, account number, IBAN and two BIC values as rows with a copy
 * action, plus two rows that send UK or international details through the system share chooser. On
 * view creation it subscribes to the view model's state, then asks it to load the account at the
 * index from navigation arguments. Loading shows the spinner, success fills the rows and error
 * shows the error layout; both outcomes report analytics through trackAnalytics with an error
 * flag.
 */
package uk.co.zaldarix.mobile.ui.transactions

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.transactiondetails.ShareAccountDetailsFragmentBase
import app.transactiondetails.ShareAccountDetailsFragmentNewArgs
import app.util2.ViewBindingDelegate
import app.util2.collectInLifecycle
import app.util2.copyToClipboard
import app.util3.TextFormatter
import app.util3.getShareSortCode
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineDispatcher
import uk.co.zaldarix.mobile.bag.accounts.models.ShareAccountDetailsModel
import uk.co.zaldarix.mobile.core.design.TableRow
import app.binding2.ShareAccountDetailsBinding as ShareAccountDetailsFragmentNewBinding

class ShareAccountDetailsFragmentNew : ShareAccountDetailsFragmentBase(R.layout.share_account_details_fragment_new) {
    lateinit var dispatcher: CoroutineDispatcher

    private val navArgs: ShareAccountDetailsFragmentNewArgs by navArgs()

    private val viewModel: ShareAccountDetailsViewModelNew by viewModels()

    private val binding by ViewBindingDelegate(ShareAccountDetailsFragmentNewBinding::class.java, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel(viewModel)
        // The collector is registered before loadAccountDetails is called, so the states produced
        // by the load reach this when block.
        collectInLifecycle(viewLifecycleOwner, viewModel.state) { screenState ->
            when (screenState) {
                is ShareAccountDetailsViewModelNew.ScreenState.LoadingState -> {
                    // Loading hides any error layout left from an earlier Error state and starts
                    // the spinner.
                    binding.loadingContainer.visibility = VISIBLE
                    binding.errorLayout.root.visibility = GONE
                    binding.loadingContainer.setLoading(true)
                }
                is ShareAccountDetailsViewModelNew.ScreenState.Success -> {
                    showAccountDetails(screenState.accountDetails)
                }
                is ShareAccountDetailsViewModelNew.ScreenState.Error -> {
                    // Despite its name, showContent shows the error layout and blanks the title;
                    // in this code it is called only for the Error state.
                    showContent()
                }
            }
        }

        // This runs on every view creation, so a recreated view requests the load again for the
        // same index.
        viewModel.loadAccountDetails(navArgs.accountIndex)

        // Back goes through the activity's OnBackPressedDispatcher, so registered back callbacks
        // run before the default back handling.
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
    }

    /**
     * The label text changes only in the callback passed to copyToClipboard, and the coroutine
     * runs in the view lifecycle scope, so the 2.5 second reset is cancelled if the view is
     * destroyed first.
     */
    private fun copyDetails(
        label: TextView,
        details: String,
    ) {
        context?.let { it.copyToClipboard(details) {
            // Below Android 13 the label briefly shows "copied" as feedback
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                viewLifecycleOwner.lifecycleScope.launch {
                    label.text = getString(R.string.copied)
                    delay(2500)
                    label.text = getString(R.string.copy)
                }
            }
        } }
    }

    /**
     * The plain-text ACTION_SEND intent is wrapped in a chooser, so the user picks the target app
     * each time; the chooser title is a fixed string, not a resource.
     */
    private fun shareDetails(details: String) {
        val sendIntent: Intent =
            Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, details)
                type = "text/plain"
            }

        val shareIntent = Intent.createChooser(sendIntent, "Share account details with")
        startActivity(shareIntent)
    }

    /**
     * Reports analytics as an error, stops and hides the loading container, shows the error layout
     * and clears the toolbar title.
     */
    private fun showContent() {
        viewModel.trackAnalytics(true)

        binding.loadingContainer.setLoading(false)
        binding.loadingContainer.visibility = GONE
        binding.errorLayout.root.visibility = VISIBLE
        binding.toolbar.title = ""
    }

    /**
     * The sort code, account number and IBAN rows are configured only when their value is
     * non-null, so a missing value leaves that row as the layout defines it; the two BIC rows
     * always use fixed string resources. Each copy action copies the same text shown as the
     * subtitle.
     */
    private fun showAccountDetails(accountDetails: ShareAccountDetailsModel) {
        viewModel.trackAnalytics(isError = false)

        binding.errorLayout.root.visibility = GONE
        binding.loadingContainer.setLoading(false)
        binding.toolbar.title = getString(R.string.accounts_details_name)

        val sortCode = accountDetails.getShareSortCode()
        if (sortCode != null) {
            // apply returns the row itself, so the chained subtitle assignment applies to this
            // same sort code row.
            binding.ukSortCodeTableRow.apply {
                configure(subtitle = sortCode) {
                    copyDetails(label, sortCode)
                }
            }
            .subtitle.contentDescription = TextFormatter.spaceOutChars(sortCode)
        }

        binding.ukAccountNumberTableRow.apply {
            accountDetails.accountNumber?.let { accountNumber ->
                configure(subtitle = accountNumber) {
                    copyDetails(label, accountNumber)
                }

                subtitle.contentDescription = TextFormatter.spaceOutChars(accountNumber)
            }
        }

        binding.internalIbanTableRow.apply {
            accountDetails.iban?.let { iban ->
                configure(subtitle = iban) {
                    copyDetails(label, iban)
                }

                subtitle.contentDescription = TextFormatter.spaceOutChars(iban)
            }
        }

        binding.internalBicTableRow.apply {
            configure(subtitle = getString(R.string.share_account_details_bic)) {
                copyDetails(label, getString(R.string.share_account_details_bic))
            }

            subtitle.contentDescription = TextFormatter.spaceOutChars(getString(R.string.share_account_details_bic))
        }

        binding.intermediaryBicTableRow.apply {
            configure(subtitle = getString(R.string.share_account_details_intermediary_bic)) {
                copyDetails(label, getString(R.string.share_account_details_intermediary_bic))
            }

            subtitle.contentDescription =
                TextFormatter.spaceOutChars(getString(R.string.share_account_details_intermediary_bic))
        }

        // orEmpty turns a missing name, sort code or account number into an empty string, so the
        // message never contains the text null.
        binding.shareUkAccountDetailsTableRow.apply {
            configure { shareDetails(
                String.format(
                    getString(
                        R.string.share_account_details_uk_message,
                        accountDetails.customerName.orEmpty(),
                        accountDetails.getShareSortCode().orEmpty(),
                        accountDetails.accountNumber.orEmpty(),
                    ),
                )
            ) }

            setEndIconColor(R.color.text_interaction)
        }

        // The international message uses the IBAN and both fixed BIC strings, so it does not
        // depend on the sort code or account number.
        binding.shareInternationalAccountDetailsTableRow.apply {
            configure { shareDetails(
                String.format(
                    getString(
                        R.string.share_account_details_international_message,
                        accountDetails.customerName.orEmpty(),
                        accountDetails.iban.orEmpty(),
                        getString(R.string.share_account_details_bic),
                        getString(R.string.share_account_details_intermediary_bic),
                    ),
                )
            ) }

            setEndIconColor(R.color.text_interaction)
        }
    }
}
