/*
 * Returns a fixed English label for each interstitial page type. The when has no else, so every
 * InterstitialPage case needs a branch.
 */
package app.devpanel.stubbing

import javax.inject.Inject

class InterstitialPageLabels @Inject constructor() {

    fun interstitialPageLabel(page: InterstitialPage): String =
        when (page) {
            InterstitialPage.Paperless -> "Paperless Interstitial"
            InterstitialPage.Targeted -> "Targeted Interstitial"
        }
}
