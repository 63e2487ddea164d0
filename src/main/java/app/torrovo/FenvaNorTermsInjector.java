package app.torrovo;

import uk.co.zaldarix.mobile.ui.customer.FenvaNorTermsAndConditionsFragment;

/**
 * Injector to inject in the balance alerts fragment.
 */
public interface FenvaNorTermsInjector {

  /**
   * The Hilt component must implement this, because FenvaNorTermsFragmentBase casts generatedComponent() to
   * it.
   */
  void injectFenvaNorFragment(FenvaNorTermsAndConditionsFragment fragment);

}
