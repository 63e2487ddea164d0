/*
 * Drives a transaction search screen: it binds the views, wires up the toolbar, search bar and
 * results list, starts collecting view-model flows, and then asks the view model to load account
 * details and the date range. Typed search text goes to the view model. Item lists come back
 * through transactionItemsFlow, where they are handed to the adapter and the result count is
 * announced. A separate date-range status flow decides whether the no-result panel shows and which
 * texts it uses. That visibility is kept in hasNoResults, and updateLayoutHeight uses it to resize
 * and re-constrain the list. The window's soft input mode is replaced with pan mode while the view
 * exists and is restored in onDestroyView.
 */
package uk.co.zaldarix.mobile.ui.accounts.transactionSearch

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.SearchView
import android.widget.TextView
import accounts2.StickyHeaderDecoration
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.binding2.TransactionSearchBinding
import app.datefilter.DateFilterDialog
import app.di4.IoDispatcher
import app.hilt.HiltFragmentBase
import app.net.ClickTracer
import app.util2.getSavedStateLiveData
import app.util2.collectInFragment
import app.util2.hideKeyboardForFocusedView
import app.util2.setEnabledRecursively
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailsAdapter
import uk.co.zaldarix.mobile.ui.accounts.accountDetails.AccountDetailItem as TransactionItem

/**
 * Fragment that renders the transaction search screen.
 *
 * @see TransactionSearchBinding for the generated view binding class.
 */
@AndroidEntryPoint
class TransactionSearchFragment : HiltFragmentBase(R.layout.transaction_search_fragment) {

    /**
     * Assigned in onViewCreated, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: TransactionSearchBinding

    private val viewModel by viewModels<TransactionSearchViewModel>()

    /**
     * Held so that onDestroyView can dismiss a dialog that is still showing. Both dialog callbacks
     * set it back to null once a choice is made.
     */
    private var rangeDialog: DateFilterDialog? = null

    /**
     * Null until dateRangeStatusFlow first emits. After that it is true for any non-null state and
     * false for null. While it is null, updateLayoutHeight takes its fallback branch.
     */
    private var hasNoResults: Boolean? = null

    /**
     * The activity window's mode from before this screen changed it, restored in onDestroyView.
     */
    private var savedSoftInputMode: Int = 0

    /**
     * The no-result body's bottom padding as inflated from the layout, kept so showNoResultMessage
     * can put it back after replacing it.
     */
    private var noResultBodyBottomPadding: Int = 0

    @Inject
    @IoDispatcher
    lateinit var ioDispatcher: CoroutineDispatcher

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val window = requireActivity().window
        // The mode is read before it is overridden, so the value restored later is the activity's
        // own and not ADJUST_PAN.
        savedSoftInputMode = window.attributes.softInputMode
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        binding = TransactionSearchBinding.bind(view)
        // Captured before any state emission can reach showNoResultMessage and change the padding.
        noResultBodyBottomPadding = binding.noResultBody.paddingBottom
        setupToolbar()
        setupSearchView()
        setupResultsList()
        observeDateRange()
        observeResults()
        observeViewModel(viewModel)
        // Runs last, after every collector and observer above has been registered.
        viewModel.loadAccountDetailsAndRange()
    }

    private fun setupToolbar() =
        binding
            .apply {
                // Click callbacks are wrapped for interaction tracing
                toolbar.setNavigationOnClickListener { view ->
                    ClickTracer.onClickEnter(view)
                    // The finally block keeps onClickEnter and onClickExit paired even if
                    // back-press handling throws.
                    try {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    } finally {
                        ClickTracer.onClickExit()
                    }
                }
            }

    private fun setupSearchView() =
        binding
            .apply {
                // Looks up the framework SearchView's inner text field by resource name. If no
                // such id exists, getIdentifier returns 0 and findViewById returns null, so the
                // styling below is skipped.
                val textViewID = searchBar.context.resources.getIdentifier("android:id/search_src_text", null, null)
                val searchBarText = searchBar.findViewById<TextView>(textViewID)
                if (searchBarText != null) {
                    searchBarText.setHintTextColor(requireContext().getColor(R.color.text_weak))
                    // Screen readers get the fixed search_transactions label as the node text, in
                    // place of the typed query or the hint.
                    ViewCompat.setAccessibilityDelegate(
                        searchBarText,
                        object : AccessibilityDelegateCompat() {
                            override fun onInitializeAccessibilityNodeInfo(
                                host: View,
                                info: AccessibilityNodeInfoCompat,
                            ) {
                                super.onInitializeAccessibilityNodeInfo(host, info)
                                info.text = getString(R.string.search_transactions)
                            }
                        },
                    )
                }
                // The border drawable follows focus. The overlay shows only while the bar is
                // focused and the query is empty. For example, focusing an empty bar shows it, and
                // typing "a" hides it through onQueryTextChange.
                searchBar.setOnQueryTextFocusChangeListener { _, hasFocus ->
                    val backDrawableId =
                        if (hasFocus) R.drawable.searchbar_border_selected else R.drawable.searchbar_border
                    searchBar.background =
                        ContextCompat.getDrawable(
                            requireContext(),
                            backDrawableId,
                        )

                    overlay.isVisible = hasFocus && searchBar.query.isEmpty()
                }
                searchBar.setOnQueryTextListener(
                    object : SearchView.OnQueryTextListener {
                        override fun onQueryTextChange(newText: String?): Boolean {
                            // A null query is not forwarded, but an empty string is, so clearing
                            // the field still reaches the view model.
                            newText?.let { viewModel.updateSearchText(it) }
                            overlay.isVisible = newText != null && newText.isEmpty() && searchBar.hasFocus()
                            return true
                        }

                        override fun onQueryTextSubmit(searchQuery: String?): Boolean {
                            hideKeyboardForFocusedView()
                            // Launched in the view lifecycle scope, so it is cancelled if the view
                            // is destroyed during the delay. After ANNOUNCE_RESULT_COUNT_DELAY it
                            // announces whatever list is current at that point. Returning true
                            // marks the submit as handled.
                            viewLifecycleOwner.lifecycleScope.launch {
                                delay(timeMillis = ANNOUNCE_RESULT_COUNT_DELAY)
                                viewModel.transactionItemsFlow.value?.let { announceResultCount(it) }
                            }
                            return true
                        }
                    },
                )
                // Hiding the overlay and clearing focus also fires the focus listener above, which
                // restores the unfocused border.
                overlay.setOnClickListener { view ->
                    ClickTracer.onClickEnter(view)
                    try {
                        overlay.isVisible = false
                        searchBar.clearFocus()
                    } finally {
                        ClickTracer.onClickExit()
                    }
                }
                // The whole search bar subtree is enabled only while isFirstPageFlow emits true.
                this@TransactionSearchFragment.collectInFragment(viewModel.isFirstPageFlow) { isfirstPage ->
                        searchBar.setEnabledRecursively(isfirstPage)
                    }
            }

    private fun setupResultsList() =
        binding
            .apply {
                val adapter = AccountDetailsAdapter(viewModel, analyticsHelper)
                // A position is treated as a sticky header when its item is a SubHeader. The
                // lambda reads adapter.currentList each time it runs, so it follows the latest
                // submitted list.
                transactions.addItemDecoration(
                    StickyHeaderDecoration { position ->
                        adapter.currentList[position] is TransactionItem.SubHeader
                    },
                )
                transactions.adapter =
                    adapter.apply {
                        // A retry from the adapter reopens the date range picker.
                        onRetryClick = { showDateRangePicker() }
                        onTabSelected = viewModel::setTxnType
                    }
                // selectedTab is set before the list is submitted. The jump to the top runs in the
                // commit callback, after the diff has been applied, and only for non-empty lists.
                // The count is announced on every emission.
                this@TransactionSearchFragment.collectInFragment(viewModel.transactionItemsFlow) { list ->
                        adapter.selectedTab = viewModel.filtersType
                        adapter.submitList(list) {
                            if (list.isNotEmpty()) transactions.scrollToPosition(0)
                        }
                        announceResultCount(list)
                    }
            }

    private fun observeDateRange() {
        // Reads a pair from saved state, passing first as the start and second as the end of the
        // range. A null LiveData or a null value leaves the range unchanged.
        getSavedStateLiveData<Pair<Long, Long>>(
            key = "FROM_TO_DATES",
        )?.observe(viewLifecycleOwner) { dateRange ->
            dateRange?.let { viewModel.updateDateRange(it.first, it.second) }
        }
    }

    /**
     * Announces the count from the first ResultCount item. An empty list, or a list with no such
     * item, announces nothing. For example, ResultCount(3) selects the plural form for 3 and
     * formats 3 into it.
     */
    private fun announceResultCount(transactionList: List<TransactionItem>) {
        if (!transactionList.isEmpty()) {
            val resultCountIndex = transactionList.indexOfFirst { it::class == TransactionItem.ResultCount::class }
            if (resultCountIndex != -1) {
                val resultCount = transactionList[resultCountIndex] as TransactionItem.ResultCount
                binding.searchBar.announceForAccessibility(
                    context?.resources?.getQuantityString(
                        R.plurals.transaction_search_result_count,
                        resultCount.resultCount,
                        resultCount.resultCount,
                    ).toString(),
                )
            }
        }
    }

    private fun observeResults() =
        collectInFragment(viewModel.dateRangeStatusFlow) {
                // Any non-null state shows the panel. Null hides it and sets hasNoResults to
                // false, which gives the list a 0 height in updateLayoutHeight.
                binding.noResultLayout.visibility = if (it != null) View.VISIBLE else View.GONE
                hasNoResults = it != null
                updateLayoutHeight()
                // Matched against the literal "CreditCard".
                val isCreditCardAccount = viewModel.accountGroupType == "CreditCard"
                when (it) {
                    is TransactionSearchState.Initial -> {
                        showNoResultMessage(
                            noResultTitleText = getString(R.string.transaction_not_found_title),
                            noResultBodyText =
                                getString(
                                    if (isCreditCardAccount) {
                                        R.string.cc_transaction_not_found_body
                                    } else {
                                        R.string.transaction_not_found_body
                                    },
                                ),
                            noResultAlternativeTitleText =
                                if (isCreditCardAccount) {
                                    null
                                } else {
                                    getString(R.string.transaction_not_found_alternative_title)
                                },
                            noResultAlternativeBodyText =
                                if (isCreditCardAccount) {
                                    null
                                } else {
                                    getString(R.string.transaction_not_found_alternative_body)
                                },
                        )
                    }
                    is TransactionSearchState.Loading -> {
                        showNoResultMessage(
                            noResultTitleText = getString(R.string.transaction_not_found_title),
                            noResultBodyText = getString(R.string.transaction_not_found_body_default_filters),
                        )
                    }
                    is TransactionSearchState.Loaded -> {
                        showNoResultMessage(
                            noResultTitleText = getString(R.string.transaction_not_found_title),
                            noResultBodyText = getString(R.string.transaction_not_found_body_with_filters),
                        )
                    }
                    else -> {}
                }
            }

    private fun showDateRangePicker() {
        // The preset comes from the current filters and is null when no filters have been emitted
        // yet. It becomes the dialog's initial selection.
        val currentFilters = viewModel.filtersFlow.value
        val preset = currentFilters?.presetRange

        // Both callbacks drop the dialog reference before acting, so onDestroyView will not
        // dismiss a dialog that has already been answered.
        rangeDialog =
            DateFilterDialog(
                context = requireContext(),
                currentSelection = preset,
                onPresetSelected = { newPreset ->
                    viewModel.setDateRangeFromType(newPreset)
                    rangeDialog = null
                },
                onCustomDateRange = {
                    rangeDialog = null
                    navigateToDateFilter()
                },
            )
        rangeDialog?.show()
    }

    private fun navigateToDateFilter() =
        findNavController()
            .navigate(
                R.id.action_transactionSearchFragment_to_transactionsSearchDateFilterDialogFragment,
            )

    override fun trackScreenView() {
        viewModel.trackSearchAnalytics()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // If the orientation changes without recreating the view, the list height and constraints
        // are recomputed for the new orientation.
        updateLayoutHeight()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog is dismissed here so it does not outlive the view it was opened from.
        requireActivity().window.setSoftInputMode(savedSoftInputMode)
        rangeDialog?.dismiss()
        rangeDialog = null
    }

    /**
     * Landscape with results hidden uses wrap-content height and links the list bottom to the
     * panel top. hasNoResults false, in any orientation, uses 0 height with the same links. Every
     * other case, such as portrait showing the panel or no state yet, uses wrap-content with the
     * bottom links cleared.
     */
    private fun updateLayoutHeight() {
        val orientation = requireContext().resources.configuration.orientation
        val params =
            binding.transactions.layoutParams as ConstraintLayout.LayoutParams
        when {
            orientation == Configuration.ORIENTATION_LANDSCAPE && hasNoResults == true -> {
                params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                applyLandscapeConstraints()
            }
            hasNoResults == false -> {
                // 0 is MATCH_CONSTRAINT in ConstraintLayout, so the list stretches between its top
                // and bottom constraints.
                params.height = 0
                applyLandscapeConstraints()
            }
            else -> {
                params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                resetConstraints()
            }
        }
        // The params are reassigned so the changed height triggers a new layout pass.
        binding.transactions.layoutParams = params
    }

    /**
     * Copies the container's current constraints, links the list bottom to the panel top and the
     * panel bottom to the parent bottom, then applies the result back. Callers ignore the returned
     * set.
     */
    private fun applyLandscapeConstraints(): ConstraintSet {
        val constraintSet =
            ConstraintSet().apply {
                clone(binding.transactionConstraint)
                connect(
                    binding.transactions.id,
                    ConstraintSet.BOTTOM,
                    binding.noResultLayout.id,
                    ConstraintSet.TOP,
                )
                connect(
                    binding.noResultLayout.id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM,
                )
                applyTo(binding.transactionConstraint)
            }
        return constraintSet
    }

    private fun resetConstraints(): ConstraintSet {
        val constraintSet =
            ConstraintSet().apply {
                clone(binding.transactionConstraint)
                // Removes the two bottom links that applyLandscapeConstraints adds.
                clear(binding.noResultLayout.id, ConstraintSet.BOTTOM)
                clear(binding.transactions.id, ConstraintSet.BOTTOM)
                applyTo(binding.transactionConstraint)
            }
        return constraintSet
    }

    /**
     * Each alternative view is shown only when its text is non-empty. When both are absent, the
     * body's bottom padding becomes size_4. Otherwise it returns to the padding captured at
     * creation.
     */
    private fun showNoResultMessage(
        noResultTitleText: String,
        noResultBodyText: String,
        noResultAlternativeTitleText: String? = null,
        noResultAlternativeBodyText: String? = null,
    ) {
        binding.noResultTitle.text = noResultTitleText
        binding.noResultBody.text = noResultBodyText
        binding.noResultAlternativeTitle.apply {
            isVisible = noResultAlternativeTitleText.isNullOrEmpty().not()
            text = noResultAlternativeTitleText
        }
        binding.noResultAlternativeBody.apply {
            isVisible = noResultAlternativeBodyText.isNullOrEmpty().not()
            text = noResultAlternativeBodyText
        }
        if (noResultAlternativeTitleText.isNullOrEmpty() && noResultAlternativeBodyText.isNullOrEmpty()) {
            binding.noResultBody.apply {
                setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    this@TransactionSearchFragment.resources.getDimensionPixelSize(R.dimen.size_4),
                )
            }
        } else {
            binding.noResultBody.apply { setPadding(paddingLeft, paddingTop, paddingRight, noResultBodyBottomPadding) }
        }
    }

    private companion object {
        /**
         * Delay in milliseconds before the count is announced after a submit.
         */
        const val ANNOUNCE_RESULT_COUNT_DELAY: Long = 1000
    }
}
