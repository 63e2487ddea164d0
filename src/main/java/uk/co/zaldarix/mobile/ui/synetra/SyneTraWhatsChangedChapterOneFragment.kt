/*
 * First chapter of the what's-changed screens. The fragment only binds views and forwards input:
 * Continue asks the fragment-scoped view model to choose the next screen, and observeEvents
 * receives that view model. The screen tracks its completion event every time its view is created.
 * Back presses get an empty handler, so none of this fragment's code runs on back.
 */
package uk.co.zaldarix.mobile.ui.synetra

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.synetra.YearMonth as SyneTraViewModelFragment
import app.binding2.SyneTraBinding4
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import app.util2.addBackPressCallback

@AndroidEntryPoint
class SyneTraWhatsChangedChapterOneFragment() :
    SyneTraViewModelFragment(R.layout.fragment_auth_uplift_whats_changed_chapter_one) {

    /**
     * Scoped to this fragment, so it survives a view rebuild and keeps the same instance while the
     * fragment lives.
     */
    private val viewModel by viewModels<SyneTraWhatsChangedChapterOneViewModel>()
    private var binding: SyneTraBinding4? = null

    /**
     * Screen tracking goes through the view model, which sends its fixed completion event.
     */
    override fun trackScreenView() {
        viewModel.trackCompleteEvent()
    }

    private fun setUpContinueButton() {
        binding?.apply {
            syneTraContinueCta.setOnClickListener {
                viewModel.decideNextScreen()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = SyneTraBinding4.bind(view)
        // Passing an empty block means back presses start no code of this fragment.
        addBackPressCallback {}
        setUpContinueButton()
        observeEvents(viewModel)
        // Runs on every view creation, so coming back to this screen from the back stack logs the
        // event again.
        trackScreenView()
    }
}
