/*
 * Chapter screen of the selfie flow that leads into taking a face photo. Setup binds the layout,
 * wires the toolbar back button, routes back presses to a cancel dialog, sets the continue
 * listener and records a hashed page view. Continue passes the isEvdaRiaJourney argument on to the
 * next destination. The same flag decides whether cancelling pops the EvdaRia journey or completes
 * customer authentication.
 */
package uk.co.zaldarix.mobile.ui.security.authentication

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import app.fingerprint.MessageFragment
import co.uk.Nationwide.Mobile.R
import app.binding2.SelfieChapterBinding
import app.net.ClickTracer
import app.util3.navigateSafely
import selfie.SelfieLetsTakePhotoOfFaceFragmentArgs
import selfie.SelfieLetsTakePhotoOfFaceFragmentBase
import uk.co.zaldarix.mobile.ui.MainActivity
import app.util2.addBackPressCallback
import app.util2.setupToolbarBack
import app.util2.trackPageView

class SelfieLetsTakePhotoOfFaceFragment () : SelfieLetsTakePhotoOfFaceFragmentBase (R.layout.fragment_selfie_usage_chapter) 
{
	// arguments
	
	lateinit var binding: SelfieChapterBinding
	val navArgs by navArgs <SelfieLetsTakePhotoOfFaceFragmentArgs>()
	
	// dialog
	
	private fun onBackPressed() 
	{
        // The secondary action casts with as?, so nothing happens if the activity is not a
        // MainActivity.
        showCodeDialog("AU Cancel", 
			secondaryButtonAction = {
					if (navArgs.isEvdaRiaJourney)           (activity as? MainActivity)?.popEvdaRia()
					else    (activity as? MainActivity)?.onCustAuthComplete()
		})
    }

	// set up views
	
    override fun trackScreenView()
	{ analyticsHelper.trackPageView("security:auth_uplift:selfie:chapter", enableHashing = true) }
    
    private fun setupClickListeners() 
	{
		binding.continueButton.setOnClickListener { view ->
			ClickTracer.onClickStart(view)
			// The finally block keeps the click-tracing calls paired even if navigation throws.
			try {
				navigateToNext()
			} finally {
				ClickTracer.onClickEnd()
			}
		}
    }
	
    private fun navigateToNext() 
	{
		navigateSafely(SelfieTakePhotoOfFaceDirections.actionToSelfiePhotoKeepsAccountSafeFragment(navArgs.isEvdaRiaJourney))
    }
	
	// lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    { super.onViewCreated(view, savedInstanceState)
		
		// The binding must be assigned first, because the toolbar and click setup below read it
		// and an unassigned lateinit throws.
		binding=SelfieChapterBinding.bind(view) 
		
		setupToolbarBack (binding.toolbar)
		// The back press is replaced by the cancel dialog instead of popping straight back.
		addBackPressCallback 			  { onBackPressed() }
	    setupClickListeners()
		trackScreenView()
    }
}
