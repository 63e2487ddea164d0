/*
 * Shows the card reader challenge error screen, which the user can leave only through its log-in
 * button. Tapping that button posts an ACTION_APP_RESTART fragment result, with WITH_DELAY set to
 * false, on the activity's fragment manager. A back-press callback added in onCreate absorbs back
 * presses. The view binding exists only from onViewCreated to onDestroyView.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import app.auth.CardReaderChallengeErrorHiltFragment
import app.binding2.CardReaderChallengeErrorBinding
import app.util2.Analytics
import co.uk.Nationwide.Mobile.R

class CardReaderChallengeErrorFragment : CardReaderChallengeErrorHiltFragment(R.layout.fragment_card_reader_challenge_error) {

    /**
     * Set to null in onDestroyView so the destroyed view hierarchy is not kept while the fragment
     * instance lives on.
     */
    private var binding: CardReaderChallengeErrorBinding? = null

    /**
     * Throws a NullPointerException if read before onViewCreated or after onDestroyView.
     */
    val getBinding: CardReaderChallengeErrorBinding
        get() = binding!!

    override fun trackScreenView() {
        Analytics.trackScreen(analyticsHelper, PAGE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this fragment as owner ties the callback to its lifecycle. The callback is
        // active only while the fragment is started and is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            handleBackPress(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = CardReaderChallengeErrorBinding.bind(view)
        trackScreenView()
        bindListeners()
    }

    private fun bindListeners() {
        getBinding.logInButton.setOnClickListener { restartAppFromClick(it) }
    }

    // Swallows back presses so this screen can only be left through the log-in button.
    private fun handleBackPress(
        callback: OnBackPressedCallback
    ) = Unit

    private fun restartAppFromClick(view: View) {
        sendRestartResult()
    }

    private fun sendRestartResult() {
        // Set on the activity's fragment manager, so only a listener registered there for
        // ACTION_APP_RESTART receives it.
        requireActivity().supportFragmentManager.setFragmentResult(
            "ACTION_APP_RESTART",
            bundleOf("WITH_DELAY" to false)
        )
    }

    companion object {

        private const val PAGE = "security:challenge:rca:error"
    }

}
