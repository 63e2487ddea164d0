/*
 * Shows the completion screen of the uplift flow, with a greeting and a done button. The view
 * binding is set in onViewCreated and cleared in onDestroyView. Click setup and state collection
 * both use the binding with !!, so they must run after it is set. The greeting text comes from the
 * view model's state, and the done button posts an app-restart result to the activity's fragment
 * manager.
 */
package uk.co.zaldarix.mobile.ui.synetra

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.synetra.CompletedFragmentBase as BaseAuthUpliftFragment
import co.uk.Nationwide.Mobile.R
import app.binding2.SyneTraCompletedBinding
import app.util2.addBackPressCallback
import app.util2.collectInFragment
import app.net.ClickTracer

class SyneTraCompletedFragment :
    BaseAuthUpliftFragment(R.layout.fragment_auth_uplift_complete) {

    private val viewModel: SyneTraCompletedViewModel by viewModels()

    private var binding: SyneTraCompletedBinding? = null

    private fun observeState() {
        collectInFragment(viewModel.state) { state ->
            state.name?.let { name ->
                binding!!.greeting.text = if (name.isBlank()) {
                    getString(R.string.auth_uplift_completed_title_name_empty)
                } else {
                    getString(R.string.auth_uplift_completed_title, name)
                }
            }
        }
    }

    private fun setupClickListeners() {
        binding!!.doneButton.setOnClickListener { onContinueClicked(it) }
    }

    // The click is reported to the tracer before and after it is handled.
    private fun onContinueClicked(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            restartApp()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun restartApp() {
        // The result is set on the activity's fragment manager, not this fragment's own, so a
        // listener registered there under "ACTION_APP_RESTART" receives it, with WITH_DELAY set to
        // false.
        requireActivity().supportFragmentManager.setFragmentResult(
            "ACTION_APP_RESTART",
            bundleOf("WITH_DELAY" to false)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = SyneTraCompletedBinding.bind(view)
        // The back-press callback is given an empty block.
        addBackPressCallback { }
        setupClickListeners()
        observeState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to the destroyed view.
        binding = null
    }
}
