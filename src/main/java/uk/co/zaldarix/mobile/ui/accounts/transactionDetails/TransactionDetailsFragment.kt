/*
 * Shows a transaction's details as a list. When the view is created, it binds the layout and makes
 * the toolbar's navigation icon trigger the activity's back dispatcher. It then attaches an
 * adapter that receives the view model's transactionItems and asks the view model to load data
 * from the navigation arguments. The binding exists only between onViewCreated and onDestroyView.
 */
package uk.co.zaldarix.mobile.ui.accounts.transactionDetails

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.binding2.DetailsListBinding
import co.uk.Nationwide.Mobile.R
import app.transactiondetails2.TransactionDetailsBaseFragment
import app.transactiondetails2.TransactionDetailsFragmentArgs
import app.util2.collectInFragment

class TransactionDetailsFragment : TransactionDetailsBaseFragment(R.layout.transaction_details_fragment_new) {

    val args by navArgs<TransactionDetailsFragmentArgs>()

    val viewModel by viewModels<TransactionDetailsViewModel>()

    private var _binding: DetailsListBinding? = null

    /**
     * Throws if read before onViewCreated or after onDestroyView, because _binding is null outside
     * that window.
     */
    val binding: DetailsListBinding
        get() = _binding!!

    override fun trackScreenView() {
        viewModel.trackScreenView()
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            navigateBack()
        }
    }

    fun setupRecycler() {
        val adapter = TransactionDetailsAdapter(viewModel)
        binding.rvDetails.adapter = adapter
        // Let detail rows release their resources when recycled
        binding.rvDetails.addRecyclerListener { holder ->
            (holder as? TransactionDetailsAdapter.ItemViewHolder.MapViewHolder)?.clearMap()
        }

        // Each emitted list replaces the adapter's contents through submitList.
        collectInFragment(this, viewModel.transactionItems) {
            adapter.submitList(it)
        }
    }

    private fun navigateBack() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onDestroyView() {
        // Cleared before the superclass call so the fragment stops referencing the destroyed view
        // hierarchy.
        _binding = null
        super.onDestroyView()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = DetailsListBinding.bind(view)
        setupToolbar()
        setupRecycler()

        observeViewModel(viewModel)

        viewModel.loadTransactionData(args)
    }

}
