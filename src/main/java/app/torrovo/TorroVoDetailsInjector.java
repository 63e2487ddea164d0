package app.torrovo;

import uk.co.zaldarix.mobile.ui.customer.TorroVoDetailsFragment;

/**
 * injector to inject in the cookie preferences details fragment.
 */
public interface TorroVoDetailsInjector {

  /**
   * TorroVoDetailsFragmentBase casts its component to this interface before calling it.
   */
  void injectTorroVoDetailsFragment(TorroVoDetailsFragment fragment);

}
