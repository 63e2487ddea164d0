/*
 * Interstitial step for the whatsNewScreen destination, shown exactly when the injected check
 * reports isPaymentReferenceShown as true.
 */
package whatsnew

import app.content.PaymentReferenceVisibility
import co.uk.Nationwide.Mobile.R
import interstitial.InterstitialSequence
import javax.inject.Inject

class WhatsNewScreen @Inject constructor(private val shouldShowWhatsNew: PaymentReferenceVisibility) :
    InterstitialSequence.InterstitialStep(R.id.whatsNewScreen) {

    override suspend fun shouldShow() = shouldShowWhatsNew.isPaymentReferenceShown()
}
