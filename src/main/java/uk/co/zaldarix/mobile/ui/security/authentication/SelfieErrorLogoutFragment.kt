/*
 * Shows a selfie error screen whose only way forward is a button that posts a restart result. When
 * the view is created it blocks the back press, records an analytics state chosen from the
 * previous back-stack destination, then sets the title, message and button text. The button sets
 * the result "ACTION_APP_RESTART" with "WITH_DELAY" false on the activity's fragment manager, for
 * whatever listener is registered there.
 */
package uk.co.zaldarix.mobile.ui.security.authentication

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import co.uk.Nationwide.Mobile.R
import app.binding2.SelfieErrorBinding as FragmentSelfieErrorLogoutBinding
import app.net.ClickTracer
import selfie.SelfieErrorLogoutFragmentBase
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback

class SelfieErrorLogoutFragment : SelfieErrorLogoutFragmentBase (R.layout.fragment_selfie_error_logout) 
{
    // properties
	
    val                    binding by ViewBindingDelegate(FragmentSelfieErrorLogoutBinding::class.java, this)
	
	private val    viewModelLazy 	   	   by viewModels<SelfieErrorLogoutViewModel>()
    val  		   viewModel get() = viewModelLazy
	
	override fun trackScreenView() 
	{
        // The previous back-stack entry is null when this screen is the first entry; the view
        // model then records its default state.
        viewModel.trackFailureForDestination(findNavController().previousBackStackEntry?.destination?.id)	
    }
	
	// lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) 
	{
        super.onViewCreated(view, savedInstanceState)
		
		// The empty callback consumes back presses, so the user cannot leave this screen with the
		// back button.
		addBackPressCallback { }
		
		trackScreenView()
        setupViews()
    }
    
    private fun sendRestartResult() 
	{
        // The result goes on the activity's fragment manager, so only a listener registered with
        // that manager under this key receives it.
        requireActivity().supportFragmentManager.let { it.setFragmentResult("ACTION_APP_RESTART", bundleOf("WITH_DELAY" to false)) }
    }

	// setup views
	
    private fun setupViews() 
	{
        binding.title    .setText   (R.string.mitek_selfie_error_title)
        binding.message  .setText   (R.string.mitek_selfie_error_first_message)
        binding.button   .setText   (R.string.mitek_selfie_error_button)
        binding.button   .setOnClickListener { view ->
            ClickTracer.onClickStart(view)
            // The finally block keeps onClickStart and onClickEnd paired even if sending the
            // result throws.
            try {
                sendRestartResult()
            } finally {
                ClickTracer.onClickEnd()
            }
        }
    }
}
