package communication;

import uk.co.zaldarix.mobile.ui.communication.WaysToContactUsFragment;

/**
 * Interface that HiltWaysToContactUsFragment casts its generated component to, in order to inject
 * the fragment.
 */
public interface WaysToContactUsFragmentInjector {
    void inject(WaysToContactUsFragment fragment);
}
