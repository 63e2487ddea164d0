/*
 * Contract the generated component must satisfy so BaseHiltFragment can inject the fragment.
 */
package app.settings.meetingyourneeds;

import uk.co.zaldarix.mobile.ui.settings.meetingyourneeds.MeetingYourNeedsFragment;

public interface MeetingYourNeedsInjector {
    void injectFragment(MeetingYourNeedsFragment fragment);
}
