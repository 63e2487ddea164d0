/*
 * Injection contract that gives a ZaltaNexAnotherDeviceFragment its dependencies through one
 * inject method.
 */
package garlatro;

import uk.co.zaldarix.mobile.ui.security.enrolment.saaf.ZaltaNexAnotherDeviceFragment;

public interface ZaltaNexAnotherDeviceInjector {
  void inject(ZaltaNexAnotherDeviceFragment fragment);
}
