/*
 * Shows an information page reached from the interest-and-tax screen. While the page is open it
 * hides the bottom navigation. Both the toolbar's navigation button and the system back press go
 * through navigateBack, which pops the back stack and shows the bottom navigation again. The view
 * binding exists only between onViewCreated and onDestroyView.
 */
package uk.co.zaldarix.mobile.ui.accounts.interestandtaxpaid

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import app.binding2.MoreInfoBinding
import app.di.MainActivityOverlay
import app.net.ClickTracer
import co.uk.Nationwide.Mobile.R
import javax.inject.Inject

class MoreInfoModelFragment : HiltMoreInfoModelFragment(R.layout.fragment_more_info_model) {
    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    private var _binding: MoreInfoBinding? = null

    /**
     * Throws if read before onViewCreated or after onDestroyView, because _binding is null outside
     * that window.
     */
    val binding: MoreInfoBinding
        get() = _binding!!

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        _binding = MoreInfoBinding.bind(view)
        bottomNavController.hide()

        setupToolbar()

        analyticsTracker().trackState2("and:accounts:interestandtaxpaid:moreinformation", null)

        // Handle system back navigation
        registerBackCallback()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupToolbar() {
        with(binding.toolbar) {
            setTitle(getString(R.string.interest_and_tax_paid_more_info_title))
            setTitleContentDescription(getString(R.string.interest_and_tax_paid_more_info_title), true)
            setNavigationOnClickListener { view ->
                ClickTracer.beginClick(view)
                // The finally block makes sure endClick runs even if navigation throws, keeping
                // each beginClick paired with an end.
                try {
                    navigateBackFromToolbar(view)
                } finally {
                    ClickTracer.endClick()
                }
            }
        }
    }

    private fun navigateBackFromToolbar(view: View) {
        navigateBack()
    }

    private fun navigateBack() {
        findNavController().popBackStack()
        bottomNavController.show()
    }

    fun registerBackCallback() {
        // The callback is tied to the view lifecycle, so it is removed when the view is destroyed,
        // and it is created enabled so it takes over back presses while the page is shown.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateBack()
                }
            },
        )
    }
}
