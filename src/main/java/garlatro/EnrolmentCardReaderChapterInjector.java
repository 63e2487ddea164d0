/*
 * Injection contract that gives an EnrolmentCardReaderChapterFragment its dependencies through one
 * inject method.
 */
package garlatro;

import uk.co.zaldarix.mobile.ui.security.enrolment.saaf.EnrolmentCardReaderChapterFragment;

public interface EnrolmentCardReaderChapterInjector {
  void inject(EnrolmentCardReaderChapterFragment fragment);
}
