/*
 * Fragment that shows appointment slots a week at a time and reports the chosen slot back to its
 * parent through a fragment result. onCreate reads the AppointmentInfo argument and builds the
 * view model from it. onViewCreated then binds the views, attaches the LiveData observers and sets
 * up the week pager and its buttons. The observers copy view-model state into the headers, the
 * slot list and the confirm button. Confirm, close and every failed setup end in finishWithResult.
 * That call restores the orientation that onStart locked and posts a bundle under REQUEST_KEY,
 * whose slot may be null.
 */
package app.appointment

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.viewpager.widget.ViewPager
import logging.Logger as Logger2
import app.net.ClickTracer
import app.ui.PagerNavigationListener
import co.uk.Nationwide.Mobile.R
import app.util2.setAccessibilityHeading
import appointment.AppointmentAdapter
import appointment.model.AppointmentInfo
import appointment.model.AppointmentSlot
import appointment.model.ViewModelFactory
import com.evdedex.lpappointmentscheduler.models.AppointmentSchedulerViewModel
import databinding.SchedulerBinding

class AppointmentSchedulerFragment : Fragment() {

    /**
     * Assigned only in onCreate when the init info was read. Every later use sits behind the early
     * return in onViewCreated or behind listeners that initViews installs.
     */
    private lateinit var viewModel: AppointmentSchedulerViewModel

    // Set between onViewCreated and onDestroyView
    private var binding: SchedulerBinding? = null
    /**
     * Throws NullPointerException if read before onViewCreated or after onDestroyView.
     */
    val getBinding get() = binding!!

    /**
     * Starts at -1, which is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, so restoring before any
     * capture sets the activity to unspecified. orientationRecorded tells whether it was captured.
     */
    private var savedOrientation = -1
    private var orientationRecorded = false

    /**
     * Null until onCreate reads the arguments. It stays null if they are missing or unreadable.
     */
    private var initInfo: AppointmentInfo? = null
    /**
     * Kept so onDestroyView can detach it from the week view.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.appointment_scheduler, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = SchedulerBinding.bind(view)

        // With no init info, setup stops here, leaving no observers or click listeners. onCreate
        // has already posted an empty result in that case.
        getBinding.recyclerView.adapter = AppointmentAdapter(initInfo ?: return)

        getBinding.headerTitle.setAccessibilityHeading(true)
        getBinding.headerTitle.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_YES

        getBinding.headerDate.setAccessibilityHeading(true)
        getBinding.headerDate.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_YES

        getBinding.recyclerView.addItemDecoration(
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        )

        // Observers are attached before initViews. Both use viewModel, which exists only when init
        // info was present.
        addViewModelObservers()
        initViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // runCatching turns any failure reading the parcelable into null, so an unreadable
        // argument is treated like a missing one. API 33 and above use the class-typed overload.
        val initInfo = runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable(
                    "LPAppointmentInitInfo",
                    AppointmentInfo::class.java
                )
            } else {
                arguments?.getParcelable<AppointmentInfo>("LPAppointmentInitInfo")
            }
        }.getOrNull()

        this.initInfo = initInfo

        if (initInfo == null) {
            Logger2.warning(
                "AppointmentSchedulerFragment",
                "LPAppointmentInfo is null. Closing Appointment Scheduler"
            )
            // At this point no orientation has been recorded, so restoring sets the activity to
            // the initial -1 value.
            finishWithResult()
        } else {
            val factory = ViewModelFactory(initInfo)
            viewModel =
                ViewModelProvider(this, factory)[AppointmentSchedulerViewModel::class.java]
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so after a config change the lock follows the current orientation.
        // The original value is still kept only once.
        holdCurrentOrientation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the listener before binding is cleared, because getBinding would throw after
        // that.
        pageChangeListener?.let { getBinding.weekView.removePageChangeListener(it) }
        binding = null
    }

    /**
     * Also registers the listener on the week view and returns it so the caller can store it. The
     * count lambda reads the week count on each call rather than once.
     */
    fun createPageChangeListener(binding: SchedulerBinding): ViewPager.OnPageChangeListener =
        PagerNavigationListener(
            prevButton = binding.prevWeekButton,
            nextButton = binding.nextWeekButton,
            actualItemCountProvider = { binding.weekView.getWeeksCount() }
        ).also { binding.weekView.addPageChangeListener(it) }

    fun registerChevronListeners(binding: SchedulerBinding) {
        binding.nextWeekButton.setOnClickListener { traceOnNextWeekClicked(binding, it) }
        binding.prevWeekButton.setOnClickListener { traceOnPrevWeekClicked(binding, it) }
    }

    /**
     * Ignores the click on the first week, where position 0 gives -1.
     */
    private fun goToPreviousWeek(binding: SchedulerBinding, it: View) {
        val newIndex = binding.weekView.getCurrentPosition() - 1
        if (newIndex > -1) {
            binding.weekView.setCurrentPosition(newIndex)
        }
    }

    /**
     * Stays put on the last week, e.g. with 4 weeks, position 3 gives 4, which is not below 4.
     */
    private fun goToNextWeek(binding: SchedulerBinding, it: View) {
        val newIndex = binding.weekView.getCurrentPosition() + 1
        if (newIndex < binding.weekView.getWeeksCount()) {
            binding.weekView.setCurrentPosition(newIndex)
        }
    }

    fun initViews() {
        Logger2.debug("AppointmentSchedulerFragment", "initViews: Initializing views")
        val binding = this.getBinding

        // A missing context closes the scheduler instead of initialising the week view.
        if (context != null) {
            binding.weekView.initialize(requireContext(), viewModel, initInfo)
            val pageChangeListener = createPageChangeListener(binding)
            pageChangeListener.onPageSelected(0) // First position is already "selected" before new listener
            this.pageChangeListener = pageChangeListener

            binding.closeButton.setOnClickListener(::traceOnCloseClicked)
            binding.confirmButton.setOnClickListener(::traceOnConfirmClicked)
            registerChevronListeners(binding)
        } else {
            Logger2.error(
                "AppointmentSchedulerFragment",
                "initViews: context is null. Closing Appointment Scheduler"
            )
            finishWithResult()
        }
    }

    /**
     * Each trace wrapper calls ClickTracer.exit on both the normal and the throwing path, so every
     * enter is paired with an exit before any exception is rethrown.
     */
    private fun traceOnConfirmClicked(it: View) {
        ClickTracer.enter(it)
        try {
            onConfirmClicked(it)
            ClickTracer.exit()
        } catch (e: Throwable) {
            ClickTracer.exit()
            throw e
        }
    }

    private fun onConfirmClicked(it: View) {
        // Confirms with the view model's current selection. The button is enabled only while that
        // selection is non-null.
        finishWithResult(viewModel.z().value)
    }

    /**
     * Same enter/exit pairing as the confirm wrapper.
     */
    private fun traceOnNextWeekClicked(binding: SchedulerBinding, it: View) {
        ClickTracer.enter(it)
        try {
            goToNextWeek(binding, it)
            ClickTracer.exit()
        } catch (e: Throwable) {
            ClickTracer.exit()
            throw e
        }
    }

    private fun traceOnPrevWeekClicked(binding: SchedulerBinding, it: View) {
        ClickTracer.enter(it)
        try {
            goToPreviousWeek(binding, it)
            ClickTracer.exit()
        } catch (e: Throwable) {
            ClickTracer.exit()
            throw e
        }
    }

    /**
     * Same enter/exit pairing, for the close button.
     */
    private fun traceOnCloseClicked(it: View) {
        ClickTracer.enter(it)
        try {
            onCloseClicked(it)
            ClickTracer.exit()
        } catch (e: Throwable) {
            ClickTracer.exit()
            throw e
        }
    }

    private fun onCloseClicked(@Suppress("UNUSED_PARAMETER") it: View) = finishWithResult()

    /**
     * Locks the activity to the orientation it is in now. Configurations other than portrait or
     * landscape leave the requested orientation unchanged, although the log line names them as
     * landscape.
     */
    private fun holdCurrentOrientation() {
        val conf = resources.configuration.orientation
        Logger2.debug(
            "AppointmentSchedulerFragment",
            "holdCurrentOrientation: config = ${
                if (conf == Configuration.ORIENTATION_PORTRAIT) "Configuration.ORIENTATION_PORTRAIT" else "Configuration.ORIENTATION_LANDSCAPE"
            }"
        )
        Logger2.debug(
            "AppointmentSchedulerFragment",
            "holdCurrentOrientation: old orientation = ${
                requireActivity().requestedOrientation
            }"
        )

        // Saved only on the first call, so a later onStart does not store the lock this method
        // applied as the original value.
        if (!orientationRecorded) {
            savedOrientation = requireActivity().requestedOrientation
            orientationRecorded = true
        }
        Logger2.debug(
            "AppointmentSchedulerFragment",
            "holdCurrentOrientation: Getting old orientation: $savedOrientation"
        )

        when (conf) {
            Configuration.ORIENTATION_PORTRAIT -> requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            Configuration.ORIENTATION_LANDSCAPE -> requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    fun addViewModelObservers() {
        Logger2.debug(
            "AppointmentSchedulerFragment",
            "addViewModelObservers: Setting LiveData observers"
        )

        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed and getBinding
        // would fail.
        viewModel.y().observe(viewLifecycleOwner) {
            updateHeaderTitle(it)
        }
        viewModel.x().observe(viewLifecycleOwner) {
            updateHeaderDate(it)
        }
        viewModel.A().observe(viewLifecycleOwner) {
            updateSelectedSlotText(it)
        }
        viewModel.v().observe(viewLifecycleOwner) {
            onSlotsLoaded(it)
        }
        viewModel.z().observe(viewLifecycleOwner) { appointment ->
            onSelectedSlotChanged(appointment)
        }
    }

    private fun onSelectedSlotChanged(appointment: AppointmentSlot?) {
        // A missing binding or an adapter of another type makes the selection update a no-op. The
        // confirm button line still uses getBinding.
        val adapter = binding?.recyclerView?.adapter as? AppointmentAdapter
        adapter?.setSelectedItem(appointment)
        getBinding.confirmButton.isEnabled = appointment != null
    }

    private fun onSlotsLoaded(list: List<AppointmentSlot>?) {
        // A null list keeps the slots already shown.
        if (list != null) {
            Logger2.debug(
                "AppointmentSchedulerFragment",
                "Loaded ${list.size} appointment slots into the view"
            )

            val adapter = binding?.recyclerView?.adapter as? AppointmentAdapter
            adapter?.submitList(list)
        }
    }

    private fun updateSelectedSlotText(dateString: String?) {
        getBinding.selectedSlotText.text = dateString
        getBinding.selectedSlotText.contentDescription =
            getString(R.string.selectedSlotDescription, dateString)
    }

    private fun updateHeaderDate(dateString: String?) {
        getBinding.headerDate.text = dateString
        getBinding.headerDate.contentDescription =
            getString(R.string.headerDateDescription, dateString)
    }

    private fun updateHeaderTitle(dateString: String?) {
        getBinding.headerTitle.text = dateString
    }

    /**
     * Posts the result but does not remove this fragment itself. A null slot means closed or
     * failed; a non-null slot means confirmed. It is called from onCreate, initViews, close and
     * confirm.
     */
    fun finishWithResult(consumerSelectedAppointment: AppointmentSlot? = null) {
        if (consumerSelectedAppointment != null) {
            Logger2.info(
                LOG,
                "Consumer confirmed appointment: $consumerSelectedAppointment"
            )
        }

        // Orientation is restored before the result is posted.
        restoreOrientation()
        val bundle = Bundle()
        bundle.putParcelable("appointment.slot", consumerSelectedAppointment)
        parentFragmentManager.setFragmentResult(
            REQUEST_KEY,
            bundle
        )
    }

    private fun restoreOrientation() {
        Logger2.debug(
            "AppointmentSchedulerFragment",
            "restoreOriginalOrientation: oldOrientation = $savedOrientation"
        )
        // If onStart never ran, this applies the initial -1 value, not a captured one.
        requireActivity().requestedOrientation = savedOrientation
    }

    companion object {
        /**
         * Key the parent must listen on. The bundle holds the slot under "appointment.slot".
         */
        const val REQUEST_KEY = "appointment.request"

        private const val LOG = "AppointmentSchedulerFragment"
    }
}
