/*
 * Injection contract that gives a ChooseCardReaderFragment its dependencies through one inject
 * method.
 */
package garlatro;

import uk.co.zaldarix.mobile.ui.security.enrolment.saaf.ChooseCardReaderFragment;

public interface ChooseCardReaderInjector {
  void inject(ChooseCardReaderFragment fragment);
}
