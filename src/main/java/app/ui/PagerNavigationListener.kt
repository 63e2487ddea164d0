/*
 * Keeps the previous and next buttons in step with the ViewPager's selected page, enabling each
 * one only when a page exists in that direction.
 */
package app.ui

import android.widget.ImageButton
import androidx.viewpager.widget.ViewPager
import app.net.ClickTracer

class PagerNavigationListener(
    val prevButton: ImageButton,
    val nextButton: ImageButton,
    val actualItemCountProvider: () -> Int
) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }
    override fun onPageSelected(position: Int) {
        ClickTracer.onPageSelectedEnter(position)
        try {
            prevButton.isEnabled = 0 < position
            // The count is read on each selection. Example: count 3 at position 2 disables next.
            nextButton.isEnabled = position < actualItemCountProvider.invoke() - 1
        } finally {
            // Runs even if enabling throws, so every enter call is paired with an exit.
            ClickTracer.onPageSelectedExit()
        }
    }
}
