/*
 * Shows a tabbed, swipeable carousel of educational pages with one call-to-action button and a
 * toolbar back action. onViewCreated binds the view, wires the pager, tabs, button and toolbar,
 * then observes the view model's events. The button advances one page per tap, and on the last
 * page it asks the view model to navigate on. Each page selection updates the button label and
 * sends an analytics state.
 */
package uk.co.zaldarix.mobile.ui.synetra

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.synetra.SyneTraPagerAdapter
import app.synetra.HiltEducationalCarouselFragment
import app.binding2.TabbedPagerBinding
import co.uk.Nationwide.Mobile.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.net.ClickTracer
import logging.Logger
import app.util2.isOnLastPage

class SyneTraEducationalCarouselFragment : HiltEducationalCarouselFragment(R.layout.fragment_auth_uplift_educational_carousel) {
    /**
     * Set in onViewCreated and nulled in onDestroyView, so the fragment holds no reference to a
     * destroyed view hierarchy.
     */
    private var binding: TabbedPagerBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = TabbedPagerBinding.bind(view).apply {
            setupViewPager()
            setupToolbar()
        }
        observeEvents(viewModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun TabbedPagerBinding.setupViewPager() {
        viewPager2.adapter = SyneTraPagerAdapter(fragment = this@SyneTraEducationalCarouselFragment, sections = carouselPages)

        // The tab configuration callback only logs, so tabs get no text; attach() keeps tab
        // selection and pager position in step.
        TabLayoutMediator(tabLayout, viewPager2) { tab, position ->
            Logger.log("tab:$tab, position: $position")
        }.attach()

        tabLayout.tabIndicatorAnimationMode = TabLayout.INDICATOR_ANIMATION_MODE_ELASTIC

        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The label switches to "proceed" on the last page, matching goToNextPage, which
                // leaves the carousel from there instead of paging.
                ctaButton.setText(
                    if (viewPager2.isOnLastPage()) R.string.auth_uplift_educational_proceed else R.string.auth_uplift_educational_next
                )
                // Position is zero-based, so the first page reports edu1 and the second reports
                // edu2.
                analyticsHelper.trackState("security:auth_uplift:educational:edu${position + 1}")
            }
        })

        ctaButton.setOnClickListener { view -> onNextClick(view) }
    }

    private fun TabbedPagerBinding.setupToolbar() {
        toolbar?.setNavigationOnClickListener(::onBackClick)
    }

    // Click handlers report their start and end to the click instrumentation.
    private fun onBackClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            navigateBack()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun TabbedPagerBinding.onNextClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            goToNextPage()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    /**
     * With the two pages in carouselPages, a tap on page 0 moves to page 1; a tap on page 1, the
     * last, hands off to the view model and leaves the page unchanged.
     */
    private fun TabbedPagerBinding.goToNextPage() {
        if (viewPager2.isOnLastPage()) {
            viewModel.navigateToHappenNext()
            return
        }

        viewPager2.currentItem = viewPager2.currentItem + 1
    }

    /**
     * Back goes through the activity's dispatcher, so any registered back callbacks run before
     * default handling.
     */
    private fun navigateBack() = requireActivity().onBackPressedDispatcher.onBackPressed()

    private val viewModel: SyneTraEducationalCarouselViewModel by viewModels()

    companion object {
        // The array order sets the page order and therefore the eduN numbers sent to analytics.
        private val carouselPages = arrayOf<EducationalItem>(
            EducationalItem.NewWayEducationalItem,
            EducationalItem.PaySomeoneEducationalItem
        )
    }
}
