/*
 * Injection contract; the fragment's component is cast to it to inject.
 */
package changeemail;

import uk.co.zaldarix.mobile.ui.customer.changeemail.ChangeEmailAddressFragment;

public interface ChangeEmailAddressInjector {
  void inject(ChangeEmailAddressFragment fragment);
}
