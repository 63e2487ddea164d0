/*
 * Shows a paged tour dialog: the title and items come from navigation arguments, a pager and tab
 * strip display the pages, and close, back and forward controls either move between pages or leave
 * the tour. When there is more than one item, a TourPageChangeCallback is registered to switch the
 * arrows and enable close on the last page; a single-item tour does that work up front. The
 * binding exists only between onCreateView and onDestroyView, so every handler reaches it through
 * a null check.
 */
package uk.co.zaldarix.mobile.ui.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.NavArgsLazy
import co.uk.Nationwide.Mobile.R
import com.google.android.material.tabs.TabLayoutMediator
import adapters.AccountItemMapper
import app.fingerprint.BaseDialogFragment
import app.tour.TourDialogFragmentArgs
import app.net.ClickTracer
import uk.co.zaldarix.mobile.ui.MainActivity
import app.binding2.TourDialogBinding

class TourDialogFragment : BaseDialogFragment() {

    /**
     * Parsed lazily on first access, so it must not be read before the fragment has arguments, or
     * the provider throws.
     */
    internal val navArgs by NavArgsLazy(TourDialogFragmentArgs::class, FragmentArgumentsProvider(this))
    internal var binding: TourDialogBinding? = null
    /**
     * Lazy because the callback reads navArgs.items.size when it is constructed, so building it is
     * delayed until it is registered.
     */
    private val pageCallback: TourPageChangeCallback by lazy { TourPageChangeCallback(this) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing the fragment as the lifecycle owner removes the callback when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, TourBackPressedCallback())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TourDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Cleared so views are not held after destruction; the back-press and page callbacks see
        // null and do nothing.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.run {
            window?.setWindowAnimations(R.style.NWSlide)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }

        binding?.let { dialogBinding ->
            val mainActivity = activity as? MainActivity
            // Without a MainActivity host, the dialog is cancelled before any listener or adapter
            // is set.
            if (mainActivity == null) {
                dialog?.cancel()
                return
            }
            // Each click is reported to the tracer before and after it is handled
            dialogBinding.close.setOnClickListener { clickedView ->
                ClickTracer.enter(clickedView)
                try {
                    onCloseClicked(mainActivity)
                } finally {
                    ClickTracer.exit()
                }
            }
            dialogBinding.title.text = navArgs.tourName
            dialogBinding.pager.adapter =
                AccountItemMapper(
                    mainActivity,
                    navArgs.items
                )

            // The empty strategy gives the tabs no text or icon, so they act only as page dots;
            // attach needs the adapter set above first.
            TabLayoutMediator(
                dialogBinding.tabLayout,
                dialogBinding.pager,
                TabLayoutMediator.TabConfigurationStrategy { _, _ -> }
            ).attach()

            dialogBinding.tourDialogArrowBack.setOnClickListener { clickedView ->
                ClickTracer.enter(clickedView)
                try {
                    goToPreviousPage(dialogBinding)
                } finally {
                    ClickTracer.exit()
                }
            }
            dialogBinding.tourDialogArrowForward.setOnClickListener { clickedView ->
                ClickTracer.enter(clickedView)
                try {
                    goToNextPage(dialogBinding)
                } finally {
                    ClickTracer.exit()
                }
            }

            // Two or more items means paging is possible, so the callback takes over the arrow
            // state and the forward arrow is shown now.
            if (navArgs.items.size > 1) {
                dialogBinding.pager.registerOnPageChangeCallback(pageCallback)
                dialogBinding.tourDialogArrowForward.isVisible = true
                dialogBinding.tabLayout.isVisible = true
            } else {
                // A single page is both first and last, so this repeats the callback's last-page
                // work immediately: it resets auth and enables close.
                mainActivity.resetAuthState()
                dialogBinding.close.isEnabled = true
                dialogBinding.tabLayout.isGone = true
            }
        }
    }

    private fun onCloseClicked(mainActivity: MainActivity) {
        dialog?.cancel()
        mainActivity.navigateToAccountList()
    }

    /**
     * ViewPager2 clamps the target to the valid range, so pressing back on page 0 requests -1 and
     * stays at 0.
     */
    private fun goToPreviousPage(dialogBinding: TourDialogBinding) {
        dialogBinding.pager.let { viewPager ->
            viewPager.currentItem = viewPager.currentItem - 1
        }
    }

    private fun goToNextPage(dialogBinding: TourDialogBinding) {
        dialogBinding.pager.let { viewPager ->
            viewPager.currentItem = viewPager.currentItem + 1
        }
    }

    internal inner class TourBackPressedCallback : OnBackPressedCallback(true) {

        /**
         * Back on page 0 leaves the tour the same way close does, but only when hosted by
         * MainActivity; otherwise it steps back one page, for example from 2 to 1. If the binding
         * is gone, the press is consumed and nothing happens.
         */
        override fun handleOnBackPressed() {
            binding?.pager?.let { viewPager ->
                if (viewPager.currentItem == 0) {
                    val mainActivity = activity as? MainActivity
                    if (mainActivity != null) {
                        dialog?.cancel()
                        mainActivity.navigateToAccountList()
                    }
                } else {
                    binding?.pager?.currentItem = viewPager.currentItem - 1
                }
            }
        }
    }
}
