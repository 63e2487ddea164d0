package app.customise;

import uk.co.zaldarix.mobile.ui.customer.customise.HomeScreenLayoutFragment;

/**
 * Interface for field injections into a HomeScreenLayoutFragment.
 */
public interface HomeScreenLayoutFragmentInjector {
    /**
     * The base fragment casts the generated component from generatedComponent() to this type before calling it.
     */
    void injectHomeScreenLayoutFragment(HomeScreenLayoutFragment homeScreenLayoutFragment);
}
