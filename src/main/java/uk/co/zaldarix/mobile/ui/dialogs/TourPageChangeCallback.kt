/*
 * Keeps the tour dialog's arrows and close button in step with the pager position, reading the
 * fragment's binding on each scroll event and doing nothing once that binding is null.
 */
package uk.co.zaldarix.mobile.ui.dialogs

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import uk.co.zaldarix.mobile.ui.MainActivity

class TourPageChangeCallback(
    private val fragment: TourDialogFragment
) : ViewPager2.OnPageChangeCallback() {

    /**
     * Fixed at construction; with 3 items it is 2. The fragment registers this callback only when
     * there are more items than one, so it is at least 1 and never matches the first branch.
     */
    private val lastPageIndex = fragment.navArgs.items.size - 1

    /**
     * Runs repeatedly during a swipe with the leftmost visible page, so going from 1 to 2 reports
     * 1 until the scroll settles.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        fragment.binding?.let { binding ->
            when (position) {
                0 -> {
                    binding.tourDialogArrowBack.isGone = true
                    if (!binding.tourDialogArrowForward.isVisible) {
                        binding.tourDialogArrowForward.isVisible = true
                    }
                }

                // Runs on every scroll event while the last page is shown, so resetAuthState can
                // be called more than once.
                lastPageIndex -> {
                    val mainActivity = fragment.activity as? MainActivity
                    mainActivity?.resetAuthState()
                    binding.close.isEnabled = true
                    if (!binding.tourDialogArrowBack.isVisible) {
                        binding.tourDialogArrowBack.isVisible = true
                    }
                    binding.tourDialogArrowForward.isGone = true
                }

                else -> {
                    if (!binding.tourDialogArrowBack.isVisible) {
                        binding.tourDialogArrowBack.isVisible = true
                    }
                    if (!binding.tourDialogArrowForward.isVisible) {
                        binding.tourDialogArrowForward.isVisible = true
                    }
                }
            }
        }
    }
}
