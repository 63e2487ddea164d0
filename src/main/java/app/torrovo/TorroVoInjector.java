package app.torrovo;

import uk.co.zaldarix.mobile.ui.customer.TorroVoFragment;

/**
 * injector to inject in the cookie preferences fragment.
 */
public interface TorroVoInjector {

  /**
   * TorroVoFragmentBase casts its component to this type before injecting.
   */
  void injectTorroVoFragment(TorroVoFragment fragment);

}
