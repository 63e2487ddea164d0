/*
 * Second chapter of the what's-changed screens. Continue opens the card reader destination through
 * navigateSafely. The toolbar arrow pops the nav back stack directly. A screen view is sent each
 * time the view is created, using the analyticsHelper inherited from the base fragment with
 * isScreenView set to true.
 */
package uk.co.zaldarix.mobile.ui.synetra

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.synetra.WhatsChangedChapterTwoFragmentBase as SyneTraBaseFragment
import app.synetra.WhatsChangedChapterTwoDirections
import app.binding2.SyneTraBinding5
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import app.util3.navigateSafely
import app.util2.trackScreen

@AndroidEntryPoint
class SyneTraWhatsChangedChapterTwoFragment() :
    SyneTraBaseFragment(R.layout.fragment_auth_uplift_whats_changed_chapter_two) {

    /**
     * Public and lateinit, set in onViewCreated and never cleared; the setup methods depend on it
     * being bound first.
     */
    lateinit var binding: SyneTraBinding5

    private fun setUpToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            // popBackStack acts on the NavController and skips the activity's back dispatcher, so
            // back callbacks registered there do not run for this arrow.
            findNavController().popBackStack()
        }
    }

    private fun setUpNextButton() {
        binding.continueButton.setOnClickListener {
            navigateSafely(WhatsChangedChapterTwoDirections.toCardReader())
        }
    }

    override fun trackScreenView() {
        analyticsHelper.trackScreen(
            "security:auth_uplift:complete:whatschanged2",
            isScreenView = true
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Has to come before setUpToolbar and setUpNextButton, because both read the lateinit
        // binding.
        binding = SyneTraBinding5.bind(view)
        setUpToolbar()
        setUpNextButton()
        trackScreenView()
    }

}
