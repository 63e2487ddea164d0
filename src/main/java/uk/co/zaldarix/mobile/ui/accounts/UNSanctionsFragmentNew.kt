/*
 * Shows the UN sanctions version of the accounts screen. onViewCreated binds the view, wires up
 * the greeting, app bar, account list and a fixed warning, and hides the bottom navigation.
 * onDestroyView drops the binding, so the binding exists only between those two calls.
 */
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
import app.util2.trackScreen
import javax.inject.Inject

class UNSanctionsFragmentNew : HiltUnsanctionsFragment() {

    // view binding
    private var _binding: UnSanctionsFragmentBinding? = null
    /**
     * Throws if read outside onViewCreated to onDestroyView, since _binding is null then.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var bottomNavController: MainActivityOverlay


    // setup UI
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The binding created here is not kept; onViewCreated binds the returned root again.
        return UnSanctionsFragmentBinding.inflate(inflater).root

    }

    // no longer bind view
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // lives on.
        _binding = null
    }


    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before any use of binding below, or the getter throws.
        _binding = UnSanctionsFragmentBinding.bind(view)

        // toolbar
        bindGreeting(binding.collapsibleLayout.greeting)
        setUpAppBar(
            binding.toolbar,
            binding.appBar,
            binding.toolbarTitle,
            true
        )

        showUnsanctionsWarning()

        // configure list recyclerview
        setUpAdapter(
            binding.rvAccounts,
            isUnSanctions = true
        )

        // hide bottom nav bar
        bottomNavController.hide()

        // long press on the greeting opens the debug panel
        if (DebugFlags.isEnabled()) {
            binding.collapsibleLayout.greeting.setOnLongClickListener {
                startActivity(DevPanelActivity.createIntent(requireActivity()))
                // Returning true marks the long press as handled.
                true
            }
        }

    }

    private fun showUnsanctionsWarning(){
        binding.collapsibleLayout.run {
            divider.isVisible = false
            // serviceMessage is nullable in the binding, so !! throws if it is absent.
            serviceMessage!!.run {
                isVisible = true
                setTitle(getString(R.string.un_sanctions_warning_title))
                setMessage(getString(R.string.un_sanctions_warning_body))
            }
        }
    }

    // analytics screen tracking
    override fun trackScreenView() {
        analyticsHelper.trackScreen("home:unsanctions", isScreenView = true)
    }

}
