/*
 * Shows the passnumber entry layout with a confirmation heading and connects its pin pad to the
 * passnumber display. Any passnumber the display reports is wiped at once by overwriting its
 * characters, and the toolbar arrow goes through the activity's back dispatcher. The binding
 * exists only between onViewCreated and onDestroyView, so every later call uses safe calls and
 * does nothing once the view is gone.
 */
package uk.co.zaldarix.mobile.ui.synetra

import android.os.Bundle
import android.view.View

import app.binding2.PassnumberBinding
import app.fingerprint.MessageFragment
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.ui.widget.PassnumberView

class ConfirmPassnumberFragment : MessageFragment(R.layout.enter_passnumber_fragment) {
    /**
     * Nullable so onDestroyView can drop it and release the view hierarchy while the fragment
     * instance stays alive.
     */
    private var binding: PassnumberBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = PassnumberBinding.bind(view)

        setUpToolbar()
        setUpPassnumberView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setUpToolbar() {
        binding?.toolbar?.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    fun setUpPassnumberView() {
        binding?.apply {
            passnumberHeading.text = getString(R.string.confirm_pass_number_title)
            // The pad is given the display it works with; this must be set before the user can
            // type.
            pinLockView.passnumberView = passnumberView
            passnumberView.passnumberSelectedListener = (object :
                PassnumberView.PassnumberSelectedListener {
                override fun onPassnumberSelected(passnumber: CharArray) {
                    // Overwrites the array in place with NUL characters, so the entered digits do
                    // not stay in this array.
                    passnumber.fill('\u0000')
                }
            })
        }
    }
}
