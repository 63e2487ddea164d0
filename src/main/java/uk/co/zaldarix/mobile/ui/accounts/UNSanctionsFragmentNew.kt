package uk.co.zaldarix.mobile.ui.accounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import co.uk.Nationwide.Mobile.R
import app.di4.DebugFlags
import app.di.MainActivityOverlay
import accounts2.HiltUnsanctionsFragment
import uk.co.zaldarix.mobile.ui.devpanel.DevPanelActivity
import app.binding2.UnSanctionsFragmentBinding

class UNSanctionsFragmentNew : HiltUnsanctionsFragment() {

    // view binding
    private var _binding: UnSanctionsFragmentBinding? = null
    /**
     * Valid only between onViewCreated and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Must be assigned before onViewCreated runs, or the hide() call below throws.
     */
    lateinit var bottomNavController: MainActivityOverlay


    // setup UI
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return UnSanctionsFragmentBinding.inflate(inflater).root

    }

    // no longer bind view
    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no view references after its view is gone.
        _binding = null
    }


    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound before any helper below reads binding.
        _binding = UnSanctionsFragmentBinding.bind(view)

        // toolbar
        setupGreeting(binding.collapsibleLayout.tvGreeting)
        setupToolbar(
            binding.toolbar,
            binding.appBar,
            binding.toolbarTitle,
            true
        )

        showUnsanctionsWarning()

        // configure list recyclerview
        setupRecyclerView(
            binding.rvAccounts,
            animateItems = true
        )

        // hide bottom nav bar
        bottomNavController.hide()

        // long press on the greeting opens the debug panel
        if (DebugFlags.isEnabled) {
            binding.collapsibleLayout.tvGreeting.setOnLongClickListener {
                startActivity(DevPanelActivity.createIntent(requireActivity()))
                // Returning true consumes the long press.
                true
            }
        }

    }

    private fun showUnsanctionsWarning(){
        binding.collapsibleLayout.run {
            divider.isVisible = false
            // The binding types serviceMessage as nullable; this asserts it exists in this layout
            // and throws otherwise.
            serviceMessage!!.run {
                isVisible = true
                title = getString(R.string.un_sanctions_warning_title)
                message = getString(R.string.un_sanctions_warning_body)
            }
        }
    }

    // analytics screen tracking
    override fun trackScreen() {
        analytics.trackState("home:unsanctions", isScreenView = true)
    }

}
