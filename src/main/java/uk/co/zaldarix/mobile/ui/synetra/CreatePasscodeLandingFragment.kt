/*
 * Landing step of the passcode creation flow. Its positive button moves on to the passcode info
 * screen through navigateSafely. Its toolbar arrow sends back presses to the activity's back
 * dispatcher instead of popping the nav stack directly.
 */
package uk.co.zaldarix.mobile.ui.synetra

import android.os.Bundle
import android.view.View
import app.synetra.CreatePasscodeLandingDirections
import app.binding2.CreatePasscodeLandingBinding
import app.fingerprint.MessageFragment
import co.uk.Nationwide.Mobile.R
import app.util3.navigateSafely

class CreatePasscodeLandingFragment : MessageFragment(R.layout.fragment_create_passcode_landing) {
    /**
     * Assigned in onViewCreated before any listener that reads it; it is not cleared when the view
     * is destroyed.
     */
    private lateinit var binding: CreatePasscodeLandingBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = CreatePasscodeLandingBinding.bind(view)

        setUpToolbar()
        // Set after setUpToolbar, but both listeners only fire on taps, so the order between them
        // does not matter.
        binding.positiveButton.setOnClickListener {
            navigateSafely(CreatePasscodeLandingDirections.toCreatePasscodeInfo())
        }
    }

    private fun setUpToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
