/*
 * Declares the hook that supplies the enrolment-complete fragment with its dependencies.
 */
package app.enrolment2;

import uk.co.zaldarix.mobile.ui.security.enrolment.EnrolmentCompleteFragment;

public interface EnrolmentCompleteInjector {

    void injectEnrolmentComplete(EnrolmentCompleteFragment fragment);
}
