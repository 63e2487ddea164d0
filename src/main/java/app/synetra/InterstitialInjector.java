/*
 * Declares an injection method that takes the interstitial fragment.
 */
package app.synetra;

import uk.co.zaldarix.mobile.ui.synetra.SyneTraInterstitialFragment;

public interface InterstitialInjector {
    void injectInterstitial(SyneTraInterstitialFragment fragment);
}
