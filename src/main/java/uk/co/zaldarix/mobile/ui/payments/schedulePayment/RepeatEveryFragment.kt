/*
 * Lets the user pick how often a scheduled payment repeats, using a radio group, and hands the
 * choice back to the previous screen. On view creation it sets up the toolbar, attaches the change
 * listener and logs the screen view. It then checks the button whose text matches the label of the
 * frequency passed in the arguments. Each change turns the checked button's text back into a
 * frequency and stores it under "REPEAT_EVERY", so the labels and the parsing must agree.
 */
package uk.co.zaldarix.mobile.ui.payments.schedulePayment

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.navigation.fragment.navArgs
import app.binding2.RepeatFrequencyBinding as RepeatEveryFragmentBinding
import app.schedule.HiltRepeatEveryFragment
import app.schedule.RepeatEveryFragmentArgs
import app.util2.Analytics
import app.util2.ViewBindingDelegate
import app.util2.checkRadioButtonByText
import app.util2.setPreviousResult
import app.util3.getFrequencyLabel
import app.util3.toPaymentFrequency
import co.uk.Nationwide.Mobile.R

class RepeatEveryFragment : HiltRepeatEveryFragment(R.layout.repeat_every_fragment) {
    private val binding by ViewBindingDelegate(RepeatEveryFragmentBinding::class.java, this)
    private val args by navArgs<RepeatEveryFragmentArgs>()

    override fun trackScreenView() {
        Analytics.trackScreenView(analyticsHelper, "payments:makepayment:whentopay:repeatevery")
    }

    private fun setupToolbar() = binding.toolbar.apply {
        setNavigationOnClickListener { navigateBack() }
        setTitle(getString(R.string.when_to_pay_repeat_every_title))
    }

    private fun setupRadioGroupListener() = binding.radioGroup.setOnCheckedChangeListener { group, id ->
        val selectedValue = group.findViewById<RadioButton>(id)?.text.toString()
        val selectedRepeatEvery = selectedValue.toPaymentFrequency(requireActivity())
        setPreviousResult("REPEAT_EVERY", selectedRepeatEvery)
    }

    private fun navigateBack() {
        // Going through the dispatcher runs the same back handling as the system back button.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRadioGroupListener()
        trackScreenView()
        // The argument frequency is turned into its display label, and the button is selected by
        // matching that text.
        binding.radioGroup.checkRadioButtonByText(args.repeatEveryValue.getFrequencyLabel(requireActivity()))
    }
}
