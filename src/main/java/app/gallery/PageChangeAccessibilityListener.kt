package app.gallery

import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import app.monitoring.PageSelectionCallback
import co.uk.Nationwide.Mobile.R
import android.view.View
import com.evdedex.lp_structured_content.ui.viewpager.CustomViewPager
import java.lang.ref.WeakReference

/**
 * Held weakly so the listener does not keep the pager or the live-region view alive.
 */
internal class PageChangeAccessibilityListener(
    private val viewPagerWeakReference: WeakReference<CustomViewPager?>,
    private val liveRegionViewWeakReference: WeakReference<View?>
) : ViewPager.SimpleOnPageChangeListener() {
    constructor(viewPager: CustomViewPager, liveRegionView: View) : this(WeakReference(viewPager), WeakReference(liveRegionView))

    override fun onPageSelected(position: Int) {
        // Paired with onPageSelectedExit in finally, so exit also runs on the early returns.
        PageSelectionCallback.onPageSelectedEnter(position)
        try {
            val viewPager = viewPagerWeakReference.get()
            val adapter = viewPager?.adapter
            if (adapter == null) {
                return
            }
            val count = adapter.count
            // The pager keeps only the pages near the current one as children, in creation order,
            // so the page is found by the position the adapter tagged it with. With no such child
            // nothing is announced.
            val viewToShow = viewPager.children.firstOrNull { it.getTag(R.id.carousel_page_position) == position } ?: return
            // The live-region view is read again when the post runs, since it may have been
            // collected by then.
            viewToShow.post(Runnable {
                val liveRegionView = liveRegionViewWeakReference.get()
                if (liveRegionView == null) {
                    return@Runnable
                }
                val oldDescription =
                    if (viewToShow.contentDescription == null) "" else viewToShow.contentDescription
                // Position is 0-based, so the first of three pages reads as 1 of 3.
                val currentPage = viewToShow.resources.getString(R.string.page_position_description, position + 1, count, oldDescription)
                // Reset to empty first to force the newly set description to be announced.
                liveRegionView.contentDescription = ""
                liveRegionView.contentDescription = currentPage
            })
        } finally {
            PageSelectionCallback.onPageSelectedExit()
        }
    }
}
