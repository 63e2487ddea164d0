/*
 * Forwards page-scroll progress from a ViewPager to an optional PagerListener, so container code
 * can follow scrolling; other page-change callbacks keep the default behaviour.
 */
package app.gallery

import androidx.viewpager.widget.ViewPager
import app.viewbuilder.PagerListener

internal class StructuredContentPageListener(mStructuredContentContainerOperations: PagerListener?) : ViewPager.SimpleOnPageChangeListener() {
    companion object

    private val containerOperations: PagerListener? = mStructuredContentContainerOperations

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        // With a null listener nothing is forwarded.
        containerOperations?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }
}
