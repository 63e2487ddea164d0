package uk.co.zaldarix.mobile.ui.customer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.binding2.TorroVoBinding
import app.torrovo.TorroVoAdapter
import app.torrovo.TorroVoDetailsFragmentBase
import app.util2.collectInFragment

/**
 * The cookie settings: one switch per cookie category, saved with the confirm button. Opened from
 * the first-time cookie preferences or from details and settings; once saved, the result goes to
 * the activity ("SHOW_COOKIE_DETAILS") and the dialog closes.
 */
class TorroVoDetailsFragment : TorroVoDetailsFragmentBase() {

    /** Where the settings were opened from, passed in newInstance by name. */
    enum class EntryPoint {
        VIA_FIRST_TIME_COOKIES,
        VIA_DETAILS_AND_SETTINGS,
    }

    private val viewModel: TorroVoDetailsViewModel by viewModels()

    private var _binding: TorroVoBinding? = null

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = TorroVoBinding.inflate(inflater).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = TorroVoBinding.bind(view)

        val adapter = TorroVoAdapter(viewModel)
        binding.rvCookies.adapter = adapter
        binding.toolbar.setNavigationOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener { viewModel.onSaveClicked(it) }

        collectInFragment(this, viewModel.preferences) {
            adapter.submitList(viewModel.buildPreferenceItems())
        }
        collectInFragment(this, viewModel.hasChanges) {
            binding.confirmButton.isEnabled = it
        }
        collectInFragment(this, viewModel.saveResult) {
            if (it?.getContentIfNotHandled() != null) {
                activity?.supportFragmentManager?.setFragmentResult(
                    "SHOW_COOKIE_DETAILS",
                    bundleOf("COOKIE_DETAILS_CLOSED" to true)
                )
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val ARG_ENTRY_POINT = "entryPoint"

        @JvmStatic
        fun newInstance(entryPoint: String): TorroVoDetailsFragment =
            TorroVoDetailsFragment().apply {
                arguments = bundleOf(ARG_ENTRY_POINT to entryPoint)
            }
    }
}
