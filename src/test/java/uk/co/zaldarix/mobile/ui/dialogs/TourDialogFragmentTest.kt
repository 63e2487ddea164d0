package uk.co.zaldarix.mobile.ui.dialogs

import testutil.LoggedInApp
import testutil.giveDataConnection
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import adapters.AccountItemMapper
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.co.zaldarix.mobile.ui.BlankFragmentDirections
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.tour.TourImage
import uk.co.zaldarix.mobile.ui.tour.TourItemData

/**
 * The "What's New" tour, as MainActivity shows it before the account list when the tour has not
 * been seen: its pages come from the tour config asset in the order of its Android list, the
 * arrows page through them, and closing it goes on to the account list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TourDialogFragmentTest {

    @Before
    fun giveTheHostAConnection() {
        giveDataConnection()
    }

    @Test
    fun unseenTour_showsTheWhatsNewPages_andClosingOpensTheAccountList() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.navHostFragment.navController
        // The blank native screen that the start leaves behind the web content.
        activity.resetToBlankScreen(false)
        shadowOf(Looper.getMainLooper()).idle()

        activity.showTourOrAccounts(nav, false, nav.currentDestination!!.id, false)
        LoggedInApp.waitUntil("the tour was not shown") { nav.currentDestination?.id == R.id.tourDialogFragment }
        val tour = activity.navHostFragment.childFragmentManager.fragments.filterIsInstance<TourDialogFragment>().single()
        val binding = tour.binding!!

        assertEquals("What's New", binding.title.text.toString())
        assertEquals(listOf("Quick actions", "Share your details", "Go paperless"), tour.navArgs.items.map { it.title })
        assertEquals(3, binding.pager.adapter!!.itemCount)
        assertEquals(View.VISIBLE, binding.tabLayout.visibility)

        binding.tourDialogArrowForward.performClick()
        assertEquals(1, binding.pager.currentItem)
        binding.tourDialogArrowBack.performClick()
        assertEquals(0, binding.pager.currentItem)

        binding.close.performClick()
        LoggedInApp.waitUntil("closing the tour did not open the account list") {
            nav.currentDestination?.parent?.id == R.id.accountListNavGraph
        }
    }

    @Test
    fun aPageWhoseItemHasANativeImage_showsThatDrawable() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.navHostFragment.navController
        activity.resetToBlankScreen(false)
        shadowOf(Looper.getMainLooper()).idle()
        val item = TourItemData("paperless", "Go paperless", "Get your statements in the app instead of by post.",
            TourImage(null, null, "ic_paperless"), "Paperless statements")

        nav.navigate(BlankFragmentDirections.blankFragmentToTourDialog("What's New", arrayOf(item)))
        // As onShowAccountList does once the tour is on its way, the native host is shown.
        activity.resetScreenState()
        LoggedInApp.waitUntil("the tour was not shown") { nav.currentDestination?.id == R.id.tourDialogFragment }
        val tour = activity.navHostFragment.childFragmentManager.fragments.filterIsInstance<TourDialogFragment>().single()
        val pages = tour.binding!!.pager.getChildAt(0) as RecyclerView
        LoggedInApp.waitUntil("the tour page was not bound") { pages.findViewHolderForAdapterPosition(0) != null }
        val image = (pages.findViewHolderForAdapterPosition(0) as AccountItemMapper.PageHolder).binding.image

        assertEquals(View.VISIBLE, image.visibility)
        assertEquals(R.drawable.ic_paperless, image.drawable?.let { shadowOf(it).createdFromResId })
    }
}
