/*
 * Shows a list of feature flags backed by the activity-scoped DevPanelViewModel. Once the view
 * exists it binds the layout and wires the list, buttons and search box. It then collects
 * flagsState and asks the view model to refresh. Each emitted state sets the loading indicator
 * and, on Success, submits the flags whose key matches the search filter. Switch toggles, search
 * text and button clicks go to the view model, and sharing exports the flags as key=value lines.
 */
package app.navigation.holders

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.binding2.FeatureFlagsBinding
import app.util2.collectInFragment
import app.util2.shareText
import co.uk.Nationwide.Mobile.R
import java.util.Locale
import uk.co.zaldarix.mobile.ui.devpanel.DevPanelViewModel
import uk.co.zaldarix.mobile.ui.devpanel.DevPanelViewModel.DevPanelUiModel
import uk.co.zaldarix.mobile.ui.devpanel.DevPanelViewModel.FlagsState

class FeatureFlagsFragment : NavigatorHolderFragmentBase(R.layout.feature_flags_fragment) {

    /**
     * Assigned in onViewCreated, so reading it earlier throws.
     */
    lateinit var binding: FeatureFlagsBinding

    /**
     * Scoped to the host activity, so flag state outlives this fragment's view and is shared with
     * the activity's other fragments.
     */
    private val viewModel: DevPanelViewModel by activityViewModels()

    private val flagsAdapter = FeatureFlagAdapter(
        FeatureFlagViewHolder.CheckListenerHolder { item, isChecked ->
            onFlagChecked(item, isChecked)
        })

    // Orders enabled flags before disabled ones
    class FeatureFlagComparator : Comparator<DevPanelUiModel> {
        override fun compare(a: DevPanelUiModel, b: DevPanelUiModel): Int {
            // Negating isOn makes enabled flags false, which compareValues ranks before true; an
            // on flag against an off flag gives a negative result, so the on flag comes first, and
            // equal states give 0.
            return compareValues(a.isOn.not(), b.isOn.not())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.feature_flags_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FeatureFlagsBinding.bind(view)
        setupRecycler()
        setupClickListeners()
        setupSearch()
        collectInFragment(this, viewModel.flagsState) { state ->
            onEmptyState(state)
            onLoadingState(state)
            onFilteredState(state)
        }

        viewModel.refreshFlags()
    }

    private fun setupClickListeners() {
        binding.resetAllButton.setOnClickListener { onResetClick(it) }
        binding.copyStateButton.setOnClickListener { onShareClick(it) }
        binding.restartAppButton.setOnClickListener { onRefreshClick(it) }
    }

    private fun setupRecycler() {
        binding.featureFlagsList.adapter = flagsAdapter
    }

    private fun setupSearch() {

        binding.searchBar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.setSearchQuery(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    private fun onLoadingState(state: DevPanelViewModel.FlagsState) {
        hideProgress(state)
    }

    private fun onFilteredState(state: DevPanelViewModel.FlagsState) =
        submitFilteredItems(state)

    private fun onEmptyState(state: DevPanelViewModel.FlagsState) = updateEmptyView(state)

    private fun onFlagChecked(item: DevPanelUiModel, isChecked: Boolean) =
        viewModel.setFlag(item, isChecked)

    fun onResetClick(view: View) = resetFlags(view)

    fun onShareClick(view: View) = shareFlags(view)

    fun onRefreshClick(view: View) = refreshFlags(view)

    private fun formatFlag(item: DevPanelUiModel): String {
        return "${item.key.name}=${item.isOn}"
    }

    private fun resetFlags(view: View) = viewModel.resetFlags()

    private fun shareFlags(view: View) = shareFlagsText()

    private fun refreshFlags(view: View) = viewModel.showSearch()


    private fun hideProgress(state: DevPanelViewModel.FlagsState) {
        // Runs for every emitted state, so the error view stays hidden whatever the state is.
        binding.featureFlagsError.visibility = View.GONE
    }

    private fun submitFilteredItems(state: DevPanelViewModel.FlagsState) {
        // Other states leave the adapter's current list as it is.
        if (state is FlagsState.Success) {
            // A blank filter keeps every flag; otherwise both sides are lowercased with
            // Locale.ROOT, so filter "Dark" matches key DARK_MODE regardless of device locale.
            val filteredList = state.flags.filter { flag ->
                state.searchFilter.isBlank() || flag.key.name.lowercase(Locale.ROOT)
                    .contains(state.searchFilter.lowercase(Locale.ROOT))
            }
            flagsAdapter.submitList(filteredList)
        }
    }

    private fun updateEmptyView(state: DevPanelViewModel.FlagsState) {
        binding.featureFlagsLoading.visibility =
            if (state is FlagsState.FlagsLoading) View.VISIBLE else View.GONE
    }

    private fun shareFlagsText() {
        // Reads the latest value directly, so nothing is shared unless flags have loaded.
        val currentState = viewModel.flagsState.value
        if (currentState is FlagsState.Success) {
            // Uses the full list, not the search-filtered one, with enabled flags first.
            val sortedFlags = currentState.flags.sortedWith(FeatureFlagComparator())
            // Each flag becomes one line such as DARK_MODE=true.
            val flagsText = sortedFlags.joinToString("\n") { formatFlag(it) }
            requireContext().shareText(flagsText, "Feature flags state")
        }
    }

}
