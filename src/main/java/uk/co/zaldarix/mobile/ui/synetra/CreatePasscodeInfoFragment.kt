/*
 * Information step of the passcode creation flow. Once the view is bound, the positive button
 * opens the create-passnumber destination through navigateSafely. The toolbar's navigation icon
 * goes through the activity's back dispatcher, so any back callbacks registered there run.
 */
package uk.co.zaldarix.mobile.ui.synetra

import android.os.Bundle
import android.view.View
import app.synetra.ConfirmPassnumberDirections
import app.binding2.CreatePasscodeInfoBinding
import app.fingerprint.MessageFragment
import co.uk.Nationwide.Mobile.R
import app.util3.navigateSafely

class CreatePasscodeInfoFragment : MessageFragment(R.layout.fragment_create_passcode_info) {
    /**
     * Set once in onViewCreated and never cleared; it is read only by listeners attached after
     * that.
     */
    private lateinit var binding: CreatePasscodeInfoBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Has to run before the listeners below, because they read the lateinit binding.
        binding = CreatePasscodeInfoBinding.bind(view)

        binding.createPasscodeInfoCtaPositive.setOnClickListener {
            navigateSafely(ConfirmPassnumberDirections.toCreatePassnumber())
        }
        setUpToolbar()
    }

    private fun setUpToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
