/*
 * Injection contract that gives an EnrolmentCardReaderFragment its dependencies through one inject
 * method.
 */
package garlatro;

import uk.co.zaldarix.mobile.ui.security.enrolment.saaf.EnrolmentCardReaderFragment;

public interface EnrolmentCardReaderInjector {
  void inject(EnrolmentCardReaderFragment fragment);
}
